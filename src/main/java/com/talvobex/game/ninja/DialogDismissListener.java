/*
 * Dismiss callback holding the game activity; onDismiss is empty, so closing a dialog triggers
 * nothing further.
 */
package com.talvobex.game.ninja;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
	final AgileBuddyActivity activity;

	DialogDismissListener(AgileBuddyActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
	}
}
