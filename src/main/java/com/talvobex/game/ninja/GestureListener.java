/*
 * Turns touch gestures into game input: every down event is forwarded through passTouch, and a
 * fling steers the game view unless tilt steering is on. The other callbacks consume their events
 * and do nothing.
 */
package com.talvobex.game.ninja;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final AgileBuddyActivity activity;

	GestureListener(AgileBuddyActivity activity) {
		this.activity = activity;
	}

	public final boolean onDoubleTap(MotionEvent event) {
		return true;
	}

	public final boolean onDown(MotionEvent event) {
		AgileBuddyActivity.passTouch(activity, event);
		return true;
	}

	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		if (!activity.useSensor) {
			// Horizontal distance from start to end; a fling from x 300 to x 100 passes 200.
			activity.gameView.steer(false, start.getX() - end.getX());
		}
		return true;
	}

	public final void onLongPress(MotionEvent event) {
	}

	public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
		return true;
	}

	public final void onShowPress(MotionEvent event) {
	}

	public final boolean onSingleTapUp(MotionEvent event) {
		return true;
	}
}
