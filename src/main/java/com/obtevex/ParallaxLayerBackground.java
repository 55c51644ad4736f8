/*
 * Holds the parallax layers of a plain colour background and passes every offset to each of them
 * in the order they were added.
 */
package com.obtevex;

import java.util.ArrayList;
import java.util.List;

/** A plain colour background whose parallax layers move with the offset it is given. */
public class ParallaxLayerBackground extends org.andengine.c.b.a.a {

	private final List<ParallaxLayer> layers = new ArrayList<>();

	public ParallaxLayerBackground(float red, float green, float blue) {
		super(red, green, blue);
	}

	public void addParallaxLayer(ParallaxLayer layer) {
		layers.add(layer);
	}

	public void setParallaxOffset(float x, float y) {
		// Every layer gets the same offset and applies its own factors to it. With no layers, an
		// offset changes nothing.
		for (ParallaxLayer layer : layers) {
			layer.setOffset(x, y);
		}
	}
}
