/*
 * Handles the outcome of ProfileActivity's requestController.b(). Every method hides the progress
 * and re-enables input. On success the user's values are shown; each other outcome shows a dialog
 * only while resumed, then writes the saved login and email back into the user before showing it,
 * so a rejected edit is undone on screen.
 */
package com.scoreloop.android.coreui;

import com.scoreloop.client.android.core.a.n;
import com.scoreloop.client.android.core.a.t;
import com.scoreloop.client.android.core.b.m;
import com.scoreloop.client.android.core.b.q;

final class ProfileCallback implements t {
	final ProfileActivity activity;

	ProfileCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.showProgress(false);
		activity.setBusy(false);

		if (activity.resumed) {
			activity.showDialog(8);
		}
		/**
		 * Puts the login and email saved before the request back into the user.
		 */
		q user = m.a().f();
		// Must run before showProfile, which reads the user, not the saved copy.
		user.c(activity.login);
		user.b(activity.email);
		activity.showProfile();
	}

	@Override
	public final void a(n requestController) {
		activity.showProgress(false);
		activity.setBusy(false);
		// No restore here: the user keeps its updated values.
		activity.showProfile();
	}

	@Override
	public final void a(Exception e) {
		activity.showProgress(false);
		activity.setBusy(false);

		if (activity.resumed) {
			activity.showDialog(3);
		}
		q user = m.a().f();
		user.c(activity.login);
		user.b(activity.email);
		activity.showProfile();
	}

	@Override
	public final void b() {
		activity.showProgress(false);
		activity.setBusy(false);

		if (activity.resumed) {
			activity.showDialog(10);
		}
		q user = m.a().f();
		user.c(activity.login);
		user.b(activity.email);
		activity.showProfile();
	}

	@Override
	public final void c() {
		activity.showProgress(false);
		activity.setBusy(false);

		if (activity.resumed) {
			activity.showDialog(11);
		}
		q user = m.a().f();
		user.c(activity.login);
		user.b(activity.email);
		activity.showProfile();
	}
}
