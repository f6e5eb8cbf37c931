/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.b;

/**
 * The game's default mode: the first of the client's range.
 */
public final class l {
    private l() {
    }

    public static Integer a() {
        return Integer.valueOf(b.current.a().b());
    }
}
