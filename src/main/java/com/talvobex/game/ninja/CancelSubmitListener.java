/*
 * Cancel button of the failed-upload dialog built by ScoreSubmitCallback; it only dismisses the
 * dialog and does not use the stored owner.
 */
package com.talvobex.game.ninja;

import android.content.DialogInterface;

final class CancelSubmitListener implements DialogInterface.OnClickListener {
	final ScoreSubmitCallback owner;

	CancelSubmitListener(ScoreSubmitCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
