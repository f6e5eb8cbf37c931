package com.talvobex.game.ninja;

import android.content.DialogInterface;

/**
 * Each time the rate prompt closes, it is marked as asked and then the activity is finished.
 */
final class GameoverOnDismissListener implements DialogInterface.OnDismissListener {
	final GameoverActivity activity;

	GameoverOnDismissListener(GameoverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		GameoverActivity.saveRated(this.activity);
		activity.finish();
	}
}
