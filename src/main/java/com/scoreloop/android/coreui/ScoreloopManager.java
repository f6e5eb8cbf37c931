/*
 * Keeps a single shared client; init creates it once and ignores later calls, and
 * loadDefaultScores needs it to exist.
 */
package com.scoreloop.android.coreui;

import android.content.Context;

import com.scoreloop.client.android.core.b.b;
import com.scoreloop.client.android.core.b.i;

public abstract class ScoreloopManager {
	static b client;

	/**
	 * The user must call init() before calling this
	 */
	public static void loadDefaultScores() {
		if (client == null) {
			throw new IllegalStateException("client object is null. has ScoreloopManager.init() been called?");
		}
		client.a(new i(0, 2));
	}
	public static void init(Context context, String gameID, String token) {
		if (client == null) {
			// Later init calls with another game id or token keep the first client.
			client = new b(context, gameID, token);
		}
	}
}
