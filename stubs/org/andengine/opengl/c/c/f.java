package org.andengine.opengl.c.c;

/** Stand-in for a tiled texture region: an image cut into columns x rows tiles. */
public class f extends b {

	private final int columns, rows;

	public f(org.andengine.opengl.c.a.a.a_2 atlas, String path, int x, int y, int columns, int rows) {
		super(atlas, path, x, y);
		this.columns = columns;
		this.rows = rows;
	}

	public int getTileCount() {
		return columns * rows;
	}
}
