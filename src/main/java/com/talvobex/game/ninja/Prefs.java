/*
 * Options screen that loads the vibrate, sound and power settings from the shared preferences
 * file, with defaults true, true and 40, into two checkboxes and a seek bar. The seek bar value is
 * written back only when the user lets go of it. The checkboxes and back button use separate
 * listener classes that receive this activity.
 */
package com.talvobex.game.ninja;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.brpyq.yczr.gghgr.R;

public class Prefs extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private SharedPreferences settings;
	/**
	 * The preferences handle that onCreate reads and onStopTrackingTouch writes to.
	 */
	SharedPreferences prefs;

	@Override
	public void onClick(View v) {
		// Every view id falls to the empty default, so clicks routed here do nothing; the back
		// button has its own listener.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.options);

		prefs = getBaseContext().getSharedPreferences("com.gastudio.game.ninja",MODE_PRIVATE);

		// get the state from the shared preferences and set the vibrate check
		final boolean vibrateOn = prefs.getBoolean("vibrate", true);
		CheckBox vibrateCB = (CheckBox) findViewById(R.id.options_vibrate_checkbox);
		// The box starts from the stored value, which defaults to checked when the key is absent.
		vibrateCB.setChecked(vibrateOn);
		vibrateCB.setOnCheckedChangeListener(new VibrateToggleListener(this));

		// get the state from the shared preferences and set the sound check
		final boolean soundsOn = prefs.getBoolean("sounds", true);
		CheckBox soundsCB = (CheckBox) findViewById(R.id.options_sounds_checkbox);
		soundsCB.setChecked(soundsOn);
		soundsCB.setOnCheckedChangeListener(new SoundListener(this));

		SeekBar sb = (SeekBar) findViewById(R.id.velocityController);
		// With no stored "power" the bar starts at 40.
		sb.setProgress(prefs.getInt("power", 40));
		sb.setOnSeekBarChangeListener(this);
		
		Button backBt = (Button) findViewById(R.id.btn_back);
		backBt.setOnClickListener(new BackClickListener(this));
		
		settings = getSharedPreferences("com.gastudio.game.ninja",MODE_PRIVATE);
	}

	/**
	 * Progress is not stored while dragging; only the final value is saved in onStopTrackingTouch.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) { }

	public void onStartTrackingTouch(SeekBar seekBar) { }

	public void onStopTrackingTouch(SeekBar seekBar) {
		// One write per drag, made with the bar's position when the finger lifts.
		prefs.edit().putInt("power", seekBar.getProgress()).commit();
	}
}
