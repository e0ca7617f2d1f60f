package com.study.talkcompute.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the server sets, per host, in memory for as long as the process lives, and
 * sends back the ones that match each request and have not expired.
 */
public class CookiesManager implements CookieJar {

    /**
     * Keyed by exact host, so a cookie from one host is never sent to another, even under the same
     * domain. Everything is lost when the process ends.
     */
    private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = cookieStore.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookieStore.put(url.host(), stored);
        }
        for (Cookie cookie : cookies) {
            // A new cookie replaces the one of the same name, domain and path.
            for (int i = stored.size() - 1; i >= 0; i--) {
                Cookie old = stored.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    stored.remove(i);
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = cookieStore.get(url.host());
        if (stored != null) {
            long now = System.currentTimeMillis();
            // Walks backward so expired cookies can be dropped along the way. As a result, result
            // holds the cookies in reverse of stored order.
            for (int i = stored.size() - 1; i >= 0; i--) {
                Cookie cookie = stored.get(i);
                // Both values are epoch milliseconds.
                if (cookie.expiresAt() < now) {
                    stored.remove(i);
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
