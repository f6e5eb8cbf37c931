/*
 * Stand-in for the ad SDK, which is not served by any registry and whose ad service is not
 * rebuilt here. It gives the more-games addresses from settings that point at this machine and
 * reports clicks to the log.
 */
package com.adsdk.core;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

public final class SdkInitializer {
    private static boolean initialized;

    private SdkInitializer() {
    }

    public static void init() {
        initialized = true;
        Log.i("SdkInitializer", "initialised");
    }

    /**
     * The SDK knows no page until it is initialised; the system property "adsdk.moregames.url"
     * may point it elsewhere on this machine.
     */
    public static String getMoreGamesUrl() {
        return initialized ? System.getProperty("adsdk.moregames.url", "http://localhost:8080/moregames") : null;
    }

    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URL parsed = new URL(url);
            return (parsed.getProtocol().equals("http") || parsed.getProtocol().equals("https"))
                    && !parsed.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static String getFallbackUrl() {
        return System.getProperty("adsdk.fallback.url", "http://localhost:8080/games");
    }

    public static void handleClick() {
        Log.i("SdkInitializer", "click");
    }
}
