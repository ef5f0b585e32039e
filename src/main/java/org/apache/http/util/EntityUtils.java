package org.apache.http.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;

/**
 * 操作{@link HttpEntity}的一些static方法
 */
public final class EntityUtils {

    /**
     * 返回entity的charset如果有,否则返回<code>null</code>.
     * 
     * @param entity
     * @return the entity's charset or <code>null</code> if none specified
     * @throws ParseException
     */
    public static String getContentCharSet(final HttpEntity entity) 
        throws ParseException {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        String charset = null;
        // An entity with no Content-Type has no charset, so the result is null.
        if (entity.getContentType()!=null) {
            HeaderElement values[] = entity.getContentType().getElements();
            // Only the first header element is read. For "text/html; charset=UTF-8" the result is
            // "UTF-8".
            if (values.length > 0) {
                NameValuePair param = values[0].getParameterByName("charset");
                if (param != null) {
                    charset = param.getValue();
                }
            }
        }
        return charset;
    }

    /**
     * 读取entity的内容为String; 字符集取自{@link #getContentCharSet(HttpEntity)},
     * entity没有指定时使用defaultCharset, 两者都没有时使用ISO-8859-1.
     * @param entity
     * @param defaultCharset
     * @return 返回the entity content as a String, using the provided default character set if none is found in the entity.
     * @throws ParseException
     */
    public static String toString(
        final HttpEntity entity, final String defaultCharset) throws IOException, ParseException {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        
        // The stream is taken before the size check, and a null stream returns null, not an empty
        // string.
        InputStream instream = entity.getContent();
        if (instream == null) {
            return null;
        }
        // The content is read into one char buffer indexed by int, so a longer entity cannot be
        // held.
        if (entity.getContentLength() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
        }
        int i = (int)entity.getContentLength();
        // A negative length means the length is unknown. The buffer then starts at 4096 chars and
        // grows as needed.
        if (i < 0) {
            i = 4096;
        }
        // Charset order: the entity's own, then defaultCharset, then ISO-8859-1.
        String charset = getContentCharSet(entity);
        if (charset == null) {
            charset = defaultCharset;
        }
        if (charset == null) {
            charset = "ISO-8859-1";
        }
        // An unsupported charset name throws UnsupportedEncodingException, an IOException, here.
        Reader reader = new InputStreamReader(instream, charset);
        CharArrayBuffer buffer = new CharArrayBuffer(i);
        try {
            char[] tmp = new char[1024];
            int l;
            while((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            // Closing the reader also closes the entity's stream, even when a read fails.
            reader.close();
        }
        return buffer.toString();
    }

    /**
     * @param entity
     * @return the entity content as a String. 
     * @throws ParseException
     */
    public static String toString(
        final HttpEntity entity) throws IOException, ParseException {
        return toString(entity, null);
    }

}
