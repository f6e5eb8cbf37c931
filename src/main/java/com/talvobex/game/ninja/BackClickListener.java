/*
 * Click listener that calls finish() on the Prefs instance it holds whenever its view is clicked.
 */
package com.talvobex.game.ninja;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final Prefs prefs;

    BackClickListener(Prefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        prefs.finish();
    }
}
