/*
 * Fetches a page of the logged-in user's messages with a GET, mapped to ZaltalinMsgListModuleVO.
 * buildQueryMap copies startIndex, msgType and pageSize into the query map before observe hands it
 * to the Retrofit proxy. The call runs on the IO scheduler, with delivery on the Android main
 * thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinMsgListModuleVO;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录用户消息列表
 */

public final class NoticelistGET implements ApiRequest<ZaltalinMsgListModuleVO> {
    @Override
    public Observable<ZaltalinMsgListModuleVO> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Only non-null fields become parameters. For example, startIndex 20, msgType null and
     * pageSize 10 give the two entries startIndex=20 and pageSize=10, and the HashMap imposes no
     * order between them.
     */
    private final Map<String, String> buildQueryMap() {
        Integer num = startIndex;
        if (num != null) {
            queryParams.put("startIndex", String.valueOf(num));
        }
        Integer num2 = msgType;
        if (num2 != null) {
            queryParams.put("msgType", String.valueOf(num2));
        }
        Integer num3 = pageSize;
        if (num3 != null) {
            queryParams.put("pageSize", String.valueOf(num3));
        }
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<>();
    private Integer msgType;
    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer pageSize;

    private Integer startIndex;

    private interface Service {
        @GET(value = "/user/noticelist")
        Observable<ZaltalinMsgListModuleVO> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    }
}
