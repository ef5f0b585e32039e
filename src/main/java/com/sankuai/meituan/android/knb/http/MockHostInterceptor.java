package com.sankuai.meituan.android.knb.http;

import android.text.TextUtils;

import com.e.b.r;
import com.e.b.s;
import com.e.b.x;
import com.e.b.z;
import com.sankuai.meituan.android.knb.KnbManager;

import java.io.IOException;

/**
 * While OkHttpWebResourceLoader.mockEnabled is true, every request is sent to the mock host;
 * otherwise it passes through unchanged.
 */
public class MockHostInterceptor implements s {
  @Override
  public z intercept(s.a_2 chain) throws IOException {
    x request = chain.a();

    /**
     * 是否有配置mock
     */
    if (OkHttpWebResourceLoader.mockEnabled) {
      r originUrl =
              request
                      .a()
                      .n()
                      // 添加uuid到query
                      .b("uuid", KnbManager.getAppInfo().getUuid())
                      .c();
      r.a_2 mockUrl = originUrl.n();

      final String mockHost = "appmock.example";
      mockUrl = mockUrl.b(mockHost);

      // The URL now points at the mock host, so the original host and scheme travel in the MK*
      // headers.
      x.a_2 mockRequest =
              request
                      .i()
                      .a(mockUrl.c())
                      .b("MKOriginHost", originUrl.g())
                      .b("MKScheme", originUrl.c())
                      .b("MKTunnelType", "http")
                      .b("MKAppID", "YOUR_MOCK_APP_ID");

      if (originUrl.h() != r.a(originUrl.c())) {
        mockRequest.b("MKOriginPort", "" + originUrl.h());
      }

      if (originUrl.a().toString().contains("report.example")) {
        String unionId = KnbManager.getAppInfo().getUuid();
        if (!TextUtils.isEmpty(unionId)) {
          mockRequest.b("mkunionid", unionId);
        }
      }

      request = mockRequest.b();
    }

    // Receives the rewritten request in mock mode and the untouched one otherwise.
    return chain.a(request);
  }
}
