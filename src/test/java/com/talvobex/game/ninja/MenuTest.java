/*
 * Walks the app from the launcher to each screen the menu opens. It records every MediaPlayer
 * created so the menu music can be checked. Each test gives all media a one-second duration,
 * clears the more-games property afterwards, and reads the shared preferences that the Options
 * screen writes. Where a screen's timer runs on its own thread, Poll.until waits for the result
 * instead of advancing the looper.
 */
package com.talvobex.game.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.brpyq.yczr.gghgr.R;
import com.scoreloop.android.coreui.HighscoresActivity;
import com.talvobex.game.ninja.entity.SoundPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the launcher through the menu to the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordMusic() {
        // Every source reports a 1000 ms duration and no preparation delay, so players can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each new player is kept, so the last one in the list is the current menu music.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void clearSettings() {
        // The property changes the more-games page; left set, it would change what later tests
        // open.
        System.clearProperty("adsdk.moregames.url");
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.gastudio.game.ninja", Context.MODE_PRIVATE);
    }

    private static String clickAndGetNext(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashInitialisesTheAdSdkAndFadesIntoTheMenu() {
        // The ad SDK's start-up has already logged under SdkInitializer before this test builds
        // any screen.
        assertFalse(ShadowLog.getLogsForTag("SdkInitializer").isEmpty());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 2400 ms nothing has started; 100 ms more opens the menu, so the splash waits
        // between 2.4 and 2.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.alpha_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.alpha_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuAtEveryHeightLeadsWhereItsButtonsSayAndSwallowsBack() throws Exception {
        // The menu is built at each of these screen heights and must keep the logo and the same
        // four destinations at each.
        for (String height : new String[] {"h480dp", "h533dp", "h640dp", "h470dp"}) {
            RuntimeEnvironment.setQualifiers(height);
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            assertNotNull(menu.findViewById(R.id.img_logo));
            assertEquals(TipsActivity.class.getName(), clickAndGetNext(menu, R.id.start_game));
            assertEquals(HighscoresActivity.class.getName(), clickAndGetNext(menu, R.id.score_board));
            assertEquals(Prefs.class.getName(), clickAndGetNext(menu, R.id.options));
            assertEquals(AdWebMoreGame.class.getName(), clickAndGetNext(menu, R.id.more_app));
        }
        ActivityController<MenuActivity> shown = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = shown.get();
        // The sound pool is read from SoundPlayer's static field to check what was played.
        SoundPool sounds = (SoundPool) Poll.staticField(SoundPlayer.class, "soundPool");
        menu.findViewById(R.id.options).performClick();
        assertTrue("click sound", shadowOf(sounds).wasResourcePlayed(R.raw.click));
        // Back is answered with false, and the menu keeps running.
        assertFalse(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(menu.isFinishing());
        MediaPlayer music = players.get(players.size() - 1);
        assertTrue("music", music.isPlaying());
        // Pausing and stopping releases the music player, leaving it in END; resuming creates a
        // new player that plays.
        shown.pause().stop();
        assertEquals("no music behind another screen", ShadowMediaPlayer.State.END, shadowOf(music).getState());
        shown.start().resume();
        assertTrue("music again", players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void tipsLeadToTheGame() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        // TipsActivity's timer fires after 3000 ms on its own thread, so the test polls instead of
        // advancing the looper.
        Poll.until("the tips to close", tips::isFinishing);
        assertEquals(AgileBuddyActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsAreStoredAndTheGameReadsThemBack() throws Exception {
        Robolectric.buildActivity(MenuActivity.class).setup();
        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        CheckBox vibrate = prefs.findViewById(R.id.options_vibrate_checkbox);
        CheckBox sounds = prefs.findViewById(R.id.options_sounds_checkbox);
        // Both switches start on.
        assertTrue(vibrate.isChecked() && sounds.isChecked());
        vibrate.performClick();
        sounds.performClick();
        SeekBar power = prefs.findViewById(R.id.velocityController);
        // The power bar starts at 40 when nothing is stored.
        assertEquals(40, power.getProgress());
        power.setProgress(95);
        // The power is saved when tracking stops, which the test calls directly after setProgress.
        prefs.onStopTrackingTouch(power);
        assertFalse(settings().getBoolean("vibrate", true));
        assertFalse(settings().getBoolean("sounds", true));
        assertEquals(95, settings().getInt("power", 0));
        prefs.findViewById(R.id.btn_back).performClick();
        assertTrue(prefs.isFinishing());

        players.clear();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // With sounds off, the menu starts no music.
        assertTrue("no music", players.isEmpty());
        AgileBuddyActivity game = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
        assertEquals(95, game.gameView.power);
        // playSound(4) is expected to play R.raw.spiked and vibrate; with both switches off,
        // neither happens.
        SoundPlayer.playSound(4);
        SoundPool pool = (SoundPool) Poll.staticField(SoundPlayer.class, "soundPool");
        Vibrator vibrator = (Vibrator) Poll.staticField(SoundPlayer.class, "vibrator");
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.spiked));
        assertFalse(shadowOf(vibrator).isVibrating());

        // Turning both back on takes effect only when the next game screen is created, because
        // AgileBuddyActivity reads them in onCreate.
        settings().edit().putBoolean("vibrate", true).putBoolean("sounds", true).commit();
        Robolectric.buildActivity(AgileBuddyActivity.class).setup();
        SoundPlayer.playSound(4);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.spiked));
        assertTrue(shadowOf(vibrator).isVibrating());
        menu.finish();
    }

    @Test
    public void moreGamesOpensTheSdkPageInTheAppOrTheFallbackInTheViewer() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.more_app).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        // By default the page is the SDK's more-games address, with this package as the p
        // parameter.
        String url = "http://localhost:8080/moregames?p=" + menu.getPackageName();
        assertEquals(url, page.getStringExtra("gamead.webview.url"));
        // AdWebMoreGame loads the URL from the intent extra into its WebView, the only child of
        // the content view.
        AdWebMoreGame web = Robolectric.buildActivity(AdWebMoreGame.class, page).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // An unusable property value makes the menu fall back to a plain ACTION_VIEW intent for
        // the games address.
        System.setProperty("adsdk.moregames.url", "not an address");
        menu.findViewById(R.id.more_app).performClick();
        Intent viewer = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://localhost:8080/games", viewer.getDataString());
    }

    @Test
    public void exitStopsTheMusicAndTheAdSplashClosesOnClickOrTimeout() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MediaPlayer music = players.get(players.size() - 1);
        // Exit opens the ad splash, finishes the menu and releases the music.
        assertEquals(AdSplash.class.getName(), clickAndGetNext(menu, R.id.exit));
        assertTrue(menu.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        AdSplash clicked = Robolectric.buildActivity(AdSplash.class).setup().get();
        clicked.findViewById(R.id.ad_image).performClick();
        // The click is the second SdkInitializer log entry, after the one from start-up.
        assertEquals("click", ShadowLog.getLogsForTag("SdkInitializer").get(1).msg);
        assertTrue(clicked.isFinishing());

        AdSplash waited = Robolectric.buildActivity(AdSplash.class).setup().get();
        assertFalse(waited.isFinishing());
        // Left alone, the ad closes once its three-second Timer has fired.
        Poll.until("the ad's timeout", waited::isFinishing);
    }
}
