/*
 * A converter factory that, for each requested type, asks its Gson for a TypeAdapter and wraps it
 * in a GsonRequestBodyConverter or a GsonResponseBodyConverter. The annotations and the Retrofit
 * argument are ignored. Instances are made through creator.createFactory, and a null Gson is
 * rejected at construction.
 */
package tw.com.zaltalin.android.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory2 extends Converter.Factory {
    private final Gson gson;
    public static final GsonConverterFactory2.Creator creator = new GsonConverterFactory2.Creator(null);

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A TypeToken built from the reflective Type keeps generic arguments such as List<User>,
        // so the adapter can handle parameterized types.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return (Converter) (new GsonRequestBodyConverter(this.gson, adapter));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return (Converter)(new GsonResponseBodyConverter(this.gson, adapter));
    }


    private GsonConverterFactory2(Gson gson) {
        this.gson = gson;
        // A missing Gson fails with NullPointerException("gson == null") when the factory is built
        // rather than on the first request.
        if (this.gson == null) {
            throw new NullPointerException("gson == null");
        }
    }

    /**
     * The marker is ignored; callers pass null.
     */
    public GsonConverterFactory2(Gson gson, DefaultConstructorMarker marker) {
        this(gson);
    }

    public static final class Creator {
        public final GsonConverterFactory2 createFactory(Gson gson) {
            return new GsonConverterFactory2(gson, null);
        }

        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }
    }
}
