/*
 * Drives WallpaperActivity through the callbacks the system uses: service creation, then an
 * Engine's create, surface and visibility calls. It then prints the engine options, the camera,
 * the background atlas and position, each animated sprite's frames and scale, and the sensor
 * state. Nothing is asserted; the output is meant to be read.
 */
package com.obtevex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the wallpaper as Android does when a user sets it, then prints what it holds. Not a test:
 * run it with mvn -q test -Dtest=StartWallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	@Test
	public void start() {
		// The accelerometer must be added before the service starts. The engine asks SensorManager
		// for a default accelerometer, and without one it leaves the sensor off.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		// setupService runs the service's onCreate, after which its engine already holds the scene
		// that the loop below reads.
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		// Showing the wallpaper resumes its engine, so the printed values are those of a visible
		// wallpaper.
		engine.onVisibilityChanged(true);

		org.andengine.b.c.b options = wallpaper.engine.getOptions();
		org.andengine.b.a.a_2 camera = options.getCamera();
		System.out.println("orientation: " + options.getOrientation() + ", engine "
				+ options.getResolutionPolicy().getWidth() + "x" + options.getResolutionPolicy().getHeight());
		System.out.println("camera: at " + camera.getX() + "," + camera.getY() + ", " + camera.getWidth() + "x" + camera.getHeight());
		System.out.println("background texture holds: " + WallpaperActivityTest.paths(wallpaper.backgroundEntity.getRegion().getAtlas()));
		System.out.println("background stands at: " + wallpaper.backgroundEntity.getX() + "," + wallpaper.backgroundEntity.getY());
		// Only animated sprites are printed; the instanceof test skips any other child.
		for (org.andengine.c.a_2 child : wallpaper.engine.getScene().getChildren()) {
			if (child instanceof org.andengine.c.d.a_2) {
				org.andengine.c.d.a_2 sprite = (org.andengine.c.d.a_2) child;
				// Frame 0 stands for every frame, because a(long) gives all tiles one duration.
				// getFrameDurations is null until a(long) has run, and then this line throws.
				System.out.println("sprite " + sprite.getRegion().getPath() + ": " + sprite.getFrameDurations().length
						+ " frames of " + sprite.getFrameDurations()[0] + " ms, scale " + sprite.getScaleX() + "x" + sprite.getScaleY());
			}
		}
		System.out.println("acceleration sensor on: " + wallpaper.engine.isAccelerationSensorOn());
	}
}
