/*
 * Adds device, app, identity and login headers to each request in the retrofit chain, and rewrites
 * the URL between the beta and production API hosts. Headers are first collected in a map and then
 * set with header(), which replaces any value the request already had under the same name. The
 * beta flag is read on every call, so switching environments takes effect on the next request.
 */
package tw.com.zaltalin.android.network.mrn;

import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.text.StringsKt;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.debug.DebugLocalRepo;
import tw.com.zaltalin.android.network.UserAgent;

/**
 * MRN的请求拦截器
 *
 */
public final class MrnHeaderInterceptor implements Interceptor {
    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Request origin = chain.request();
        Request.Builder requestBuilder = origin.newBuilder();

        //-----对MRN的处理

        Map header = new HashMap();
        // Every value is read per request, so a new login or a changed token is picked up without
        // rebuilding the interceptor.
        header.put("Device-Os", "android");
        header.put("Device-Os-Version", AppInfo.INSTANCE.getOsVersion());
        header.put("App-Name", "zaltalin");
        header.put("App-Version", AppInfo.INSTANCE.getVersionName());
        header.put("User-Agent", UserAgent.getUserAgent());
        header.put("Unionid", AppInfo.INSTANCE.getUnionId());

         //localid
        if (!TextUtils.isEmpty(AppInfo.INSTANCE.getLocalId())){
                String localId = AppInfo.INSTANCE.getLocalId();

                header.put("Localid", localId);
        }
        //localuuid
        if (!TextUtils.isEmpty(AppInfo.INSTANCE.getLocalUuid())) {
            String localUuid = AppInfo.INSTANCE.getLocalUuid();

            header.put("LocalUUID", localUuid);
        }


        //如果已登录
        if (LoginManager.INSTANCE.isLoggedIn()) {
            // The same token is sent twice: as Token, and inside Cookie with the prefix token:.
            header.put("Token", LoginManager.INSTANCE.getToken());
            header.put("Cookie", "token:" + LoginManager.INSTANCE.getToken());
        }

        //net_env
        if (AppInfo.INSTANCE.isDebugBuild()) {
            // Added only in debug builds, so the value sent is always the string true. App-Debug
            // below follows the same rule for debug mode.
            header.put("Net-Env", String.valueOf(AppInfo.INSTANCE.isDebugBuild()));
        }

        //app-debug
        if (AppInfo.INSTANCE.isDebugMode()) {
            header.put("App-Debug", String.valueOf(AppInfo.INSTANCE.isDebugMode()));
        }

        header.put("App-Channel", AppInfo.INSTANCE.getChannel());

        //配置请求头和url
        Iterator iterator = header.keySet().iterator();

        // HashMap iteration order is unspecified, so the headers are set in no fixed order.
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            requestBuilder.header(key, (String) header.get(key));
        }

        String originUrl = origin.url();
        if (DebugLocalRepo.Companion.getInstance().isBeta()) {
            String mrnD = "capi.zaltalin.com.tw/";
            String replace = "api-zaltalin.51ping.com/";
            String replacedUrl = StringsKt.replace(originUrl, mrnD, replace, false);
            String mrnReplacedUlr1 = StringsKt.replace(replacedUrl, "https://", "http://", false);
            originUrl = mrnReplacedUlr1;
        } else {
            String mrnD = "api-zaltalin.51ping.com/";
            String replace = "capi.zaltalin.com.tw/";
            String replacedUrl = StringsKt.replace(originUrl, mrnD, replace, false);

            originUrl = replacedUrl;
        }

        requestBuilder.url(originUrl);

        RawResponse response = chain.proceed(requestBuilder.build());

        return response;
    }
}
