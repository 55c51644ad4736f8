package org.andengine.opengl.c.c;

/** Stand-in for a texture region: an image from the assets, placed on an atlas at x, y. */
public class b {

	private final org.andengine.opengl.c.a.a.a_2 atlas;
	private final String path;
	private final int x, y;

	public b(org.andengine.opengl.c.a.a.a_2 atlas, String path, int x, int y) {
		this.atlas = atlas;
		this.path = path;
		this.x = x;
		this.y = y;
	}

	public org.andengine.opengl.c.a.a.a_2 getAtlas() {
		return atlas;
	}

	public String getPath() {
		return path;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
