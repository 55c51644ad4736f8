package org.andengine.b.c.a;

/** Stand-in for the resolution policy: the engine's width and height. */
public class c {

	private final float width, height;

	public c(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
