/*
 * Lazily creates one shared Gson converter factory and keeps it in a static volatile field.
 * provider.getOrCreateConverterFactory builds it under a lock on the first call, using
 * double-checked reads, and returns the stored instance afterwards. setConverterFactory can
 * replace it.
 */
package tw.com.zaltalin.android.network.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sankuai.meituan.retrofit2.Converter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GsonConverterHolder {
    private static volatile Converter.Factory converterFactory;
    public static final Provider provider = new Provider(null);
    public static final Converter.Factory getConverterFactory() {
        return converterFactory;
    }
    public  static final void setConverterFactory(Converter.Factory factory) {
        converterFactory = factory;
    }

    public static final class Provider {
        private Provider() {
        }

        public Provider(DefaultConstructorMarker marker) {
            this();
        }

        private final Gson createGson() {
            // Lenient mode lets Gson's readers accept JSON that strict parsing rejects, such as
            // unquoted names or single-quoted strings.
            Gson gson = (new GsonBuilder()).setLenient().create();
            return gson;
        }

        private final Converter.Factory createConverterFactory() {
            return ( Converter.Factory)GsonConverterFactory2.creator.createFactory(this.createGson());
        }

        public final Converter.Factory getOrCreateConverterFactory() {
            Converter.Factory factory = GsonConverterHolder.getConverterFactory();
            if (factory == null) {
                // The second read inside the lock stops two threads that both saw null from each
                // creating a factory.
                synchronized(this) {
                    factory = GsonConverterHolder.getConverterFactory();
                    if (factory == null) {
                        factory = GsonConverterHolder.provider.createConverterFactory();
                        GsonConverterHolder.setConverterFactory(factory);
                    }
                }
            }
            return factory;
        }
    }
}
