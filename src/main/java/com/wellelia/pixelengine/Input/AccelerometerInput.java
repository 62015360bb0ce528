/*
 * Registers with the sensor manager for the default accelerometer at game rate, and
 * unRegisterSensor removes this listener from every sensor. Each event overwrites mX, mY and mZ: X
 * and Y are rotated by the value last passed to setScreenRotation, and Z is kept as read.
 */
package com.wellelia.pixelengine.Input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import com.wellelia.pixelengine.ObjectRegistry;

/**
 * Keeps the last accelerometer reading, turned from the device's axes to the screen's by the
 * display rotation.
 */
public class AccelerometerInput implements SensorEventListener {
	private int mRotation = Surface.ROTATION_0;
	private float mX, mY, mZ;

	void setScreenRotation(int rotation) {
		mRotation = rotation;
	}

	private SensorManager getSensorManager() {
		return (SensorManager) ObjectRegistry.context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerSensor() {
		SensorManager manager = getSensorManager();
		manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public void unRegisterSensor() {
		getSensorManager().unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		// At ROTATION_90, a reading of x=3, y=5 gives mX=-5, mY=3; any rotation value not listed
		// keeps the device axes.
		switch (mRotation) {
		case Surface.ROTATION_90:
			mX = -y;
			mY = x;
			break;
		case Surface.ROTATION_180:
			mX = -x;
			mY = -y;
			break;
		case Surface.ROTATION_270:
			mX = y;
			mY = -x;
			break;
		default:
			mX = x;
			mY = y;
		}
		mZ = event.values[2];
	}
}
