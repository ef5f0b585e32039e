/*
 * Both sync paths build their cookie string in buildCookieString and write it either under the
 * cookie's own domain or under every entry of cookieDomains. A write is skipped silently when
 * CookieManager can't be obtained, the cookie is null, the string is empty, or setCookie throws.
 */
package com.dianping.titans.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 将 HttpCookie 同步到 WebView 的 CookieManager
 */
public final class WebCookies {
    static final List<String> cookieDomains = Arrays.asList(
            "shopping.example", "cinema.example", "corp.example", "reviews.example", "reviews-beta.example", "corp-info.example", "staging.example", "reviews-tw.example"
    );

    private static String currentUrl;
    private static String currentDomain;

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static String getCurrentDomain() {
        return currentDomain;
    }

    public static void syncCookies(List<HttpCookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (HttpCookie cookie : cookies) {
                syncCookie(cookie);
            }
        }
    }

    public static void syncCookie(HttpCookie cookie) {
        CookieManager cookieManager = null;
        try {
            // Any Throwable from getInstance is caught and treated as having no manager.
            cookieManager = CookieManager.getInstance();
        } catch (Throwable e) {

        }

        if (cookie == null || cookieManager == null) {
            return;
        }

        final String cookieString = buildCookieString(cookie.getDomain(), cookie);
        if (TextUtils.isEmpty(cookieString)) {
            return;
        }

        try {
            cookieManager.setCookie(cookie.getDomain(), cookieString);
        } catch (Throwable e) {
        }
    }

    public static void syncCookieToAllDomains(final HttpCookie cookie) {
        CookieManager cookieManager = null;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Throwable e) {

        }

        if (cookie == null || cookieManager == null) {
            return;
        }

        for (String domain : cookieDomains) {
            final String cookieString = buildCookieString(domain, cookie);
            if (TextUtils.isEmpty(cookieString)) {
                continue;
            }

            try {
                cookieManager.setCookie(domain, cookieString);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Example: name sid, value "a b", domain d.example, path / and max-age 60 give sid=a+b;
     * Domain=.d.example; Path=/; Expires=now plus 60s. The value is URL-encoded as UTF-8, and a
     * dot is always put before the domain.
     */
    private static String buildCookieString(final String domain, final HttpCookie cookie) {
        if (cookie == null) {
            return "";
        }

        String cookieValue = null;

        try {
            cookieValue = URLEncoder.encode(cookie.getValue(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            cookieValue = cookie.getValue();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(cookie.getName() + "=" + cookieValue);
        sb.append("; Domain=." + domain);

        if (!TextUtils.isEmpty(cookie.getPath())) {
            sb.append("; Path=" + cookie.getPath());
        }

        if (cookie.getMaxAge() > 0) {
            // Max-age becomes an absolute expiry based on the device clock; a zero or negative
            // max-age adds no Expires, which leaves a session cookie.
            sb.append("; Expires=" + new Date(System.currentTimeMillis() + cookie.getMaxAge() * 1000).toString());
        }

        if (cookie.getSecure()) {
            sb.append("; Secure");
        }

        // Cookies named token or dper are marked HttpOnly, which hides them from page scripts.
        if (TextUtils.equals("token", cookie.getName()) || TextUtils.equals("dper", cookie.getName())) {
            sb.append("; HttpOnly");
        }

        return sb.toString();
    }
}
