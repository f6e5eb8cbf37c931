/*
 * Timer task that opens the game through TipsActivity.openGame, then cancels the activity's timer
 * so it stops firing.
 */
package com.talvobex.game.ninja;

import java.util.TimerTask;

final class TipsTimerTask extends TimerTask {
    final TipsActivity activity;

    TipsTimerTask(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TipsActivity.openGame(activity);
        activity.timer.cancel();
    }
}
