package org.andengine.c;

/** Stand-in for an entity: it keeps its position and scale; nothing is drawn. */
public class a_2 {

	private float x, y;
	private float scaleX = 1, scaleY = 1;

	public a_2() {
	}

	public a_2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Scales both axes. */
	public void d(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	/** Scales the x axis. */
	public void c(float scaleX) {
		this.scaleX = scaleX;
	}

	/** Scales the y axis. */
	public void b(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}
}
