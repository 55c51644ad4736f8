package org.andengine.b.c;

/** Stand-in for the screen orientations the engine options take. */
public enum e {
	LANDSCAPE_SENSOR,
	PORTRAIT_SENSOR
}
