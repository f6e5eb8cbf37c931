/*
 * Completion callback for a score upload. Both outcomes first call
 * GameoverActivity.onSubmitFinished. The exception outcome then shows a dialog whose Yes button
 * retries through RetrySubmitListener and whose Cancel button only closes it.
 */
package com.talvobex.game.ninja;

import android.app.AlertDialog;

import com.brpyq.yczr.gghgr.R;

final class ScoreSubmitCallback implements com.scoreloop.client.android.core.a.o {
	final GameoverActivity activity;

	ScoreSubmitCallback(GameoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.scoreloop.client.android.core.a.n changeCallbackData) {
		GameoverActivity.onSubmitFinished(this.activity);
	}

	@Override
	public final void a(Exception e) {
		GameoverActivity.onSubmitFinished(this.activity);
		(new AlertDialog.Builder(this.activity))
				.setTitle("Upload Failure!")
				.setMessage("Network error, submit again?")
				.setIcon(R.drawable.icon)
				.setPositiveButton("Yes", new RetrySubmitListener(this))
				.setNeutralButton("Cancel", new CancelSubmitListener(this))
				.create().show();
	}
}
