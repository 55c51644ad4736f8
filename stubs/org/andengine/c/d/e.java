package org.andengine.c.d;

/** Stand-in for a sprite: an entity showing one texture region. */
public class e extends org.andengine.c.a_2 {

	private final org.andengine.opengl.c.c.b region;

	/**
	 * Ignores the buffer manager, which AndEngine's Sprite builds its vertex buffer from.
	 */
	public e(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y);
		this.region = region;
	}

	public org.andengine.opengl.c.c.b getRegion() {
		return region;
	}
}
