/*
 * Runs the start-up services against the stub ApiServer and polls until each has written its
 * result. GetCityListService fills the city store and GetAdminListService the admin JSON.
 * RgcService sets the located city from a faked network fix placed on a known shop. The app start
 * runs first, so the requests carry the install's id. The test ends by checking the content URI
 * that FileProviderUtil gives for a photo file in the cache.
 */
package tw.com.zaltalin.android.custom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.zaltalin.android.business.home.local.AdminListLocalRepo;
import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.navigation.AppStartKt;
import tw.com.zaltalin.android.custom.tracking.FileProviderUtil;
import tw.com.zaltalin.stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {

    private static void await(Callable<Boolean> done) throws Exception {
        // The loop runs up to 3000 rounds of a 10 ms sleep and a main-looper idle, about 30
        // seconds, then asserts the condition. The idle delivers results that the services post to
        // the main thread.
        for (int i = 0; i < 3000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void servicesStoreTheServersListsAndCityAndProviderSharesPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = ApiServer.start(0);
        server.pointApp(app);
        // The start sets the install's id the requests carry before it starts the services.
        AppStartKt.initAppState(app);
        List<JsonObject> cities = server.data.where("cities", "countryAreaId", 1);
        // The last area-1 city's name lets the check below test both the count and the order the
        // store keeps.
        String name = cities.get(cities.size() - 1).get("cityName").getAsString();

        // onHandleWork is called directly on the created service, without going through job
        // scheduling.
        Robolectric.buildService(GetCityListService.class).create().get().onHandleWork(new Intent());
        await(() -> {
            List<ZaltalinCity> all = HomeCityLocalRepo.Companion.getInstance().getAllCities();
            // The store must hold exactly as many cities as the server's area-1 list, with the
            // same city in the last place.
            return all.size() == cities.size() && name.equals(all.get(cities.size() - 1).getCityName());
        });
        Robolectric.buildService(GetAdminListService.class).create().get().onHandleWork(new Intent());
        // The admin JSON counts as stored once it contains that city's name.
        await(() -> AdminListLocalRepo.Companion.getInstance().loadJson().contains(name));

        // The located city is the one of the shop nearest the device's fix.
        JsonObject shop = server.data.where("shops", s -> true).get(0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(shop.get("lat").getAsDouble());
        fix.setLongitude(shop.get("lng").getAsDouble());
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fix is the first shop's own coordinates, so that shop is the nearest and its cityId
        // is the located city expected below.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Robolectric.buildService(RgcService.class).create().get().onHandleWork(new Intent());
        await(() -> LocationHelper.Companion.getInstance().getLocateCity() != null
                && LocationHelper.Companion.getInstance().getLocateCity().getCityId() == shop.get("cityId").getAsInt());
        // The server is stopped before the provider check, which makes no request.
        server.stop();

        Uri photo = FileProviderUtil.INSTANCE.getUriForFile(app, new File(app.getCacheDir(), "DCIM/1.jpg"));
        // The file in the cache's DCIM folder maps to the cache_dcim path segment under the app's
        // provider authority.
        assertEquals("content://tw.com.zaltalin.ipeenapp.util.provider/cache_dcim/1.jpg", String.valueOf(photo));
    }
}
