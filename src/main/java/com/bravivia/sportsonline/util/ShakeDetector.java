/*
 * Listens to the accelerometer and calls each registered ShakeListener when a reading's overall
 * magnitude drops below 0.5, taking at most one reading per 100 ms. start registers with the
 * SensorManager and stop unregisters. Each listener is added only once, and listeners are called
 * in the order they were added.
 */
package com.bravivia.sportsonline.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

public class ShakeDetector implements SensorEventListener {
	private static final int SHAKE_SCAN_TIME_MIN = 100;

	private SensorManager sensorManager;

	private ArrayList listeners;

	private long lastTime;
	private float x;
	private float y;
	private float z;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		listeners = new ArrayList();
	}

	@SuppressWarnings("rawtypes")
	private void notifyShake() {
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			ShakeListener listener = (ShakeListener) iter.next();
			listener.onShake();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		// A reading is dropped if it arrives less than 100 ms after the last accepted one. If a
		// reading is accepted at 1000 ms, one at 1050 is skipped and one at 1100 is taken.
		if (currentTime - lastTime < SHAKE_SCAN_TIME_MIN) return;
		lastTime = currentTime;
		x = event.values[0];
		y = event.values[1];
		z = event.values[2];
		// Euclidean length of the three axis values. (0.3, 0.2, 0.1) gives about 0.37, which
		// notifies listeners.
		if (FloatMath.sqrt(x*x+y*y+z*z) < 0.5F) {
			notifyShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Throws UnsupportedOperationException if there is no sensor service, no accelerometer, or
	 * registration fails.
	 */
	public void start() {
		if (sensorManager == null) {
			throw new UnsupportedOperationException();
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			throw new UnsupportedOperationException();
		}
		// 2 is the value of SensorManager.SENSOR_DELAY_UI.
		boolean success = sensorManager.registerListener(this, sensor, 2);
		if (!success) {
			throw new UnsupportedOperationException();
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	/**
	 * Duplicate adds are ignored, so a listener hears each shake once.
	 */
	public void addListener(ShakeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

}
