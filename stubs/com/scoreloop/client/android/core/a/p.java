/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.b.k;
import com.scoreloop.client.android.core.b.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Score controller: submits a score.
 */
public final class p extends n {
    public p(o observer) {
        super(observer);
    }

    /**
     * Ranks the score among its mode's scores, after those as good; a mode that the game does not
     * have is refused.
     */
    public void a(k score) {
        if (!m.a().i().contains(score.b())) {
            failed(new IllegalArgumentException("No game mode " + score.b()));
            return;
        }
        List<k> ranked = scores.get(score.b());
        if (ranked == null) {
            ranked = new ArrayList<k>();
            scores.put(score.b(), ranked);
        }
        int at = 0;
        while (at < ranked.size() && ranked.get(at).d() >= score.d()) {
            at++;
        }
        ranked.add(at, score);
        done();
    }
}
