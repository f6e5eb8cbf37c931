/*
 * Runs SdkInitializer.init when the application process starts, before any activity, then logs
 * success.
 */
package com.talvobex.game.ninja;

import android.app.Application;
import android.util.Log;

import com.adsdk.core.SdkInitializer;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SdkInitializer.init();
		Log.v("App", "App():onCreate ....ok");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
