// Stand-in for the Titans offline service's helpers: JSON through the service's Gson, mime guesses, hashes.
package com.dianping.titans.service;

import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;

final class JsonUtils {
    static String toJson(Object value) {
        return GsonProvider.getGson().toJson(value);
    }

    static <T> T fromJson(String json, Class<T> type) {
        return GsonProvider.getGson().fromJson(json, (Type) type);
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    static String guessMime(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime == null ? "application/octet-stream" : mime;
    }

    static Map<String, String> guessHeaders(String url) {
        return Collections.singletonMap("Content-Type", guessMime(url));
    }

    static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(value.hashCode());
        }
    }
}
