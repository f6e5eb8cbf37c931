package com.talvobex.game.ninja;

import android.content.DialogInterface;

/**
 * Yes button of the rate prompt: closes the dialog, then opens the game's market page.
 */
final class GameoverRestartListener implements DialogInterface.OnClickListener {
	final GameoverActivity activity;

	GameoverRestartListener(GameoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GameoverActivity.openMarketPage(this.activity);
	}
}
