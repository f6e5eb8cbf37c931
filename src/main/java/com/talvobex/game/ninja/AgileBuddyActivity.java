/*
 * Runs the game screen. onCreate finds the layout's AgileBuddyView, hands it this activity,
 * applies the stored sound and vibration switches to SoundPlayer, and sets up a GestureDetector
 * and an accelerometer listener. Every touch goes through the detector, and passTouch gives a
 * touch's position to the view's queryWorld. The tilt listener is registered only when a sensor
 * exists and only while the screen is resumed. onGameFinished drops it early once the game ends.
 * Back opens a Yes/No dialog instead of leaving.
 */
package com.talvobex.game.ninja;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brpyq.yczr.gghgr.R;
import com.talvobex.game.ninja.entity.SoundPlayer;

/**
 * Game screen: hosts AgileBuddyView and feeds it touches, flings and, where the device has an
 * accelerometer, the tilt.
 */
public class AgileBuddyActivity extends Activity {
	AgileBuddyView gameView;
	boolean useSensor;
	private GestureDetector gestureDetector;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private SensorListener sensorListener;

	// Hands a touch to the game: the pause zone, the combo power or the tap to continue.
	static void passTouch(AgileBuddyActivity activity, MotionEvent event) {
		// The float coordinates are cut to whole pixels before the world is queried.
		activity.gameView.queryWorld((int) event.getX(), (int) event.getY());
	}

	/**
	 * Called as the game-over delay begins: the tilt no longer steers.
	 */
	public final void onGameFinished(boolean finished) {
		// Without an accelerometer nothing was registered, so there is nothing to drop.
		if (finished && useSensor) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the display on while this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);
		gameView = (AgileBuddyView) findViewById(R.id.game_view);
		gameView.setActivity(this);

		// The Options' switches apply to the sounds and vibration of play.
		SharedPreferences prefs = getSharedPreferences("com.gastudio.game.ninja", MODE_PRIVATE);
		// Both switches default to on when the Options were never saved.
		SoundPlayer.setSoundEnabled(prefs.getBoolean("sounds", true));
		SoundPlayer.setVibrationEnabled(prefs.getBoolean("vibrate", true));

		gestureDetector = new GestureDetector(this, new GestureListener(this));
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// useSensor is fixed here, once, so a sensor that appears later is not picked up until the
		// screen is created again.
		useSensor = accelerometer != null;
		sensorListener = new SensorListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (useSensor) {
			// Each resume registers again to pair with the unregister in onPause, so tilt events
			// stop while the game is in the background.
			sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(sensorListener);
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result tells the system whether the touch was used.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is taken over; every other key keeps its default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("Exit")
				.setMessage("Leave this game?")
				.setIcon(R.drawable.icon)
				.setPositiveButton("Yes", new ExitDialogListener(this))
				.setNegativeButton("No", new DismissDialogListener(this))
				.create();
		// The dismiss listener runs however the dialog closes: Yes, No or a cancel.
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
		// Back is consumed, so the screen does not close by itself; the dialog's buttons decide.
		return true;
	}
}
