/*
 * Counts down 2.5 seconds and ignores the ticks, then opens MenuActivity from the splash activity.
 * On API level 5 or later it fades with alpha_in and alpha_out, and it finishes the splash
 * activity.
 */
package com.talvobex.game.ninja;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;

import com.brpyq.yczr.gghgr.R;

final class SplashTimer extends CountDownTimer {
    final SplashActivity activity;

    SplashTimer(SplashActivity activity) {
        super(2500L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        Intent intent = new Intent();
        intent.setClass(activity, MenuActivity.class);
        activity.startActivity(intent);
        // Build.VERSION.SDK is a string, so it is parsed before the level is compared.
        if(Integer.parseInt(Build.VERSION.SDK) >= 5) {
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }

        activity.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
