package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a bitmap texture atlas: it keeps the regions placed on it and whether it is
 * loaded; nothing goes to a GPU.
 */
public class a_2 {

	private final int width, height;
	private final org.andengine.opengl.c.f textureOptions;
	private final List<org.andengine.opengl.c.c.b> regions = new ArrayList<>();
	private boolean loaded;

	public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f textureOptions) {
		this.width = width;
		this.height = height;
		this.textureOptions = textureOptions;
	}

	/** Loads the atlas. */
	public void i() {
		loaded = true;
	}

	/** Removes every image from the atlas. */
	public void l() {
		regions.clear();
	}

	<T extends org.andengine.opengl.c.c.b> T add(T region) {
		// No bounds check here; AndEngine's atlas throws IllegalArgumentException when a source
		// exceeds its size.
		regions.add(region);
		return region;
	}

	public List<org.andengine.opengl.c.c.b> getRegions() {
		return regions;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
