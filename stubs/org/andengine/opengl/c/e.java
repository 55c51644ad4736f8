package org.andengine.opengl.c;

/** Stand-in for the engine's texture manager; with nothing rendered it holds nothing. */
public class e {
}
