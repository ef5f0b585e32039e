/*
 * Gives the MRN request layer one header interceptor; each call to getInterceptors builds a new
 * list holding a new MrnHeaderInterceptor.
 */
package tw.com.zaltalin.android.network.mrn;

import com.meituan.android.mrn.module.MRNRequestInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 为 MRN 网络请求提供拦截器。
 */
public class MrnInterceptor implements MRNRequestInterceptor {
    @Override
    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new MrnHeaderInterceptor());
        return interceptors;
        }
}
