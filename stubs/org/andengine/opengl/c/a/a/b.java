package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

/**
 * Stand-in for the texture region factory: it opens an image from the assets and places it on an
 * atlas. A missing asset fails here, as the load would on a device.
 */
public final class b {

	private b() {
	}

	/** A tiled region of columns x rows tiles. */
	public static org.andengine.opengl.c.c.f a(a_2 atlas, AssetManager assets, String path, int x, int y, int columns, int rows) {
		open(assets, path);
		return atlas.add(new org.andengine.opengl.c.c.f(atlas, path, x, y, columns, rows));
	}

	/** A region of one image. */
	public static org.andengine.opengl.c.c.b a(a_2 atlas, Context context, String path, int x, int y) {
		open(context.getAssets(), path);
		return atlas.add(new org.andengine.opengl.c.c.b(atlas, path, x, y));
	}

	private static void open(AssetManager assets, String path) {
		try {
			assets.open(path).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + path, e);
		}
	}
}
