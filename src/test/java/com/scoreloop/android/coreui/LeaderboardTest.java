/*
 * Drives the leaderboard and profile screens under Robolectric. Scores are put in by submitting
 * them from real game-over screens. The screens are then opened and clicked, and the main looper
 * is idled so the queued answers are handled before each check. Each test starts from a cleared
 * session field and score map, both reset by reflection, and from a menu that has been set up.
 */
package com.scoreloop.android.coreui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.brpyq.yczr.gghgr.R;
import com.scoreloop.client.android.core.b.m;
import com.talvobex.game.ninja.GameoverActivity;
import com.talvobex.game.ninja.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The leaderboard and the profile, over scores submitted from the game-over screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    @Before
    public void freshServiceAndMenu() throws Exception {
        // The session field is static, so without this reset the user from an earlier test would
        // carry over.
        Field session = m.class.getDeclaredField("current");
        session.setAccessible(true);
        session.set(null, null);
        // The stored scores live in a static map too; left in place, scores from earlier tests
        // would add rows and shift the ranks.
        Field scores = com.scoreloop.client.android.core.a.n.class.getDeclaredField("scores");
        scores.setAccessible(true);
        ((Map<?, ?>) scores.get(null)).clear();
        Robolectric.buildActivity(MenuActivity.class).setup();
    }

    private static void idle() {
        // Runs everything queued on the main thread, so answers posted back there are handled
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(int... distances) {
        for (int distance : distances) {
            // Each distance gets its own game-over screen, with the distance as both current and
            // high score, and is submitted from it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameoverActivity.class)
                    .putExtra("curScore", distance).putExtra("highScore", distance);
            Robolectric.buildActivity(GameoverActivity.class, intent).setup().get().submitScore();
            // Lets each submit finish before the next screen is built.
            idle();
        }
    }

    private static HighscoresActivity board() {
        // Opening the board sends its request; idling then delivers the first page.
        HighscoresActivity board = Robolectric.buildActivity(HighscoresActivity.class).setup().get();
        idle();
        return board;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String row(HighscoresActivity board, int position) {
        View row = board.listView.getAdapter().getView(position, null, board.listView);
        // trim drops the separating spaces when only one field is filled, as in the Top, Previous
        // and Next rows, so those rows compare equal to the bare label.
        return (text(row, R.id.rank) + " " + text(row, R.id.login) + " " + text(row, R.id.score)).trim();
    }

    private static void click(HighscoresActivity board, int position) {
        ListAdapter shown = board.listView.getAdapter();
        // A null view is enough for the list's item-click listener to act on the position.
        board.listView.performItemClick(null, position, position);
        // Runs tasks one at a time until the adapter is swapped, so the check below sees the list
        // before any later layout pass catches up.
        while (board.listView.getAdapter() == shown) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Before any new layout pass, the list knows of every row that the answer put in.
        assertEquals(board.listView.getAdapter().getCount(), board.listView.getCount());
        idle();
    }

    private static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void boardMakesTheUserKnownAndRanksTheScoresBestFirst() {
        // The scores go in out of order, 100, 300, 200, and must come back ranked 300, 200, 100.
        submit(100, 300, 200);
        // The value read through m.a().g() turns from false to true only by opening the board;
        // submitting alone leaves it false.
        assertFalse(m.a().g());
        HighscoresActivity board = board();
        assertTrue(m.a().g());
        String login = m.a().f().f();
        // The title shows the login read through m.a().f().f().
        assertEquals(login, board.titleView.getText().toString());
        assertEquals(3, board.listView.getAdapter().getCount());
        assertEquals("1 " + login + " 300", row(board, 0));
        assertEquals("3 " + login + " 100", row(board, 2));
        View own = board.listView.getAdapter().getView(0, null, board.listView);
        // The user's own row has its score text in this exact color int.
        assertEquals(-13131824, ((TextView) own.findViewById(R.id.score)).getCurrentTextColor());
        assertEquals("1", text(board.myScoreView, R.id.rank));
        // myScoreView is filled with rank 1 but stays GONE in this case.
        assertEquals(View.GONE, board.myScoreView.getVisibility());

        board.findViewById(R.id.btn_profile).performClick();
        // The profile button starts the profile and finishes the board.
        assertEquals(ProfileActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertTrue(board.isFinishing());
    }

    @Test
    public void moreThanTwentyScoresPageWithTopPreviousAndNextRows() {
        // Distances 10 to 250 in steps of 10, 25 scores in all, so 250 ranks 1 and 10 ranks 25.
        int[] distances = new int[25];
        for (int i = 0; i < distances.length; i++) {
            distances[i] = 10 * (i + 1);
        }
        submit(distances);
        HighscoresActivity board = board();
        String login = m.a().f().f();
        // A first page holds 20 scores plus a Next row at position 20, hence 21 entries.
        assertEquals(21, board.listView.getAdapter().getCount());
        assertEquals(getString(R.string.sl_next), row(board, 20));

        click(board, 20);
        // The second page holds Top, Previous and the last 5 scores, ranks 21 to 25 with distances
        // 50 down to 10: 7 entries.
        assertEquals(7, board.listView.getAdapter().getCount());
        assertEquals(getString(R.string.sl_top), row(board, 0));
        assertEquals(getString(R.string.sl_prev), row(board, 1));
        assertEquals("21 " + login + " 50", row(board, 2));
        assertEquals("25 " + login + " 10", row(board, 6));

        // Previous goes back to the first page, with 250 at rank 1.
        click(board, 1);
        assertEquals("1 " + login + " 250", row(board, 0));
        // Next followed by Top also ends on the full 21-entry first page.
        click(board, 20);
        click(board, 0);
        assertEquals(21, board.listView.getAdapter().getCount());
        assertEquals("1 " + login + " 250", row(board, 0));
    }

    @Test
    public void aModeWithoutTheUsersScoreSaysSo() {
        // The one score is submitted, then the spinner's second item is chosen by calling its
        // listener directly.
        submit(100);
        HighscoresActivity board = board();
        Spinner modes = board.findViewById(R.id.game_mode_spinner);
        assertEquals(View.VISIBLE, modes.getVisibility());
        modes.getOnItemSelectedListener().onItemSelected(modes, null, 1, 1);
        idle();
        assertEquals(0, board.listView.getAdapter().getCount());
        // A mode without the user's score ends in the not-on-list message, id 1 in BaseActivity.
        assertEquals(getString(R.string.sl_error_not_on_list), latestDialogMessage());

        // Going back to item 0 shows the single score again.
        modes.getOnItemSelectedListener().onItemSelected(modes, null, 0, 0);
        idle();
        assertEquals(1, board.listView.getAdapter().getCount());
    }

    @Test
    public void profileShowsAndUpdatesTheUserAndPutsBackRefusedValues() {
        // The profile opens on its own, and idling loads the current user into the fields.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        String login = m.a().f().f();
        assertEquals(login, profile.loginField.getText().toString());
        assertEquals("", profile.emailField.getText().toString());

        // The spaces around the login are trimmed before it is stored and shown in the title.
        profile.loginField.setText(" Ninja ");
        profile.emailField.setText("ninja@example.org");
        profile.findViewById(R.id.update_button).performClick();
        idle();
        assertEquals("Ninja", m.a().f().f());
        assertEquals("ninja@example.org", m.a().f().d());
        assertEquals("Ninja", text(profile.getWindow().getDecorView(), R.id.title_login));

        // An address with no dot after the @ is refused with the email message, id 10, and the
        // field gets the stored address back.
        profile.emailField.setText("ninja@example");
        profile.findViewById(R.id.update_button).performClick();
        idle();
        assertEquals(getString(R.string.sl_error_email), latestDialogMessage());
        assertEquals("ninja@example.org", m.a().f().d());
        assertEquals("ninja@example.org", profile.emailField.getText().toString());

        // A blank login is refused with the login message, id 8; the field gets the stored login
        // back and the button is enabled again.
        profile.loginField.setText("  ");
        profile.findViewById(R.id.update_button).performClick();
        idle();
        assertEquals(getString(R.string.sl_error_login), latestDialogMessage());
        assertEquals("Ninja", profile.loginField.getText().toString());
        assertTrue(profile.findViewById(R.id.update_button).isEnabled());

        // Marks the screen busy, then passes an IOException to the callback's a; the generic
        // request message must appear and every control be enabled again.
        profile.setBusy(true);
        new ProfileCallback(profile).a(new IOException("no connection"));
        assertEquals(getString(R.string.sl_error_request), latestDialogMessage());
        assertTrue(profile.findViewById(R.id.update_button).isEnabled());
        assertTrue(profile.loginField.isEnabled() && profile.emailField.isEnabled());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
