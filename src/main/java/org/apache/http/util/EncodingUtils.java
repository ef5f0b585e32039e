package org.apache.http.util;

import java.io.UnsupportedEncodingException;

/**
 * 字节数组与 {@link String} 之间编码转换的帮助类.
 */
public final class EncodingUtils {

    /**
     * 将 <code>byte</code> 数组的一部分按指定的 <I>charset</I> 转换为 <code>String</code>.
     * 结果的 <code>String</code> 从某个 <I>offset</I> 开始, 长度为 <I>length</I>.
     * 当 <I>charset</I> 不支持的时候, 使用平台的默认编码.
     *
     * @param bytes 要解码的字节数组
     * @param offset <code>String</code> 开始的位置
     * @param length 字节的数量
     * @param charset 字节的编码, 不能为 <code>null</code> 或空
     * @return 使用指定的 charset 解码得到的 <code>String</code>
     * @throws IllegalArgumentException bytes 为 <code>null</code>, 或 charset 为 <code>null</code> 或空
     */
    public static String decodeString(
        final byte[] bytes,
        final int offset,
        final int length,
        final String charset
    ){
        // Checked first so the caller gets an IllegalArgumentException, not a
        // NullPointerException, from the String constructor.
        if (bytes == null) {
            throw new IllegalArgumentException( 
                "Parameter may not be null");
        }
        // An empty charset name is rejected here rather than passed on to the decoder.
        if ((charset == null) || (charset.length() == 0)) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }
        String result = null;
        try {
            // An offset or length outside the array throws IndexOutOfBoundsException here; no
            // fallback covers it.
            result = new String( bytes, offset, length, charset );
        } catch ( UnsupportedEncodingException ex ) {
            // Unknown charset names fall back to the platform default encoding, so output can
            // differ between devices.
            result = new String( bytes, offset, length );
        }
        return result;
    }
    
    /**
     * 使用指定的编码字符集将整个字节数组转化成为一个String
     * @param bytes 要解码的字节数组
     * @param charset 字节的编码, 不能为 <code>null</code> 或空
     * @return A string representing the byte array
     */
    public static String decodeString(
        final byte[] bytes,
        final String charset
    ){
        // Needed before bytes.length below, which would otherwise throw NullPointerException.
        if (bytes == null) {
            throw new IllegalArgumentException( 
                "Parameter may not be null");
        }
        return decodeString(bytes, 0, bytes.length, charset);
    }

}
