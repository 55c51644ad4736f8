package org.andengine.input.sensor.a;

/** Stand-in for the acceleration listener. */
public interface h {
	/** The accuracy changed. */
	void a(a data);

	/** A new reading. */
	void b(a data);
}
