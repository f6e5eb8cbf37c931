/*
 * Splash screen click handler: it reports the click to the ad SDK, then closes the splash
 * activity.
 */
package com.talvobex.game.ninja;

import android.view.View;

import com.adsdk.core.SdkInitializer;

final class SplashClickListener implements android.view.View.OnClickListener
{
	final AdSplash splash;

	SplashClickListener(AdSplash splash)
	{
		this.splash = splash;
	}

	public final void onClick(View view)
	{
		SdkInitializer.handleClick();
		splash.finish();
	}
}
