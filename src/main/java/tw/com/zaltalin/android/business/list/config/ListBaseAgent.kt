/*
 * Base for agents on a ListMapFragment. It caches the fragment's GoogleMap each time the
 * whiteboard emits "WB_MAP_READY", exposes the camera centre and a zoom-based distance, and passes
 * progress and hint calls to the fragment. Until the first emission, the map getters return zero.
 */
package tw.com.zaltalin.android.business.list.config

import android.os.Bundle
import android.support.v4.app.Fragment
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.google.android.gms.maps.GoogleMap
import rx.Subscriber
import kotlin.math.pow
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.agent.BaseAgent
import tw.com.zaltalin.android.business.list.map.ListMapFragment

abstract class ListBaseAgent(
    fragment: Fragment, agentManager: l, environment: q<*>
) : BaseAgent(fragment, agentManager, environment) {
    /**
     * The cast throws ClassCastException when the agent is built with any other Fragment type.
     */
    var mMapFragment: ListMapFragment = fragment as ListMapFragment
    var mMap: GoogleMap? = null

    // Rough visible distance derived from the current zoom level
    fun getMapDistance(): Int {
        if (mMap == null) {
            return 0
        }
        // Each zoom step below 21 doubles the distance: zoom 15 gives scale 6, so 16 × 64 = 1024,
        // and zoom 21 gives 16.
        val mapScale = 21.0 - mMap!!.cameraPosition.zoom
        return (16 * 2.0.pow(mapScale)).toInt()
    }

    fun mapLat(): Double {
        if (mMap == null) {
            return 0.0
        }
        return mMap!!.cameraPosition.target.latitude
    }

    fun mapLng(): Double {
        if (mMap == null) {
            return 0.0
        }
        return mMap!!.cameraPosition.target.longitude
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Every emission re-reads the map from the fragment, so a later emission replaces the
        // cached instance.
        val mapReady = whiteBoard.getObservable<Any>("WB_MAP_READY").subscribe(object : BaseSubscriber<Any>() {
            fun onReady(ok: Boolean) {
                mMap = mMapFragment.getMap()
            }

            override fun onNext(value: Any) {
                // A value that is not a Boolean throws ClassCastException here.
                onReady(value as Boolean)
            }
        })
        addSubscription(mapReady)
    }

    fun showProgress(str: String) {
        mMapFragment.showProgress(str)
    }

    fun hideProgress() {
        mMapFragment.refreshActivity()
    }

    fun showHint(str: String) {
        mMapFragment.showHint(str)
    }

    fun setHintClick(func: () -> Unit) {
        mMapFragment.setOnHintClick(func)
    }

    fun hideHint() {
        mMapFragment.hideHint()
    }

    fun removeHintClick() {
        mMapFragment.disableHintClick()
    }
}
