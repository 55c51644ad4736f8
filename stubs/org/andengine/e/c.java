package org.andengine.e;

/** Stand-in for the callback handed the created scene. */
public interface c {
	void a(org.andengine.c.b.e scene);
}
