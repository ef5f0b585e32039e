// Stand-in for MRN's request interceptor provider: an app lists the interceptors its MRN requests pass.
package com.meituan.android.mrn.module;

import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;

public interface MRNRequestInterceptor {
    List<Interceptor> getInterceptors();
}
