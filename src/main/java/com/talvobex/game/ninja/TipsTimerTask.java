package com.talvobex.game.ninja;

import java.util.TimerTask;

final class TipsTimerTask extends TimerTask {
    final TipsActivity activity;

    TipsTimerTask(TipsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        // Runs on the Timer thread, not the UI thread; the timer is cancelled so the task runs
        // once.
        TipsActivity.access$000(activity);
        activity.timer.cancel();
    }
}
