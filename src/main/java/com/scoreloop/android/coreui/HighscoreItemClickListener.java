/*
 * Reacts to taps on score list rows, but only on rows whose item is null, which are the
 * placeholder rows HighscoresRequestListener adds; the position picks which requestController call
 * follows.
 */
package com.scoreloop.android.coreui;

import android.view.View;
import android.widget.AdapterView;

import com.scoreloop.client.android.core.b.i;
import com.scoreloop.client.android.core.b.k;

/**
 * Loads the top, previous or next scores when one of the placeholder entries of the score list
 * is clicked.
 */
final class HighscoreItemClickListener implements AdapterView.OnItemClickListener {
	final HighscoresActivity activity;

	HighscoreItemClickListener(HighscoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		k score = (k) parent.getItemAtPosition(position);

		// Tapping a real score does nothing.
		if (score == null) {
			switch (position) {
			case 0:
				// Scope OTHER makes HighscoresRequestListener skip scrolling to the user's entry.
				activity.scope = ScoreScope.OTHER;
				activity.requestController.a(new i(0, 20));
				// The list, spinner and own-score row stay disabled until the request listener
				// calls setBusy(false).
				activity.setBusy(true);
				activity.showProgress(true);
				activity.requestController.n();
				break;
			case 1:
				activity.scope = ScoreScope.OTHER;
				activity.setBusy(true);
				activity.showProgress(true);
				activity.requestController.m();
				break;
			default:
				activity.scope = ScoreScope.OTHER;
				activity.setBusy(true);
				activity.showProgress(true);
				activity.requestController.l();
				break;
			}
		}
	}
}
