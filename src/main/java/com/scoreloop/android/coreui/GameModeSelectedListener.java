package com.scoreloop.android.coreui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;

/**
 * Reloads the list according to the new game mode. Called when a game mode is selected.
 */
final class GameModeSelectedListener implements AdapterView.OnItemSelectedListener {
	final HighscoresActivity activity;

	GameModeSelectedListener(HighscoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The position is passed on as the game mode, so the spinner order must match the modes.
		activity.requestController.a(Integer.valueOf(position));
		((TextView) activity.myScoreView.findViewById(R.id.rank)).setText("");
		activity.refreshMyScore(false);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
