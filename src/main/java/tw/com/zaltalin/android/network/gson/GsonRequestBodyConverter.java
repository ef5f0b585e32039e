/*
 * Serializes a value to JSON with Gson's TypeAdapter into an in-memory okio Buffer, then wraps the
 * bytes as a request body typed "application/json; charset=UTF-8". convert rethrows any
 * IOException from writing unchanged, as an unchecked throw.
 */
package tw.com.zaltalin.android.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private static String CONTENT_TYPE = "application/json; charset=UTF-8";
    private static final Charset UTF_8;
    public static final GsonRequestBodyConverter.Holder holder = new GsonRequestBodyConverter.Holder(null);

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The encoding matches the UTF-8 declared in CONTENT_TYPE; changing one without the other
        // would mislabel the body.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter((Writer)writer);
        this.adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter, which holds encoded bytes in its
        // own buffer. Reading the Buffer before this could miss the tail of the JSON.
        jsonWriter.close();
        RequestBody body = RequestBodyBuilder.build(buffer.readByteString().toByteArray(), CONTENT_TYPE);
        return body;

    }

    @Override
    public RequestBody convert(T value) {
        try {
            return toRequestBody(value);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // 不声明受检异常地原样抛出
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at the call site, so the checked exception propagates
        // without a throws clause. The "throw rethrow(e)" form means no return statement is needed
        // after the call.
        throw (E) thrown;
    }

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    static {
        UTF_8 = Charset.forName("UTF-8");
    }

    public static final class Holder {
        private Holder(){
        }

        public Holder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
