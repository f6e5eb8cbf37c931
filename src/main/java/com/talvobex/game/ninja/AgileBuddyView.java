/*
 * A SurfaceView that loads fonts, paints, drawables and pre-scaled sprite bitmaps once in its
 * constructor, then builds a GameRenderThread from itself, its holder, the context and a message
 * handler. The surface callbacks drive that thread: surfaceChanged records the size and starts it,
 * or starts a replacement, and surfaceDestroyed stops and joins it, recycling the bitmaps only
 * when the activity is finishing. The activity reaches the game through steer, queryWorld,
 * isGameOver and pauseGame. showGameOver keeps the best score in shared preferences and opens the
 * game-over screen. setActivity must run before surfaceDestroyed or showGameOver, since both
 * dereference the activity field.
 */
package com.talvobex.game.ninja;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brpyq.yczr.gghgr.R;
import com.talvobex.game.ninja.entity.Coord;
import com.talvobex.game.ninja.entity.GameModel;

public class AgileBuddyView extends SurfaceView implements
		SurfaceHolder.Callback {
	/**
	 * Game state read by the touch, pause and game-over calls; it is not assigned in this class,
	 * so it may be null, which only queryWorld checks for.
	 */
	GameModel gameWorld;
	/**
	 * Surface size in pixels, rebuilt on every surfaceChanged but handed to the thread only when
	 * the first thread starts.
	 */
	Coord viewport;
	/**
	 * Last score read from gameWorld in showGameOver, before it is compared with the stored best.
	 */
	int score;
	Context context;
	/**
	 * Passed to every GameRenderThread this view builds, including replacements made after the
	 * surface returns.
	 */
	private Handler handler;
	/**
	 * Read once from preferences in the constructor, falling back to 61 when no value is stored,
	 * and not written back here.
	 */
	int power;
	/**
	 * Needed by showGameOver to start the next screen and by surfaceDestroyed to decide whether to
	 * free bitmaps, so setActivity must be called first.
	 */
	AgileBuddyActivity activity;
	private Typeface fontMain;
	private Typeface fontFront;
	private Paint labelPaint;
	Paint scorePaint;
	Paint hintPaint;
	Paint textPaint;

	Drawable topBar;
	Drawable hpBarTotal;
	Drawable hpBarRemain;
	Drawable tpBarTotal;
	Drawable tpBarRemain;
	Drawable powerBarTotal;
	Drawable powerBarRemain;
	Bitmap deadmanFrame;
	Bitmap standingFrame;
	Bitmap freefallFrame1;
	Bitmap freefallFrame2;
	Bitmap freefallFrame3;
	Bitmap freefallFrame4;
	Bitmap movingLeftFrame1;
	Bitmap movingLeftFrame2;
	Bitmap movingLeftFrame3;
	Bitmap movingLeftFrame4;
	Bitmap movingRightFrame1;
	Bitmap movingRightFrame2;
	Bitmap movingRightFrame3;
	Bitmap movingRightFrame4;
	Bitmap footboardNormal;
	Bitmap footboardUnstable1;
	Bitmap footboardUnstable2;
	Bitmap footboardSpring;
	Bitmap footboardSpring2;
	Bitmap footboardSpiked;
	Bitmap footboardMovingLeft1;
	Bitmap footboardMovingLeft2;
	Bitmap footboardMovingRight1;
	Bitmap footboardMovingRight2;
	Bitmap footboardPlaneLeft;
	Bitmap footboardPlaneRight;

	Bitmap elevatorFrame1;
	Bitmap elevatorFrame2;
	Bitmap elevatorFrame3;
	Bitmap elevatorFrame4;
	Bitmap elevatorFrame5;
	Bitmap elevatorFrame6;
	Bitmap foodFrame1;
	Bitmap foodFrame2;
	Bitmap foodFrame3;
	Bitmap foodFrame4;
	Bitmap foodFrame5;
	Bitmap foodFrame6;

	Bitmap dropFrame1;
	Bitmap dropFrame2;
	Bitmap dropFrame3;
	Bitmap dropFrame4;
	Bitmap destroyBitmap;
	Bitmap tapContinueBitmap;
	Bitmap gameOverBitmap;
	Bitmap shineBitmap;
	Bitmap saiyanBitmap;
	Bitmap powerFootBitmap;
	Bitmap powerLine1;
	Bitmap powerLine2;
	Bitmap powerLine3;
	Bitmap powerHintBitmap;
	Bitmap sceneLineBitmap;
	Bitmap sceneChangeBitmap;
	Bitmap bgGame1;
	Bitmap bgGame2;
	Bitmap bgGame3;
	Bitmap hurtFrame1;
	Bitmap hurtFrame2;
	Bitmap pauseBitmap;
	Bitmap coinBitmap;
	Bitmap coinShowBitmap;
	Bitmap pauseButtonUpBitmap;
	Bitmap powerButtonBitmap;
	Bitmap infoPanelBitmap;

	/**
	 * Replaced in surfaceChanged when the previous thread has already run, because a Java thread
	 * can be started only once.
	 */
	private GameRenderThread gameThread;

	/**
	 * Everything is loaded eagerly here, so the constructor is slow and memory-heavy, but nothing
	 * is decoded later while frames are being drawn.
	 */
	public AgileBuddyView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		// Register Surface Holder
		SurfaceHolder surfaceHolder = getHolder();
		// Without this registration surfaceChanged and surfaceDestroyed would never be called, and
		// the game thread would never start or stop.
		surfaceHolder.addCallback(this);

		handler = new ViewMessageHandler(this);

		// Requests a collection before the long run of bitmap decodes below.
		System.gc();
		SharedPreferences mySettings = this.context.getSharedPreferences(
				"com.gastudio.game.ninja", Context.MODE_PRIVATE);
		// Uses the same preferences file as the high score in showGameOver.
		power = mySettings.getInt("power", 61);

		fontMain = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/b.TTF");
		fontFront = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/front.TTF");
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(Color.YELLOW);
		labelPaint.setStyle(Style.FILL);
		// Paint text sizes are in pixels, so these labels do not grow with screen density.
		labelPaint.setTextSize(15);
		labelPaint.setTextAlign(Align.LEFT);
		labelPaint.setTypeface(fontMain);

		scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setColor(Color.YELLOW);
		scorePaint.setStyle(Style.FILL);
		scorePaint.setTextSize(20);
		scorePaint.setTextAlign(Align.RIGHT);
		scorePaint.setTypeface(fontMain);

		hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		hintPaint.setColor(Color.YELLOW);
		hintPaint.setStyle(Style.FILL);
		hintPaint.setTextSize(16);
		hintPaint.setTextAlign(Align.LEFT);
		hintPaint.setTypeface(fontFront);

		// Only anti-aliasing is set, so colour, size, alignment and typeface stay at Paint's
		// defaults unless changed by whoever draws with it.
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		scorePaint.setTypeface(fontMain);

		Resources resources = this.context.getResources();
		topBar = resources.getDrawable(R.drawable.top_bar2);
		hpBarTotal = resources.getDrawable(R.drawable.hp_bar_total);
		hpBarRemain = resources.getDrawable(R.drawable.hp_bar_remain);
		tpBarTotal = resources.getDrawable(R.drawable.tp_bar_total);
		tpBarRemain = resources.getDrawable(R.drawable.tp_bar_remain);
		powerBarTotal = resources.getDrawable(R.drawable.power_bar_total);
		powerBarRemain = resources.getDrawable(R.drawable.power_bar_remain);
		// Each sprite is decoded and then replaced by a scaled copy, so the field ends up holding
		// only the fixed-size version; player frames are 32 by 48 pixels.
		deadmanFrame = BitmapFactory.decodeResource(resources,
				R.drawable.role_deadman);
		deadmanFrame = Bitmap.createScaledBitmap(deadmanFrame, 32, 48, true);
		standingFrame = BitmapFactory.decodeResource(resources,
				R.drawable.role_standing);
		standingFrame = Bitmap.createScaledBitmap(standingFrame, 32, 48, true);

		freefallFrame1 = BitmapFactory.decodeResource(resources,
				R.drawable.role_freefall1);
		freefallFrame1 = Bitmap.createScaledBitmap(freefallFrame1, 32, 48, true);
		freefallFrame2 = BitmapFactory.decodeResource(resources,
				R.drawable.role_freefall2);
		freefallFrame2 = Bitmap.createScaledBitmap(freefallFrame2, 32, 48, true);
		freefallFrame3 = BitmapFactory.decodeResource(resources,
				R.drawable.role_freefall3);
		freefallFrame3 = Bitmap.createScaledBitmap(freefallFrame3, 32, 48, true);
		freefallFrame4 = BitmapFactory.decodeResource(resources,
				R.drawable.role_freefall4);
		freefallFrame4 = Bitmap.createScaledBitmap(freefallFrame4, 32, 48, true);

		movingLeftFrame1 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_left1);
		movingLeftFrame1 = Bitmap.createScaledBitmap(movingLeftFrame1, 32, 48, true);
		movingLeftFrame2 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_left2);
		movingLeftFrame2 = Bitmap.createScaledBitmap(movingLeftFrame2, 32, 48, true);
		movingLeftFrame3 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_left3);
		movingLeftFrame3 = Bitmap.createScaledBitmap(movingLeftFrame3, 32, 48, true);
		movingLeftFrame4 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_left4);
		movingLeftFrame4 = Bitmap.createScaledBitmap(movingLeftFrame4, 32, 48, true);

		movingRightFrame1 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_right1);
		movingRightFrame1 = Bitmap.createScaledBitmap(movingRightFrame1, 32, 48, true);
		movingRightFrame2 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_right2);
		movingRightFrame2 = Bitmap.createScaledBitmap(movingRightFrame2, 32, 48, true);
		movingRightFrame3 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_right3);
		movingRightFrame3 = Bitmap.createScaledBitmap(movingRightFrame3, 32, 48, true);
		movingRightFrame4 = BitmapFactory.decodeResource(resources,
				R.drawable.role_moving_right4);
		movingRightFrame4 = Bitmap.createScaledBitmap(movingRightFrame4, 32, 48, true);

		// Every platform bitmap is scaled to 100 by 20 pixels, so all footboard kinds share one
		// size.
		footboardNormal = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_normal);
		footboardNormal = Bitmap.createScaledBitmap(footboardNormal,
				100, 20, true);
		footboardUnstable1 = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_unstable1);
		footboardUnstable1 = Bitmap.createScaledBitmap(footboardUnstable1,
				100, 20, true);
		footboardUnstable2 = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_unstable2);
		footboardUnstable2 = Bitmap.createScaledBitmap(footboardUnstable2,
				100, 20, true);
		footboardSpring = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_spring);
		footboardSpring = Bitmap.createScaledBitmap(footboardSpring,
				100, 20, true);
		footboardSpring2 = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_spring2);
		footboardSpring2 = Bitmap.createScaledBitmap(footboardSpring2,
				100, 20, true);
		footboardSpiked = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_spiked);
		footboardSpiked = Bitmap.createScaledBitmap(footboardSpiked,
				100, 20, true);

		footboardMovingLeft1 = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_moving_left1);
		footboardMovingLeft1 = Bitmap.createScaledBitmap(footboardMovingLeft1,
				100, 20, true);
		footboardMovingLeft2 = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_moving_left2);
		footboardMovingLeft2 = Bitmap.createScaledBitmap(footboardMovingLeft2,
				100, 20, true);
		footboardMovingRight1 = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_moving_right1);
		footboardMovingRight1 = Bitmap.createScaledBitmap(footboardMovingRight1,
				100, 20, true);
		footboardMovingRight2 = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_moving_right2);
		footboardMovingRight2 = Bitmap.createScaledBitmap(footboardMovingRight2,
				100, 20, true);

		footboardPlaneLeft = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_plane_left);
		footboardPlaneLeft = Bitmap.createScaledBitmap(footboardPlaneLeft,
				100, 20, true);
		footboardPlaneRight = BitmapFactory.decodeResource(resources,
				R.drawable.footboard_plane_right);
		footboardPlaneRight = Bitmap.createScaledBitmap(footboardPlaneRight,
				100, 20, true);

		// The six elevator frames are each 25 by 60 pixels.
		elevatorFrame1 = BitmapFactory.decodeResource(resources, R.drawable.ele1);
		elevatorFrame1 = Bitmap.createScaledBitmap(elevatorFrame1,
				25, 60, true);
		elevatorFrame2 = BitmapFactory.decodeResource(resources, R.drawable.ele2);
		elevatorFrame2 = Bitmap.createScaledBitmap(elevatorFrame2,
				25, 60, true);
		elevatorFrame3 = BitmapFactory.decodeResource(resources, R.drawable.ele3);
		elevatorFrame3 = Bitmap.createScaledBitmap(elevatorFrame3,
				25, 60, true);
		elevatorFrame4 = BitmapFactory.decodeResource(resources, R.drawable.ele4);
		elevatorFrame4 = Bitmap.createScaledBitmap(elevatorFrame4,
				25, 60, true);
		elevatorFrame5 = BitmapFactory.decodeResource(resources, R.drawable.ele5);
		elevatorFrame5 = Bitmap.createScaledBitmap(elevatorFrame5,
				25, 60, true);
		elevatorFrame6 = BitmapFactory.decodeResource(resources, R.drawable.ele6);
		elevatorFrame6 = Bitmap.createScaledBitmap(elevatorFrame6,
				25, 60, true);
		// Food frames are squared to 24 by 24 pixels.
		foodFrame1 = BitmapFactory.decodeResource(resources, R.drawable.food_1);
		foodFrame1 = Bitmap.createScaledBitmap(foodFrame1,
				24, 24, true);
		foodFrame2 = BitmapFactory.decodeResource(resources, R.drawable.food_2);
		foodFrame2 = Bitmap.createScaledBitmap(foodFrame2,
				24, 24, true);
		foodFrame3 = BitmapFactory
				.decodeResource(resources, R.drawable.food_3);
		foodFrame3 = Bitmap.createScaledBitmap(foodFrame3,
				24, 24, true);
		foodFrame4 = BitmapFactory
				.decodeResource(resources, R.drawable.food_4);
		foodFrame4 = Bitmap.createScaledBitmap(foodFrame4,
				24, 24, true);
		foodFrame5 = BitmapFactory
				.decodeResource(resources, R.drawable.food_5);
		foodFrame5 = Bitmap.createScaledBitmap(foodFrame5,
				24, 24, true);
		foodFrame6 = BitmapFactory
				.decodeResource(resources, R.drawable.food_6);
		foodFrame6 = Bitmap.createScaledBitmap(foodFrame6,
				24, 24, true);

		// From here on, bitmaps keep their decoded resource size unless a createScaledBitmap call
		// follows.
		dropFrame1 = BitmapFactory
				.decodeResource(resources, R.drawable.drop1);
		dropFrame2 = BitmapFactory
				.decodeResource(resources, R.drawable.drop2);
		dropFrame3 = BitmapFactory
				.decodeResource(resources, R.drawable.drop3);
		dropFrame4 = BitmapFactory
				.decodeResource(resources, R.drawable.drop4);
		destroyBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.destroy);
		tapContinueBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.tap_continue);
		gameOverBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.gameover);

		// These three banners share one 468 by 84 pixel size.
		shineBitmap = BitmapFactory.decodeResource(resources, R.drawable.shine);
		shineBitmap = Bitmap.createScaledBitmap(shineBitmap, 468, 84, true);

		powerFootBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.power_foot);
		powerFootBitmap = Bitmap.createScaledBitmap(powerFootBitmap, 468, 84, true);
		saiyanBitmap = BitmapFactory.decodeResource(resources,
				R.drawable.saiyan);
		saiyanBitmap = Bitmap.createScaledBitmap(saiyanBitmap, 468, 84, true);

		powerLine1 = BitmapFactory.decodeResource(resources,R.drawable.power_line1);
		powerLine2 = BitmapFactory.decodeResource(resources,R.drawable.power_line2);
		powerLine3 = BitmapFactory.decodeResource(resources,R.drawable.power_line3);
		powerHintBitmap = BitmapFactory.decodeResource(resources, R.drawable.power_hint);
		
		sceneLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.scene_line);
		sceneChangeBitmap = BitmapFactory.decodeResource(resources, R.drawable.scene_change);
		
		bgGame1 = BitmapFactory.decodeResource(resources, R.drawable.bg_game1);
		bgGame2 = BitmapFactory.decodeResource(resources, R.drawable.bg_game2);
		bgGame3 = BitmapFactory.decodeResource(resources, R.drawable.bg_game3);
		hurtFrame1 = BitmapFactory.decodeResource(resources, R.drawable.hurt1);
		hurtFrame2 = BitmapFactory.decodeResource(resources, R.drawable.hurt2);
		pauseBitmap = BitmapFactory.decodeResource(resources, R.drawable.pause);
		coinBitmap = BitmapFactory.decodeResource(resources,R.drawable.coin);
		coinShowBitmap = BitmapFactory.decodeResource(resources, R.drawable.coin_show);
		pauseButtonUpBitmap = BitmapFactory.decodeResource(resources, R.drawable.btn_pause_up);
		powerButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.btn_power);
		infoPanelBitmap = BitmapFactory.decodeResource(resources, R.drawable.infopanel);
		
		// The thread is only created here and stays in the NEW state; surfaceChanged is what
		// starts it once the surface has a size.
		gameThread = new GameRenderThread(this, surfaceHolder, context, handler);

		// Lets the view take input focus.
		setFocusable(true);
	}

	// Stores a new high score if reached and opens the game-over screen
	void showGameOver() {
		score = gameWorld.getScore();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"com.gastudio.game.ninja", Context.MODE_PRIVATE);
		// A strictly greater test means an equal score leaves the stored value untouched; commit
		// writes synchronously, so the read for the intent below already sees the new value.
		// Example: stored 120 and score 150 stores 150 and sends 150 for both extras; score 100
		// keeps 120 and sends 100 and 120.
		if (sharedPreferences.getInt("highScore", 0) < score) {
			sharedPreferences.edit().putInt("highScore", score).commit();
		}
		Intent intent = new Intent();
		intent.setClass(activity, GameoverActivity.class);
		intent.putExtra("curScore", score);
		intent.putExtra("highScore", context.getSharedPreferences(
				"com.gastudio.game.ninja", Context.MODE_PRIVATE).getInt("highScore", 0));
		activity.startActivity(intent);
	}

	/**
	 * Casts the construction context, so this view must have been inflated with an
	 * AgileBuddyActivity context or the cast throws ClassCastException.
	 */
	void finishActivity() {
		((AgileBuddyActivity) context).finish();
	}

	/**
	 * Returns 0 while no game exists; otherwise returns whatever the game's onTouch reports for
	 * that point.
	 */
	public final int queryWorld(int x, int y) {
		if (gameWorld == null) {
			return 0;
		}
		return gameWorld.onTouch(x, y);
	}

	public final void setActivity(Activity activity) {
		// The cast throws ClassCastException for any other Activity subclass.
		this.activity = (AgileBuddyActivity) activity;
	}

	// Steers by the tilt or by a fling
	public final void steer(boolean tilt, float value) {
		// Before the thread exists input is dropped rather than queued.
		if (gameThread != null) {
			gameThread.steer(tilt, value);
		}

	}

	public final boolean isGameOver() {
		// Status 3 is the delay after the game is lost.
		return (gameThread != null && gameThread.getStatus() == 3);
	}

	public final void pauseGame() {
		// Dereferences gameWorld without the null check queryWorld makes, so it needs a game to
		// exist.
		gameWorld.state = 0;
	}

	@Override
	public void draw(Canvas canvas) {
		// Adds nothing to SurfaceView's own drawing.
		super.draw(canvas);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.v("surface", "width=" + width + ",height=" + height);
		// The viewport is rebuilt even when the running thread is kept, but that thread is not
		// told about the new size here.
		viewport = new Coord(width, height);

		// The game is sized before the run flag is set and the thread is started, on the first call
		// only. A later call keeps the running thread, and a surface back after surfaceDestroyed gets
		// a new thread that goes on with the same game.
		if (gameThread.isAlive()) {
			return;
		}
		if (gameThread.getState() == Thread.State.NEW) {
			gameThread.startGame(viewport);
		} else {
			// A thread that has finished cannot be started again, so a fresh one is built from the
			// current holder, the same context and the same handler.
			gameThread = new GameRenderThread(this, getHolder(), context, handler);
		}
		// The flag is set before start so the thread sees it true from the beginning.
		gameThread.setRunning(true);
		gameThread.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Safely stop the thread
		boolean retry = true;
		// The flag is cleared before joining, because join returns only once the thread's run
		// method ends.
		gameThread.setRunning(false);
		// Wait until the thread has finished
		while (retry) {
			try {
				// An interrupted join is logged and retried, so this method never returns while
				// the thread may still be drawing with the bitmaps freed below.
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				Log.d("", "Surface destroy failure:", e);
			}
		}

		// clear out bitmaps, once the game screen closes; a surface lost to the background comes back
		// and draws them again
		if (!activity.isFinishing()) {
			return;
		}
		// Each bitmap is recycled only if not already recycled, since recycling frees its pixels
		// and drawing a recycled bitmap throws; the three backgrounds are also nulled, the others
		// only recycled.
		if (!bgGame1.isRecycled()) {
			bgGame1.recycle();
			bgGame1 = null;
		}
		if (!bgGame2.isRecycled()) {
			bgGame2.recycle();
			bgGame2 = null;
		}
		if (!bgGame3.isRecycled()) {
			bgGame3.recycle();
			bgGame3 = null;
		}
		if (!standingFrame.isRecycled()) {
			standingFrame.recycle();
		}
		if (!deadmanFrame.isRecycled()) {
			deadmanFrame.recycle();
		}
		if (!freefallFrame1.isRecycled()) {
			freefallFrame1.recycle();
		}
		if (!freefallFrame2.isRecycled()) {
			freefallFrame2.recycle();
		}
		if (!freefallFrame3.isRecycled()) {
			freefallFrame3.recycle();
		}
		if (!freefallFrame4.isRecycled()) {
			freefallFrame4.recycle();
		}
		if (!footboardNormal.isRecycled()) {
			footboardNormal.recycle();
		}
		if (!footboardUnstable1.isRecycled()) {
			footboardUnstable1.recycle();
		}
		if (!footboardUnstable2.isRecycled()) {
			footboardUnstable2.recycle();
		}
		if (!footboardSpring.isRecycled()) {
			footboardSpring.recycle();
		}
		if (!footboardSpring2.isRecycled()) {
			footboardSpring2.recycle();
		}
		if (!footboardSpiked.isRecycled()) {
			footboardSpiked.recycle();
		}
		if (!footboardMovingLeft1.isRecycled()) {
			footboardMovingLeft1.recycle();
		}
		if (!footboardMovingLeft2.isRecycled()) {
			footboardMovingLeft2.recycle();
		}
		if (!footboardMovingRight1.isRecycled()) {
			footboardMovingRight1.recycle();
		}
		if (!footboardMovingRight2.isRecycled()) {
			footboardMovingRight2.recycle();
		}
		if (!footboardSpiked.isRecycled()) {
			footboardSpiked.recycle();
		}

		if (!elevatorFrame1.isRecycled()) {
			elevatorFrame1.recycle();
		}
		if (!elevatorFrame2.isRecycled()) {
			elevatorFrame2.recycle();
		}
		if (!elevatorFrame3.isRecycled()) {
			elevatorFrame3.recycle();
		}
		if (!elevatorFrame4.isRecycled()) {
			elevatorFrame4.recycle();
		}
		if (!elevatorFrame5.isRecycled()) {
			elevatorFrame5.recycle();
		}
		if (!elevatorFrame6.isRecycled()) {
			elevatorFrame6.recycle();
		}

		if (!foodFrame1.isRecycled()) {
			foodFrame1.recycle();
		}
		if (!foodFrame2.isRecycled()) {
			foodFrame2.recycle();
		}
		if (!foodFrame3.isRecycled()) {
			foodFrame3.recycle();
		}
		if (!foodFrame4.isRecycled()) {
			foodFrame4.recycle();
		}
		if (!foodFrame5.isRecycled()) {
			foodFrame5.recycle();
		}

		if (!dropFrame1.isRecycled()) {
			dropFrame1.recycle();
		}
		if (!dropFrame2.isRecycled()) {
			dropFrame2.recycle();
		}
		if (!dropFrame3.isRecycled()) {
			dropFrame3.recycle();
		}
		if (!dropFrame4.isRecycled()) {
			dropFrame4.recycle();
		}

		if (!powerLine1.isRecycled()) {
			powerLine1.recycle();
		}
		if (!powerLine2.isRecycled()) {
			powerLine2.recycle();
		}
		if (!powerLine3.isRecycled()) {
			powerLine3.recycle();
		}
		if (!hurtFrame1.isRecycled()) {
			hurtFrame1.recycle();
		}
		if (!hurtFrame2.isRecycled()) {
			hurtFrame2.recycle();
		}
		if (!pauseBitmap.isRecycled()) {
			pauseBitmap.recycle();
		}
		if (!sceneChangeBitmap.isRecycled()){
			sceneChangeBitmap.recycle();
		}
		if (!sceneLineBitmap.isRecycled()){
			sceneLineBitmap.recycle();
		}
		if (!shineBitmap.isRecycled()){
			shineBitmap.recycle();
		}
		if (!saiyanBitmap.isRecycled()){
			saiyanBitmap.recycle();
		}
		if (!powerFootBitmap.isRecycled()){
			powerFootBitmap.recycle();
		}
		if (!coinBitmap.isRecycled()){
			coinBitmap.recycle();
		}
		if (!pauseButtonUpBitmap.isRecycled()){
			pauseButtonUpBitmap.recycle();
		}
		if (!powerButtonBitmap.isRecycled()){
			powerButtonBitmap.recycle();
		}
		if (!infoPanelBitmap.isRecycled()){
			infoPanelBitmap.recycle();
		}
		if (!gameOverBitmap.isRecycled()){
			gameOverBitmap.recycle();
		}
		if (!tapContinueBitmap.isRecycled()){
			tapContinueBitmap.recycle();
		}
		if (!powerHintBitmap.isRecycled()){
			powerHintBitmap.recycle();
		}		
		// Drawables have no recycle call, so they are released by dropping the references.
		topBar = null;
		hpBarTotal = null;
		hpBarRemain = null;
		tpBarTotal = null;
		tpBarRemain = null;
		powerBarTotal = null;
		powerBarRemain = null;
	}
}
