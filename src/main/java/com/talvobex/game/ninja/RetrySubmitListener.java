/*
 * Yes button of the failed-upload dialog. It dismisses the dialog, then calls submitScore on the
 * owner's activity to upload again.
 */
package com.talvobex.game.ninja;

import android.content.DialogInterface;

final class RetrySubmitListener implements DialogInterface.OnClickListener {
	final ScoreSubmitCallback owner;

	RetrySubmitListener(ScoreSubmitCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Submit score
		this.owner.activity.submitScore();
	}
}
