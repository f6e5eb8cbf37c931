/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.b;

/**
 * A range of ranks or game modes: a start and a length.
 */
public final class i {
    private final int start;
    private final int length;

    public i(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int a() {
        return length;
    }

    public int b() {
        return start;
    }
}
