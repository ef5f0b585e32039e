/*
 * A vertical view that writes up to four city names into the child TextViews of ll_container and
 * marks the current city as selected. setListData stores the list and redraws at once.
 * setCurrentCity and setMCurrentCity only store the city, so the selection shows after the next
 * setListData. During a redraw the view callback runs for each city shown. A tap finds its city
 * through the child's index, which is kept as a string tag, and passes the city and index to the
 * click callback.
 */
package tw.com.zaltalin.android.business.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltalin.android.nethawk.bean.ZaltalinCity

import tw.com.zaltalin.ipeenapp.R

class CityLineView : LinearLayout {

    companion object

    private var cities: List<ZaltalinCity>? = null
    private var currentCity: ZaltalinCity? = null
    private var viewFunc: ((ZaltalinCity, Int) -> Unit)? = null
    private var clickFunc: ((ZaltalinCity, Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.home_city_line_view, this, true)
        orientation = VERTICAL
        initClickListeners()
    }

    // Fills at most four slots with cities; the remaining slots are hidden and disabled.
    private fun updateCities() {
        // Caps at four, so six cities show only the first four; ll_container needs at least four
        // TextView children because slots up to index 3 are touched.
        val size = if (this.cities!!.size > 4) 4 else this.cities!!.size
        for (i in 0..(size - 1)) {
            if (this.cities!![i] == null) {
                break
            }
            (findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i) as TextView).text = this.cities!![i].cityName
            // Runs after the name is set, so the callback sees that slot already filled for this
            // city.
            viewFunc?.invoke(this.cities!![i], i)
            (findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i) as TextView).visibility = View.VISIBLE
            (findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i) as TextView).isEnabled = true
            (findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i) as TextView).isSelected = (currentCity != null
                    && this.cities!![i].cityId == currentCity!!.cityId)
            if (i == size - 1) {
                break
            }
        }
        // With two cities, slots 0 and 1 are filled and slots 2 and 3 become INVISIBLE, so they
        // keep their space, and disabled; an empty list hides all four.
        if (size <= 3) {
            for (i in size..3) {
                (findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i) as TextView).visibility = View.INVISIBLE
                (findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i) as TextView).isEnabled = false
                if (i == 3) {
                    break
                }
            }
        }
    }

    // Each child keeps its index as tag so the shared listener can find the clicked city.
    private fun initClickListeners() {
        // This is the index of the last child, so every child gets a tag and the listener, not
        // just the first four.
        val size = findViewById<LinearLayout>(R.id.ll_container)!!.childCount - 1
        for (i in 0..size) {
            val v = findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i)
            v.tag = i.toString()
            findViewById<LinearLayout>(R.id.ll_container)!!.getChildAt(i).setOnClickListener(clickListener)
            if (i == size) {
                break
            }
        }
    }

    private val clickListener: View.OnClickListener = View.OnClickListener { v ->
        val index = v.tag.toString().toInt()
        val size : Int = if (this.cities != null) this.cities!!.size else 0
        // A tap on an index past the end of the list, or any tap before setListData while size is
        // 0, is ignored.
        if (index in 0..(size - 1)) {
            mClickFunc?.invoke(this.cities!![index], index)
        }
    }

    /**
     * Redraws straight away, using whatever current city was stored beforehand.
     */
    fun setListData(list: List<ZaltalinCity>) {
        this.cities = list
        updateCities()
    }

    /**
     * GONE also takes the view out of layout, unlike the INVISIBLE used for empty city slots.
     */
    fun setTopVisible(visible: Boolean) {
        findViewById<View>(R.id.top_view).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setBottomVisible(visible: Boolean) {
        findViewById<View>(R.id.bottom_view).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setCurrentCity(city: ZaltalinCity?) {
        this.currentCity = city
    }

    val mCurrentCity: ZaltalinCity?
        get() = this@CityLineView.currentCity

    val mViewFunc: ((ZaltalinCity, Int) -> Unit)?
        get() = this@CityLineView.viewFunc

    val mClickFunc: ((ZaltalinCity, Int) -> Unit)?
        get() = this@CityLineView.clickFunc

    fun setMCurrentCity(currentCity: ZaltalinCity?) {
        this.currentCity = currentCity
    }

    fun setMViewFunc(viewFunc: ((ZaltalinCity, Int) -> Unit)?) {
        this.viewFunc = viewFunc
    }

    fun setMClickFunc(clickFunc: ((ZaltalinCity, Int) -> Unit)?) {
        this.clickFunc = clickFunc
    }
}
