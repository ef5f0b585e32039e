/*
 * Provides a single shared source for the device's last known coordinates and reports changes to
 * registered listeners. Callers read coordinates through getLatitude and getLongitude, which start
 * provider updates when no fix is cached yet, or through locate, which first asks for fine
 * location permission. Fixes arrive through one shared LocationListener that stores the location,
 * forwards it to every LocationListener2 in the list and then calls requestRgc. setContext should
 * run before the first refresh, because that context is used to obtain the LocationManager.
 */
package tw.com.zaltalin.android.custom.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity
import com.sankuai.meituan.android.ui.widget.CustomToast
import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.base.ZaltaLinApplication
import tw.com.zaltalin.android.custom.navigation.PermissionsKt.hasAllPermissions
import tw.com.zaltalin.android.custom.navigation.PermissionsKt.requestPermissions
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt.requestRgc
import tw.com.zaltalin.android.custom.tracking.Logger
import tw.com.zaltalin.android.debug.DebugLocalRepo.Companion as DebugLocalRepoCompanion
import tw.com.zaltalin.ipeenapp.R

/**
 * Instances come only from the companion's instance, so every caller shares one lastLocation and
 * one callback list.
 */
class LocationHelper private constructor()
{
    private var locationManager: LocationManager? = null
    private var context: Context? = null
    /**
     * addCallback keeps this list free of duplicates, so a listener registered twice is still
     * notified once per fix.
     */
    private val callbacks = ArrayList<LocationListener2>()
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    private var lastLocation: Location? = null
    var locateCity: ZaltalinLocateCity? = null

    companion object
    {
        // Passed to requestLocationUpdates for both providers, so updates come at least 5 minutes
        // and 500 meters apart.
        private var minTimeMillis = 5 * 60 * 1000L  // 5 minutes
        private var minDistanceMeters = 500F      // 500 meters

        val instance by lazy {
            InstanceProvider.instance
        }
    }

    private object InstanceProvider
    {
        // The singleton holds a Context in a static field, which is why this lint warning is
        // suppressed.
        @SuppressLint("StaticFieldLeak")
        val instance = LocationHelper()
    }

    private fun refreshLocation()
    {
        startLocationUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates()
    {
        // The check uses the application context rather than the stored context.
        if(!hasLocationPermission(ZaltaLinApplication.instance))
        {
            return
        }

        try
        {
            // If setContext has not been called, the null assertion throws and the catch below
            // logs it, so no updates start.
            if(locationManager == null)
            {
                locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }

            val isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            if(isGPSEnabled || isNetworkEnabled)
            {
                // The network provider is tried first. If it already has a last known fix, the
                // method returns before GPS updates are requested, so only the network listener is
                // registered.
                if(isNetworkEnabled)
                {
                    locationManager!!.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, minTimeMillis, minDistanceMeters, locationListener)
                    val location = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    if(location != null)
                    {
                        lastLocation = location
                        return // Skip if network location is available
                    }
                }

                // This is reached when the network provider is disabled or has no cached fix. A
                // null GPS fix leaves lastLocation unchanged until the listener fires.
                if(isGPSEnabled)
                {
                    locationManager!!.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, minTimeMillis, minDistanceMeters, locationListener)
                    val location = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if(location != null)
                    {
                        lastLocation = location
                        return // Skip if GPS location is available
                    }
                }
            }
        }
        catch(e: Exception)
        {
            Logger.error(e.message)
        }
    }

    fun setContext(context: Context)
    {
        this.context = context
    }

    fun withLocationPermission(context: Context, func: () -> Unit)
    {
        val hasPermission = hasLocationPermission(context)

        if(hasPermission)
        {
            func.invoke()
        }
        else if(!hasPermission)
        {
            requestPermissions(context, 1001, permissions, arrayOf(context.getString(R.string.home_city_permission_gps_tip)), func)
        }
    }

    /**
     * If permission is missing, the permission path calls locate again after the grant. At that
     * point the branch below reports the fix, or shows the error if none exists.
     */
    fun locate(context: Context, successFunc: (Double, Double) -> Unit, errorFunc: ((String) -> Unit)?)
    {
        // successFunc receives longitude first, then latitude. Without permission a cached fix is
        // reported at once; when permission is already held it is reported once below.
        if(!hasLocationPermission(context) && getLatitude() != null && getLongitude() != null)
        {
            successFunc.invoke(getLongitude()!!, getLatitude()!!)
            // not return, refresh location.
        }

        if(!hasLocationPermission(context))
        {
            withLocationPermission(context) {
                // check the permission is granted or not
                locate(context, successFunc, errorFunc)
            }
        }
        else
        {
            if(getLatitude() != null && getLongitude() != null)
            {
                successFunc.invoke(getLongitude()!!, getLatitude()!!)
            }
            else
            {
                showLocationError(context)
                errorFunc?.invoke(getLocatingErrorMsg(context))
            }
        }

    }

    fun addCallback(callback: LocationListener2)
    {
        if(!callbacks.contains(callback))
        {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: LocationListener2)
    {
        callbacks.remove(callback)
    }

    fun hasLocationPermission(context: Context): Boolean
    {
        return hasAllPermissions(context, permissions)
    }

    /**
     * This one object is registered with both providers, so fixes from either one land here.
     */
    private var locationListener = object: LocationListener
    {
        override fun onLocationChanged(location: Location)
        {
            lastLocation = location
            try
            {
                // Coordinate is built latitude first, unlike locate's longitude-first callback. An
                // exception in one callback skips the remaining callbacks, but
                // notifyLocationChanged still runs.
                for(callback in callbacks)
                {
                    callback.onLocation(Coordinate(location.latitude, location.longitude))
                }
            }
            catch(e: Exception)
            {
                Logger.error(e.toString(), "LocationManager: Callback")
            }

            notifyLocationChanged()
        }

        override fun onProviderDisabled(provider: String)
        {
            Logger.info("disabled " + provider, "gps_location")
        }

        override fun onProviderEnabled(provider: String)
        {
            Logger.info("enabled " + provider, "gps_location")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle)
        {
            Logger.info(provider + " , status=" + status, "gps_location")
        }
    }

    fun getLatitude(): Double?
    {
        // In debug mode, a stored debug latitude overrides the real fix only when it is positive;
        // zero or negative falls through.
        if(AppInfo.INSTANCE.isDebugMode)
        {
            val latitude = DebugLocalRepoCompanion.getInstance().debugLat

            if(latitude != null && latitude > 0)
            {
                return latitude
            }
        }

        // When nothing is cached, this starts provider updates and may fill lastLocation
        // synchronously from a last known fix.
        if(lastLocation == null)
        {
            refreshLocation()
        }

        return lastLocation?.latitude
    }

    fun getLongitude(): Double?
    {
        if(AppInfo.INSTANCE.isDebugMode)
        {
            val longitude = DebugLocalRepoCompanion.getInstance().debugLng

            if(longitude != null && longitude > 0)
            {
                return longitude
            }
        }

        if(lastLocation == null)
        {
            refreshLocation()
        }

        return lastLocation?.longitude
    }

    fun showLocationError(context: Context)
    {
        if(context is Activity)
        {
            CustomToast.make(context, getLocatingErrorMsg(context), Toast.LENGTH_SHORT).show()
        }
    }

    fun getLocatingErrorMsg(context: Context) = context.getString(R.string.home_city_locating_error_tip)

    /**
     * requestRgc runs even when the refresh produced no fix.
     */
    fun updateLocation()
    {
        refreshLocation()
        notifyLocationChanged()
    }

    fun notifyLocationChanged()
    {
        requestRgc(ZaltaLinApplication.instance)
    }

    /**
     * A fix counts as valid only if one coordinate is positive. For example, (0.0, 0.0) and
     * (-33.9, -70.6) both return false.
     */
    fun hasValidLocation(): Boolean
    {
        return lastLocation != null &&
                (lastLocation!!.latitude > 0 || lastLocation!!.longitude > 0)
    }
}
