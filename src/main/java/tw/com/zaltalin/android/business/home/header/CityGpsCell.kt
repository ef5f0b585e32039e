/*
 * Shows a single GPS row for city selection and records which of three states it is in: locating,
 * located or error. The first a method inflates the title, locating and retry views and attaches
 * their click handlers. The show methods then change text and visibility, log a view event where
 * noted and record the state. The second a method replays the recorded state whenever the row is
 * bound, so a new view matches the last call. Tapping the row hands the located city to a
 * CityCallback context, and the retry view runs the action set through setRetryAction.
 */
package tw.com.zaltalin.android.business.home.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinCity
import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity
import rx.functions.Action0
import tw.com.zaltalin.android.base.BaseShieldAgent
import tw.com.zaltalin.android.business.home.request.CityCallback
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger
import tw.com.zaltalin.ipeenapp.R

internal class CityGpsCell(context: Context) : BaseShieldAgent<ZaltalinLocateCity>(context) {
    private var titleView: TextView? = null
    lateinit var mLocatingView: TextView
    lateinit var mRetryView: TextView;
    private var retryAction: Action0? = null
    /**
     * The state starts as locating, so the first bind shows the locating text unless a show method
     * has run after inflation.
     */
    private var state: Int = STATE_LOCATING

    /**
     * Only 0, -1 and 1 are used, and the bind treats any value other than 0 or 1 as the error
     * state.
     */
    companion object {
        private val STATE_LOCATING = 0;
        private var STATE_ERROR = -1;
        private var STATE_LOCATED = 1;
    }

    override fun a(parent: ViewGroup?, viewType: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.home_city_gps_layout, parent, false);
        titleView = view.findViewById(R.id.tv_title);
        mLocatingView = view.findViewById<TextView>(R.id.tv_gps_locating)!!;

        mRetryView = view.findViewById<TextView>(R.id.tv_gps_locating_retry)!!;
        mRetryView.setOnClickListener {
            // If no action has been set, a tap on retry does nothing.
            retryAction?.call()
        }
        view.setOnClickListener{
            // A tap reports a city only once a located payload exists and the host context
            // implements CityCallback. The four area and city fields are copied into a new
            // ZaltalinCity.
            val locate = getData()
            if (locate != null && context is CityCallback) {
                val city = ZaltalinCity()
                city.countryAreaName = locate.countryAreaName
                city.countryAreaId = locate.countryAreaId
                city.cityName = locate.cityName
                city.cityId = locate.cityId
                (context as CityCallback).call(city)
            }
        }
        return view;
    }

    override fun a(view: View?, position: Int, spanIndex: Int, parent: ViewGroup?) {
        when (state) {
            STATE_LOCATING -> showLocating()
            STATE_LOCATED -> showLocated()
            else -> showError()
        }
    }

    override fun b(rowSpan: Int): Int {
        // Returns 1 for any argument, and e below returns 0 and l returns 1 in the same fixed way.
        return 1;
    }

    override fun e(spanCount: Int, spanIndex: Int): Int {
        return 0;
    }

    override fun l(): Int {
        return 1;
    }

    fun setRetryAction(action: Action0) {
        retryAction = action
    }

    fun getRetryAction(): Action0? {
        return retryAction
    }

    fun showLocated() {
        // Before inflation titleView is null, so the call returns without recording STATE_LOCATED,
        // and the earlier state is what the next bind shows. The same guard covers the two
        // lateinit views, which are assigned in the same inflate call.
        val t = titleView ?: return

        // The state is recorded even when getData() is null, and in that case the text and views
        // stay as they were.
        state = STATE_LOCATED;
        var text = ""
        val locate = getData()
        if (locate != null) {
            // For example, area X and city Y give X, then the separator string, then Y.
            text = "${locate.countryAreaName}${context.getString(R.string.common_dot_separator)}${locate.cityName}"
            t.text = text
            mRetryView.visibility = View.GONE
            // Located makes the locating view visible and hides retry, while locating and error
            // set it to INVISIBLE so it still keeps its space.
            mLocatingView.visibility = View.VISIBLE

            StatisticsLogger.newEventBuilder()
                    .setBid("b_8eqj21fm")
                    .setCid("cityselection_zaltalin")
                    .setTitle(locate.cityName ?: "")
                    .sendModelView()

        }

    }

    fun showLocating() {
        val t = titleView ?: return

        state = STATE_LOCATING;
        t.text = context.getString(R.string.home_city_locating)
        mRetryView.visibility = View.GONE
        mLocatingView.visibility = View.INVISIBLE

    }

    fun showError() {
        val t = titleView ?: return

        state = STATE_ERROR;
        t.text = context.getString(R.string.home_city_locating_error)
        mRetryView.visibility = View.VISIBLE
        mLocatingView.visibility = View.INVISIBLE
        // Because each bind replays the state through these methods, every bind in the located or
        // error state logs another view event.
        StatisticsLogger.newEventBuilder()
                .setBid("b_8eqj21fm")
                .setCid("cityselection_zaltalin")
                .setTitle(context.getString(R.string.home_city_locating_error))
                .sendModelView()

    }
}
