// Stand-in for the common utils' quiet close.
package com.sankuai.common.utils;

import java.io.Closeable;

public class IoUtils {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
