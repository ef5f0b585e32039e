/*
 * Rewrites web page URLs before they load so each one carries the app's product tag, the selected
 * city and the located city. Each parameter is appended only when it is absent or empty, so values
 * already in the URL are never replaced.
 */
package tw.com.zaltalin.android.container.web;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity;
import com.sankuai.meituan.android.knb.listener.StringTransformer;

import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.tracking.Logger;

// Adds the product, city and located-city query parameters when a URL lacks them
final class ProductUrlProcessor implements StringTransformer {
    /**
     * This shared instance is the one the web fragment installs as its load listener.
     */
    public static final ProductUrlProcessor INSTANCE = new ProductUrlProcessor();

    @Override
    public final String transform(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (TextUtils.isEmpty(uri.getQueryParameter("product"))) {
                    uri = uri.buildUpon().appendQueryParameter("product", "foodguide").build();
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
                    uri = uri.buildUpon().appendQueryParameter("ci", CityManager.Companion.getInstance().getCity().getCityId() + "").build();
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("locatecityid"))) {
                    Uri.Builder builder = uri.buildUpon();
                    ZaltalinLocateCity locateCity = LocationHelper.Companion.getInstance().getLocateCity();
                    // When no located city is known, String.valueOf turns the null into the text
                    // "null", so the parameter is still appended.
                    uri = builder.appendQueryParameter("locatecityid", String.valueOf(locateCity != null ? Integer.valueOf(locateCity.getCityId()) : null)).build();
                }
                return uri.toString();
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }
        return url.toString();
    }
}
