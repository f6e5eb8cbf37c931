/*
 * Timer task that posts message 1 to the splash handler, so the finish runs on the handler's
 * thread.
 */
package com.talvobex.game.ninja;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask
{
	final AdSplash splash;

	SplashTimerTask(AdSplash splash)
	{
		this.splash = splash;
	}

	public final void run()
	{
		Message msg = new Message();
		msg.what = 1;
		splash.handler.sendMessage(msg);
	}
}
