/*
 * Runs an AndEngine wallpaper service that draws three tiled sprites over a parallax background
 * and shifts that background from acceleration sensor readings. n() measures the display, builds a
 * 1000×560 or 560×1000 engine setup and records the result in the static orientationMode. The
 * resource method loads every texture from assets, and the scene method then builds the sprites
 * and picks one of twenty background images from saved preferences. d() rereads those preferences,
 * turns the sensor on or off, sets the parallax factor and per-sprite values, and reloads the
 * chosen image into the shared background texture. Sensor callbacks turn readings into a parallax
 * offset, and configuration changes rescale the sprites according to orientationMode.
 */
package com.obtevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.math.BigDecimal;

import org.andengine.opengl.c.a.a.a_2;

/**
 * Holds the textures, regions, sprites and scene between engine callbacks. All of them stay null
 * until the resource and scene methods have run, so any method that touches sprites, such as d()
 * and onConfigurationChanged, depends on that order.
 */
public class WallpaperActivity extends WallpaperServiceBase implements SharedPreferences.OnSharedPreferenceChangeListener, WallpaperTouchListener, org.andengine.input.sensor.a.h {

    /**
     * Set by n() to 1 when the display was wider than tall and to 0 otherwise.
     * onConfigurationChanged branches on it. Because it is static, one value is shared by every
     * instance of this class in the process.
     */
    private static int orientationMode;
	// ===========================================================
	// Constants
	// ===========================================================

	private static int bigRayTileColumns = 3;
	private static int bigRayTileRows = 2;
	// ===========================================================
	// Fields
	// ===========================================================
	public static boolean globalFlag = false;
	/**
	 * Logical scene size chosen in n(): 1000×560 when the display is landscape, 560×1000
	 * otherwise.
	 */
	private int engineWidth, engineHeight;
	
	// TEXTURE FOR SPRITES
	private a_2 bigRaysTexture, smallRaysTexture, allahTexture;
	
	// SPRITE REGIONS 
	private org.andengine.opengl.c.c.f bigRaysRegion , smallRaysRegion , allahRegion ;
	
	// SPRITES
	private org.andengine.c.d.a_2 bigRaysSprite , smallRaysSprite , allahSprite ;
	
	// SHARED PREFERENCES OBJECT
	private SharedPreferences preferences;
	
	// CAMERA
	private org.andengine.b.a.a_2 camera;
	
	// SCENE
	private org.andengine.c.b.e scene;
	/**
	 * All 21 regions are loaded at position 0,0 of the same backgroundTexture.
	 * defaultBackgroundRegion and background1Region both come from gfx/bg1.jpg.
	 */
	private org.andengine.opengl.c.c.b defaultBackgroundRegion, background1Region, background2Region, background3Region, background4Region, background5Region, background6Region, 
	background7Region, background8Region, background9Region, background10Region, background11Region, background12Region, background13Region, background14Region, 
	background15Region, background16Region, background17Region, background18Region, background19Region, background20Region;
	
	private a_2 backgroundTexture;

	// OPTIONS 
	String backgroundOption , parallaxOption , bigRaysOption , smallRaysOption , allahOption ;
	
	// SCREEN SIZES
	int screenHeight, screenWidth ;
	
	// ENABLE/DISABLE PARALLAX
	Boolean parallaxEnabled;
	
	/**
	 * The sprite wrapped in the parallax layer. It stays null, or keeps its previous value, when
	 * the background option matches none of bg1 to bg20.
	 */
	org.andengine.c.d.e backgroundEntity;
	float lastTiltX = 0 , lastTiltY = 0 , lastTiltZ = 0 ;
	private float bigRayScale = 1, smallRayScale = 1 , allahScale = 1 , backgroundScale = 1;

	// FRAME RATES FOR ANIMATIONS
	private int bigRayFrameRate = 1 , smallRayFrameRate = 1 ;
	
	String orientationName ;
	
	org.andengine.c.a_2 childScene ;
	org.andengine.b.c.b engineOptions;
	
	boolean parallaxActive = false;
	
	/**
	 * Created in the scene method. b() calls setParallaxOffset on it with no null check, so sensor
	 * events need the scene to exist first.
	 */
	ParallaxLayerBackground background;
	
	int minSensorOffset = -15, maxSensorOffset = 15;
	
	// Display Metrics
	DisplayMetrics displayMetrics;
	
	/**
	 * Multiplies the averaged sensor value into a parallax offset. d() sets it to 30, 50 or 70,
	 * and it stays 0 until an option matches.
	 */
	int parallaxFactor;
	
	int tileFactorX = 2, tileFactorY = 4;
	
	float sumX = 0,sumY = 0;
	/**
	 * Both arrays are sized 10 to match the ten iterations in b(), which writes slots 0 to 9 in
	 * order.
	 */
	float[] samplesX = new float[10];
	float[] samplesY = new float[10];
	float smoothedX = 0, smoothedY = 0;

	// =====================
	// Float roundToScale - rounds a value to the given scale (half-down rounding).
	// PARAM scale - an int that indicates scale.
	// PARAM value - a float that needs to be rounded.
	// ====================
	public static Float roundToScale(int scale, Float value) {
		// Goes through Float.toString so that BigDecimal sees the float's short decimal form
		// rather than its exact binary value. With HALF_DOWN, only a discarded part above one half
		// rounds away from zero. For example, scale 1 turns 2.35f into 2.3, 2.36f into 2.4 and
		// -1.25f into -1.2. A null value throws NullPointerException when it is unboxed.
		return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_DOWN).floatValue();
	}
	
	// =======================
	// STRING orientationName - returns the orientation name : portrait, reverse portrait, reverse landscape, landscape
	// PARAM context - Context of the calling activity
	// =======================
	public String orientationName( Context context) {

		// Reads the rotation of the default display and maps it to a name. The result is stored in
		// the orientationName field as well as returned.
		final int orientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
		switch (orientation) {

		// Rotation 0 counts as portrait and rotation 180 as reverse portrait, so b() treats both
		// of them alike through endsWith("portrait").
		case Surface.ROTATION_0:
			this.orientationName = "portrait";
			break;

		case Surface.ROTATION_90:
			this.orientationName = "landscape";
			break;

		case Surface.ROTATION_180:
			this.orientationName = "reverse portrait";
			break;

		// Both Surface.ROTATION_270 and any unexpected value land here.
		default:
			this.orientationName = "reverse landscape";
			break;
		}

		return this.orientationName;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public org.andengine.b.a_2 a(org.andengine.b.c.b pEngineOptions) {

		pEngineOptions.e().a(true);
		return new org.andengine.b.a_2(pEngineOptions);
	}
	
	@Override
	public void onTouchEvent(MotionEvent pMotionEvent) {
	}
	/**
	 * Builds a new child scene and attaches it to the scene field, not to pScene. It relies on the
	 * scene method having already assigned that field.
	 */
	@Override
	public void a(org.andengine.c.b.e pScene, org.andengine.e.d pOnPopulateSceneCallback)
	{
        childScene = new org.andengine.c.a_2();
        scene.b(childScene);
        // Returns control through the passed callback as the last step, after the child scene has
        // been attached.
        pOnPopulateSceneCallback.a();
   }
	
	/**
	 * Loads every image from the assets before the scene method runs; the scene method reads all
	 * of these regions. Each texture is created, its regions are placed inside it, and then its
	 * i() is called, so a new region must fit within its texture's width and height.
	 */
	@Override
	public void a(org.andengine.e.b pOnCreateResourcesCallback) {
		// Create textures

		bigRaysTexture = new a_2(getTextureManager() , 900, 600, org.andengine.opengl.c.f.f);
		// Cuts gfx/r1.png, placed at 0,0 of the 900×600 texture, into the bigRayTileColumns ×
		// bigRayTileRows grid.
		bigRaysRegion = org.andengine.opengl.c.a.a.b.a(bigRaysTexture, this.getAssets(), "gfx/r1.png", 0, 0, bigRayTileColumns, bigRayTileRows);
	    bigRaysTexture.i();
	    
	    smallRaysTexture = new a_2(getTextureManager(),900, 600, org.andengine.opengl.c.f.f);
	    // The small-ray sheet reuses the big-ray column and row counts, so r2.png must follow the
	    // same 3×2 layout.
	    smallRaysRegion = org.andengine.opengl.c.a.a.b.a(smallRaysTexture, this.getAssets(), "gfx/r2.png", 0, 0, bigRayTileColumns, bigRayTileRows);
	    smallRaysTexture.i();
	    
	    allahTexture = new a_2(getTextureManager(), 1200 , 1200, org.andengine.opengl.c.f.f);
	    // The allah sheet is split into 4×4, 16 tiles, inside a 1200×1200 texture.
	    allahRegion = org.andengine.opengl.c.a.a.b.a(allahTexture, this.getAssets(), "gfx/allah.png", 0, 0, 4, 4);
	    allahTexture.i();

		// This texture uses option constant org.andengine.opengl.c.f.b, while the sprite textures
		// use org.andengine.opengl.c.f.f. d() later calls l() on it and loads a single image into
		// it again.
		backgroundTexture = new a_2(getTextureManager(), 1100,1100, org.andengine.opengl.c.f.b);
		// Every background image is placed at 0,0 of the same 1100×1100 texture. The regions share
		// one area, and each image must be at most 1100 pixels on each side.
		defaultBackgroundRegion = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		background1Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		background2Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg2.jpg", 0, 0);
		background3Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg3.jpg", 0, 0);
		background4Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg4.jpg", 0, 0);
		background5Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg5.jpg", 0, 0);
		background6Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg6.jpg", 0, 0);
		background7Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg7.jpg", 0, 0);
		background8Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg8.jpg", 0, 0);
		background9Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg9.jpg", 0, 0);
		background10Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg10.jpg", 0, 0);
		background11Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg11.jpg", 0, 0);
		background12Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg12.jpg", 0, 0);
		background13Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg13.jpg", 0, 0);
		background14Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg14.jpg", 0, 0);
		background15Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg15.jpg", 0, 0);
		background16Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg16.jpg", 0, 0);
		background17Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg17.jpg", 0, 0);
		background18Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg18.jpg", 0, 0);
		background19Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg19.jpg", 0, 0);
		background20Region = org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg20.jpg", 0, 0);
		backgroundTexture.i();
		
		
		// The sensor is enabled here no matter what the preference says. d() later enables or
		// disables it according to optionParallax.
		this.enableAccelerationSensor(this);
		
		// The callback is called only after every texture has been set up.
		pOnCreateResourcesCallback.a();
	}

	@Override
	public void a(org.andengine.e.c pOnCreateSceneCallback) {
		
		// Hands a new org.andengine.c.e.c to the engine before any scene object is created.
		engine.a(new org.andengine.c.e.c());
		scene = new org.andengine.c.b.e();
		
		// Create sprites with default setting

		bigRaysSprite = new org.andengine.c.d.a_2(350, 250, bigRaysRegion, this.getVertexBufferObjectManager());
		smallRaysSprite = new org.andengine.c.d.a_2(350, 250, smallRaysRegion, this.getVertexBufferObjectManager());
		allahSprite = new org.andengine.c.d.a_2(350, 250, allahRegion, this.getVertexBufferObjectManager());

		// Add the objects to the scene
		scene.b(bigRaysSprite);
		scene.b(smallRaysSprite);
		scene.b(allahSprite);
		
			// Both ray sprites get 2.5. onConfigurationChanged sets the same value again in its
			// same-orientation branches.
			bigRaysSprite.d(2.5f);
			smallRaysSprite.d(2.5f);

		// Creates the parallax background that b() writes offsets to. The three float arguments
		// are passed to ParallaxLayerBackground as they stand.
		background = new ParallaxLayerBackground(0.59607846f , 0.83137256f , 0.8627451f );
			preferences =getSharedPreferences(MainActivity.PREFERENCES_NAME, MODE_PRIVATE);
			
		// When there is a change in the preference file, it calls this method
		preferences.registerOnSharedPreferenceChangeListener(this);
		
		// onSharedPreferenceChanged has an empty body, so this call changes nothing. The options
		// are read explicitly on the lines below.
		onSharedPreferenceChanged(preferences, null);
		
		// When a key is missing, the default text comes from the app's string resources.
		backgroundOption = preferences.getString("optionBackground", this.getString(R.string.firstPicture));
		
		bigRaysOption = preferences.getString("optionBigRays", this.getString(R.string.firstBigRays));
		smallRaysOption = preferences.getString("optionSmallRays", this.getString(R.string.firstSmallRays));
		allahOption = preferences.getString("optionAllah", this.getString(R.string.firstAllah));
		parallaxOption = preferences.getString("optionParallaxEffect", this.getString(R.string.firstParallaxEffect));
	
	// A display that is taller than wide counts as portrait. A square display falls to the else
	// branch.
	DisplayMetrics metrics = new DisplayMetrics();

	((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

	// Set the screen sizes
	screenWidth = metrics.widthPixels; // Gets the screen width
	screenHeight = metrics.heightPixels; // Gets the screen height
	
		if (screenHeight > screenWidth) {
		
		// Picks the region whose name matches the option, ignoring case, so "BG3" selects
		// background3Region. With no match, backgroundEntity is not assigned here.
		if ( backgroundOption.equalsIgnoreCase("bg1") )
		{
			// In portrait every background starts at -270,-50.
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background1Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg2") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background2Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg3") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background3Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg4") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background4Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg5") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background5Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg6") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background6Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg7") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background7Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg8") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background8Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg9") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background9Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg10") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background10Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg11") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background11Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg12") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background12Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg13") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background13Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg14") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background14Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg15") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background15Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg16") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background16Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg17") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background17Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg18") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background18Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg19") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background19Region, this.getVertexBufferObjectManager());
		}else if ( backgroundOption.equalsIgnoreCase("bg20") )
		{
			backgroundEntity = new org.andengine.c.d.e(-270, -50, background20Region, this.getVertexBufferObjectManager());
		}
		}else{
			
			// In landscape the offsets swap to -50,-270.
			if ( backgroundOption.equalsIgnoreCase("bg1") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background1Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg2") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background2Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg3") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background3Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg4") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background4Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg5") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background5Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg6") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background6Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg7") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background7Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg8") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background8Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg9") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background9Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg10") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background10Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg11") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background11Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg12") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background12Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg13") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background13Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg14") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background14Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg15") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background15Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg16") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background16Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg17") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background17Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg18") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background18Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg19") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background19Region, this.getVertexBufferObjectManager());
			}else if ( backgroundOption.equalsIgnoreCase("bg20") )
			{
				backgroundEntity = new org.andengine.c.d.e(-50, -270, background20Region, this.getVertexBufferObjectManager());
			}
			
		}
		
		// Wraps whichever entity was chosen, which may be null when nothing matched, in a layer
		// with 0.1 for both of its factors.
		background.addParallaxLayer(new ParallaxLayer( 0.1f , 0.1f , backgroundEntity ));
		
		scene.a(background);
		
		scene.a(true); 
		
		// Hands the finished scene back through the callback.
		pOnCreateSceneCallback.a(scene);
	}


	/**
	 * Receives the first sensor callback of the listener interface and does nothing with it.
	 */
	@Override
	public void a(org.andengine.input.sensor.a.a data) {

	}
	
	/**
	 * Turns one sensor event into a parallax offset. All ten iterations read the same event, so
	 * the mean equals that event's rounded value. For example, in portrait with event.a() at 0.34
	 * and the factor at 50, samplesX holds 0.3 ten times, sumX becomes about 3.0, then about 0.3,
	 * and the X offset is about 15.
	 */
	@Override
	public void b(org.andengine.input.sensor.a.a event) {
						
			//Get the orientation
			orientationName = orientationName(this);
				
				// The orientation is looked up once per event, before the loop. A "portrait" or
				// "reverse portrait" name keeps the axis order, and anything else swaps it.
				for(int i = 0; i < 10; i++){
					
					// In portrait and reverse portrait, event.a() feeds X and event.b() feeds Y;
					// landscape swaps them. Each value is rounded to one decimal first.
					if ( orientationName.endsWith("portrait") )
					{
						samplesX[i] = roundToScale(1,event.a()); 
						samplesY[i] = roundToScale(1,event.b());
					} else {
						samplesX[i] = roundToScale(1,event.b()); 
						samplesY[i] = roundToScale(1,event.a());
					}
					
					// The running totals are fields, not locals. They start from 0 only because
					// the previous event reset them at i == 9.
					sumX += samplesX[i]; 
					sumY += samplesY[i];
					if ( i == 9){
						sumX /= 10;
						sumY /= 10;
						// The mean of ten samples times parallaxFactor gives the offset. With a
						// factor of 0, before d() matches an option, the offset stays 0,0.
						background.setParallaxOffset(sumX * parallaxFactor , sumY * parallaxFactor);
						// Resets the totals so the next event starts its sum from zero.
						sumX = 0;
						sumY = 0;
					}
				}
		
	}
	
	/**
	 * Reloads every preference and applies it to the engine, sensor and sprites. It dereferences
	 * allahSprite, bigRaysSprite, smallRaysSprite and backgroundTexture, so the resource and scene
	 * methods must have run before it.
	 */
	@Override
	public void d(){
		preferences = getSharedPreferences(MainActivity.PREFERENCES_NAME, MODE_PRIVATE);

		// When there is a change in the preference file, it calls this method
		preferences.registerOnSharedPreferenceChangeListener(this);
		
		onSharedPreferenceChanged(preferences, null);

		backgroundOption = preferences.getString("optionBackground",
				this.getString(R.string.firstPicture));

		bigRaysOption = preferences.getString("optionBigRays",
				this.getString(R.string.firstBigRays));
		smallRaysOption = preferences.getString("optionSmallRays",
				this.getString(R.string.firstSmallRays));
		allahOption = preferences.getString("optionAllah",
				this.getString(R.string.firstAllah));
		parallaxOption = preferences.getString("optionParallaxEffect",
				this.getString(R.string.firstParallaxEffect));
		// When the key is missing, this falls back to false, which leads to
		// disableAccelerationSensor below.
		parallaxEnabled = preferences.getBoolean("optionParallax", false);

		displayMetrics = new DisplayMetrics();

		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);

		// Set the screen sizes
		screenWidth = displayMetrics.widthPixels; // Gets the screen width
		screenHeight = displayMetrics.heightPixels; // Gets the screen height

		
			// Enables the sensor only when the preference is true. Otherwise it calls
			// engine.a(this) through disableAccelerationSensor.
			if ( parallaxEnabled )
			this.enableAccelerationSensor(this);
			else
			this.disableAccelerationSensor();

			// small maps to 30, medium to 50 and large to 70. Any other text leaves parallaxFactor
			// at its previous value, which is 0 the first time.
			if ( parallaxOption.equalsIgnoreCase("small"))
			{
				parallaxFactor = 30;
			} else if ( parallaxOption.equalsIgnoreCase("medium"))
			{
				parallaxFactor = 50;
			} else if ( parallaxOption.equalsIgnoreCase("large"))
			{
				parallaxFactor = 70;
			} 
			
			// The superclass d() runs after the sensor state and factor are set, and before any
			// sprite is changed.
			super.d();

			// Passes 160, 120 or 80 to the allah sprite's a(long) for slow, normal or fast. An
			// unmatched option leaves the sprite unchanged.
			if ( allahOption.equalsIgnoreCase("slow") )
			{
				allahSprite.a(160L);
			} else if ( allahOption.equalsIgnoreCase("normal") )
			{
				allahSprite.a(120L);
			} else if ( allahOption.equalsIgnoreCase("fast") )
			{
				allahSprite.a(80L);
			}
			
			// For the big rays, slow, normal and fast map to 150, 120 and 90.
			if ( bigRaysOption.equalsIgnoreCase("slow") )
			{
				bigRaysSprite.a(150L);
			} else if ( bigRaysOption.equalsIgnoreCase("normal") )
			{
				bigRaysSprite.a(120L);
			} else if ( bigRaysOption.equalsIgnoreCase("fast") )
			{
				bigRaysSprite.a(90L);
			}
			
			// For the small rays, slow, normal and fast map to 80, 50 and 20.
			if ( smallRaysOption.equalsIgnoreCase("slow") )
			{
				smallRaysSprite.a(80L);
			} else if ( smallRaysOption.equalsIgnoreCase("normal") )
			{
				smallRaysSprite.a(50L);
			} else if ( smallRaysOption.equalsIgnoreCase("fast") )
			{
				smallRaysSprite.a(20L);
			}
			
			// Calls l() on the shared texture and loads only the chosen image back into it at 0,0.
			// The region objects from the resource method are not reassigned. An unmatched option
			// skips both calls.
			if ( backgroundOption.equalsIgnoreCase("bg1") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg1.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg2") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg2.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg3") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg3.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg4") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg4.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg5") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg5.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg6") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg6.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg7") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg7.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg8") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg8.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg9") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg9.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg10") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg10.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg11") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg11.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg12") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg12.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg13") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg13.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg14") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg14.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg15") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg15.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg16") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg16.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg17") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg17.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg18") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg18.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg19") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg19.jpg", 0, 0);
			} else if ( backgroundOption.equalsIgnoreCase("bg20") )
			{
				backgroundTexture.l();
				org.andengine.opengl.c.a.a.b.a(backgroundTexture, this, "gfx/bg20.jpg", 0, 0);
			}
		
	}
	
	/**
	 * The body is empty: registering this listener and calling it directly both leave every field
	 * unchanged.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
	
	/**
	 * Runs the superclass g() first, then disables the sensor so no more offsets are written.
	 */
	@Override
	public void g() {
		super.g();
		this.disableAccelerationSensor();
	}
	
	/**
	 * Measures the display again and builds new engine options with the camera and scene size that
	 * fit it. It also records the result in orientationMode, which onConfigurationChanged reads.
	 * onConfigurationChanged calls it again, and that call replaces the camera and engineOptions
	 * fields.
	 */
	@Override
	public org.andengine.b.c.b n() {
		
		displayMetrics = new DisplayMetrics();

		((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);

		// Set the screen sizes
		screenWidth = displayMetrics.widthPixels; // Gets the screen width
		screenHeight = displayMetrics.heightPixels; // Gets the screen height
		
		// Only a strictly wider display takes the landscape branch. A square one, for example
		// 800×800, gets the portrait setup and orientationMode 0.
		if ( screenWidth > screenHeight) {
		engineWidth = 1000;
		engineHeight = 560;
		orientationMode = 1;

		// Instantiate the camera
			camera = new org.andengine.b.a.a_2(0, 220, engineWidth , engineHeight);
			// Pairs LANDSCAPE_SENSOR with a fixed 1000×560 resolution setting and the camera.
			engineOptions = new org.andengine.b.c.b( true, org.andengine.b.c.e.LANDSCAPE_SENSOR, new org.andengine.b.c.a.c(engineWidth , engineHeight), camera);
	
			return engineOptions;
		} else {
			engineWidth = 560;
			engineHeight = 1000;
			orientationMode = 0;
			
			// The portrait camera mirrors the landscape one: 560×1000, placed at 220,0.
			camera = new org.andengine.b.a.a_2(220, 0, engineWidth , engineHeight);
			engineOptions = new org.andengine.b.c.b( true, org.andengine.b.c.e.PORTRAIT_SENSOR, new org.andengine.b.c.a.c(engineWidth , engineHeight), camera);
			
			return engineOptions;
		}
		
	}
	
	/**
	 * Turns the engine's acceleration sensor off for this service through engine.a(this) and
	 * returns its result.
	 */
	protected boolean disableAccelerationSensor() {
		return engine.a(this);
	}
	
	/**
	 * Picks new sprite scales from orientationMode and the new orientation. Other orientation
	 * values, such as undefined, fall through without any change.
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		if (orientationMode == 0){
		
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

				// Re-measuring here may flip orientationMode. A later change is then read against
				// the new mode.
				n();

				// Scales are only applied once all four scene objects exist. Otherwise the
				// service's onCreate() runs instead.
				if ( backgroundEntity != null && allahSprite != null && bigRaysSprite != null && smallRaysSprite != null){
					// Restores the values the scene method used: 1.0 for the background and allah
					// sprite and 2.5 for both ray sprites.
					backgroundEntity.d(1.0f);
					allahSprite.d(1.0f);
					bigRaysSprite.d(2.5f);
					smallRaysSprite.d(2.5f);

					// Refreshes the stored screen size after the rotation.
					displayMetrics = new DisplayMetrics();

					((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
							.getDefaultDisplay().getMetrics(displayMetrics);

					// Set the screen sizes
					screenWidth = displayMetrics.widthPixels; // Gets the screen width
					screenHeight = displayMetrics.heightPixels; // Gets the screen height
				} else {
					this.onCreate();
				}

	        }
	        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

	    	        // In this branch n() is not called, so orientationMode stays at 0.
	    	        if ( backgroundEntity != null && allahSprite != null && bigRaysSprite != null && smallRaysSprite != null){
	    	        	// 1.79 is about 1000/560 and 0.56 is 560/1000, the two ratios of the
	    	        	// engine's sides. They are passed to c and to b.
	    	        	backgroundEntity.c(1.79f);
	    	        	backgroundEntity.b(0.56f);
	    	        	allahSprite.c(1.79f);
	    	        	allahSprite.b(0.56f);
	    	        	// The ray values double the background pair: 3.58 = 2 × 1.79 and 1.12 = 2
	    	        	// × 0.56.
	    	        	bigRaysSprite.c(3.58f);
	    	        	bigRaysSprite.b(1.12f);
	    	        	smallRaysSprite.c(3.58f);
	    	        	smallRaysSprite.b(1.12f);

	    	        	displayMetrics = new DisplayMetrics();

	    	        	((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
	    	        	.getDefaultDisplay().getMetrics(displayMetrics);

	    	        	// Set the screen sizes
	    	        	screenWidth = displayMetrics.widthPixels; // Gets the screen width
	    	        	screenHeight = displayMetrics.heightPixels; // Gets the screen height
	    	        } else {
	    	        	this.onCreate();
	    	        }

	    	    }
		} else if ( orientationMode == 1 )
		{
			
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){

		        if ( backgroundEntity != null && allahSprite != null && bigRaysSprite != null && smallRaysSprite != null){
		        	backgroundEntity.c(0.56f);
		        	backgroundEntity.b(1.79f);
		        	allahSprite.c(0.56f);
		        	allahSprite.b(1.79f);
		        	// The ray sprites get 2.24, which is 4 × 0.56, and 4.2.
		        	bigRaysSprite.c(2.24f);
		        	bigRaysSprite.b(4.2f);
		        	smallRaysSprite.c(2.24f);
		        	smallRaysSprite.b(4.2f);

		        	displayMetrics = new DisplayMetrics();

		        	((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
		        	.getDefaultDisplay().getMetrics(displayMetrics);

		        	// Set the screen sizes
		        	screenWidth = displayMetrics.widthPixels; // Gets the screen width
		        	screenHeight = displayMetrics.heightPixels; // Gets the screen height
		        } else {
		        	this.onCreate();
		        }

	        }
	        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

	        	n(); 

		        if ( backgroundEntity != null && allahSprite != null && bigRaysSprite != null && smallRaysSprite != null){
		        	backgroundEntity.d(1.0f);
		        	allahSprite.d(1.0f);
		        	bigRaysSprite.d(2.5f);
		        	smallRaysSprite.d(2.5f);

		        	displayMetrics = new DisplayMetrics();

		        	((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
		        	.getDefaultDisplay().getMetrics(displayMetrics);

		        	// Set the screen sizes
		        	screenWidth = displayMetrics.widthPixels; // Gets the screen width
		        	screenHeight = displayMetrics.heightPixels; // Gets the screen height
		        } else {
		        	this.onCreate();
		        }

	        }
			
		}

	}
	
	/**
	 * Calls stopSelf() and System.gc() before the superclass onDestroy(). The gc call is only a
	 * request to the runtime.
	 */
	@Override
	public void onDestroy() {
		this.stopSelf();
		// The JVM may run a collection now or ignore the request.
		System.gc();
		super.onDestroy();
	}
}
