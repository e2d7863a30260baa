/*
 * Only one instance listens at a time: the static sLatest points to it, and setting a listener on
 * another instance clears and unregisters the previous one. Each sensor reading is turned into a
 * g-force. A reading above the threshold calls the listener, unless the last reported shake was
 * under 500 ms earlier.
 */
package com.priritix.deviceapis;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake when the acceleration goes past
 * SHAKE_THRESHOLD_GRAVITY times the earth's gravity. Shakes closer than SHAKE_SLOP_TIME_MS to the
 * previous one are ignored. The sensor is only listened to while a listener is set, and by the latest
 * instance that got one.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
	private static final int SHAKE_SLOP_TIME_MS = 500;

	private static ShakeListener sLatest;

	private final SensorManager mSensorManager;
	private OnShakeListener mShakeListener;
	private long mShakeTimestamp;

	public ShakeListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		if (mSensorManager != null) {
			// Registers only when going from no listener to one; swapping one listener for another
			// just replaces the callback.
			if (listener != null && mShakeListener == null) {
				if (sLatest != null)
					sLatest.setOnShakeListener(null);
				sLatest = this;
				Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (accelerometer != null)
					mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			} else if (listener == null) {
				mSensorManager.unregisterListener(this);
			}
		}
		mShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mShakeListener == null)
			return;

		// At rest the readings add up to about 1 g, e.g. (0, 0, 9.81); a shake needs over 2.7 g,
		// about 26.5 m/s².
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
		double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);

		if (gForce > SHAKE_THRESHOLD_GRAVITY) {
			long now = System.currentTimeMillis();
			// E.g. a shake at 1000 ms makes one at 1400 be ignored and one at 1600 be accepted;
			// ignored shakes don't move the timestamp.
			if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now)
				return;
			mShakeTimestamp = now;
			mShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
