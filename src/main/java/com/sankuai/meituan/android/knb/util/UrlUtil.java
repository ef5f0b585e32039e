/*
 * URL helpers: allow-list checks by domain or by host plus path, removing a scheme, and rebuilding
 * a URL without its query.
 */
package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class UrlUtil {
    public static boolean isDomainAllowed(String url, List<String> list) {
        // Defaults to strict parsing with java.net.URI.
        return isDomainAllowed(url, list, true);
    }

    public static boolean isDomainAllowed(String url, List<String> list, boolean strictParse) {
        try {
            if (!TextUtils.isEmpty(url) && list != null && list.size() != 0 && !url.startsWith("js://_") && !url.startsWith("javascript:")) {
                String host;
                // Strict mode returns false on any URI syntax error. Lenient mode uses Android's
                // Uri.parse, which does not throw on malformed input.
                if (strictParse) {
                    URI uri;
                    try {
                        uri = new URI(url);
                    } catch (Throwable t) {
                        return false;
                    }
                    host = uri.getHost();
                } else {
                    host = Uri.parse(url).getHost();
                }
                // A missing host, as in a relative or opaque URL, is rejected.
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                // cut the host at the first '/' or, failing that, the first '\'
                int indexOf = host.indexOf(47);
                if (indexOf < 0) {
                    indexOf = host.indexOf(92);
                }
                // The check is greater than zero, so a separator at index 0 leaves the host
                // unchanged.
                if (indexOf > 0) {
                    host = host.substring(0, indexOf);
                }
                // Only the host is lowercased, with the default locale, so list entries must
                // already be lowercase to match.
                String lowerCase = host.toLowerCase(Locale.getDefault());
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (hostMatchesDomain(lowerCase, iterator.next())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * A domain with a leading dot matches by suffix only: .example.com matches a.example.com but
     * not example.com. Without the dot it matches the exact host or any subdomain: example.com
     * matches example.com and a.example.com, but not badexample.com.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean isHostPathInList(String url, List<String> list) {
        try {
            if (!TextUtils.isEmpty(url) && list != null && list.size() != 0) {
                Uri parse = Uri.parse(url);
                String host = parse.getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                StringBuilder sb = new StringBuilder(host);
                String path = parse.getPath();
                if (!TextUtils.isEmpty(path)) {
                    sb.append(path);
                }
                return list.contains(sb.toString());
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    public static String stripScheme(String url) {
        if (url == null) {
            return "";
        }
        int indexOf = url.indexOf("://");
        return indexOf != -1 ? url.substring(indexOf + 3) : url;
    }

    public static String getUriWithoutQuery(Uri uri) {
        if (uri == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String scheme = uri.getScheme();
        if (scheme != null) {
            sb.append(scheme).append(":");
        }
        String encodedPath;
        // Opaque URIs such as mailto: keep their whole encoded scheme-specific part after the
        // scheme.
        if (uri.isOpaque()) {
            sb.append(uri.getEncodedSchemeSpecificPart());
        } else {
            String encodedAuthority = uri.getEncodedAuthority();
            if (encodedAuthority != null) {
                // "//" is written only when an authority exists, so a hierarchical URI without one
                // is rebuilt as scheme:path.
                sb.append("//").append(encodedAuthority);
            }
            encodedPath = uri.getEncodedPath();
            if (encodedPath != null) {
                sb.append(encodedPath);
            }
        }
        return sb.toString();
    }

    /**
     * Null gives an empty string; otherwise the url is parsed with Uri.parse and rebuilt by the
     * Uri overload.
     */
    public static String getUriWithoutQuery(String url) {
        if (url == null) {
            return "";
        }
        return getUriWithoutQuery(Uri.parse(url));
    }
}
