package com.scoreloop.android.coreui;

import android.view.View;

/**
 * Requests the scores around the current user again. Called when the current user's score is
 * clicked.
 */
final class MyScoreClickListener implements View.OnClickListener {
	final HighscoresActivity activity;

	/**
	 * Without force, nothing happens until the first highscore request has finished.
	 */
	MyScoreClickListener(HighscoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.refreshMyScore(false);
	}
}
