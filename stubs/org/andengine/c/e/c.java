package org.andengine.c.e;

/** Stand-in for the frame-rate logger, an update handler: with nothing rendered it logs nothing. */
public class c {
}
