package org.andengine.input.sensor.a;

/** Stand-in for one acceleration reading. */
public class a {

	private final float x, y;

	public a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** The acceleration along x. */
	public float a() {
		return x;
	}

	/** The acceleration along y. */
	public float b() {
		return y;
	}
}
