/*
 * Rewrites page URLs before they load. It adds product, selected city and located city query
 * parameters when each is missing or empty, and leaves any value already present untouched.
 * WebViewFragment registers INSTANCE as the page delegate's load listener.
 */
package tw.com.zaltalin.android.business.web;

import android.net.Uri;

import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity;

import com.sankuai.meituan.android.knb.listener.StringTransformer;

import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.tracking.Logger;

final class UrlParamsAppender implements StringTransformer {
    public static final UrlParamsAppender INSTANCE = new UrlParamsAppender();

    @Override
    public final String transform(String url) {
        // An empty URL comes back unchanged. So does any URL whose parsing or rebuilding throws;
        // that error is logged.
        if (url.length() > 0) {
            try {
                Uri uri = Uri.parse(url);
                String product = uri.getQueryParameter("product");
                if (product == null || product.length() == 0) {
                    // Each append builds a new Uri, so the next check sees it. For example, a URL
                    // whose only parameter is ci=5 keeps ci=5 and gains product and then
                    // locatecityid after it.
                    uri = uri.buildUpon().appendQueryParameter("product", "sampleapp").build();
                }

                String cityId = uri.getQueryParameter("ci");
                if (cityId == null || cityId.length() == 0) {
                    // The selected city is read only when ci is absent or empty.
                    uri = uri.buildUpon().appendQueryParameter("ci", String.valueOf(CityManager.Companion.getInstance().getCity().getCityId())).build();
                }

                String locateCityId = uri.getQueryParameter("locatecityid");
                if (locateCityId == null || locateCityId.length() == 0) {
                    Uri.Builder builder = uri.buildUpon();
                    ZaltalinLocateCity locateCity = LocationHelper.Companion.getInstance().getLocateCity();
                    Integer locateId = locateCity != null ? Integer.valueOf(locateCity.getCityId()) : null;
                    uri = builder.appendQueryParameter("locatecityid", String.valueOf(locateId)).build();
                }

                return uri.toString();
            } catch (Exception e) {
                Logger.error$default(e.toString(), null, 2, (Object) null);
            }
        }

        return url.toString();
    }
}
