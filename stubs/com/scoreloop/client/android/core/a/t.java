/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.a;

/**
 * Observer of a user request, which may also refuse the login (a), a malformed e-mail (b) or an
 * e-mail already in use (c).
 */
public interface t extends o {
    void a();

    void b();

    void c();
}
