/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.b.m;
import com.scoreloop.client.android.core.b.q;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * User controller: makes the session user known, then sends its changed login and e-mail.
 */
public final class s extends n {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public s(t observer) {
        super(observer);
    }

    public void b() {
        final t callback = (t) observer;
        q profile = m.a().f();
        if (!m.a().g()) {
            // A new user gets a login of its own.
            profile.c("Player" + (1000 + new Random().nextInt(9000)));
        } else if (profile.f().isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.a();
                }
            });
            return;
        } else if (profile.d() != null && !profile.d().isEmpty() && !EMAIL.matcher(profile.d()).matches()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.b();
                }
            });
            return;
        }
        done();
    }
}
