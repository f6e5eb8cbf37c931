package com.talvobex.game.ninja;

import android.widget.CompoundButton;

final class SoundListener implements CompoundButton.OnCheckedChangeListener {
    final Prefs prefs;

    SoundListener(Prefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked) {
            // The switch is written straight through, and commit() saves it synchronously before the
            // listener returns.
            prefs.prefs.edit().putBoolean("sounds", true).commit();
        } else {
            prefs.prefs.edit().putBoolean("sounds", false).commit();
        }
    }
}
