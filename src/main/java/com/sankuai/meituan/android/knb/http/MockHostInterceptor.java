/*
 * Sends outgoing requests to a mock host while OkHttpWebResourceLoader.mockEnabled is set. It adds
 * the device id as a "uuid" query parameter, swaps the host, and records the original host, scheme
 * and any non-default port in headers. With the flag off, the request passes through unchanged.
 */
package com.sankuai.meituan.android.knb.http;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.sankuai.meituan.android.knb.KnbManager;

import java.io.IOException;

public class MockHostInterceptor implements Interceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    /**
     * 是否有配置mock
     */
    if (OkHttpWebResourceLoader.mockEnabled) {
      HttpUrl originUrl =
              request
                      .url()
                      .newBuilder()
                      // 添加uuid到query
                      .addQueryParameter("uuid", KnbManager.getAppInfo().getDeviceId())
                      .build();
      HttpUrl.Builder mockUrl = originUrl.newBuilder();

      final String mockHost = "appmock.example";
      mockUrl = mockUrl.host(mockHost);

      // The MK headers carry what the host swap erased, so the receiving side can tell which real
      // host, scheme and tunnel the call was meant for.
      Request.Builder mockRequest =
              request
                      .newBuilder()
                      .url(mockUrl.build())
                      .header("MKOriginHost", originUrl.host())
                      .header("MKScheme", originUrl.scheme())
                      .header("MKTunnelType", "http")
                      .header("MKAppID", "YOUR_MOCK_APP_ID");

      // Only a non-standard port is sent, e.g. https on 8443 adds MKOriginPort 8443, while https
      // on 443 adds nothing.
      if (originUrl.port() != HttpUrl.defaultPort(originUrl.scheme())) {
        mockRequest.header("MKOriginPort", "" + originUrl.port());
      }

      // The test runs on the whole URL string, so a match anywhere in the host, path or query adds
      // the header.
      if (originUrl.url().toString().contains("report.example")) {
        String unionId = KnbManager.getAppInfo().getDeviceId();
        if (!TextUtils.isEmpty(unionId)) {
          mockRequest.header("mkunionid", unionId);
        }
      }

      request = mockRequest.build();
    }

    return chain.proceed(request);
  }
}
