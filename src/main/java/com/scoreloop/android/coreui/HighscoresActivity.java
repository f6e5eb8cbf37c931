package com.scoreloop.android.coreui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;
import com.scoreloop.client.android.core.a.q;
import com.scoreloop.client.android.core.a.s;
import com.scoreloop.client.android.core.b.i;
import com.scoreloop.client.android.core.b.l;
import com.scoreloop.client.android.core.b.m;

import java.util.List;

/**
 * Shows the highscore list, the current user's own score row and a game mode spinner; requests go
 * through requestController and answers arrive in HighscoresRequestListener.
 */
public class HighscoresActivity extends BaseActivity {

	ListView listView;
	ScoreScope scope;
	/**
	 * True between onResume and onPause; the callbacks show error dialogs only while it is set.
	 */
	boolean resumed;
	q requestController;

	/**
	 * Correction added to the list position when computing a rank (-2 while two leading
	 * placeholder rows are in the list).
	 */
	int rankOffset;
	LinearLayout myScoreView;

	/**
	 * Save whether an initial request has been completed.
	 */
	boolean loaded;

	TextView titleView;

	final void openProfile() {
		startActivity(new Intent(this, ProfileActivity.class));
		finish();
	}

	/**
	 * Sets the requested range to twenty entries and requests the scores around the current
	 * user, which makes the list scroll to the user's entry.
	 */
	final void loadScores() {
		// The adapter built below is never attached to a view, so only the requested range and the
		// requests change anything here.
		m gameMode = m.a();
		List gameModes = gameMode.i();
		gameModes.remove(l.a());
		new ArrayAdapter(this, R.layout.sl_spinner_item, gameModes)
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The range starts at 0 and holds 20 entries; the list adapter adds this start to each
		// row's rank.
		requestController.a(new i(0, 20));
		setBusy(true);
		showProgress(true);
		refreshMyScore(true);
	}

	static void highlightRow(View view, boolean highlight) {
		// The highlight colour is a packed ARGB int, opaque light blue.
		int color = highlight ? -13131824 : Color.WHITE;

		((TextView) view.findViewById(R.id.rank)).setTextColor(color);
		((TextView) view.findViewById(R.id.login)).setTextColor(color);
		((TextView) view.findViewById(R.id.score)).setTextColor(color);
	}

	/**
	 * Disables the spinner, list and own score row together so no second request starts while one
	 * is running.
	 */
	final void setBusy(boolean busy) {
		((Spinner) findViewById(R.id.game_mode_spinner)).setEnabled(!busy);
		((ListView) findViewById(R.id.list_view)).setEnabled(!busy);
		((LinearLayout) findViewById(R.id.myscore_view)).setEnabled(!busy);
	}

	final void refreshMyScore(boolean isForce) {
		// Without force, nothing is requested until the first request has finished, successfully
		// or with an error.
		if (isForce || loaded) {
			// The scope is set before the request so the listener knows to scroll to the user's
			// entry when the answer comes.
			scope = ScoreScope.ME;
			setBusy(true);
			showProgress(true);
			requestController.a(m.a().f());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_highscores);

		requestController = new q(new HighscoresRequestListener(this));

		titleView = (TextView) findViewById(R.id.title_login);

		if (m.a().g()) {
			titleView.setText(m.a().f().f());
		}

		myScoreView = (LinearLayout) findViewById(R.id.myscore_view);
		// Hidden until a result decides whether the row is needed; the empty rank marks it as not
		// yet filled.
		myScoreView.setVisibility(View.GONE);
		((TextView) myScoreView.findViewById(R.id.rank)).setText("");
		highlightRow(myScoreView, true);

		((Button) findViewById(R.id.btn_profile)).setOnClickListener(new ProfileButtonListener(this));

		myScoreView.setOnClickListener(new MyScoreClickListener(this));

		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new HighscoreItemClickListener(this));

		ArrayAdapter arrayAdapter = ArrayAdapter.createFromResource(this, R.array.sl_game_modes,
				R.layout.sl_spinner_item);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner gameModeSpinner = (Spinner) findViewById(R.id.game_mode_spinner);
		gameModeSpinner.setAdapter(arrayAdapter);
		// The spinner only makes sense with more than one game mode; otherwise it is hidden and
		// gets no listener.
		if (ScoreloopManager.client.a().a() > 1) {
			gameModeSpinner.setOnItemSelectedListener(new GameModeSelectedListener(this));
		} else {
			gameModeSpinner.setVisibility(View.GONE);
		}

		/**
		 * When needed, the user request runs first and its callback then loads the scores.
		 */
		if (!m.a().g()) {
			setBusy(true);

			showProgress(true);

			new s(new HighscoresCallback(this)).b();
		} else {
			loadScores();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.sl_profile).setIcon(R.drawable.sl_menu_profile);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openProfile();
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
