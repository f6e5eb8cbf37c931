/*
 * Runs the game screen under Robolectric with its real render thread. play builds the activity,
 * first adding an accelerometer if asked, and reports a 320 by 480 surface so play begins. Because
 * the thread runs on its own, the checks wait with Poll.until instead of stepping time. After each
 * test the surface is destroyed if a viewport is still set, which stops the thread. Two tests
 * build a GameRenderThread by hand and run it on the test thread: one reads the drawn pixels, the
 * other checks how the power setting changes a first tilt step.
 */
package com.talvobex.game.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talvobex.game.ninja.entity.Blade;
import com.talvobex.game.ninja.entity.Coord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The game screen as the device runs it: the surface reports its size, the render thread plays.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private AgileBuddyActivity game;

    private AgileBuddyView play(boolean withSensor) {
        if (withSensor) {
            SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
            // The sensor must exist before the activity is built, because onCreate looks for the
            // accelerometer only once.
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        game = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
        AgileBuddyView view = game.gameView;
        // Reporting the size is what starts play on the render thread.
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 480);
        return view;
    }

    @After
    public void stopRenderThread() {
        // The hand-run frame test clears viewport itself, so it is skipped here.
        if (game != null && game.gameView.viewport != null) {
            game.gameView.surfaceDestroyed(game.gameView.getHolder());
        }
    }

    private void touch(float x, float y) {
        // A down and an up 10 ms apart at the same spot make a tap for the gesture detector.
        long now = SystemClock.uptimeMillis();
        game.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        game.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void ninjaLandsFlingsSteerAndTouchesPauseAndResume() {
        AgileBuddyView view = play(false);
        assertFalse(game.useSensor);
        // States 0 to 2 are Blade's on-platform states, so this waits for the first landing.
        Poll.until("landing", () -> view.gameWorld != null && view.gameWorld.getNinja().getState() <= 2);
        Blade ninja = view.gameWorld.getNinja();

        int x = ninja.getX();
        long now = SystemClock.uptimeMillis();
        // A drag from x 300 to x 100 within 40 ms, read as a leftward fling.
        game.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        game.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
        game.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        Poll.until("a leftward fling to move the ninja left", () -> ninja.getX() < x);

        // The tap at (20, 30) hits the pause zone and the world state becomes 0; a tap in the
        // middle sets it back to 1.
        touch(20, 30);
        assertEquals(0, view.gameWorld.state);
        int top = ninja.getTop();
        touch(200, 200);
        assertEquals(1, view.gameWorld.state);
        Poll.until("play to go on", () -> ninja.getTop() != top);

        // The surface reports its size again, then goes with Home and comes back.
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 480);
        view.surfaceDestroyed(view.getHolder());
        int left = ninja.getTop();
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 480);
        Poll.until("play to go on back from the background", () -> ninja.getTop() != left);
        // The same ninja and an unrecycled background come back, so the new surface resumes the
        // old game instead of starting another.
        assertSame(ninja, view.gameWorld.getNinja());
        assertFalse(view.bgGame1.isRecycled());
    }

    @Test
    public void tiltSteersWhereThereIsASensorAndGameOverOpensTheGameOverScreen() {
        AgileBuddyView view = play(true);
        assertTrue(game.useSensor);
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Poll.until("the model", () -> view.gameWorld != null);
        Blade ninja = view.gameWorld.getNinja();
        int x = ninja.getX();
        // An x reading of -6 means the device is tilted left.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                        .setValues(new float[] {-6f, 0f, 9f}).build());
        Poll.until("a left tilt to move the ninja right", () -> ninja.getX() > x);

        Poll.until("some distance", () -> view.gameWorld.getScore() > 0);
        // Moving the top down by 100000 tenths, that is 10000 pixels, puts the ninja far below any
        // screen and ends the game.
        ninja.moveY(100000);
        // onGameFinished unregisters the tilt listener as the game-over delay begins; the world
        // state is then 3.
        Poll.until("the game over to stop the tilt", () -> shadowOf(sensors).getListeners().isEmpty());
        assertEquals(3, view.gameWorld.state);
        int score = view.gameWorld.getScore();

        // Keeps tapping until the activity finishes, since the tap to continue works only some
        // time after game over.
        Poll.until("the tap to continue", () -> {
            touch(160, 400);
            return game.isFinishing();
        });
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(GameoverActivity.class.getName(), over.getComponent().getClassName());
        assertEquals(score, over.getIntExtra("curScore", -1));
        // The best distance stored in the preferences is passed on as highScore and is at least
        // this run's score.
        int best = game.getSharedPreferences("com.gastudio.game.ninja", Context.MODE_PRIVATE).getInt("highScore", -1);
        assertEquals(best, over.getIntExtra("highScore", -2));
        assertTrue(score > 0 && best >= score);
    }

    @Test
    public void backAsksBeforeLeaving() {
        play(false);
        // Back returns true, so the system does not close the screen on its own.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // No only closes the dialog; the screen stays.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Yes finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFrameIsDrawnWithTheNinjaOverTheBackground() {
        game = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
        AgileBuddyView view = game.gameView;
        // The canvas paints into this bitmap so the frame can be read pixel by pixel; NATIVE
        // graphics mode makes real drawing happen.
        Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(frame);
            }
        };
        // Built over the fake holder and run on the test thread rather than started.
        GameRenderThread renderer = new GameRenderThread(view, holder, game, new Handler(Looper.getMainLooper()));
        view.viewport = new Coord(320, 480);
        renderer.startGame(view.viewport);
        // State 2 draws one last frame and ends the loop.
        view.gameWorld.state = 2;
        renderer.run();
        // Clearing viewport makes the @After step skip surfaceDestroyed, since no thread was
        // started.
        view.viewport = null;

        // An empty log under the default tag shows that drawing the frame logged nothing.
        assertTrue(ShadowLog.getLogsForTag("").isEmpty());
        Blade ninja = view.gameWorld.getNinja();
        // The ninja is 32 by 48, so (x + 16, top + 24) is its centre and must carry the sprite's
        // color; (40, 250) must show the background's color.
        assertEquals(Color.rgb(0xFF, 0xA7, 0x26), frame.getPixel(ninja.getX() + 16, ninja.getTop() + 24));
        assertEquals(Color.rgb(0x1A, 0x23, 0x7E), frame.getPixel(40, 250));
    }

    @Test
    public void powerSetsTheStartingLevel() {
        game = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
        AgileBuddyView view = game.gameView;
        GameRenderThread renderer = new GameRenderThread(view, view.getHolder(), game, new Handler(Looper.getMainLooper()));
        // Each pair is a power setting and the x shift after one update at a tilt of -6: power 5
        // moves 8 pixels, power 95 moves 15.
        int[][] shiftByPower = {{5, 8}, {20, 9}, {40, 10}, {55, 11}, {95, 15}};
        for (int[] powerShift : shiftByPower) {
            view.power = powerShift[0];
            // startGame reads view.power, so each pass starts a new game at that level.
            renderer.startGame(new Coord(320, 480));
            Blade ninja = view.gameWorld.getNinja();
            int x = ninja.getX();
            view.gameWorld.onTilt(-6f);
            view.gameWorld.update();
            assertEquals("power " + powerShift[0], x + powerShift[1], ninja.getX());
        }
    }
}
