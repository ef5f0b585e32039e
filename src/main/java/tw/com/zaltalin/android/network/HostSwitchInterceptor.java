/*
 * Points API requests at the beta or production host according to the debug repo's beta flag,
 * keeping path and query.
 */
package tw.com.zaltalin.android.network;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.zaltalin.android.debug.DebugLocalRepo;

public final class HostSwitchInterceptor implements Interceptor {
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkParameterIsNotNull(chain, "chain");
      Request origin = chain.request();
      Request.Builder requestBuilder = origin.newBuilder();
      // Starts from the original URL, so only the scheme and host are replaced.
      HttpUrl.Builder hostUrlBuilder = origin.url().newBuilder();
      // In beta mode, production-host requests move to the beta host over http. Otherwise,
      // beta-host requests go back to production over https. Any other host is left as it is.
      if(DebugLocalRepo.Companion.getInstance().isBeta()) {
         if(Intrinsics.areEqual((Object)origin.url().host(), (Object)"capi.reviewapp.example")) {
            hostUrlBuilder.scheme("http");
            hostUrlBuilder.host("api-beta.reviewapp.example");
         }
      } else if(Intrinsics.areEqual((Object)origin.url().host(), (Object)"api-beta.reviewapp.example")) {
         hostUrlBuilder.scheme("https");
         hostUrlBuilder.host("capi.reviewapp.example");
      }

      requestBuilder.url(hostUrlBuilder.build());
      Response response = chain.proceed(requestBuilder.build());
      Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(requestBuilder.build())");
      return response;
   }
}
