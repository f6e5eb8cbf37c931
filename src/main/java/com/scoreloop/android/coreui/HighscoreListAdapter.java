/*
 * Builds each score list row: real scores get a rank, login and points, null placeholders get a
 * top, previous or next label by position, and a row is highlighted when its s.e() equals
 * m.a().f().
 */
package com.scoreloop.android.coreui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;
import com.scoreloop.client.android.core.b.k;
import com.scoreloop.client.android.core.b.m;

import java.util.List;

/**
 * Fills the scores list with values.
 */
final class HighscoreListAdapter extends ArrayAdapter {
	final HighscoresActivity activity;

	public HighscoreListAdapter(HighscoresActivity activity, Context context, List objects) {
		super(context, R.layout.sl_highscores, objects);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; only a missing one is inflated.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.sl_highscores_list_item, null);
		}

		k s = (k) getItem(position);
		int rangeStart = activity.requestController.b().b();
		TextView ranking = (TextView) convertView.findViewById(R.id.rank);
		TextView userLogin = (TextView) convertView.findViewById(R.id.login);
		TextView point = (TextView) convertView.findViewById(R.id.score);

		if (s != null) {
			// The rank adds b().b() and rankOffset to the position: position 5, b().b() 40 and
			// rankOffset -2 (two leading placeholders) give 5 + 1 + 40 - 2 = 44.
			ranking.setText(position + 1 + rangeStart + activity.rankOffset + "", null);
			userLogin.setText(s.e().f(), null);
			point.setText(s.d().intValue() + "", null);
		} else {
			switch (position) {
			case 0:
				ranking.setText("", null);
				userLogin.setText(R.string.sl_top, null);
				point.setText("", null);
				break;
			case 1:
				ranking.setText("", null);
				userLogin.setText(R.string.sl_prev, null);
				point.setText("", null);
				break;
			default:
				ranking.setText("", null);
				userLogin.setText(R.string.sl_next, null);
				point.setText("", null);
				break;
			}
		}
		// The highlight is set on every call because a recycled row may still carry an earlier
		// one.
		if (s != null) {
			HighscoresActivity.highlightRow(convertView, s.e().equals(m.a().f()));
		} else {
			HighscoresActivity.highlightRow(convertView, false);
		}
		return convertView;
	}
}
