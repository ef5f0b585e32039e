/*
 * Holds one process-wide pair of Retrofit instances for the API base URL. Companion.getOrCreate
 * builds the client once under a lock, and later calls return the stored instance. Both Retrofits
 * share the base URL, the Gson converter and an RxJava adapter on the io scheduler. They differ
 * only in the call factory that executes requests.
 */
package tw.com.zaltalin.android.network;

import android.content.Context;

import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.debug.DebugLocalRepo;
import tw.com.zaltalin.android.network.gson.GsonConverterHolder;

public final class ApiClient {
   public static final ApiClient.Companion Companion = new ApiClient.Companion((DefaultConstructorMarker)null);
   private final Retrofit retrofit;
   private final Retrofit secondaryRetrofit;
   /**
    * Volatile so that a thread skipping the lock in getOrCreate sees a fully published client.
    */
   private static volatile ApiClient instance;

   public final Retrofit getSecondaryRetrofit() {
      return this.secondaryRetrofit;
   }

   public final Retrofit getRetrofit() {
      return this.retrofit;
   }

   public static final ApiClient getInstance() {
      return instance;
   }

   /**
    * Used by getOrCreate; setting null makes the next getOrCreate build a new client.
    */
   public static final void setInstance(ApiClient apiClient) {
      instance = apiClient;
   }

   private ApiClient(Context ctx) {
      DebugLocalRepo.Companion.getInstance().isBeta();
      String baseUrl = "https://capi.reviewapp.example/";

      // Primary instance: requests run through NetworkClientHolder's shared OkHttp-backed factory,
      // so that client's interceptor chain applies.
      Retrofit built = (new Retrofit.Builder()).baseUrl(baseUrl).callFactory(NetworkClientHolder.Companion.getOrCreateFactory(ctx)).addCallAdapterFactory((CallAdapter.Factory) RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io())).addConverterFactory(GsonConverterHolder.provider.getOrCreateConverterFactory()).build();
      Intrinsics.checkExpressionValueIsNotNull(built, "Retrofit.Builder()\n     \u2026\n                .build()");
      retrofit = built;
      // Secondary instance: same setup, but requests use the factory from CallFactoryHolder
      // instead.
      built = (new Retrofit.Builder()).baseUrl(baseUrl).callFactory(CallFactoryHolder.provider.getOrCreateCallFactory(ctx)).addCallAdapterFactory((CallAdapter.Factory)RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io())).addConverterFactory(GsonConverterHolder.provider.getOrCreateConverterFactory()).build();
      Intrinsics.checkExpressionValueIsNotNull(built, "Retrofit.Builder()\n     \u2026\n                .build()");
      secondaryRetrofit = built;
   }

   public ApiClient(Context context, DefaultConstructorMarker $constructor_marker) {
      this(context);
   }

   public static final class Companion {
      /**
       * Double-checked locking: the second read inside synchronized stops two threads that both
       * saw null from building two clients. Only the first caller's context is used; later
       * contexts are ignored.
       */
      public final ApiClient getOrCreate(Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         ApiClient apiClient = ApiClient.getInstance();
         if(apiClient == null) {
            synchronized (this) {
               apiClient = ApiClient.getInstance();
               if(apiClient == null) {
                  apiClient = new ApiClient(context, (DefaultConstructorMarker)null);
                  ApiClient.setInstance(apiClient);
               }
            }
         }

         return apiClient;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
