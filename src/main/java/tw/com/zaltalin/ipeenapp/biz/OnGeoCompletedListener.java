/*
 * Callback that receives the single resolved Address once a geocoding lookup finishes.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.location.Address;

public interface OnGeoCompletedListener {
    void onAddressCompleted(Address addr);
}
