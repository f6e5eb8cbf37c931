/*
 * Click listener that only dismisses its dialog. The stored GameoverActivity is not used here.
 */
package com.talvobex.game.ninja;

import android.content.DialogInterface;

final class GameoverDismissListener implements DialogInterface.OnClickListener {
	final GameoverActivity activity;

	GameoverDismissListener(GameoverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
