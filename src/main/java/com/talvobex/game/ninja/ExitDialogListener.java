/*
 * Dialog button handler that first dismisses its dialog and then finishes the game activity it
 * holds, ending that screen.
 */
package com.talvobex.game.ninja;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
	final AgileBuddyActivity activity;

	ExitDialogListener(AgileBuddyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
