/*
 * Keeps one game engine, created in onCreate, that every wallpaper Engine from onCreateEngine
 * shares. Those Engines pause or resume it as they are hidden or shown, and pass their touches on
 * to a subclass that implements WallpaperTouchListener.
 */
package com.obtevex;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Base of the live wallpaper. onCreate() builds the engine from n() and a(options), then creates
 * the resources, the scene and its contents, each step started by the callback of the one before.
 * The wallpaper engine resumes the game with d() when it is shown and pauses it with g() when
 * it is hidden.
 */
public abstract class WallpaperServiceBase extends WallpaperService {

	/**
	 * Null until onCreate has run. d(), g() and all three getters below dereference it, so a
	 * subclass may call them only from the creation chain onward.
	 */
	protected org.andengine.b.a_2 engine;

	public abstract org.andengine.b.c.b n();

	public abstract org.andengine.b.a_2 a(org.andengine.b.c.b pEngineOptions);

	public abstract void a(org.andengine.e.b pOnCreateResourcesCallback);

	public abstract void a(org.andengine.e.c pOnCreateSceneCallback);

	public abstract void a(org.andengine.c.b.e pScene, org.andengine.e.d pOnPopulateSceneCallback);

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the chain below starts, because every getter of this class reads it.
		engine = a(n());
		// Each step starts the next only when the subclass calls the callback it was given. The
		// scene is set on the engine before it is populated.
		a(() -> a(scene -> {
			engine.a(scene);
			// The populate callback does nothing, so calling it ends the chain.
			a(scene, () -> {
			});
		}));
	}

	@Override
	public Engine onCreateEngine() {
		return new Engine() {
			@Override
			public void onCreate(SurfaceHolder surfaceHolder) {
				super.onCreate(surfaceHolder);
				// Without this call, Android does not deliver touches to onTouchEvent.
				setTouchEventsEnabled(true);
			}

			@Override
			public void onVisibilityChanged(boolean visible) {
				// Every Engine returned here toggles the same game engine, so whichever Engine was
				// last shown or hidden decides whether the game engine runs.
				if (visible) {
					d();
				} else {
					g();
				}
			}

			@Override
			public void onTouchEvent(MotionEvent event) {
				// Touches are dropped unless the concrete service implements
				// WallpaperTouchListener.
				if (WallpaperServiceBase.this instanceof WallpaperTouchListener) {
					((WallpaperTouchListener) WallpaperServiceBase.this).onTouchEvent(event);
				}
			}
		};
	}

	/** Resumes the engine. */
	public void d() {
		engine.start();
	}

	/** Pauses the engine. */
	public void g() {
		engine.stop();
	}

	public org.andengine.opengl.c.e getTextureManager() {
		return engine.getTextureManager();
	}

	/** The engine's vertex buffer object manager, which sprites are built with. */
	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return engine.getVertexBufferObjectManager();
	}

	/** Turns the engine's acceleration sensor on for this service and the listener. */
	public boolean enableAccelerationSensor(org.andengine.input.sensor.a.h listener) {
		return engine.a(this, listener);
	}
}
