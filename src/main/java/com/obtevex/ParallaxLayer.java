/*
 * Keeps the last parallax offset it was given, so each new offset moves its entity only by the
 * difference, scaled separately on each axis.
 */
package com.obtevex;

/** An entity that a parallax offset moves by factorX and factorY times the offset. */
public class ParallaxLayer {

	private final float factorX, factorY;
	private final org.andengine.c.a_2 entity;
	private float offsetX, offsetY;

	public ParallaxLayer(float factorX, float factorY, org.andengine.c.a_2 entity) {
		this.factorX = factorX;
		this.factorY = factorY;
		this.entity = entity;
	}

	/** Places the entity offset from where it was placed; only the change moves it. */
	void setOffset(float x, float y) {
		// The stored offsets start at 0, so the first call moves the entity by the whole offset.
		// With factors 0.1 and 0.1, an entity at -270,-50 given 10,-20 goes to -269,-52, and the
		// same offset again moves it no further. Moves made elsewhere are kept, because only the
		// change is added to the current position.
		entity.setPosition(entity.getX() + (x - offsetX) * factorX, entity.getY() + (y - offsetY) * factorY);
		offsetX = x;
		offsetY = y;
	}
}
