package org.andengine.opengl.c;

/** Stand-in for the texture options: two filtering modes, told apart by name only. */
public enum f {
	b,
	f
}
