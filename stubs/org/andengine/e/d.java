package org.andengine.e;

/** Stand-in for the callback told that the scene is populated. */
public interface d {
	void a();
}
