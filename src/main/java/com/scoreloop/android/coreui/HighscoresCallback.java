/*
 * Receives the result of the user request HighscoresActivity starts when m.a().g() is false:
 * success shows the login in the title and starts loadScores, and every other outcome hides the
 * progress and, while resumed, shows a dialog.
 */
package com.scoreloop.android.coreui;

import com.scoreloop.client.android.core.a.n;
import com.scoreloop.client.android.core.a.t;
import com.scoreloop.client.android.core.b.m;

final class HighscoresCallback implements t {
	final HighscoresActivity activity;

	HighscoresCallback(HighscoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.showProgress(false);

		// Dialogs are only shown while the activity is between onResume and onPause.
		if (activity.resumed) {
			activity.showDialog(8);
		}
	}

	@Override
	public final void a(n requestController) {
		activity.titleView.setText(m.a().f().f());
		activity.showProgress(false);
		activity.setBusy(false);
		// On this path loadScores runs only here, so scores are requested after the user request
		// has succeeded.
		activity.loadScores();
	}

	@Override
	public final void a(Exception e) {
		activity.showProgress(false);

		if (activity.resumed) {
			activity.showDialog(3);
		}
	}

	@Override
	public final void b() {
		activity.showProgress(false);

		if (activity.resumed) {
			activity.showDialog(10);
		}
	}

	@Override
	public final void c() {
		activity.showProgress(false);

		if (activity.resumed) {
			activity.showDialog(11);
		}
	}
}
