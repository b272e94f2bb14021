/*
 * Stand-in for PersistentCookieJar's ClearableCookieJar (com.franmontiel:PersistentCookieJar is not
 * served by the registry): an OkHttp cookie jar whose session cookies can be dropped.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the cookies that live only for the session; persistent ones stay. */
    void clearSession();
}
