package org.andengine.b;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine. Nothing is rendered: it keeps the options it was built from, its
 * scene, the update handlers, whether it runs, and its acceleration sensor, which goes through
 * Android's SensorManager.
 */
public class a_2 {

	private final org.andengine.b.c.b options;
	private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
	private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
	private final List<org.andengine.c.e.c> updateHandlers = new ArrayList<>();
	private org.andengine.c.b.e scene;
	private boolean running;
	private SensorEventListener accelerationListener;

	public a_2(org.andengine.b.c.b options) {
		this.options = options;
	}

	/** Registers an update handler. */
	public void a(org.andengine.c.e.c updateHandler) {
		updateHandlers.add(updateHandler);
	}

	/** Sets the scene. */
	public void a(org.andengine.c.b.e scene) {
		this.scene = scene;
	}

	/**
	 * Turns the acceleration sensor on: each accelerometer reading reaches listener.b(...).
	 * Returns false where the device has no accelerometer.
	 */
	public boolean a(Context context, final org.andengine.input.sensor.a.h listener) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		a(context);
		accelerationListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				listener.b(new org.andengine.input.sensor.a.a(event.values[0], event.values[1]));
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		return sensorManager.registerListener(accelerationListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	/** Turns the acceleration sensor off; returns whether it was on. */
	public boolean a(Context context) {
		if (accelerationListener == null) {
			return false;
		}
		((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerationListener);
		accelerationListener = null;
		return true;
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isAccelerationSensorOn() {
		return accelerationListener != null;
	}

	public org.andengine.b.c.b getOptions() {
		return options;
	}

	public org.andengine.c.b.e getScene() {
		return scene;
	}

	public List<org.andengine.c.e.c> getUpdateHandlers() {
		return updateHandlers;
	}

	public org.andengine.opengl.c.e getTextureManager() {
		return textureManager;
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}
}
