/*
 * Drives a GameModel on a 320x480 screen frame by frame, through update, onTouch, onTilt and
 * onRoll, and asserts positions and state codes. In these tests state 1 is play and 0 is paused. A
 * fall off the screen sets state 3, which becomes 2 after enough game-over ticks or touches. A few
 * tests set private fields by reflection to reach a level or a spawn count without playing to it.
 */
package com.talvobex.game.ninja.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The rules that play rests on, on a 320x480 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModelTest {
    /**
     * JUnit builds a fresh instance for each test, so every test starts from a new model with the
     * ninja above the starting platform.
     */
    private final GameModel model = new GameModel(new Coord(320, 480), 0);
    private final Blade ninja = model.getNinja();

    /**
     * States up to 2 count as landed; 100 frames at 8 px a frame cover 800 px, more than the 480
     * px screen.
     */
    private void landOnStartingPlatform() {
        for (int frame = 0; frame < 100 && ninja.getState() > 2; frame++) {
            model.update();
        }
        assertTrue("landed", ninja.getState() <= 2);
    }

    @Test
    public void ninjaFallsLandsOnThePlatformAndRidesIt() {
        int top = ninja.getTop();
        model.update();
        assertEquals("falls 8 px a frame", top + 8, ninja.getTop());

        landOnStartingPlatform();
        Player platform = (Player) model.getPlatforms().get(0);
        assertEquals(platform.getTop(), ninja.getBottom());
        for (int frame = 0; frame < 10; frame++) {
            model.update();
            assertEquals("rides up with the platform", platform.getTop(), ninja.getBottom());
        }
        assertEquals(1, model.state);
    }

    @Test
    public void spikesHurtAndFallingOutEndsTheGame() {
        // The test passes ten times the distance to move, so a top of 100 gives moveY(-900) and a
        // top of 10, near the spikes.
        ninja.moveY(-(ninja.getTop() - 10) * 10);
        model.update();
        assertTrue(model.getHealthFraction() < 1.0f);
        assertEquals(1, model.state);

        ninja.moveY(10000);
        model.update();
        assertEquals(3, model.state);
        // The game-over state lasts exactly 450 ticks: after 449 it is still 3, and the 450th tick
        // turns it into 2.
        for (int frame = 0; frame < 449; frame++) {
            model.tickGameOver();
        }
        assertEquals(3, model.state);
        model.tickGameOver();
        assertEquals(2, model.state);
    }

    @Test
    public void tapToContinueOnlyOnceTheGameOverHasShown() {
        ninja.moveY(10000);
        model.update();
        Hero panel = model.getPanel();
        // The point lies 10 px inside panel cell 4; the first touch returns 0 and keeps state 3.
        int x = panel.getLeftEdge(4) + 10;
        int y = panel.getTopEdge(4) + 10;
        assertEquals(0, model.onTouch(x, y));
        assertEquals(3, model.state);
        for (int touch = 0; touch < 1000 && model.state == 3; touch++) {
            model.onTouch(x, y);
        }
        assertEquals(2, model.state);
    }

    @Test
    public void touchOnThePauseZonePausesAndAnyTouchResumes() {
        assertEquals(1, model.onTouch(20, 30));
        assertEquals(0, model.state);
        assertEquals(2, model.onTouch(200, 200));
        assertEquals(1, model.state);
    }

    @Test
    public void comboPowerNeedsFortyCoinsAndGivesBackOnlyItsOwnSpeed() throws Exception {
        // 39 coins are one too few, so the touch returns 0; at 40 it returns 3, starts power-up
        // type 3 and empties the count.
        model.comboCount = 39;
        assertEquals(0, model.onTouch(250, 250));
        assertFalse(model.getPowerUp().isActive());

        model.comboCount = 40;
        assertEquals(3, model.onTouch(250, 250));
        assertTrue(model.getPowerUp().isActive());
        assertEquals(3, model.getPowerUp().getType());
        assertEquals(0, model.comboCount);
        int top = ninja.getTop();
        model.update();
        assertTrue("floats instead of falling", ninja.getTop() <= top);

        playWhile(() -> model.getPowerUp().isActive());
        assertEquals("the speed from before the combo", -4, platformStep());
        // Level 19 with stepCounter at 39 means one more spawn brings level 20, where the step
        // grows from -4 to -5.
        Field level = GameModel.class.getDeclaredField("level");
        level.setAccessible(true);
        level.setInt(model, 19);
        Field spawns = GameModel.class.getDeclaredField("stepCounter");
        spawns.setAccessible(true);
        spawns.setInt(model, 39);
        playWhile(() -> level.getInt(model) < 20);
        assertEquals("level 20 is faster", -5, platformStep());
        model.getPowerUp().setType(1);
        model.getPowerUp().setActive(true);
        playWhile(() -> model.getPowerUp().isActive());
        assertEquals("a later power up keeps the level's speed", -5, platformStep());
    }

    /** Plays on while the ninja is held in the middle of the shaft. */
    private void playWhile(Callable<Boolean> going) throws Exception {
        // Holding the top at 200 keeps the ninja clear of the spikes and the bottom edge, so state
        // stays 1 for up to 1000 frames.
        for (int frame = 0; frame < 1000 && going.call(); frame++) {
            ninja.moveY((200 - ninja.getTop()) * 10);
            model.update();
        }
        assertFalse(going.call());
        assertEquals(1, model.state);
    }

    private int platformStep() {
        // The step is the last platform's move in one frame; negative values are upward.
        Player platform = (Player) model.getPlatforms().get(model.getPlatforms().size() - 1);
        int y = platform.getTop();
        model.update();
        return platform.getTop() - y;
    }

    @Test
    public void tiltAndRollSteerWithADeadZone() {
        int x = ninja.getX();
        model.onTilt(-6f);
        model.update();
        // Tilting by -6 moves the ninja 10 px right, tilting by 1 falls in the dead zone, a roll
        // of 200 moves it 9 px left to x+1, and a roll of -30 moves it 4 px right to x+5.
        assertEquals("tilted left moves right", x + 10, ninja.getX());
        model.onTilt(1f);
        model.update();
        assertEquals(x + 10, ninja.getX());
        model.onRoll(200f);
        model.update();
        assertEquals("a fling leftwards moves left", x + 1, ninja.getX());
        model.onRoll(-30f);
        model.update();
        assertEquals(x + 5, ninja.getX());
    }

    @Test
    public void wallsStopTheNinja() {
        // From x 5 a 10 px step left would reach -5 and stops at 0; from 300 a 10 px step right
        // would reach 310 and stops at 288.
        ninja.setX(5);
        model.onTilt(6f);
        model.update();
        assertEquals(0, ninja.getX());
        ninja.setX(300);
        model.onTilt(-6f);
        model.update();
        assertEquals(320 - 32, ninja.getX());
    }
}
