/*
 * Shows the user's login and email and lets them be edited. loadProfile stores a copy of the
 * current values in login and email before each request; the user is then changed and
 * requestController.b() runs. ProfileCallback shows the result and, on failure, writes the copy
 * back into the user. setBusy disables input while a request runs, and resumed gates the error
 * dialogs.
 */
package com.scoreloop.android.coreui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;
import com.scoreloop.client.android.core.a.s;
import com.scoreloop.client.android.core.b.m;
import com.scoreloop.client.android.core.b.q;

public class ProfileActivity extends BaseActivity {
	EditText emailField;
	s requestController;
	boolean resumed;
	EditText loginField;

	private TextView titleView;
	/**
	 * Copy taken by loadProfile and restored by ProfileCallback when a request fails.
	 */
	String login;
	String email;

	final void loadProfile() {
		q userProfile = m.a().f();
		login = userProfile.f();
		email = userProfile.d();
	}

	/**
	 * Reads the user rather than the copy, so it shows whatever the last request or restore left
	 * there.
	 */
	final void showProfile() {
		q userProfile = m.a().f();
		loginField.setText(userProfile.f());
		emailField.setText(userProfile.d());
		titleView.setText(userProfile.f());
	}

	final void setBusy(boolean busy) {
		((Button) findViewById(R.id.update_button)).setEnabled(!busy);
		((EditText) findViewById(R.id.login)).setEnabled(!busy);
		((EditText) findViewById(R.id.email)).setEnabled(!busy);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_profile);

		requestController = new s(new ProfileCallback(this));

		loginField = (EditText) findViewById(R.id.login);
		emailField = (EditText) findViewById(R.id.email);
		titleView = (TextView) findViewById(R.id.title_login);
		if (m.a().g()) {
			titleView.setText(m.a().f().f());
		}
		((Button) findViewById(R.id.update_button)).setOnClickListener(new ProfileUpdateClickListener(this));
		loadProfile();
		setBusy(true);
		showProgress(true);
		requestController.b();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.sl_highscores).setIcon(R.drawable.sl_menu_highscores);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// finish() makes the two activities replace each other instead of stacking.
		startActivity(new Intent(this, HighscoresActivity.class));
		finish();
		return true;
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

}
