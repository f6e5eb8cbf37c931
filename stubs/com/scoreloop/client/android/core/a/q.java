/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.b.i;
import com.scoreloop.client.android.core.b.k;
import com.scoreloop.client.android.core.b.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scores controller: loads a range of one mode's ranked scores.
 */
public final class q extends n {
    private Integer mode = Integer.valueOf(0);
    private i range = new i(0, 20);
    private List loaded = new ArrayList();
    private boolean hasNext;

    public q(o observer) {
        super(observer);
    }

    public void a(Integer mode) {
        this.mode = mode;
    }

    public void a(i range) {
        this.range = range;
    }

    /**
     * Loads a range of the set length with the user's best score in its middle, or the top one
     * where the user has no score.
     */
    public void a(com.scoreloop.client.android.core.b.q user) {
        int at = 0;
        List<k> ranked = ranked();
        for (int r = 0; r < ranked.size(); r++) {
            if (ranked.get(r).e().equals(user)) {
                at = Math.max(0, r - range.a() / 2);
                break;
            }
        }
        range = new i(at, range.a());
        load();
    }

    public void n() {
        load();
    }

    public void l() {
        range = new i(range.b() + range.a(), range.a());
        load();
    }

    public void m() {
        range = new i(Math.max(0, range.b() - range.a()), range.a());
        load();
    }

    public i b() {
        return range;
    }

    public List i() {
        return loaded;
    }

    public boolean j() {
        return hasNext;
    }

    public boolean k() {
        return range.b() > 0;
    }

    private List<k> ranked() {
        List<k> ranked = scores.get(mode);
        return ranked == null ? Collections.<k>emptyList() : ranked;
    }

    private void load() {
        if (!m.a().i().contains(mode)) {
            failed(new IllegalArgumentException("No game mode " + mode));
            return;
        }
        List<k> ranked = ranked();
        int start = Math.min(range.b(), ranked.size());
        int end = Math.min(range.b() + range.a(), ranked.size());
        loaded = new ArrayList(ranked.subList(start, end));
        hasNext = end < ranked.size();
        done();
    }
}
