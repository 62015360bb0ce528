package com.wellelia.rapidtoss.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Surface;

import com.wellelia.pixelengine.Input.AccelerometerInput;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.rapidtoss.GameHarness;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class SensorsTest extends GameHarness {
	float[] reading(AccelerometerInput in) throws Exception {
		float[] r = new float[3];
		for (int i = 0; i < 3; i++) {
			Field f = AccelerometerInput.class.getDeclaredField("m" + "XYZ".charAt(i));
			f.setAccessible(true);
			r[i] = f.getFloat(in);
		}
		return r;
	}

	// Job 17: Start's sensor calls reach the accelerometer input, which keeps readings turned by the display rotation.
	@Test
	public void sensorCallsReachTheAccelerometerInput() throws Exception {
		boot();
		AccelerometerInput in = ObjectRegistry.inputSystem.accelerometerInput;
		ShadowSensorManager sm = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sm.addSensor(sensor);
		activity.registerSensor();
		assertTrue(sm.hasListener(in, sensor));
		SensorEvent e = SensorEventBuilder.newBuilder(sensor, new float[] { 1, 2, 3 }).build();
		activity.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		activity.onSensorChanged(e);
		assertArrayEquals(new float[] { 1, 2, 3 }, reading(in), 0);
		ObjectRegistry.inputSystem.setScreenRotation(Surface.ROTATION_90);
		sm.sendSensorEventToListeners(e);
		assertArrayEquals(new float[] { -2, 1, 3 }, reading(in), 0);
		ObjectRegistry.inputSystem.setScreenRotation(Surface.ROTATION_0);
		activity.unRegisterSensor();
		assertFalse(sm.hasListener(in));
	}
}
