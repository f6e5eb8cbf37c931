/*
 * Applies score messages to the game view: stores the "1" value as the score, then, if an activity
 * is attached, state 2 shows game over and finishes, and state 3 reports the game finished.
 */
package com.talvobex.game.ninja;

import android.os.Handler;
import android.os.Message;

final class ViewMessageHandler extends Handler {

	final AgileBuddyView view;

	ViewMessageHandler(AgileBuddyView view) {
		this.view = view;
	}

	public final void handleMessage(Message message) {
		view.score = message.getData().getInt("1");
		if (view.activity != null)
			if (view.gameWorld.state == 2) {
				view.showGameOver();
				view.finishActivity();
			} else if (view.gameWorld.state == 3) {
				view.activity.onGameFinished(true);
			}
	}
}
