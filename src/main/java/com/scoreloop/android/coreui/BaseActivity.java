/*
 * Gives the leaderboard screens a shared progress dialog and their failure dialogs. showProgress
 * keeps at most one progress dialog, because it is held in one field: asking to show it while it
 * is up does nothing, and asking to hide it when none is shown does nothing. onCreateDialog turns
 * a failure id into an alert with that failure's message and an OK button that only closes it.
 */
package com.scoreloop.android.coreui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.brpyq.yczr.gghgr.R;

/**
 * Base of the leaderboard screens: a progress dialog while a request runs, and the dialogs that
 * tell of its failures.
 */
public abstract class BaseActivity extends Activity {
	private ProgressDialog progressDialog;

	final void showProgress(boolean show) {
		if (show && progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.sl_progress), true);
		} else if (!show && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		int message;
		switch (id) {
		case 1:
			message = R.string.sl_error_not_on_list;
			break;
		case 8:
			message = R.string.sl_error_login;
			break;
		case 10:
			message = R.string.sl_error_email;
			break;
		case 11:
			message = R.string.sl_error_email_taken;
			break;
		// Every id other than 1, 8, 10 and 11 gets the generic request error.
		default:
			message = R.string.sl_error_request;
			break;
		}
		return new AlertDialog.Builder(this).setIcon(R.drawable.icon).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
