/*
 * Converts a response body to T in two passes over an in-memory copy. readBody reads the whole
 * stream and picks a charset from the Content-Type. When the JSON starts with an object, it scans
 * the top-level fields and calls notifyCurrentActivity when "code" equals 401. It then rewinds the
 * copy and lets the TypeAdapter parse from the start, closing the body afterwards.
 */
package tw.com.zaltalin.android.network.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.custom.tracking.Logger;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static String QUOTED_STRING = "\"([^\"]*)\"";
    private static final Pattern TYPE_SUBTYPE = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    private static final Pattern PARAMETER;
    private static final Charset utf8Charset;
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    public static final GsonResponseBodyConverter.Holder holder;

    // 从Content-Type中解析charset，解析不到时使用UTF-8
    private final Charset parseCharset(String contentType) {
        String charset = (String)null;
        Matcher typeSubtype;
        Matcher parameter;
        Charset result;
        if (contentType != null) {
            if (contentType.length() != 0) {
                typeSubtype = TYPE_SUBTYPE.matcher((CharSequence)contentType);
                if (typeSubtype.lookingAt()) {
                    typeSubtype.group(1);
                    typeSubtype.group(2);
                    parameter = PARAMETER.matcher((CharSequence)contentType);
                    // Parameters are read starting where the type/subtype match ends. For
                    // "application/json; charset=utf-8", end starts at 16, and PARAMETER matches
                    // "; charset=utf-8" with name "charset" and value "utf-8". end then reaches
                    // the length, and the result is Charset.forName("utf-8").
                    int end = typeSubtype.end();

                    String name;
                    while(end < contentType.length()) {
                        parameter.region(end, contentType.length());
                        // Any text after the type that does not form a ";" parameter makes the
                        // method fall back to UTF-8, even if a charset was already found.
                        if (!parameter.lookingAt()){
                            return utf8Charset;
                        }

                        name = parameter.group(1);
                        if (name != null && StringsKt.equals(name, "charset", true)) {
                            // Group 2 holds an unquoted value and group 3 the inside of a quoted
                            // one, so charset="UTF-8" gives UTF-8. A lone ";" leaves the name null
                            // and is skipped.
                            String charsetParameter = parameter.group(2) != null ? parameter.group(2) : parameter.group(3);
                            // A repeated charset is accepted if it matches ignoring case. A
                            // different one throws IllegalArgumentException, which escapes
                            // readBody and convert.
                            if (charset != null && !StringsKt.equals(charsetParameter, charset, true)) {
                                throw new IllegalArgumentException("Multiple different charsets: " + contentType);
                            }

                            charset = charsetParameter;
                            end = parameter.end();
                        } else {
                            end = parameter.end();
                        }
                    }

                    if (TextUtils.isEmpty((CharSequence)charset)) {
                        result = utf8Charset;
                    } else {
                        // Charset.forName throws for a name the platform does not support.
                        result = Charset.forName(charset);
                    }

                    return result;
                }
            }
        }

        // A null or empty content type, or one that does not start with type/subtype, falls back
        // to UTF-8.
        result = utf8Charset;
        return result;
    }

    public T readBody(ResponseBody value) throws IOException {
        InputStream is = value.source();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];

        int count;
        // The whole body is copied into memory, in chunks of up to 1024 bytes until read returns
        // -1, so that it can be read twice.
        while ((count = is.read(b)) > -1) {
            out.write(b, 0, count);
        }

        out.flush();
        ByteArrayInputStream bis = new ByteArrayInputStream(out.toByteArray());
        Charset charset = this.parseCharset(value.contentType());
        InputStreamReader isr = new InputStreamReader((InputStream)bis, charset);
        JsonReader jsonReader = this.gson.newJsonReader((Reader)isr);
        // peek does not consume the token, so for a body that is not an object the same reader
        // goes straight to the adapter.
        JsonToken token = jsonReader.peek();
        // 先检查返回的code字段，为401时通知应用，之后再从头解析数据
        if(token == JsonToken.BEGIN_OBJECT) {
            try {
                jsonReader.beginObject();

                while (jsonReader.hasNext()) {
                    // Only top-level names are checked; skipValue skips each other value together
                    // with all its nested content.
                    if("code".equals(jsonReader.nextName())) {
                        // A non-numeric code makes nextInt throw; the catch below logs it, and
                        // parsing still goes ahead.
                        int code = jsonReader.nextInt();
                        if(401 == code){
                            ZaltaLinApplication.Companion.getInstance().notifyCurrentActivity();
                        }
                    }else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            }catch (Throwable t){
                    Logger.log$default(t.getMessage(), null, 2, null);
            }finally {
                // reset moves the ByteArrayInputStream back to position 0, since no mark was set.
                // A new reader is needed because the old one may already have buffered characters.
                // Because this is in finally, it also runs after a failed scan.
                bis.reset();
                jsonReader = this.gson.newJsonReader((Reader)new InputStreamReader((InputStream)bis, charset));
            }
        }

        try {
            return adapter.read(jsonReader);
        } finally {
            try {
                bis.close();
            }catch (Throwable th){
                Logger.log$default(th.getMessage(), null, 2, null);
            }
            // The response body is closed even when the adapter throws.
            value.close();
        }

    }

    @Override
    public T convert(ResponseBody value) {
        try {
            return readBody(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // 不声明受检异常地原样抛出
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    static {
        TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
        QUOTED_STRING = "\"([^\"]*)\"";
        // Matches one parameter such as "; charset=utf-8" or "; charset=\"UTF-8\"". The name=value
        // part is optional, so a lone ";" also matches.
        PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED_STRING + "))?");
        utf8Charset = Charset.forName("UTF-8");
        holder = new GsonResponseBodyConverter.Holder(null);
    }

    public static final class Holder {
        private Holder() {

        }

        public Holder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
