package com.talvobex.game.ninja;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touch gestures for the game; returning true takes in every event.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final AgileBuddyActivity activity;

	GestureListener(AgileBuddyActivity activity) {
		this.activity = activity;
	}

	public final boolean onDoubleTap(MotionEvent motionevent) {
		return true;
	}

	public final boolean onDown(MotionEvent motionevent) {
		// onDown must return true or the detector never reports the fling.
		AgileBuddyActivity.access$000(activity, motionevent);
		return true;
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		// Flings steer only when the sensor is off, so the two inputs never both drive the view.
		if (!activity.useSensor) {
			// Start x minus end x, so a fling from 300 to 100 passes 200 and a rightward fling
			// gives a negative value.
			activity.gameView.handleTouch(false, motionevent.getX() - motionevent1.getX());
		}
		return true;
	}

	public final void onLongPress(MotionEvent motionevent) {
	}

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		return true;
	}

	public final void onShowPress(MotionEvent motionevent) {
	}

	public final boolean onSingleTapUp(MotionEvent motionevent) {
		return true;
	}
}
