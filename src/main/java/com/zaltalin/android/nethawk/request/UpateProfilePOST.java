/*
 * Wraps a POST that updates the user profile, with an UpdateUserProfileRequest as its body. The
 * caller sets the body through setProfileRequest and then calls observe. observe builds the
 * Retrofit service, checks that the body is present, and returns an Observable that does the
 * network work on the IO scheduler and delivers on the main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileEditResponse;
import com.zaltalin.android.nethawk.bean.UpdateUserProfileRequest;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class UpateProfilePOST implements ApiRequest<ZaltalinUserProfileEditResponse> {
    private final HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Serialized into the POST body by Retrofit's converter. It must be set before observe, which
     * throws while it is null.
     */
    private UpdateUserProfileRequest profileRequest;

    private interface Service {
        @POST("/user/profile/updateprofile")
        Observable<ZaltalinUserProfileEditResponse> execute(
                @HeaderMap Map<String, String> headers,
                @QueryMap Map<String, String> params,
                @Body UpdateUserProfileRequest profileRequest);
    }

    /**
     * Nothing here fills the map, so the request is sent with whatever entries the instance's map
     * holds.
     */
    private Map<String, String> getQueryParams() {
        return queryParams;
    }

    @Override
    public Observable<ZaltalinUserProfileEditResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        Map<String, String> params = getQueryParams();
        // the request body is required
        if (profileRequest == null) {
            // Thrown synchronously from observe, so a missing body fails at call time rather than
            // through onError.
            throw new NullPointerException();
        }
        // schedule the call and deliver the result on the main thread
        return service.execute(this.headers, params, profileRequest)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public final void setProfileRequest(UpdateUserProfileRequest profileRequest) {
        this.profileRequest = profileRequest;
    }
}
