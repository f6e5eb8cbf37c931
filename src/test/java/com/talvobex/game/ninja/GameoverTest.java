/*
 * Checks the game-over screen, built from intents that carry curScore and highScore. It covers
 * both scores shown with an m suffix, Try again leading to the tips, the rate prompt on Quit, and
 * submitting the score. Whether the user was already asked to rate is kept in the isRate flag of
 * the shared preferences, so a later screen skips the prompt. The submit test reaches the client
 * in the manager's static field, sets it up with i(1, 1) for the failing path, and restores it
 * with i(0, 2) in finally so later tests are not affected.
 */
package com.talvobex.game.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;
import com.scoreloop.android.coreui.ScoreloopManager;
import com.scoreloop.client.android.core.b.b;
import com.scoreloop.client.android.core.b.i;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game-over screen: its scores, try again, the rate prompt on quit, and submitting the score.
 */
@RunWith(RobolectricTestRunner.class)
public class GameoverTest {
    @Before
    public void startFromTheMenu() {
        // Every test starts with a menu set up, as the app does before any game over.
        Robolectric.buildActivity(MenuActivity.class).setup();
    }

    private static GameoverActivity gameOver(int distance, int best) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameoverActivity.class)
                .putExtra("curScore", distance).putExtra("highScore", best);
        return Robolectric.buildActivity(GameoverActivity.class, intent).setup().get();
    }

    private static boolean asked() {
        // The flag reads false until a prompt has been answered.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.gastudio.game.ninja", Context.MODE_PRIVATE)
                .getBoolean("isRate", false);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsBothScoresAndTryAgainLeadsToTheTips() {
        GameoverActivity over = gameOver(120, 340);
        assertEquals("120m", ((TextView) over.findViewById(R.id.tv_cur_score)).getText().toString());
        assertEquals("340m", ((TextView) over.findViewById(R.id.tv_high_score)).getText().toString());
        // Try again opens the tips, not the game directly, and closes this screen.
        over.findViewById(R.id.btn_tryagain).performClick();
        assertEquals(TipsActivity.class.getName(), shadowOf(over).getNextStartedActivity().getComponent().getClassName());
        assertTrue(over.isFinishing());
    }

    @Test
    public void quitAfterAGoodRunAsksOnceToRateAndYesOpensTheMarket() {
        // A run of 250 that is also the best brings up the rate prompt on Quit instead of closing.
        GameoverActivity over = gameOver(250, 250);
        over.findViewById(R.id.btn_quit).performClick();
        assertFalse(over.isFinishing());
        // The neutral button opens the market page for this package, sets isRate and closes the
        // screen.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent market = shadowOf(over).getNextStartedActivity();
        assertEquals("market://details?id=" + over.getPackageName(), market.getDataString());
        assertTrue(asked());
        assertTrue(over.isFinishing());

        // With isRate now set, Quit closes at once.
        GameoverActivity again = gameOver(300, 300);
        again.findViewById(R.id.btn_quit).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void quitAfterAShortRunOrCancelClosesWithoutTheMarket() {
        // 199 gets no prompt while 200 does, both with a best of 400, so the prompt starts at a
        // distance of 200.
        GameoverActivity shortRun = gameOver(199, 400);
        shortRun.findViewById(R.id.btn_quit).performClick();
        assertTrue(shortRun.isFinishing());
        assertFalse(asked());

        GameoverActivity over = gameOver(200, 400);
        over.findViewById(R.id.btn_quit).performClick();
        // The negative button still sets isRate but opens nothing.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(over).getNextStartedActivity());
        assertTrue(asked());
        assertTrue(over.isFinishing());
    }

    @Test
    public void submitShowsProgressUntilTheServiceAnswersAndAFailureOffersARetry() throws Exception {
        GameoverActivity over = gameOver(120, 340);
        over.findViewById(R.id.btn_submit).performClick();
        // The progress dialog is up as soon as the click returns, before any answer is handled.
        assertTrue(over.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the answer, after which the field is null again.
        assertNull(over.progressDialog);

        b client = (b) Poll.staticField(ScoreloopManager.class, "client");
        client.a(new i(1, 1));
        try {
            over.findViewById(R.id.btn_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(over.progressDialog);
            AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
            // The refused submit shows the Upload Failure! dialog and leaves no progress dialog
            // behind.
            assertEquals("Upload Failure!", shadowOf(retry).getTitle().toString());
            // Its positive button submits again: the old dialog closes and a new one, from the
            // second refusal, is shown.
            click(retry, AlertDialog.BUTTON_POSITIVE);
            assertFalse(retry.isShowing());
            AlertDialog retried = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue("submitted again, and refused again", retried != retry && retried.isShowing());
        } finally {
            client.a(new i(0, 2));
        }
    }
}
