/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.a;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.b.k;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request controller, which is what its observer is handed. Answers reach the observer on the
 * main thread.
 */
public abstract class n {
    /** The service's scores: per game mode, best first. */
    static final Map<Integer, List<k>> scores = new HashMap<Integer, List<k>>();

    final o observer;

    n(o observer) {
        this.observer = observer;
    }

    final void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    final void done() {
        post(new Runnable() {
            @Override
            public void run() {
                observer.a(n.this);
            }
        });
    }

    final void failed(final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                observer.a(e);
            }
        });
    }
}
