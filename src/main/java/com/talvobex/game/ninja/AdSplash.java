/*
 * Shows a full-screen ad that closes itself. A click on the image goes to SplashClickListener, and
 * a one-shot Timer runs SplashTimerTask three seconds after creation. canFinish is true only
 * between onResume and onPause, and it is kept in a package-visible field next to the handler.
 */
package com.talvobex.game.ninja;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.brpyq.yczr.gghgr.R;

import java.util.Timer;

/**
 * Ad shown on the way out; it closes on its timeout while in front, or on a click.
 */
public class AdSplash extends Activity {
	Handler handler;
	boolean canFinish;
	private Timer timer;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ad_splash);
		findViewById(R.id.ad_image).setOnClickListener(new SplashClickListener(this));
		handler = new SplashHandler(this);
		timer = new Timer();
		timer.schedule(new SplashTimerTask(this), 3000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		canFinish = true;
	}

	@Override
	protected void onPause() {
		canFinish = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps a pending timeout from firing once the screen is gone, and it ends the
		// Timer's thread.
		timer.cancel();
		super.onDestroy();
	}
}
