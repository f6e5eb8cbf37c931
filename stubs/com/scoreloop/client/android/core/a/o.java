/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.a;

/**
 * Observer of a request: a(n) when it is done, a(Exception) when it failed.
 */
public interface o {
    void a(n controller);

    void a(Exception e);
}
