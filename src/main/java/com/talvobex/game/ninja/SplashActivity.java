/*
 * Shows an untitled, full-screen splash layout and starts a SplashTimer on this activity, which
 * carries the move onward. The menu test sees that move after 2.4 to 2.5 seconds.
 */
package com.talvobex.game.ninja;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.brpyq.yczr.gghgr.R;

/**
 * Launcher: shows the splash until SplashTimer opens the menu.
 */
public class SplashActivity extends Activity {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		new SplashTimer(this).start();
	}
}
