package org.andengine.c.b.a;

/** Stand-in for a scene background: a colour, given as red, green and blue from 0 to 1. */
public class a {

	private final float red, green, blue;

	public a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
