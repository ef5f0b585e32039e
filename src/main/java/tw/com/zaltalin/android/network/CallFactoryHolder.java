/*
 * Lazily builds one shared RawCall.Factory backed by an OkHttp client and keeps it in a static
 * volatile field. Callers go through provider.getOrCreateCallFactory, which creates the client and
 * factory under a lock on the first call and returns the stored factory afterwards. setCallFactory
 * can replace the factory from outside. The Context passed in matters only on the call that
 * actually creates the factory.
 */
package tw.com.zaltalin.android.network;

import android.content.Context;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class CallFactoryHolder {
    /**
     * Volatile so that a factory published inside the lock is seen fully built by threads that
     * read it without locking.
     */
    private static volatile RawCall.Factory callFactory;

    public static final Provider provider = new Provider(null);

    public static final RawCall.Factory getCallFactory() {
        return callFactory;
    }
    public  static final void setCallFactory(RawCall.Factory factory) {
        callFactory = factory;
    }

    public final static class Provider {
        private Provider() {
        }

        public Provider(DefaultConstructorMarker marker) {
            this();
        }

        private final RawCall.Factory createCallFactory(Context context) {
            OkHttp3CallFactory factory = OkHttp3CallFactory.create(this.createOkHttpClient(context));
            return (RawCall.Factory)factory;
        }

        private final OkHttpClient createOkHttpClient(Context context) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //Metrics Sdk 流量统计
            com.meituan.metrics.traffic.hook.ClientTrafficHook.install(builder);
            (builder.readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS))
                    .addInterceptor((Interceptor)(new HostSwitchInterceptor()))
                    .addInterceptor((Interceptor)(new HeaderInterceptor()))
                    .addInterceptor((Interceptor)(new tw.com.zaltalin.android.network.mock.MockInterceptor(context)))
                    .addInterceptor((Interceptor)(new tw.com.zaltalin.android.network.mock.MockInterceptor2(context)));
            builder.addInterceptor((Interceptor)(new NetworkTrafficInterceptor()));
            OkHttpClient client =  builder.build();
            return client;
        }

        public final RawCall.Factory getOrCreateCallFactory(Context context) {
            RawCall.Factory factory = CallFactoryHolder.getCallFactory();
            if (factory == null) {
                // The second read inside the lock stops two threads that both saw null from each
                // building its own client and factory.
                synchronized(this) {
                    factory = CallFactoryHolder.getCallFactory();
                    if (factory == null) {
                        factory = CallFactoryHolder.provider.createCallFactory(context);
                        CallFactoryHolder.setCallFactory(factory);
                    }
                }
            }
            return factory;
        }
    }
}
