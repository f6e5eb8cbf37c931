/*
 * Dialog button handler that only closes the dialog it was pressed in and leaves the game activity
 * running.
 */
package com.talvobex.game.ninja;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final AgileBuddyActivity activity;

	DismissDialogListener(AgileBuddyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
