/*
 * Computes a message digest of a file's contents and returns it as hexadecimal text. The file is
 * streamed through MessageDigest in fixed-size chunks, and the stream is closed on every path. Any
 * failure, such as an unknown algorithm or an unreadable file, is printed and gives null instead
 * of an exception.
 */
package com.meituan.android.mrn.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileDigestUtil {
    private static final char[] HEX_DIGITS = {};

    /**
     * 取得文件摘要
     * @param file file
     * @return digest
     */
    public static String digestFile(File file) {
        return digestFile(file, "");
    }

    /**
     * 取得文件摘要
     * @param file file
     * @param algorithm 摘要算法
     * @return digest
     */
    public static String digestFile(File file, String algorithm) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, which ends the loop. Each chunk updates
            // the digest with only the bytes actually read.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not hashing succeeded, so the file handle is released even when an
            // exception leads to null.
            closeQuietly(in);
        }

        return null;
    }

    private static String toHex(byte[] data) {
        return new String(encodeHex(data, HEX_DIGITS));
    }

    /**
     * 流安全关闭
     * @param closeable closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Accepts null and ignores close errors, so it can be called from finally blocks without
        // its own try.
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int length = data.length;
        // Each byte becomes two characters, so the output is twice as long as the input.
        char[] out = new char[length << 1];
        int i = 0;
        int j = 0;
        while (i < length) {
            // The high nibble comes first: for byte 0xAB the table is indexed at 10 and then 11.
            // Masking before the shift keeps the sign extension of negative bytes out of the
            // index.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
            i++;
        }
        return out;
    }
}
