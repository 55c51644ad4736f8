package org.andengine.e;

/** Stand-in for the callback told that the resources are created. */
public interface b {
	void a();
}
