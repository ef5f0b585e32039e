/*
 * Declares a GET call to a URL given by the caller, sending the union id in the MKUnionId header
 * and ignoring any response body.
 */
package tw.com.zaltalin.android.network.mock;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

public interface AppMockService {

    @GET
    Observable<Void> registerAppmock(@Header("MKUnionId") String unionId,
                              @Url String appmockApiUrl
    );
}
