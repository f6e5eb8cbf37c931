/*
 * Stand-in for the score service client library, which no registry serves. The service is kept
 * in memory in its place; see the README.
 */
package com.scoreloop.client.android.core.b;

/**
 * A user: the login and the e-mail may change, the account stays the same.
 */
public final class q {
    private static int accounts;
    private final int account;
    private String login;
    private String email;

    q() {
        account = ++accounts;
    }

    public String f() {
        return login;
    }

    public void c(String login) {
        this.login = login;
    }

    public String d() {
        return email;
    }

    public void b(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof q && ((q) other).account == account;
    }

    @Override
    public int hashCode() {
        return account;
    }
}
