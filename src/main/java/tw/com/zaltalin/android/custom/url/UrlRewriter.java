/*
 * Redirects requests aimed at internal hosts. A host needs rewriting when it is not whitelisted
 * and contains one of three fixed substrings; such a host is replaced in the URL text by its alias
 * from ForwardHostInterceptor.getHostAliases. A host with no alias is reported through a
 * UrlFailureRule on DebugRuleDispatcher and is replaced by the error location instead. rewriteUrl
 * and parseOkHttpUrl apply this to okhttp HttpUrl values, and openRewrittenConnection applies it
 * to a java.net URL before opening a wrapped connection; all three read the same whitelist and
 * alias map.
 */
package tw.com.zaltalin.android.custom.url;

import android.content.Context;

import com.meituan.metrics.traffic.connection.UrlConnectionWrapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.HttpUrl;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.debug.rules.DebugRule;
import tw.com.zaltalin.android.debug.rules.DebugRuleDispatcher;
import tw.com.zaltalin.android.debug.rules.url.UrlFailureRule;
import tw.com.zaltalin.android.network.ForwardHostInterceptor;

/**
 * 将内部的url重写为外部可访问的url
 */
public final class UrlRewriter {
    private static final HttpUrl rewriteHttpUrl(HttpUrl originUrl) {
        String modifiedUrl;
        if (ForwardHostInterceptor.getHostAliases().containsKey(originUrl.host())) {
            String originalUrl = originUrl.toString();
            Intrinsics.checkExpressionValueIsNotNull(originalUrl, "originUrl.toString()");
            String host = originUrl.host();
            Intrinsics.checkExpressionValueIsNotNull(host, "originUrl.host()");
            // The alias is appended to an empty builder, which gives its plain string form. A key
            // mapped to null throws a NullPointerException.
            StringBuilder builder = new StringBuilder().append("");
            Object alias = ForwardHostInterceptor.getHostAliases().get(originUrl.host());
            if (alias == null) {
                Intrinsics.throwNpe();
            }
            modifiedUrl = StringsKt.replace(originalUrl, host, builder.append((String) alias).toString(), true);
        } else {
            // unknown internal host: report it and send the request to the error page
            DebugRuleDispatcher dispatcher = DebugRuleDispatcher.INSTANCE;
            String failedUrl = originUrl.toString();
            Intrinsics.checkExpressionValueIsNotNull(failedUrl, "originUrl.toString()");
            Context context = (Context) ZaltaLinApplication.Companion.getApplication();
            // The failure is recorded and flushed before the rewrite, so it is reported even if
            // the rewritten URL then fails to parse.
            dispatcher.addRule((DebugRule) new UrlFailureRule(context, failedUrl)).flush();
            String originalUrl = originUrl.toString();
            Intrinsics.checkExpressionValueIsNotNull(originalUrl, "originUrl.toString()");
            String host = originUrl.host();
            Intrinsics.checkExpressionValueIsNotNull(host, "originUrl.host()");
            modifiedUrl = StringsKt.replace(originalUrl, host, "l.app.example/error", true);
        }
        // The result goes back through rewriteUrl, which parses it with HttpUrl.get and checks
        // needsRewrite again for the new host.
        HttpUrl rewritten = rewriteUrl(modifiedUrl);
        Intrinsics.checkExpressionValueIsNotNull(rewritten, "HttpUrl.parse(originUrl.\u2026\",\n                true))");
        return rewritten;
    }

    /**
     * Does the same rewrite as rewriteHttpUrl, but the result is parsed again through
     * parseOkHttpUrl, so it follows the HttpUrl.parse path instead of the HttpUrl.get path.
     */
    private static final HttpUrl rewriteOkHttpUrl(HttpUrl originUrl) {
        String updatedUrl;
        if (ForwardHostInterceptor.getHostAliases().containsKey(originUrl.host())) {
            String originalUrl = originUrl.toString();
            Intrinsics.checkExpressionValueIsNotNull(originalUrl, "originUrl.toString()");
            String host = originUrl.host();
            Intrinsics.checkExpressionValueIsNotNull(host, "originUrl.host()");
            StringBuilder builder = new StringBuilder().append("");
            Object alias = ForwardHostInterceptor.getHostAliases().get(originUrl.host());
            if (alias == null) {
                Intrinsics.throwNpe();
            }
            updatedUrl = StringsKt.replace(originalUrl, host, builder.append((String) alias).toString(), true);
        } else {
            // unknown internal host: report it and send the request to the error page
            DebugRuleDispatcher dispatcher = DebugRuleDispatcher.INSTANCE;
            String failedUrl = originUrl.toString();
            Intrinsics.checkExpressionValueIsNotNull(failedUrl, "originUrl.toString()");
            Context context = (Context) ZaltaLinApplication.Companion.getApplication();
            dispatcher.addRule((DebugRule) new UrlFailureRule(context, failedUrl)).flush();
            String originalUrl = originUrl.toString();
            Intrinsics.checkExpressionValueIsNotNull(originalUrl, "originUrl.toString()");
            String host = originUrl.host();
            Intrinsics.checkExpressionValueIsNotNull(host, "originUrl.host()");
            updatedUrl = StringsKt.replace(originalUrl, host, "l.app.example/error", true);
        }
        HttpUrl rewritten = parseOkHttpUrl(updatedUrl);
        Intrinsics.checkExpressionValueIsNotNull(rewritten, "okhttp3.HttpUrl.parse(or\u2026\",\n                true))");
        return rewritten;
    }

    /**
     * HttpUrl.get throws IllegalArgumentException for a malformed URL. A host outside the rewrite
     * rule comes back as the parsed URL, unchanged.
     */
    public static final HttpUrl rewriteUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        HttpUrl originUrl = HttpUrl.get(url);
        String host = originUrl.host();
        Intrinsics.checkExpressionValueIsNotNull(host, "originUrl.host()");
        if (needsRewrite(host)) {
            Intrinsics.checkExpressionValueIsNotNull(originUrl, "originUrl");
            return rewriteHttpUrl(originUrl);
        }
        Intrinsics.checkExpressionValueIsNotNull(originUrl, "originUrl");
        return originUrl;
    }

    /**
     * A whitelisted host is never rewritten. Otherwise the substring match is case-sensitive, so a
     * host that differs only in letter case is left alone.
     */
    public static final boolean needsRewrite(String host) {
        Intrinsics.checkParameterIsNotNull(host, "host");
        boolean whitelisted = ForwardHostInterceptor.getWhitelistedHosts().contains(host);
        boolean result = false;
        if (!whitelisted) {
            CharSequence sequence = (CharSequence) host;
            if (StringsKt.contains(sequence, (CharSequence) "dianping", false)
                    || StringsKt.contains(sequence, (CharSequence) "meituan", false)
                    || StringsKt.contains(sequence, (CharSequence) "sankuai", false)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A host that needs rewriting is opened at its alias or at the error location. If the new URL
     * cannot be built or opened, the stack trace is printed and the original URL is opened
     * instead. Each returned connection passes through UrlConnectionWrapper.wrap.
     */
    public static final URLConnection openRewrittenConnection(URL url) throws IOException {
        Intrinsics.checkParameterIsNotNull(url, "url");
        String host = url.getHost();
        Intrinsics.checkExpressionValueIsNotNull(host, "url.host");
        if (needsRewrite(host)) {
            String originalUrl;
            String originalHost;
            String newHost;
            if (ForwardHostInterceptor.getHostAliases().containsKey(url.getHost())) {
                originalUrl = url.toString();
                Intrinsics.checkExpressionValueIsNotNull(originalUrl, "url.toString()");
                originalHost = url.getHost();
                Intrinsics.checkExpressionValueIsNotNull(originalHost, "url.host");
                StringBuilder builder = new StringBuilder().append("");
                Object alias = ForwardHostInterceptor.getHostAliases().get(url.getHost());
                if (alias == null) {
                    Intrinsics.throwNpe();
                }
                newHost = builder.append((String) alias).toString();
            } else {
                // unknown internal host: report it and send the request to the error page
                DebugRuleDispatcher dispatcher = DebugRuleDispatcher.INSTANCE;
                String failedUrl = url.toString();
                Intrinsics.checkExpressionValueIsNotNull(failedUrl, "url.toString()");
                Context context = (Context) ZaltaLinApplication.Companion.getApplication();
                dispatcher.addRule((DebugRule) new UrlFailureRule(context, failedUrl)).flush();
                originalUrl = url.toString();
                Intrinsics.checkExpressionValueIsNotNull(originalUrl, "url.toString()");
                originalHost = url.getHost();
                Intrinsics.checkExpressionValueIsNotNull(originalHost, "url.host");
                newHost = "l.app.example/error";
            }
            // Replaces every occurrence of the original host in the URL text, ignoring case, just
            // as rewriteHttpUrl does.
            String newUrl = StringsKt.replace(originalUrl, originalHost, newHost, true);
            try {
                URLConnection connection = UrlConnectionWrapper.wrap(new URL(newUrl).openConnection());
                Intrinsics.checkExpressionValueIsNotNull(connection, "newURL.openConnection()");
                return connection;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        URLConnection connection = UrlConnectionWrapper.wrap(url.openConnection());
        Intrinsics.checkExpressionValueIsNotNull(connection, "url.openConnection()");
        return connection;
    }

    /**
     * Counterpart of rewriteUrl built on HttpUrl.parse. Hosts that need rewriting go through
     * rewriteOkHttpUrl; other URLs are returned as parsed.
     */
    public static final HttpUrl parseOkHttpUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        HttpUrl originUrl = HttpUrl.parse(url);
        String host = originUrl.host();
        Intrinsics.checkExpressionValueIsNotNull(host, "originUrl.host()");
        if (needsRewrite(host)) {
            Intrinsics.checkExpressionValueIsNotNull(originUrl, "originUrl");
            return rewriteOkHttpUrl(originUrl);
        }
        Intrinsics.checkExpressionValueIsNotNull(originUrl, "originUrl");
        return originUrl;
    }
}
