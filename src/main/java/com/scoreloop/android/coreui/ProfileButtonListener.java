package com.scoreloop.android.coreui;

import android.view.View;

/**
 * Opens the profile. Called when profile button is clicked.
 */
final class ProfileButtonListener implements View.OnClickListener {
	final HighscoresActivity activity;

	/**
	 * Opens the profile screen and closes the highscores.
	 */
	ProfileButtonListener(HighscoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openProfile();
	}
}
