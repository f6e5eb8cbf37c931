/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.b;

import android.content.Context;

/**
 * The client: holds the range of the game's modes. The in-memory service needs no game id or
 * secret.
 */
public final class b {
    static b current;
    private i modes = new i(0, 1);

    public b(Context context, String gameId, String secret) {
        current = this;
    }

    public void a(i modes) {
        this.modes = modes;
    }

    public i a() {
        return modes;
    }
}
