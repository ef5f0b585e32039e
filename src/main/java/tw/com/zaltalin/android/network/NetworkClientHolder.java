/*
 * Builds and caches one process-wide call factory backed by an OkHttp client. getOrCreateFactory
 * creates it on first use with the caller's context. Later calls return the cached factory,
 * whatever context they pass.
 */
package tw.com.zaltalin.android.network;

import android.content.Context;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import tw.com.zaltalin.android.network.mock.MockInterceptor;
import tw.com.zaltalin.android.network.mock.MockInterceptor2;

public final class NetworkClientHolder {
   public static final NetworkClientHolder.Companion Companion = new NetworkClientHolder.Companion((DefaultConstructorMarker)null);
   /**
    * Volatile so that the unlocked read in getOrCreateFactory sees a fully built factory.
    */
   private static volatile RawCall.Factory factory;

   public static final RawCall.Factory getFactory() {
      return factory;
   }

   public static final void setFactory(RawCall.Factory factory) {
      NetworkClientHolder.factory = factory;
   }

   public static final class Companion {
      /**
       * Wraps the client from createClient in the library's OkHttp3 call factory.
       */
      private final RawCall.Factory createFactory(Context context) {
         OkHttp3CallFactory callFactory = OkHttp3CallFactory.create(this.createClient(context));
         Intrinsics.checkExpressionValueIsNotNull(callFactory, "OkHttp3CallFactory.create(client)");
         return (RawCall.Factory)callFactory;
      }

      private final OkHttpClient createClient(Context context) {
         OkHttpClient.Builder builder = new OkHttpClient.Builder();
         com.meituan.metrics.traffic.hook.ClientTrafficHook.install(builder);
         // Interceptors run in the order added. Host switching comes first, so the header and mock
         // interceptors see the final host; then headers, the two mock interceptors, and traffic
         // last. The connect timeout is 5 seconds; read and write are 15.
         builder.connectTimeout(5L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).addInterceptor((Interceptor)(new HostSwitchInterceptor())).addInterceptor((Interceptor)(new HeaderInterceptor())).addInterceptor((Interceptor)(new MockInterceptor(context))).addInterceptor((Interceptor)(new MockInterceptor2(context)));
         builder.addInterceptor((Interceptor)(new NetworkTrafficInterceptor()));
         OkHttpClient client = builder.build();
         Intrinsics.checkExpressionValueIsNotNull(client, "builder.build()");
         return client;
      }

      public final RawCall.Factory getOrCreateFactory(Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         RawCall.Factory factory = NetworkClientHolder.getFactory();
         if(factory == null) {
            // The second read inside the lock stops two threads that both saw null from creating
            // two clients.
            synchronized (this) {
               factory = NetworkClientHolder.getFactory();
               if(factory == null) {
                  factory = NetworkClientHolder.Companion.createFactory(context);
                  NetworkClientHolder.setFactory(factory);
               }
            }
         }

         return factory;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
