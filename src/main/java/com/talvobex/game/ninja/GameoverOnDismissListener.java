package com.talvobex.game.ninja;

import android.content.DialogInterface;

/**
 * Each time the dialog closes, the high score is saved and then the activity is finished.
 */
final class GameoverOnDismissListener implements DialogInterface.OnDismissListener {
	final GameoverActivity activity;

	GameoverOnDismissListener(GameoverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		GameoverActivity.saveHighScore(this.activity);
		activity.finish();
	}
}
