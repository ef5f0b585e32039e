/*
 * Three no-argument, no-result callbacks for an implementer to handle.
 */
package tw.com.zaltalin.android.business.home.request;

public interface CityListListener {
    void onCityChanged();

    void onPullToRefresh();

    void onRetry();
}
