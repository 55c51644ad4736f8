package org.andengine.c.d;

import java.util.Arrays;

/** Stand-in for an animated sprite: it keeps the frame duration of each tile of its region. */
public class a_2 extends e {

	private long[] frameDurations;

	public a_2(float x, float y, org.andengine.opengl.c.c.f region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
	}

	/** Animates every tile, each shown for the given duration in milliseconds. */
	public void a(long frameDuration) {
		frameDurations = new long[((org.andengine.opengl.c.c.f) getRegion()).getTileCount()];
		Arrays.fill(frameDurations, frameDuration);
	}

	/** Null until a(long) has run. */
	public long[] getFrameDurations() {
		return frameDurations;
	}
}
