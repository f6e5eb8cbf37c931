package com.talvobex.game.ninja;

import android.content.DialogInterface;

/**
 * Restart button of the game-over dialog: closes the dialog, then restarts the game.
 */
final class GameoverRestartListener implements DialogInterface.OnClickListener {
	final GameoverActivity activity;

	GameoverRestartListener(GameoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GameoverActivity.restartGame(this.activity);
	}
}
