/*
 * Runs the game loop on its own thread and draws every frame onto a SurfaceHolder canvas from the
 * shared AgileBuddyView, reading and replacing the model in view.gameWorld. startGame builds that
 * model, and run reads it on each pass without a null check. Each pass advances the model for its
 * state, draws the background, platforms, ninja, effects, HUD bars, overlays and score, then
 * unlocks the canvas. It then sleeps to fill a 35 ms frame. State 2 is reported to the Handler and
 * ends the loop, while state 3 is reported once and the loop keeps animating. steer and setRunning
 * let other threads feed input or stop the loop.
 */
package com.talvobex.game.ninja;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.talvobex.game.ninja.entity.Blade;
import com.talvobex.game.ninja.entity.Coord;
import com.talvobex.game.ninja.entity.GameModel;
import com.talvobex.game.ninja.entity.Hero;
import com.talvobex.game.ninja.entity.Layout;
import com.talvobex.game.ninja.entity.Player;
import com.talvobex.game.ninja.entity.Power;
import com.talvobex.game.ninja.entity.Slider;
import com.talvobex.game.ninja.entity.StateSprite;
import com.talvobex.game.ninja.entity.Wave;

import java.util.Iterator;
import java.util.LinkedList;

final class GameRenderThread extends Thread {
	/**
	 * Supplies every bitmap, paint, drawable and viewport size used here, and holds the gameWorld
	 * model that startGame replaces.
	 */
	final AgileBuddyView view;

	private SurfaceHolder holder;
	private Context context;
	private Handler handler;

	/**
	 * Read by the loop condition in run. It is cleared by setRunning, by startGame when an older
	 * model exists, and after state 2 is reported.
	 */
	private boolean running = true;
	/**
	 * Holds the frame start time, then is overwritten with the elapsed frame time before the
	 * sleep.
	 */
	private long frameStartTime;
	/**
	 * Start of the current 800 ms pause-blink interval. Zero means no interval has started yet,
	 * and it is reset to zero whenever the state is not 0.
	 */
	private long blinkStart = 0;
	private boolean blinkOn = true;
	/**
	 * Frame counter for the tap-to-continue blink, cycling 0 to 15.
	 */
	private int animTick = 0;
	/**
	 * cycleTick counts 0 to 28 inside one blink of the power button hint. cycleIndex counts
	 * completed blinks. pauseTimer counts down the rest after six blinks.
	 */
	private int cycleTick = 0;
	private int cycleIndex = 0;
	private int pauseTimer = 0;
	/**
	 * frameTick throttles the combo hint to every third frame, and spriteIndex is its current
	 * 1-to-5 cell.
	 */
	private int frameTick = 0;
	private int spriteIndex = 0;

	public GameRenderThread(AgileBuddyView view, SurfaceHolder holder, Context context, Handler handler) {
		this.view = view;
		this.holder = holder;
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Maps 1 to 6 onto the six food frames and returns null for any other value. The panel-move
	 * caller checks for that null.
	 */
	private Bitmap selectBitmap(int frame) {
		Bitmap bmp = null;
		switch (frame) {
			case 1: bmp = view.foodFrame1; break;
			case 2: bmp = view.foodFrame2; break;
			case 3: bmp = view.foodFrame3; break;
			case 4: bmp = view.foodFrame4; break;
			case 5: bmp = view.foodFrame5; break;
			case 6: bmp = view.foodFrame6; break;
		}
		return bmp;
	}
/**
 * 渲染金币动效
 * @param canvas
 */
	private void drawCoins(Canvas canvas) {
		// Both rectangles are reused for every coin, and set() rewrites them each time.
		Rect srcRect = new Rect();
		Rect dstRect = new Rect();
		// Render coin effects
		for (StateSprite coin : (LinkedList<StateSprite>)this.view.gameWorld.coins) {
			int state = coin.getMode();
			int phase = coin.getFrame();
			// Coins whose mode or frame is 0 are skipped. Cells are 25 px wide side by side, so
			// frame 3 reads x 50 to 75 of coinBitmap.
			if (state != 0 && phase != 0) {
				int left = 25 * (phase - 1);
				srcRect.set(left, 0, left + 25, 25);
				dstRect.set(coin.getBounds());
				canvas.drawBitmap(view.coinBitmap, srcRect, dstRect, null);
			}
		}
	}

	/**
	 * Posts the model's current state under the key "gameStatus". run calls it when the state is
	 * 2, and once when the state is 3.
	 */
	private void sendStatus() {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("gameStatus", this.view.gameWorld.state);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * 渲染怪物动效
	 * @param canvas
	 */
	private void drawEnemies(Canvas canvas) {
		// Render enemies
		for (Power enemy : (LinkedList<Power>)this.view.gameWorld.enemies) {
			int state = enemy.getState();
			int phase = enemy.getPhase();
			// Only states 2 and 1 are drawn, and any other enemy state draws nothing.
			if (state == 2) {
				// destroy
				int index = (phase - 1) * 45;
				// Destroy cells are 45x50 side by side, so phase 2 reads x 45 to 90 and is drawn
				// unscaled at the enemy position.
				Rect src = new Rect(index, 0, index + 45, 50);
				int x = enemy.x;
				int y = enemy.y;
				Rect dst = new Rect(x, y, x + 45, y + 50);
				canvas.drawBitmap(view.destroyBitmap, src, dst, null);
			} else if (state == 1) {
				// drop
				Bitmap bmp = null;
				// Phases 1 to 3 pick their drop frame, and any other phase uses frame 4.
				if (phase == 1) {
					bmp = view.dropFrame1;
				} else if (phase == 2) {
					bmp = view.dropFrame2;
				} else if (phase == 3) {
					bmp = view.dropFrame3;
				} else {
					bmp = view.dropFrame4;
				}
				Paint paint = new Paint();
				paint.setColor(Color.BLACK);
				// Draws four faint copies 32, 24, 16 and 8 px above the enemy and then an almost
				// opaque one at enemy.y, which leaves a trail behind the falling sprite.
				for (int i = 0; i < 5; i++) {
					int alpha = 225;
					switch (i) {
						case 0: alpha = 5; break;
						case 1: alpha = 10; break;
						case 2: alpha = 20; break;
						case 3: alpha = 30; break;
						case 4: alpha = 225; break;
					}
					paint.setAlpha(alpha);
					int y = enemy.y - (4 - i) * 8;
					canvas.drawBitmap(bmp, enemy.x, y, paint);
				}
			}
		}

	}

	/**
	 * Reports 1, the state in which run calls update, while no model exists yet.
	 */
	public final int getStatus() {
		if (this.view.gameWorld != null) {
			return this.view.gameWorld.state;
		} else {
			return 1;
		}
	}

	/**
	 * When a model already exists it is released first, and running is cleared, so this thread's
	 * loop stops after its current pass.
	 */
	public final void startGame(Coord screen) {
		if (this.view.gameWorld != null) {
			this.running = false;
			this.view.gameWorld.release();
		}
		// Maps view.power to a level for the new model: below 10 gives -2, below 25 gives -1,
		// below 50 gives 0, then each band of 10 up to 90 adds one, and 90 or more gives 5. For
		// example, power 55 gives 1.
		int level = 0;
		if (this.view.power < 10) {
			level = -2;
		} else if (this.view.power < 25) {
			level = -1;
		}
		else if (this.view.power < 50) {
			level = 0;
		} else if (this.view.power < 60) {
			level = 1;
		} else if (this.view.power < 70) {
			level = 2;
		} else if (this.view.power < 80) {
			level = 3;
		} else if (this.view.power < 90) {
			level = 4;
		} else {
			level = 5;
		}
		this.view.gameWorld = new GameModel(screen, level);
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * true routes the value to onTilt and false to onRoll. Input is dropped while no model exists.
	 */
	public final void steer(boolean tilt, float value) {
		if(this.view.gameWorld != null) {
			if (tilt) {
				this.view.gameWorld.onTilt(value);
			} else {
				this.view.gameWorld.onRoll(value);
			}
		}
	}
	
	@Override
	public final void run() {
		// Local to this run call, so state 3 is sent to the handler only once per run.
		boolean gameOverSent = false;
		while (running) {
			try {
				Canvas canvas = null;
				frameStartTime = System.currentTimeMillis();
				try {
					// Update the game's state
					if (this.view.gameWorld.state == 1) {
						this.view.gameWorld.update();
					} else if (this.view.gameWorld.state == 3) {
						this.view.gameWorld.tickGameOver();
					}
					// Using the Canvas class to draw stuffs
					canvas = holder.lockCanvas(null);
					// Only one thread can draw on the Canvas
					synchronized (holder) {
						// STARTING RENDERING
						int top = this.view.gameWorld.background.getOffset();
						int bottom = this.view.gameWorld.background.getEndOffset();
						int perWidth = this.view.viewport.width;
						Bitmap bmpBg = null;

						// Scenes 1 and 2 pick their backgrounds, and any other scene uses the
						// third.
						int scene = this.view.gameWorld.getPanel().getScene();
						if (scene == 1) {
							bmpBg = view.bgGame1;
						} else if (scene == 2) {
							bmpBg = view.bgGame2;
						} else {
							bmpBg = view.bgGame3;
						}

						// Render Background
						if (bottom < top) {
							// Wrapped case: the h0 rows from top fill the screen from y 0, then h1
							// rows from the bitmap's start follow. For example, h0 100 and h1 380
							// fill y 0 to 100 and 100 to 480.
							int h0 = this.view.gameWorld.background.getFirstPartLength();
							Rect src = new Rect(0, top, 320, top + h0);
							Rect dst = new Rect(0, 0, perWidth, h0);
							canvas.drawBitmap(bmpBg, src, dst, null);

							int h1 = this.view.gameWorld.background.getSecondPartLength();
							src.set(0, 0, 320, h1);
							dst.set(0, h0, perWidth, h0 + h1);
							canvas.drawBitmap(bmpBg, src, dst, null);
						} else {
							int h = this.view.gameWorld.background.getFirstPartLength();
							Rect src = new Rect(0, top, 320, top + h);
							Rect dst = new Rect(0, 0, perWidth, h);
							canvas.drawBitmap(bmpBg, src, dst, null);
						}
						// Only holds the current platform's left edge for the draw call.
						int offset = 0;
						Bitmap bmpFoot = null;
						// Render Platform
						Iterator<Player> iterator = this.view.gameWorld.getPlatforms().iterator();
						for (Player foot = null; iterator.hasNext();) {
							foot = iterator.next();
							int elevator = foot.getElevator();
							// Elevator 0 means no elevator overlay. Values outside 1 to 6 reuse
							// whatever bitmap was last put in bmpFoot.
							if (elevator != 0) {
								switch (elevator) {
									case 1: bmpFoot = view.elevatorFrame1; break;
									case 2: bmpFoot = view.elevatorFrame2; break;
									case 3: bmpFoot = view.elevatorFrame3; break;
									case 4: bmpFoot = view.elevatorFrame4; break;
									case 5: bmpFoot = view.elevatorFrame5; break;
									case 6: bmpFoot = view.elevatorFrame6; break;
								}
								// The elevator image is drawn 57 px above the platform top (minus
								// 60, plus 3), shifted right by getElevatorX.
								canvas.drawBitmap(bmpFoot, foot.getLeft() + foot.getElevatorX(), foot.getTop() - 60 + 3, null);
							}
							// The kind picks the footboard. Anything outside 1 to 7 is drawn as a
							// normal board.
							switch (foot.getKind()) {
								case 1:
									// These state queries run once per drawn platform per frame,
									// so they are tied to the render rate.
									if (!foot.isHitCounterActive()) {
										bmpFoot = view.footboardUnstable1;
									} else {
										bmpFoot = view.footboardUnstable2;
									}
									break;
								case 2:
									if (!foot.tickCooldown()) {
										bmpFoot = view.footboardSpring;
									} else {
										bmpFoot = view.footboardSpring2;
									}
									break;
								case 3:
									bmpFoot = view.footboardSpiked;
									break;
								case 4:
									if (foot.nextFrameIndex() == 0) {
										bmpFoot = view.footboardMovingLeft1;
									} else {
										bmpFoot = view.footboardMovingLeft2;
									}
									break;
								case 5:
									if (foot.nextFrameIndex() == 0) {
										bmpFoot = view.footboardMovingRight1;
									} else {
										bmpFoot = view.footboardMovingRight2;
									}
									break;
								case 6:
									bmpFoot = view.footboardPlaneLeft;
									break;
								case 7:
									bmpFoot = view.footboardPlaneRight;
									break;
								default:
									bmpFoot = view.footboardNormal;
									break;
							}
							offset = foot.getLeft();
							canvas.drawBitmap(bmpFoot, offset, foot.getTop(), null);
						}
						// Render Ninja
						Blade hero = this.view.gameWorld.getNinja();

						Bitmap bmp = null;
						// State 3 draws the dead frame unscaled. Otherwise frames 1 to 4 are free
						// fall, 5 to 8 move left, 9 to 12 move right, any other frame stands, and
						// the bitmap is stretched to the hero's bounds.
						if (view.gameWorld.state == 3) {
							canvas.drawBitmap(view.deadmanFrame, hero.getX(), hero.getTop(), null);
						} else {
							int frame = hero.getFrame();						
							if (frame == 1) {
								bmp = view.freefallFrame1;
							} else if (frame == 2) {
								bmp = view.freefallFrame2;
							} else if (frame == 3) {
								bmp = view.freefallFrame3;
							} else if (frame == 4) {
								bmp = view.freefallFrame4;
							} else if (frame == 5) {
								bmp = view.movingLeftFrame1;
							} else if (frame == 6) {
								bmp = view.movingLeftFrame2;
							} else if (frame == 7) {
								bmp = view.movingLeftFrame3;
							} else if (frame == 8) {
								bmp = view.movingLeftFrame4;
							} else if (frame == 9) {
								bmp = view.movingRightFrame1;
							} else if (frame == 10) {
								bmp = view.movingRightFrame2;
							} else if (frame == 11) {
								bmp = view.movingRightFrame3;
							} else if (frame == 12) {
								bmp = view.movingRightFrame4;
							} else {
								bmp = view.standingFrame;
							}
							int left = hero.getX();
							int top1 = hero.getTop();
							int right = hero.getRight();
							int bottom1 = hero.getBottom();
							Rect dstRect = new Rect(left, top1, right, bottom1);
							canvas.drawBitmap(bmp, null, dstRect, null);
						}

						// Render effects
						drawCoins(canvas);

						// Render food
						Layout food = this.view.gameWorld.getBonusEvent();
						// Food is drawn only while it has a kind, which picks the frame, and its
						// timer runs.
						if (food.kind != 0 && food.timer > 0) {
							bmp = selectBitmap(food.kind);
							canvas.drawBitmap(bmp, food.left, food.top, null);
						}

						// Render hud top
						int spikesBottom = this.view.gameWorld.spikes.getPosition();
						// The top bar is 180 px tall with its bottom edge on the spikes position,
						// so it moves with the spikes.
						this.view.topBar.setBounds(0, spikesBottom - 180, this.view.viewport.width, spikesBottom);
						this.view.topBar.draw(canvas);

						// Render hud0_x
						Rect src = new Rect();
						// The info panel keeps its own height but is stretched to the viewport
						// width and anchored to the bottom edge.
						Rect dst = new Rect();
						src.set(0, 0, this.view.infoPanelBitmap.getWidth(), this.view.infoPanelBitmap.getHeight());
						dst.set(0, this.view.viewport.height - this.view.infoPanelBitmap.getHeight(), this.view.viewport.width, this.view.viewport.height);
						canvas.drawBitmap(this.view.infoPanelBitmap, src, dst, null);

						// Render lines
						Slider trap = this.view.gameWorld.trap;
						if (trap.isActive()) {
							int frame = trap.nextFrame();
							Bitmap line0 = null;
							switch (frame) {
								case 1: line0 = view.powerLine1; break;
								case 2: line0 = view.powerLine2; break;
								case 3: line0 = view.powerLine3; break;
								default: line0 = view.powerLine1; break;
							}
							canvas.drawBitmap(line0, 0, trap.getTop(), null);
							canvas.drawBitmap(line0, 0, trap.getBottom(), null);
						}

						// Render power up
						Wave powerUp = this.view.gameWorld.getPowerUp();
						// Type 1 uses the shine sheet, type 2 the power-foot sheet, and any other
						// type the saiyan sheet, all in 78x84 cells.
						if (powerUp.isActive()) {
							int t = powerUp.getType();
							if (t == 1) {
								bmpFoot = view.shineBitmap;
							} else if (t == 2) {
								bmpFoot = view.powerFootBitmap;
							} else {
								bmpFoot = view.saiyanBitmap;
							}
							// For example, frame 2 reads x 78 to 156.
							int sx = 78 * (powerUp.nextFrame() - 1);
							Rect src1 = new Rect(sx, 0, sx + 78, 84);
							Blade ninja = this.view.gameWorld.getNinja();
							int x = 0;
							int y = 0;
							// The aura sits 23 px left of the ninja. It is 18 px above for types 1
							// and 3, and 28 px above for type 2.
							if (t == 1 || t == 3) {
								x = ninja.getX() - 23;
								y = ninja.getTop() - 18;
							} else {
								x = ninja.getX() - 23;
								y = ninja.getTop() - 28;
							}
							Rect dst1 = new Rect(x, y, x + 78, y + 84);
							canvas.drawBitmap(bmpFoot, src1, dst1, null);
						}

						// The hint is drawn only on the pass where frameTick wraps to 0, so it
						// shows every third frame. It steps through cells 1 to 5 and then back to
						// 1.
						if(this.view.gameWorld.isComboReady() && !this.view.gameWorld.getPowerUp().isActive()) {
							this.frameTick = this.frameTick + 1;
							if (this.frameTick >= 3) {
								this.frameTick = 0;
								if (this.spriteIndex == 1) {
									this.spriteIndex = 2;
								} else if (this.spriteIndex == 2) {
									this.spriteIndex = 3;
								} else if (this.spriteIndex == 3) {
									this.spriteIndex = 4;
								} else if (this.spriteIndex == 4) {
									this.spriteIndex = 5;
								} else {
									this.spriteIndex = 1;
								}
								Blade ninja = this.view.gameWorld.getNinja();
								// Centers the 60x60 cell on the ninja. For example, a ninja 40 px
								// wide puts it 10 px left of getX.
								int t = ninja.getX() + (ninja.getWidth() - 60) / 2;
								int e = ninja.getBottom() - (ninja.getHeight() - 60) / 2 - 60;
								Rect src2 = new Rect((this.spriteIndex - 1) * 60, 0, this.spriteIndex * 60, 60);
								Rect dst2 = new Rect(t, e, t + 60, e + 60);
								canvas.drawBitmap(this.view.powerHintBitmap, src2, dst2, null);
							}
						}

						// Render enemies
						drawEnemies(canvas);

						// Render score popups
						this.view.gameWorld.popups.draw(canvas, this.view.textPaint);

						// Render HP
						this.view.hpBarTotal.setBounds(this.view.viewport.offsetX + 6,
								this.view.viewport.height - 13, this.view.viewport.width - 6,
								this.view.viewport.height - 5);
						this.view.hpBarTotal.draw(canvas);

						float health = this.view.gameWorld.getHealthFraction();
						// The remaining bar's right edge runs from 7 at zero health to 313 at full
						// health, and 0.5 gives 160. Unlike its left edge, it is not shifted by
						// offsetX.
						int level = (int)(7.0F + 306.0F * health);
						this.view.hpBarRemain.setBounds(this.view.viewport.offsetX + 7,
								this.view.viewport.height - 12, level,
								this.view.viewport.height - 6);
						this.view.hpBarRemain.draw(canvas);

						// Render coins
						canvas.drawBitmap(this.view.coinShowBitmap, 15,
								this.view.viewport.height - 40, null);
						// The coin bar fills from x 50 by 70 px per 40 combo, so 20 combo ends at
						// 85. The ratio is not clamped, so a count above 40 goes past the fixed
						// total end at 120.
						float coinRatio = 1.0f * this.view.gameWorld.comboCount / 40;
						this.view.tpBarTotal.setBounds(this.view.viewport.offsetX + 50,
								this.view.viewport.height - 27, 120,
								this.view.viewport.height - 20);
						this.view.tpBarTotal.draw(canvas);
						this.view.tpBarRemain.setBounds(this.view.viewport.offsetX + 50,
								this.view.viewport.height - 27, (int)(50 + 70 * coinRatio),
								this.view.viewport.height - 20);
						this.view.tpBarRemain.draw(canvas);

						// Render Power
						float powerRatio = this.view.gameWorld.getPowerRatio();
						// The Power label and bar appear only while the ratio is above zero. The
						// fill ends at 180 plus 70 times the ratio.
						if (!(powerRatio <= 0.0f)) {
							Paint.FontMetrics fm = this.view.hintPaint.getFontMetrics();
							this.view.hintPaint.setColor(Color.rgb(0, 188, 255));
							// Subtracting ascent plus descent offsets the baseline by the text's
							// net height, measured from 30 px above the bottom.
							float y = this.view.viewport.height - 30 - (fm.ascent + fm.descent);
							canvas.drawText("Power", 140, y, this.view.hintPaint);
							this.view.powerBarTotal.setBounds(this.view.viewport.offsetX + 180,
									this.view.viewport.height - 27, 250,
									this.view.viewport.height - 20);
							this.view.powerBarTotal.draw(canvas);
							this.view.powerBarRemain.setBounds(this.view.viewport.offsetX + 180,
									this.view.viewport.height - 27, (int)(180 + 70 * powerRatio),
									this.view.viewport.height - 20);
							this.view.powerBarRemain.draw(canvas);
						}

						// Render panel overlays
						Hero panel = this.view.gameWorld.getPanel();
						// advanceHurt is called every frame. 0 draws nothing, 1 draws the first
						// hurt overlay, and any other value draws the second, stretched over the
						// whole viewport.
						int frame = panel.advanceHurt();
						if (frame != 0) {
							bmpFoot = null;
							if (frame == 1) {
								bmpFoot = view.hurtFrame1;
							} else {
								bmpFoot = view.hurtFrame2;
							}
							canvas.drawBitmap(bmpFoot, null, new Rect(0, 0, this.view.viewport.width, this.view.viewport.height), null);
						}
						if (panel.isMoving()) {
							int move = panel.getMoveState();
							// Move states reuse the food frames at the panel position and are
							// drawn with the panel's alpha. Values outside 1 to 6 draw nothing.
							bmpFoot = selectBitmap(move);
							if (bmpFoot != null) {
								int px = panel.getPosition().x;
								int py = panel.getPosition().y;
								int ai = panel.getMoveAlpha();
								Paint ap = new Paint();
								ap.setColor(Color.BLACK);
								ap.setAlpha(ai);
								canvas.drawBitmap(bmpFoot, px, py, ap);
							}
						}
						if (panel.isSceneLineShown()) {
							int p = panel.advanceSceneLine();
							// Scene line cells are 320x70 and stacked vertically.
							int sy = 70 * (p - 1);
							// For example, p 2 reads rows 70 to 140.
							src = new Rect(0, sy, 320, sy + 70);
							dst = new Rect(0, panel.getSceneLineY(), this.view.viewport.width, panel.getSceneLineY() + 70);
							canvas.drawBitmap(this.view.sceneLineBitmap, src, dst, null);
						}

						String scoreText = "";
						float textSize = 0.0f;
						int milestoneAnim = panel.advanceMilestoneAnim();
						// While the milestone animation runs, the milestone is shown 3 to 5 px
						// larger than the current size. Otherwise the score is shown at size 20.
						if (milestoneAnim != 0) {
							// The size set below stays in scorePaint, so consecutive animation
							// frames add onto each other: 20 becomes 23, then 27 if the next step
							// is 2. Values other than 1 to 3 keep the current size.
							textSize = this.view.scorePaint.getTextSize();
							scoreText = Integer.toString(this.view.gameWorld.getPanel().getMilestone()) + "m";
							switch (milestoneAnim) {
							case 1:
								textSize += 3;
								break;
							case 2:
								textSize += 4;
								break;
							case 3:
								textSize += 5;
								break;
							}
						} else {
							textSize = 20;
							scoreText = Integer.toString(this.view.gameWorld.getScore()) + "m";
						}

						// Render Score
						this.view.scorePaint.setTextSize(textSize);
						Paint.FontMetrics fontMetrics = this.view.scorePaint.getFontMetrics();
						// With a descent of 4.2, ceil gives 5 and the baseline lands 17 px above
						// the bottom.
						int offsetY = (int)(this.view.viewport.height - 10 - (Math.ceil(fontMetrics.descent) + 2));
						canvas.drawText(scoreText, this.view.viewport.width - 5, offsetY, this.view.scorePaint);

						if (panel.isSceneChanging()) {
							int dp = panel.advanceSceneChange();
							// Scene-change cells are 240x320 side by side and are stretched over
							// the whole viewport. For example, dp 2 reads x 240 to 480.
							src = new Rect(240 * (dp - 1), 0, 240 * dp, 320);
							dst = new Rect(0, 0, this.view.viewport.width, this.view.viewport.height);
							canvas.drawBitmap(this.view.sceneChangeBitmap, src, dst, null);
						}

						canvas.drawBitmap(this.view.pauseButtonUpBitmap, panel.getLeftEdge(1), panel.getTopEdge(1), null);
						// Blink the power button hint, resting after six cycles
						powerHint:
						if (this.view.gameWorld.isComboReady()) {
							// While resting, nothing is drawn. On the pass where the rest reaches
							// 0, the blink count restarts and the hint draws again in that same
							// pass.
							if(pauseTimer > 0) {
								pauseTimer--;
								if(pauseTimer == 0) {
									cycleIndex = 0;
								} else {
									break powerHint;
								}
							}
							// After six blinks the hint rests for 300 passes, which is at least
							// 10.5 s at the 35 ms frame minimum.
							if(cycleIndex >= 6) {
								pauseTimer = 300;
								break powerHint;
							}
							if(cycleTick >= 28) {
								cycleTick = 0;
								cycleIndex++;
							} else {
								cycleTick++;
							}
							// Each blink shows the button for cycleTick 0 to 25 and hides it for
							// 26 to 28.
							if(cycleTick <= 25 ) {
								int x = (this.view.viewport.width - this.view.powerButtonBitmap.getWidth()) / 2;
								int y = this.view.viewport.height - 120;
								canvas.drawBitmap(this.view.powerButtonBitmap, x, y, null);
							}
						} else {
							cycleIndex = 0;
							cycleTick = 0;
							pauseTimer = 0;
						}
						if (panel.isFinishing()) {
							int px = panel.computeFinishOffset();
							// px is the height of the dimmed band, capped at the viewport height.
							// The game-over image follows it with its bottom 280 px above the
							// band's edge.
							if (px > this.view.viewport.height) {
								px = this.view.viewport.height;
							}
							if (px != 0) {
								Paint p = new Paint();
								p.setColor(Color.BLACK);
								p.setAlpha(170);
								canvas.drawRect(new Rect(0, 0, this.view.viewport.width, px), p);
							}
							int x = this.view.viewport.width / 2 - this.view.gameOverBitmap.getWidth() / 2;
							int y = px - 280 - this.view.gameOverBitmap.getHeight();
							canvas.drawBitmap(this.view.gameOverBitmap, x, y, null);
							if (panel.isFinished()) {
								// Once finished, the tap prompt blinks: visible for animTick 0 to
								// 13 and hidden for 14 and 15.
								if(this.animTick >= 15) {
									this.animTick = 0;
								} else {
									this.animTick++;
								}
								if (this.animTick <= 13 ) {
									int left = panel.getLeftEdge(4);
									int tapTop = panel.getTopEdge(4);
									canvas.drawBitmap(this.view.tapContinueBitmap, left, tapTop, null);
								}
							}
						}
						// State 0 dims the whole screen at alpha 150 and blinks the pause image at
						// (59, 270).
						if (this.view.gameWorld.state == 0) {
							Paint p = new Paint();
							p.setColor(Color.BLACK);
							p.setAlpha(150);
							canvas.drawRect(new Rect(0, 0, this.view.viewport.width, this.view.viewport.height), p);
							if (this.blinkStart == 0) {
								this.blinkStart = System.currentTimeMillis();
								this.blinkOn = true;
							}
							long delta = System.currentTimeMillis() - this.blinkStart;
							// Every 800 ms the interval restarts and visibility flips.
							if (delta >= 800) {
								this.blinkStart = System.currentTimeMillis();
								this.blinkOn = !this.blinkOn;
							}
							if (this.blinkOn) {
								canvas.drawBitmap(this.view.pauseBitmap, 59, 270, null);
							}
						} else {
							this.blinkStart = 0;
						}
						// ENDING RENDERING
					}
				} catch (Exception e) {
					// A failure while updating or drawing is logged, and the finally block still
					// posts any locked canvas.
					Log.d("", "Error at 'run' method", e);
				} finally {
					if (canvas != null) {
						// Unlock the Canvas
						holder.unlockCanvasAndPost(canvas);
					}
				}
				// Pads each pass to at least 35 ms. For example, a 20 ms frame sleeps 15 ms.
				frameStartTime = System.currentTimeMillis() - frameStartTime;
				if (frameStartTime < 35) {
					Thread.sleep(35 - frameStartTime);
				}
				// State 2 is posted and ends the loop. State 3 is posted once, and the loop keeps
				// running so the game-over animation continues.
				if (this.view.gameWorld.state == 2) {
					sendStatus();
					running = false;
				} else if (this.view.gameWorld.state == 3 && !gameOverSent) {
					gameOverSent = true;
					sendStatus();
				}
			} catch (Exception e) {
				// Also catches an interrupted sleep or a status failure. The loop then continues
				// while running is set.
				Log.d("", "Error at 'run' method", e);
			}
		}
	}
}
