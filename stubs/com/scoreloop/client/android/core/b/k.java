/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.b;

/**
 * A score: its result, its user and its game mode.
 */
public final class k {
    private final Double result;
    private final q user;
    private Integer mode = Integer.valueOf(0);

    public k(Double result, q user) {
        this.result = result;
        this.user = user;
    }

    public void a(Integer mode) {
        this.mode = mode;
    }

    public Integer b() {
        return mode;
    }

    public Double d() {
        return result;
    }

    public q e() {
        return user;
    }
}
