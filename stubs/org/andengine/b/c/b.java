package org.andengine.b.c;

/** Stand-in for the engine options: fullscreen, orientation, resolution policy and camera. */
public class b {

	private final boolean fullscreen;
	private final e orientation;
	private final org.andengine.b.c.a.c resolutionPolicy;
	private final org.andengine.b.a.a_2 camera;
	private final d flagOptions = new d();

	public b(boolean fullscreen, e orientation, org.andengine.b.c.a.c resolutionPolicy, org.andengine.b.a.a_2 camera) {
		this.fullscreen = fullscreen;
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	/** The options whose a(boolean) sets a flag. */
	public d e() {
		return flagOptions;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public e getOrientation() {
		return orientation;
	}

	public org.andengine.b.c.a.c getResolutionPolicy() {
		return resolutionPolicy;
	}

	public org.andengine.b.a.a_2 getCamera() {
		return camera;
	}
}
