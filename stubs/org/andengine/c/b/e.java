package org.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the scene: it keeps its children, its background and whether that is enabled. */
public class e {

	private final List<org.andengine.c.a_2> children = new ArrayList<>();
	private org.andengine.c.b.a.a background;
	/**
	 * Starts false here, whereas AndEngine's Scene has its background enabled by default.
	 */
	private boolean backgroundEnabled;

	/** Attaches a child. */
	public void b(org.andengine.c.a_2 child) {
		children.add(child);
	}

	/** Sets the background. */
	public void a(org.andengine.c.b.a.a background) {
		this.background = background;
	}

	/** Enables or disables the background. */
	public void a(boolean enabled) {
		backgroundEnabled = enabled;
	}

	public List<org.andengine.c.a_2> getChildren() {
		return children;
	}

	public org.andengine.c.b.a.a getBackground() {
		return background;
	}

	public boolean isBackgroundEnabled() {
		return backgroundEnabled;
	}
}
