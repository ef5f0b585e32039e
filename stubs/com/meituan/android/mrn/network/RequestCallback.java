// Stand-in for MRN's request callback: told of each MRN request's answer or failure.
package com.meituan.android.mrn.network;

import com.sankuai.meituan.retrofit2.Response;

public interface RequestCallback {
    void onResponse(Response response);

    void onError(Throwable error);
}
