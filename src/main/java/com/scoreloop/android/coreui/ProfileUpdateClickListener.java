package com.scoreloop.android.coreui;

import android.view.View;

import com.scoreloop.client.android.core.b.m;
import com.scoreloop.client.android.core.b.q;

/**
 * Writes the entered login and email to the user and starts the request, as soon as the
 * update button is clicked.
 * 
 */
final class ProfileUpdateClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	ProfileUpdateClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Saves the current login and email first so a failed update can restore them.
		activity.loadProfile();

		// Surrounding spaces are trimmed and the fields show the trimmed values that are sent.
		String login = activity.loginField.getText().toString().trim();
		String email = activity.emailField.getText().toString().trim();

		activity.loginField.setText(login);
		activity.emailField.setText(email);
		q user = m.a().f();
		user.c(login);
		user.b(email);
		activity.setBusy(true);
		activity.showProgress(true);
		activity.requestController.b();
	}
}
