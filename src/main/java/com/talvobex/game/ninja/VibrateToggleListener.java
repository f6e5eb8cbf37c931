/*
 * Stores the switch's checked state under the "vibrate" key of Prefs' SharedPreferences, writing
 * it with a synchronous commit on each change.
 */
package com.talvobex.game.ninja;

import android.widget.CompoundButton;

final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
	final Prefs prefs;

	VibrateToggleListener(Prefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			prefs.prefs.edit().putBoolean("vibrate", true).commit();
		} else {
			prefs.prefs.edit().putBoolean("vibrate", false).commit();
		}
	}
}
