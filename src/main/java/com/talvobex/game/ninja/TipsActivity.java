package com.talvobex.game.ninja;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.brpyq.yczr.gghgr.R;

import java.util.Timer;

/**
 * Shows the tips for a moment, then its timer opens the game screen.
 */
public class TipsActivity extends Activity {
	Timer timer;

	// Opens the game screen in place of the tips.
	static void openGame(TipsActivity activity) {
		activity.startActivity(new Intent(activity, AgileBuddyActivity.class));
		// Finishing keeps the tips out of the back stack, so leaving the game never returns to
		// them.
		activity.finish();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tips);
		timer = new Timer();
		// The task runs on the Timer's own thread after 3000 ms.
		timer.schedule(new TipsTimerTask(this), 3000L);
	}
}
