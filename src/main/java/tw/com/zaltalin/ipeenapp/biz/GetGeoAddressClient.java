/*
 * Looks up the address for a latitude and longitude on a background thread through
 * SearchShopMgr.getGeoAddress, then passes it to the context on the main thread.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

public class GetGeoAddressClient extends AsyncTask<Double, Void, Address> {
    private Context context;
    private Geocoder geoCoder;
    public GetGeoAddressClient(Context context, Geocoder geoCoder) {
        this.context = context;
        this.geoCoder = geoCoder;
    }

    @Override
    protected Address doInBackground(Double... params) {
        // Callers must pass latitude, then longitude; fewer than two values throws
        // ArrayIndexOutOfBoundsException.
        Double lat = params[0];
        Double lng = params[1];
        return SearchShopMgr.getGeoAddress(geoCoder, lat, lng);
    }

    /**
     * The context must implement OnGeoCompletedListener, or this cast throws ClassCastException.
     */
    @Override
    protected void onPostExecute(Address result) {
        ((OnGeoCompletedListener) context).onAddressCompleted(result);
    }
}
