/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.b;

import java.util.ArrayList;
import java.util.List;

/**
 * The session: its user, known once the service has given it a login.
 */
public final class m {
    private static m current;
    private final q user = new q();

    public static m a() {
        if (current == null) {
            current = new m();
        }
        return current;
    }

    public q f() {
        return user;
    }

    public boolean g() {
        return user.f() != null;
    }

    /**
     * The game's modes, from the client's range.
     */
    public List i() {
        List modes = new ArrayList();
        i range = b.current.a();
        for (int mode = range.b(); mode < range.b() + range.a(); mode++) {
            modes.add(Integer.valueOf(mode));
        }
        return modes;
    }
}
