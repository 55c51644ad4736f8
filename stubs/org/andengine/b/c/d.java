package org.andengine.b.c;

/** Stand-in for the part of the engine options that e() gives: it keeps one flag. */
public class d {

	private boolean flag;

	public void a(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlagSet() {
		return flag;
	}
}
