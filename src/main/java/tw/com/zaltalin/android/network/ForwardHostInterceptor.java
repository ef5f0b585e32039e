/*
 * Sends requests for hosts that need forwarding to a single forwarding host, with the host's alias
 * as the first path segment. The alias map starts from static entries and is extended from
 * MainBoard extras whenever they change, through Companion.getExtraParams. A forwarded host with
 * no alias is reported as a UrlFailureRule and answered locally with status 600, without going to
 * the network. Hosts that need no rewrite pass through unchanged.
 */
package tw.com.zaltalin.android.network;

import android.content.Context;
import android.net.Uri;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.custom.url.UrlRewriter;
import tw.com.zaltalin.android.debug.rules.DebugRule;
import tw.com.zaltalin.android.debug.rules.DebugRuleDispatcher;
import tw.com.zaltalin.android.debug.rules.url.UrlFailureRule;

public final class ForwardHostInterceptor implements Interceptor {
   public static final ForwardHostInterceptor.Companion Companion = new ForwardHostInterceptor.Companion((DefaultConstructorMarker)null);
   /**
    * Maps a host to its path alias. Two hosts can share an alias, and keys match case-sensitively,
    * which is why one host appears in two capitalizations.
    */
   private static final HashMap<String, String> hostAliases = new HashMap<String, String>();
   /**
    * Exposed only through getWhitelistedHosts and Companion.getWhitelist; intercept does not
    * consult it.
    */
   private static final ArrayList<String> whitelistedHosts = new ArrayList<String>();

   static {
      hostAliases.put("frep.meituan.net", "perf");
      hostAliases.put("api-unionid.meituan.com", "unionid");
      hostAliases.put("portal-portm.meituan.com", "portm");
      hostAliases.put("appupdate.sankuai.com", "appupdate");
      hostAliases.put("catfront.dianping.com", "catfront");
      hostAliases.put("dreport.meituan.net", "dreport");
      hostAliases.put("api.meituan.com", "api");
      hostAliases.put("s3plus.meituan.net", "s3");
      hostAliases.put("report.meituan.com", "report");
      hostAliases.put("mreport.meituan.net", "mreport");
      hostAliases.put("mreport.meituan.com", "mreport");
      hostAliases.put("catdot.dianping.com", "catdot");
      hostAliases.put("api.mobile.meituan.com", "apimobile");
      hostAliases.put("ocean.sankuai.com", "ocean");
      hostAliases.put("hreport.meituan.com", "hreport");
      hostAliases.put("Hreport.meituan.com", "hreport");
      hostAliases.put("apimobile.meituan.com", "apim");
      hostAliases.put("config.mobile.meituan.com", "configmobile");
      hostAliases.put("mrn.meituan.net", "mrn");
      whitelistedHosts.add("api.mobile.wpt.test.sankuai.com");
      whitelistedHosts.add("appmock.sankuai.com");
      whitelistedHosts.add("msstestdn.sankuai.com");
   }

   /**
    * Returns the live map rather than a copy, so callers that mutate it change forwarding for
    * every later request.
    */
   public static final HashMap<String, String> getHostAliases() {
      return hostAliases;
   }

   public static final ArrayList<String> getWhitelistedHosts() {
      return whitelistedHosts;
   }

   @Override
   public RawResponse intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkParameterIsNotNull(chain, "chain");
      Request request = chain.request();
      Uri uri = Uri.parse(request.url());
      Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
      String path = uri.getPath();
      String host = uri.getHost();
      Intrinsics.checkExpressionValueIsNotNull(host, "uri.host");
      RawResponse response;
      // UrlRewriter decides which hosts are forwarded; the alias map only supplies where they go.
      if(UrlRewriter.needsRewrite(host)) {
         // Calling getExtraParams here merges any pending MainBoard extras before the lookup.
         if(!ForwardHostInterceptor.Companion.getExtraParams().containsKey(uri.getHost())) {
            DebugRuleDispatcher dispatcher = DebugRuleDispatcher.INSTANCE;
            String url = uri.toString();
            Intrinsics.checkExpressionValueIsNotNull(url, "uri.toString()");
            Context context = ZaltaLinApplication.Companion.getInstance();
            // addRule drops earlier pending rules; flush then sends this failure rule at once, on
            // the calling thread.
            dispatcher.addRule((DebugRule)(new UrlFailureRule(context, url))).flush();
            // Status 600 is outside the HTTP status range, which marks a response built locally
            // with no network call.
            response = (new RawResponse.Builder()).code(600).url(request.url()).build();
            Intrinsics.checkExpressionValueIsNotNull(response, "RawResponse.Builder()\n  \u2026                 .build()");
            return response;
         }

         String alias = ForwardHostInterceptor.Companion.getExtraParams().get(uri.getHost());

         StringBuilder pathBuilder = (new StringBuilder()).append("/");

         // Only the authority and path change; scheme, query and fragment are kept. Example: a
         // host aliased to api with path /v1/list becomes /api/v1/list on the forwarding host.
         uri = uri.buildUpon().authority("l.reviewapp.example").path(pathBuilder.append(alias).append(path).toString()).build();
         response = chain.proceed(request.newBuilder().url(uri.toString()).build());
         Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(newRequest)");
         return response;
      } else {
         // Rebuilt from the same URI, so the request proceeds with its URL unchanged.
         response = chain.proceed(request.newBuilder().url(uri.toString()).build());
         Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(newRequest)");
         return response;
      }
   }

   public static final class Companion {
      /**
       * When MainBoard flags changed extras, copies every non-empty extra into the alias map,
       * overwriting any existing alias for that host. It then clears the flag so later calls skip
       * the merge. Empty or null extras are skipped, not removed, so an alias once added stays.
       */
      public final Map<String, String> getExtraParams() {
         if(MainBoard.INSTANCE.isForwardExtraChanged()) {
            Iterator<String> keys = MainBoard.INSTANCE.getExtras().keySet().iterator();

            while(keys.hasNext()) {
               String key = keys.next();
               CharSequence it = (CharSequence)MainBoard.INSTANCE.getExtras().get(key);
               boolean isEmpty;
               if(it != null && it.length() != 0) {
                  isEmpty = false;
               } else {
                  isEmpty = true;
               }

               if(!isEmpty) {
                  HashMap<String, String> aliases = ForwardHostInterceptor.getHostAliases();
                  Intrinsics.checkExpressionValueIsNotNull(key, "it");
                  Object extra = MainBoard.INSTANCE.getExtras().get(key);
                  if(extra == null) {
                     Intrinsics.throwNpe();
                  }

                  Intrinsics.checkExpressionValueIsNotNull(extra, "MainBoard.FORWARD_EXTRA_MAP[it]!!");
                  aliases.put(key, (String)extra);
               }
            }

            MainBoard.INSTANCE.setForwardExtraChanged(false);
         }

         return ForwardHostInterceptor.getHostAliases();
      }

      public final List<String> getWhitelist() {
         return ForwardHostInterceptor.getWhitelistedHosts();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
