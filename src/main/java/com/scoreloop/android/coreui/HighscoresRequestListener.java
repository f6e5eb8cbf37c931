package com.scoreloop.android.coreui;

import android.view.View;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;
import com.scoreloop.client.android.core.a.n;
import com.scoreloop.client.android.core.a.o;
import com.scoreloop.client.android.core.b.k;
import com.scoreloop.client.android.core.b.m;
import com.scoreloop.client.android.core.b.q;

import java.util.Iterator;
import java.util.List;

final class HighscoresRequestListener implements o {
	final HighscoresActivity activity;

	HighscoresRequestListener(HighscoresActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(n requestController) {
		k currentUserResult = null;
		List results = activity.requestController.i();
		// The adapter wraps the same list, so the placeholders added below appear as rows once it is
		// told of them.
		HighscoreListAdapter adapter = new HighscoreListAdapter(activity, activity, results);
		activity.listView.setAdapter(adapter);

		if (activity.requestController.k()) {
			// Two nulls at the front give the "top" and "previous" rows; rankOffset -2 cancels
			// them in the rank.
			results.add(0, null);
			results.add(0, null);
			activity.rankOffset = -2;
		} else {
			activity.rankOffset = 0;
		}
		if (activity.requestController.j()) {
			// A trailing null gives the "next" row.
			results.add(null);
		}
		adapter.notifyDataSetChanged();

		q user = m.a().f();
		int r = 0;
		for (Iterator i = results.iterator(); i.hasNext();) {
			k result = (k) i.next();

			if (result != null && result.e().equals(user)) {
				currentUserResult = result;
				break;
			}
			// r ends as the user's list position; placeholders count too, and rankOffset corrects
			// the rank for them.
			++r;
		}

		/**
		 * When the scores around the current user were requested, scroll to the user's entry, or
		 * show a dialog if the user is not in the list.
		 */
		if (activity.scope == ScoreScope.ME) {
			if (currentUserResult != null) {
				// Keeps three rows above the user visible; position 10 selects row 7, positions 0
				// to 2 select row 0.
				activity.listView.setSelection(r < 3 ? 0 : r - 3);
			} else {
				activity.showDialog(1);
			}
		}
		/**
		 * The own score row is filled and hidden while the user is in the list; otherwise it is
		 * shown only if it already holds a rank.
		 */
		if (currentUserResult != null) {
			TextView rank = (TextView) activity.myScoreView.findViewById(R.id.rank);
			// Same rank formula as the list adapter, so both views show the same number.
			rank.setText(r + ((com.scoreloop.client.android.core.a.q) requestController).b().b() + 1
					+ activity.rankOffset + "");
			TextView title = (TextView) activity.myScoreView.findViewById(R.id.login);
			title.setText(currentUserResult.e().f());
			TextView score = (TextView) activity.myScoreView.findViewById(R.id.score);
			score.setText(currentUserResult.d().intValue() + "");
			activity.myScoreView.setVisibility(View.GONE);
		} else if (((TextView) activity.myScoreView.findViewById(R.id.rank)).getText().toString().equals("")) {
			activity.myScoreView.setVisibility(View.GONE);
		} else {
			activity.myScoreView.setVisibility(View.VISIBLE);
		}
		// Set on success and on failure, so later refreshes without force are allowed.
		activity.loaded = true;
		activity.showProgress(false);
		activity.setBusy(false);
	}

	@Override
	public final void a(Exception e) {
		activity.loaded = true;
		activity.showDialog(3);
		activity.showProgress(false);
		activity.setBusy(false);
	}
}
