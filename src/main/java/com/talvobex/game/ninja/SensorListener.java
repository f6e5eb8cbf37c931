/*
 * Passes the first value of each sensor reading to the game view as tilt steering, only while the
 * activity's useSensor flag is set. Accuracy changes are ignored.
 */
package com.talvobex.game.ninja;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener {
	final AgileBuddyActivity activity;

	SensorListener(AgileBuddyActivity activity) {
		this.activity = activity;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(SensorEvent event) {
		if (activity.useSensor)
			activity.gameView.steer(true, event.values[0]);
	}
}
