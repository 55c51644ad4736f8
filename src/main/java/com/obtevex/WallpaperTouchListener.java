/*
 * Lets a WallpaperServiceBase subclass receive the touches its Engine forwards.
 */
package com.obtevex;

import android.view.MotionEvent;

/** A wallpaper service that is handed the touch events of its wallpaper engine. */
public interface WallpaperTouchListener {
	void onTouchEvent(MotionEvent event);
}
