/*
 * Locates the user's city for the home city-selection screen and shows the outcome in a
 * CityGpsCell. onCreate builds the cell, wires its retry button and schedules a first check.
 * checkGPS asks for fine-location permission if it is missing, then sendRequest sends a
 * LocateCityGET with the current coordinates. The reply moves the cell to the locating, located or
 * error state, and a successful city is also stored on LocationHelper.instance. Error toasts
 * appear only on the retry path, where toastMsg is true.
 */
package tw.com.zaltalin.android.business.home.agent

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.dianping.agentsdk.framework.r
import com.zaltalin.android.nethawk.bean.ZaltalinLocateCityResponse
import com.zaltalin.android.nethawk.request.LocateCityGET
import rx.functions.Action0
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.agent.BaseAgent
import tw.com.zaltalin.android.business.home.header.CityGpsCell
import tw.com.zaltalin.android.business.permission.PermissionManager
import tw.com.zaltalin.android.custom.location.LocationHelper
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger
import tw.com.zaltalin.ipeenapp.R

/**
 * @GPS定位
 */
internal class HomeCityGpsAgent(fragment: Fragment, config: l, host: q<*>) : BaseAgent(fragment, config, host) {
    /**
     * Assigned in onCreate, so getSectionCellInterface must not run before onCreate.
     */
    private lateinit var mViewCell: CityGpsCell

    override fun getSectionCellInterface(): r {
        return mViewCell
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mViewCell = CityGpsCell(context)
        // A retry logs a click event and then repeats the whole check with toastMsg true, so a
        // failure on retry also shows a toast.
        mViewCell.setRetryAction(Action0 {
            StatisticsLogger.newEventBuilder()
                    .setBid("b_g16d6pp5")
                    .setCid("cityselection_zaltalin")
                    .sendClick()
            checkGPS(true)
        })

        // The first check runs 500 ms after onCreate, posted on the current thread's looper, with
        // toastMsg false, so an automatic failure only changes the cell.
        Handler().postDelayed({
            checkGPS()
        }, 500)
    }

    private fun checkGPS(toastMsg: Boolean = false) {
        // This also guards the delayed first call, in case the context is gone by then.
        if (context == null) {
            return
        }
        val hasGPSPermission = PermissionManager.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        if (hasGPSPermission) {
            sendRequest(toastMsg)
        } else {
            // The request code 111 is checked again in the callback, and the tip string is passed
            // along with the permission.
            PermissionManager.getInstance().requestPermissions(context, 111, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), arrayOf(context.getString(R.string.home_city_permission_gps_tip)), object : PermissionManager.PermissionCallback {
                override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                    // An empty grantResults or a denial shows the error state, and this branch
                    // never toasts, even on retry.
                    if (requestCode == 111 && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        sendRequest(toastMsg)
                    } else {
                        mViewCell.showError()
                    }
                }
            })
        }
    }

    private fun sendRequest(toastMsg: Boolean = false) {
        val request: LocateCityGET = LocateCityGET()
        request.lat = lat()
        request.lng = lng()
        // Without coordinates no request is sent, and the cell goes straight to the error state.
        if (request.lat == null || request.lng == null) {
            mViewCell.showError()
            if (toastMsg) {
                toast(context.getString(R.string.home_city_locating_error_tip))
            }
            return
        }

        mViewCell.showLocating()
        get(request, object : BaseSubscriber<ZaltalinLocateCityResponse>() {
            override fun onNext(t: ZaltalinLocateCityResponse) {
                super.onNext(t)
                // Both code 200 and non-null data are required, so any other code, or 200 with no
                // data, counts as a failure.
                if (t.code == 200 && t.data != null) {
                    mViewCell.setPayload(t.data)
                    // The city is kept on the cell and on LocationHelper.instance before the cell
                    // switches to located.
                    LocationHelper.instance.locateCity = t.data
                    mViewCell.showLocated()
                } else {
                    mViewCell.showError()
                    if (toastMsg) {
                        toast(context.getString(R.string.home_city_locating_error_tip))
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mViewCell.showError()
                if (toastMsg) {
                    toast(context.getString(R.string.home_city_locating_error_tip))
                }
            }
        });
    }
}
