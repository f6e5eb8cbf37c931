/*
 * Finishes the splash activity on any message, but only while its canFinish flag is set.
 */
package com.talvobex.game.ninja;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler
{
	final AdSplash splash;

	SplashHandler(AdSplash splash)
	{
		this.splash = splash;
	}

	public final void handleMessage(Message message)
	{
		if (splash.canFinish){
			splash.finish();
		}
	}
}
