/*
 * Adds device, app, identity and login headers to each OkHttp request passing through, then hands
 * it down the chain.
 */
package tw.com.zaltalin.android.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.account.LoginManager;

public final class HeaderInterceptor implements Interceptor {
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkParameterIsNotNull(chain, "chain");
      Request origin = chain.request();
      Intrinsics.checkExpressionValueIsNotNull(origin, "origin");
      Request.Builder requestBuilder = origin.newBuilder();
      // Collected in a map first, then applied with header(), which replaces any same-named header
      // already on the request.
      Map<String, String> headerBuilder = (Map<String, String>)(new HashMap<String, String>());
      headerBuilder.put("Device-Os", "android");
      headerBuilder.put("Device-Os-Version", AppInfo.INSTANCE.getOsVersion());
      headerBuilder.put("App-Name", "reviewapp");
      headerBuilder.put("App-Version", AppInfo.INSTANCE.getVersionName());
      headerBuilder.put("User-Agent", UserAgent.getUserAgent());
      headerBuilder.put("Unionid", AppInfo.INSTANCE.getUnionId());
      // The local id and local UUID headers are added only when non-empty, so no blank value is
      // sent.
      if(!TextUtils.isEmpty((CharSequence)AppInfo.INSTANCE.getLocalId())) {
          String localId = AppInfo.INSTANCE.getLocalId();
          if(localId == null) {
              Intrinsics.throwNpe();
          }
          headerBuilder.put("Localid", localId);
      }
      if(!TextUtils.isEmpty((CharSequence)AppInfo.INSTANCE.getLocalUuid())) {
          String localUuid = AppInfo.INSTANCE.getLocalUuid();
          if(localUuid == null) {
              Intrinsics.throwNpe();
          }
          headerBuilder.put("LocalUUID", localUuid);
      }
      // Logged-in requests carry the token twice: as the Token header and inside the Cookie value,
      // prefixed with "token:".
      if(LoginManager.INSTANCE.isLoggedIn()) {
          headerBuilder.put("Token", LoginManager.INSTANCE.getToken());
          headerBuilder.put("Cookie", "token:" + LoginManager.INSTANCE.getToken());
      }
      // Added only when true, so Net-Env, when present, is always "true"; App-Debug below works
      // the same way.
      if(AppInfo.INSTANCE.isDebugBuild()) {
          headerBuilder.put("Net-Env", String.valueOf(AppInfo.INSTANCE.isDebugBuild()));
      }
      if(AppInfo.INSTANCE.isDebugMode()) {
          headerBuilder.put("App-Debug", String.valueOf(AppInfo.INSTANCE.isDebugMode()));
      }
      headerBuilder.put("App-Channel", AppInfo.INSTANCE.getChannel());
      Iterator<String> headerNames = headerBuilder.keySet().iterator();

      // HashMap order is unspecified, so header order on the request may vary; each name still
      // appears once.
      while(headerNames.hasNext()) {
          String name = headerNames.next();
          requestBuilder.header(name, headerBuilder.get(name));
      }

      Intrinsics.checkExpressionValueIsNotNull(requestBuilder, "requestBuilder");
      // The rewritten request, not origin, goes on to the next interceptor.
      Response response = chain.proceed(requestBuilder.build());
      Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(origin.cus\u2026mHeaderBuilder().build())");
      return response;
   }
}
