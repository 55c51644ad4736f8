/*
 * Robolectric tests that drive WallpaperActivity only through Android callbacks and read the
 * results from its engine, scene and background. Settings go in through options() or through the
 * settings screen, and they must be committed before the step that reads them: service setup, or
 * showing the wallpaper. Tilts travel through the shadow SensorManager to whatever listener the
 * engine has registered, so they move nothing while the sensor is off.
 */
package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

	/**
	 * Kept in fields so that tilt() and sensorsListening() reach the same shadow manager the
	 * wallpaper registers with.
	 */
	private SensorManager sensors;
	private Sensor accelerometer;

	/**
	 * Runs before each test. Without a default accelerometer, the engine's a(Context, listener)
	 * returns false and registers nothing, so every sensor assertion would fail.
	 */
	@Before
	public void addAccelerometer() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
	}

	/**
	 * Edits the file MainActivity names, so values written here are the ones the wallpaper reads.
	 * The caller must commit.
	 */
	static SharedPreferences.Editor options() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
	}

	/**
	 * Calls the Engine in the order the system does. The last call shows the wallpaper, which runs
	 * d() and resumes the engine.
	 */
	static WallpaperService.Engine show(WallpaperActivity wallpaper) {
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/**
	 * Delivered at once to every registered listener. The engine passes on only the x and y
	 * values, so the 9.8 on z and the timestamp have no effect.
	 */
	void tilt(float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {x, y, 9.8f}).setTimestamp(1L).build());
	}

	/**
	 * Children are indexed in attach order: 0 and 1 hold the r1 and r2 sheets and 2 holds the
	 * allah sheet. An index that holds no animated sprite throws ClassCastException.
	 */
	static org.andengine.c.d.a_2 sprite(WallpaperActivity wallpaper, int index) {
		return (org.andengine.c.d.a_2) wallpaper.engine.getScene().getChildren().get(index);
	}

	/**
	 * Paths come out in the order their regions were added, so a reload that did not clear the
	 * atlas first would list the old paths too.
	 */
	static List<String> paths(org.andengine.opengl.c.a.a.a_2 atlas) {
		List<String> paths = new ArrayList<>();
		for (org.andengine.opengl.c.c.b region : atlas.getRegions()) {
			paths.add(region.getPath());
		}
		return paths;
	}

	/**
	 * Allows 0.01 of error, because parallax moves are float products such as 10 times a factor.
	 */
	static void assertPlaced(org.andengine.c.a_2 entity, float x, float y) {
		assertEquals(x, entity.getX(), 0.01f);
		assertEquals(y, entity.getY(), 0.01f);
	}

	/**
	 * Unlike assertPlaced, this compares exactly, so a computed scale must come out as the very
	 * float of the literal.
	 */
	static void assertScales(org.andengine.c.a_2 entity, float scaleX, float scaleY) {
		assertEquals(scaleX, entity.getScaleX(), 0f);
		assertEquals(scaleY, entity.getScaleY(), 0f);
	}

	/**
	 * Also requires the flag of e() to be set.
	 */
	static void assertOptions(WallpaperActivity wallpaper, org.andengine.b.c.e orientation, float width, float height, float cameraX, float cameraY) {
		org.andengine.b.c.b options = wallpaper.engine.getOptions();
		assertEquals(orientation, options.getOrientation());
		assertEquals(width, options.getResolutionPolicy().getWidth(), 0f);
		assertEquals(height, options.getResolutionPolicy().getHeight(), 0f);
		assertEquals(cameraX, options.getCamera().getX(), 0f);
		assertEquals(cameraY, options.getCamera().getY(), 0f);
		assertTrue(options.e().isFlagSet());
	}

	@Test
	public void startChoosesOptionsForTheScreen() {
		// Portrait expects a 560 by 1000 engine with the camera at x 220. Landscape expects the
		// same numbers with the axes swapped.
		assertOptions(Robolectric.setupService(WallpaperActivity.class), org.andengine.b.c.e.PORTRAIT_SENSOR, 560, 1000, 220, 0);
		// Applies only to services set up after this line.
		RuntimeEnvironment.setQualifiers("+land");
		assertOptions(Robolectric.setupService(WallpaperActivity.class), org.andengine.b.c.e.LANDSCAPE_SENSOR, 1000, 560, 0, 220);
	}

	@Test
	public void resourcesLoadEverySheetAndBackground() {
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);

		// Sheets are expected in attach order with 6, 6 and 16 tiles. These are the frame counts
		// resumeSetsEachSpeedAndReloadsTheChosenBackground checks.
		String[] sheets = {"gfx/r1.png", "gfx/r2.png", "gfx/allah.png"};
		int[] tiles = {6, 6, 16};
		for (int i = 0; i < 3; i++) {
			org.andengine.opengl.c.c.f region = (org.andengine.opengl.c.c.f) sprite(wallpaper, i).getRegion();
			assertEquals(sheets[i], region.getPath());
			assertEquals(tiles[i], region.getTileCount());
			assertTrue(region.getAtlas().isLoaded());
		}
		org.andengine.opengl.c.a.a.a_2 backgrounds = wallpaper.backgroundEntity.getRegion().getAtlas();
		List<String> expected = new ArrayList<>();
		expected.add("gfx/bg1.jpg");
		for (int i = 1; i <= 20; i++) {
			expected.add("gfx/bg" + i + ".jpg");
		}
		assertEquals(expected, paths(backgrounds));
		assertTrue(backgrounds.isLoaded());
		// The sensor is already on after setup, before the wallpaper is shown.
		assertTrue(wallpaper.engine.isAccelerationSensorOn());
		assertTrue(sensorsListening());
	}

	private boolean sensorsListening() {
		return !shadowOf(sensors).getListeners().isEmpty();
	}

	@Test
	public void sceneHoldsSpritesAndTheChosenBackgroundInAParallaxLayer() {
		// The value is uppercase, yet gfx/bg7.jpg is expected, so the name is matched without
		// regard to case.
		options().putString("optionBackground", "BG7").commit();
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		org.andengine.c.b.e scene = wallpaper.engine.getScene();

		// Four children are expected, though only the first three are checked as sprites.
		assertEquals(4, scene.getChildren().size());
		for (int i = 0; i < 3; i++) {
			assertPlaced(sprite(wallpaper, i), 350, 250);
			// The two ray sprites are scaled by 2.5; the allah sprite keeps 1.
			float scale = i < 2 ? 2.5f : 1f;
			assertScales(sprite(wallpaper, i), scale, scale);
		}
		assertEquals("gfx/bg7.jpg", wallpaper.backgroundEntity.getRegion().getPath());
		// Portrait places the background at -270,-50; landscape places it at -50,-270, as checked
		// below.
		assertPlaced(wallpaper.backgroundEntity, -270, -50);
		assertSame(wallpaper.background, scene.getBackground());
		assertTrue(scene.isBackgroundEnabled());
		// The expected position implies a factor of 0.1 on each axis: 10 gives +1 and -20 gives
		// -2.
		wallpaper.background.setParallaxOffset(10, -20);
		assertPlaced(wallpaper.backgroundEntity, -269, -52);
		// Exactly one update handler may be registered.
		assertEquals(1, wallpaper.engine.getUpdateHandlers().size());

		RuntimeEnvironment.setQualifiers("+land");
		assertPlaced(Robolectric.setupService(WallpaperActivity.class).backgroundEntity, -50, -270);
	}

	@Test
	public void anUnknownBackgroundLeavesTheLayerEmpty() {
		// No bg21 image is loaded, since the atlas holds only bg1 to bg20. The layer gets no
		// entity, yet the scene background stays enabled.
		options().putString("optionBackground", "bg21").commit();
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		assertNull(wallpaper.backgroundEntity);
		assertTrue(wallpaper.engine.getScene().isBackgroundEnabled());
	}

	@Test
	public void resumeSetsEachSpeedAndReloadsTheChosenBackground() {
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		String[] speeds = {"slow", "normal", "fast"};
		// Row s holds the expected durations for speed s, per sprite: big rays, small rays, allah.
		// Slower speeds give longer frames; for example, the big rays get 150, 120 and 90 ms.
		long[][] durations = {{150, 80, 160}, {120, 50, 120}, {90, 20, 80}};
		WallpaperService.Engine engine = show(wallpaper);
		for (int s = 0; s < 3; s++) {
			// Settings are written while the wallpaper is hidden and read when it is shown again.
			// The passes choose bg3, bg4 and then bg5.
			engine.onVisibilityChanged(false);
			options().putString("optionBigRays", speeds[s]).putString("optionSmallRays", speeds[s])
					.putString("optionAllah", speeds[s]).putString("optionBackground", "bg" + (s + 3)).commit();
			engine.onVisibilityChanged(true);
			for (int i = 0; i < 3; i++) {
				long[] frames = sprite(wallpaper, i).getFrameDurations();
				assertEquals(i < 2 ? 6 : 16, frames.length);
				// The speed name is the failure message.
				assertEquals(speeds[s], durations[s][i], frames[frames.length - 1]);
			}
			// Only the newly chosen image may remain on the atlas, so each resume must clear the
			// previous image before loading.
			assertEquals(List.of("gfx/bg" + (s + 3) + ".jpg"), paths(wallpaper.backgroundEntity.getRegion().getAtlas()));
		}
		assertTrue(wallpaper.engine.isRunning());

		// faster is not a known speed. The big rays keep 90 ms, the value fast gave in the last
		// pass.
		options().putString("optionBigRays", "faster").commit();
		engine.onVisibilityChanged(true);
		assertEquals(90, sprite(wallpaper, 0).getFrameDurations()[0]);
	}

	@Test
	public void pauseTurnsTheSensorOff() {
		// Parallax is on, so showing the wallpaper keeps the sensor on. Hiding it must then
		// unregister the listener and stop the engine.
		options().putBoolean("optionParallax", true).commit();
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		WallpaperService.Engine engine = show(wallpaper);
		assertTrue(wallpaper.engine.isAccelerationSensorOn());
		assertTrue(wallpaper.engine.isRunning());

		engine.onVisibilityChanged(false);
		assertFalse(wallpaper.engine.isAccelerationSensorOn());
		assertFalse(sensorsListening());
		assertFalse(wallpaper.engine.isRunning());
	}

	@Test
	public void tiltMovesTheBackgroundFromWhereItWasPlaced() {
		// With the medium effect, a tilt of 0.34,-0.26 is expected to move the background by 1.5
		// on each axis from -270,-50.
		options().putBoolean("optionParallax", true).putString("optionParallaxEffect", "medium").commit();
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		show(wallpaper);

		tilt(0.34f, -0.26f);
		assertPlaced(wallpaper.backgroundEntity, -270 + 1.5f, -50 - 1.5f);

		WindowManager windows = (WindowManager) wallpaper.getSystemService(Context.WINDOW_SERVICE);
		// Repeating the same tilt adds nothing to the last move, because ParallaxLayer applies
		// only the change of offset. After a 90 degree rotation both signs flip; at 180 degrees
		// they match rotation 0.
		shadowOf(windows.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		tilt(0.34f, -0.26f);
		assertPlaced(wallpaper.backgroundEntity, -270 - 1.5f, -50 + 1.5f);

		shadowOf(windows.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		tilt(0.34f, -0.26f);
		assertPlaced(wallpaper.backgroundEntity, -270 + 1.5f, -50 - 1.5f);
	}

	@Test
	public void withParallaxOffResumeTurnsTheSensorOff() {
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		// The sensor is on after setup even though optionParallax was never written. Showing the
		// wallpaper with parallax off turns it off, so the tilt leaves the background where it was
		// placed.
		assertTrue(wallpaper.engine.isAccelerationSensorOn());
		show(wallpaper);

		assertFalse(wallpaper.engine.isAccelerationSensorOn());
		tilt(0.34f, -0.26f);
		assertPlaced(wallpaper.backgroundEntity, -270, -50);
	}

	@Test
	public void settingsChosenOnTheScreenReachTheWallpaperWhenItIsShownAgain() {
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		WallpaperService.Engine engine = show(wallpaper);
		engine.onVisibilityChanged(false);

		// setup() runs MainActivity.onCreate. setValue and setChecked then persist to
		// wallpaper_settings, which the wallpaper rereads when shown.
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListPreference) settings.findPreference("optionBackground")).setValue("bg5");
		((ListPreference) settings.findPreference("optionBigRays")).setValue("fast");
		((ListPreference) settings.findPreference("optionAllah")).setValue("slow");
		((CheckBoxPreference) settings.findPreference("optionParallax")).setChecked(true);
		((ListPreference) settings.findPreference("optionParallaxEffect")).setValue("large");

		engine.onVisibilityChanged(true);
		assertEquals(List.of("gfx/bg5.jpg"), paths(wallpaper.backgroundEntity.getRegion().getAtlas()));
		// fast gives the big rays 90 ms and slow gives allah 160 ms, as in the speed table above.
		// large moves a tilt by 2.1 instead of medium's 1.5.
		assertEquals(90, sprite(wallpaper, 0).getFrameDurations()[0]);
		assertEquals(160, sprite(wallpaper, 2).getFrameDurations()[0]);
		tilt(0.34f, -0.26f);
		assertPlaced(wallpaper.backgroundEntity, -270 + 2.1f, -50 - 2.1f);
	}

	@Test
	public void roundingIsHalfDownOnPrintedDigits() {
		// At one digit, ties go toward zero: 0.25 gives 0.2, 0.26 gives 0.3 and -0.25 gives -0.2.
		assertEquals(0.2f, WallpaperActivity.roundToScale(1, 0.25f), 0f);
		assertEquals(0.3f, WallpaperActivity.roundToScale(1, 0.26f), 0f);
		assertEquals(-0.2f, WallpaperActivity.roundToScale(1, -0.25f), 0f);
	}

	/**
	 * Only orientation is set; every other field keeps the default of a new Configuration.
	 */
	static Configuration turnedTo(int orientation) {
		Configuration configuration = new Configuration();
		configuration.orientation = orientation;
		return configuration;
	}

	/**
	 * The background and the allah sprite must share one pair of scales, and both ray sprites
	 * another.
	 */
	static void assertRescaled(WallpaperActivity wallpaper, float baseX, float baseY, float raysX, float raysY) {
		assertScales(wallpaper.backgroundEntity, baseX, baseY);
		assertScales(sprite(wallpaper, 2), baseX, baseY);
		assertScales(sprite(wallpaper, 0), raysX, raysY);
		assertScales(sprite(wallpaper, 1), raysX, raysY);
	}

	@Test
	public void rotationRescalesTheSprites() {
		WallpaperActivity portrait = Robolectric.setupService(WallpaperActivity.class);
		portrait.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_LANDSCAPE));
		// 1.79 and 0.56 equal 1000/560 and 560/1000 to two places.
		assertRescaled(portrait, 1.79f, 0.56f, 3.58f, 1.12f);
		portrait.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_PORTRAIT));
		// Turning back must restore the starting scales of 1 and 2.5.
		assertRescaled(portrait, 1f, 1f, 2.5f, 2.5f);

		RuntimeEnvironment.setQualifiers("+land");
		WallpaperActivity landscape = Robolectric.setupService(WallpaperActivity.class);
		landscape.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_PORTRAIT));
		// A service started in landscape expects different ray scales when turned to portrait,
		// 2.24 by 4.2, than a portrait service turned to landscape.
		assertRescaled(landscape, 0.56f, 1.79f, 2.24f, 4.2f);
		landscape.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_LANDSCAPE));
		assertRescaled(landscape, 1f, 1f, 2.5f, 2.5f);
	}

	@Test
	public void rotationBeforeTheSceneRecreatesTheService() {
		// buildService does not run onCreate, so rotation is the first callback. The engine must
		// still end up with a scene and a background entity.
		WallpaperActivity wallpaper = Robolectric.buildService(WallpaperActivity.class).get();
		wallpaper.onConfigurationChanged(turnedTo(Configuration.ORIENTATION_LANDSCAPE));
		assertNotNull(wallpaper.engine.getScene());
		assertNotNull(wallpaper.backgroundEntity);
	}

	@Test
	public void destroyStopsTheService() {
		WallpaperActivity wallpaper = Robolectric.setupService(WallpaperActivity.class);
		// onDestroy must make the service stop itself.
		wallpaper.onDestroy();
		assertTrue(shadowOf(wallpaper).isStoppedBySelf());
	}
}
