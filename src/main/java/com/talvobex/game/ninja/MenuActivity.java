/*
 * Main menu screen: it picks a layout by display height, wires five buttons, and initializes
 * scoreloop, the sound effects and the menu music. Music follows the lifecycle, starting in
 * onResume and stopping in onPause and in finish. Each click plays a sound, then opens the tips
 * screen, high scores, options, a more-games page, or the ad splash screen on exit. The back key
 * is not passed to the default handling.
 */
package com.talvobex.game.ninja;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.adsdk.core.SdkInitializer;
import com.brpyq.yczr.gghgr.R;
import com.talvobex.game.ninja.entity.SoundPlayer;
import com.scoreloop.android.coreui.HighscoresActivity;

public class MenuActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in onCreate; finish, onPause and onResume all use it, so they must not run before
	 * onCreate.
	 */
	private MenuMusicPlayer musicPlayer;
	private ImageView logoView = null;

	private SharedPreferences prefs;
	
	@Override
	public void finish() {
		// Stops music before finishing so it does not keep playing after the menu closes.
		musicPlayer.stopMusic();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// SoundPlayer.init in onCreate must have run before this call.
		SoundPlayer.playSound(19);
		// Stays null for cases that start their own activity; otherwise it is started after the
		// switch.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.start_game:
				intent = new Intent(this, TipsActivity.class);
				break;
			case R.id.score_board:
				startActivity(new Intent(this, HighscoresActivity.class));
				break;
			case R.id.options:
				intent = new Intent(this, Prefs.class);
				break;
			case R.id.more_app: {
				Intent next = null;
				// A valid ad SDK URL gets "?p=" plus this package name and opens inside
				// AdWebMoreGame; otherwise the fallback URL goes to any app that can view it.
				String url = SdkInitializer.getMoreGamesUrl();
				if(SdkInitializer.isValidUrl(url)){
					url += "?p=" +this.getPackageName();
					next = new Intent();
					next.setClass(this, AdWebMoreGame.class);
					Log.v("MenuActivity", "url="+url);
					next.putExtra("gamead.webview.url", url);
				}else{
					url = SdkInitializer.getFallbackUrl();
					next = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				}
				
				startActivity(next);
				break;
			}
			case R.id.exit: {
				// Exit shows the ad splash, then finishes the menu, which also stops the music
				// through finish.
				Intent next = new Intent(this, AdSplash.class);
				startActivity(next);
				finish();
				break;
			}
		}
		
        if (intent != null) {
        	startActivity(intent);
        }
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
		
		// Exact heights choose the layout: 480 gives menu_480, 533 or 534 give menu_533, 569 and
		// up give menu_569, and others such as 320 or 540 use menu_other.
		if(height == 480){
			setContentView(R.layout.menu_480);
		}else if(height == 533 || height == 534){
			setContentView(R.layout.menu_533);
		}else if(height >= 569){
			setContentView(R.layout.menu_569);
		}
		else{
			setContentView(R.layout.menu_other);
		}
		
		logoView = (ImageView) findViewById(R.id.img_logo);
		
		// ScoreloopManager is initialized before the default scores are loaded.
		com.scoreloop.android.coreui.ScoreloopManager.init(this, "YOUR_GAME_ID",
				"YOUR_GAME_SECRET");
		com.scoreloop.android.coreui.ScoreloopManager.loadDefaultScores();
		
		// Initialize all the buttons and install the event handlers.
		Button startGameButton = (Button) findViewById(R.id.start_game);
		startGameButton.setOnClickListener(this);
		Button scoreBtn = (Button) findViewById(R.id.score_board);
		scoreBtn.setOnClickListener(this);
		Button moreAppBtn = (Button) findViewById(R.id.more_app);
		moreAppBtn.setOnClickListener(this);
		Button optionsButton = (Button) findViewById(R.id.options);
		optionsButton.setOnClickListener(this);
		Button exitButton = (Button) findViewById(R.id.exit);
		exitButton.setOnClickListener(this);

		prefs = getBaseContext().getSharedPreferences("com.gastudio.game.ninja",MODE_PRIVATE);
		// true means music is on, and that is the default.
		final boolean soundsOn = prefs.getBoolean("sounds", true);

		SoundPlayer.init(getBaseContext());
		
		musicPlayer = new MenuMusicPlayer(this);
		// The "sounds" preference (default true) decides whether the menu music may play.
		musicPlayer.setMusicEnabled(soundsOn);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean doIt = false;
		// Back key presses skip the default handling and are reported as unhandled by returning
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			doIt = false;
		}else{
			doIt = super.onKeyDown(keyCode, event);
		}
		return doIt;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The menu music plays only while the menu is in front.
		musicPlayer.stopMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts each time the menu comes back to the front, pairing with the stop in
		// onPause.
		musicPlayer.playMusic();
	}
}
