/*
 * Lays out a list of cities under a header row, four cities to a row. With non-empty data there
 * are two sections. Section 0 holds one header row built from headTitle and an optional right-hand
 * view. Section 1 holds rows of CityLineView, each given its slice of the list, the current city
 * and viewFunc. A city tap goes first to a CityCallback context and then to itemClickFunc. The
 * click callbacks are read when a click happens and viewFunc when a row is bound, so the setters
 * take effect without the rows being rebuilt.
 */
package tw.com.zaltalin.android.business.home.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.agentsdk.framework.p
import com.zaltalin.android.nethawk.bean.ZaltalinCity
import rx.functions.Action1
import tw.com.zaltalin.android.base.BaseShieldAgent
import tw.com.zaltalin.android.business.home.request.CityCallback
import tw.com.zaltalin.android.business.home.widget.CityLineView
import tw.com.zaltalin.ipeenapp.R

internal class CityListCell(context: Context, private val headTitle: String, private var rightText: String? = null, private var currentCity: ZaltalinCity? = null) : BaseShieldAgent<List<ZaltalinCity>>(context) {
    /**
     * headType (0) and cityType (1) are the two view types, and e below picks between them.
     */
    private var headType = 0
    private val cityType = 1
    private var rightClickAction: Action1<TextView>? = null
    private var itemClickFunc: ((city: ZaltalinCity, position: Int) -> Unit)? = null
    private var viewFunc: ((city: ZaltalinCity, position: Int) -> Unit)? = null


    fun setRightClickAction(action: Action1<TextView>?) {
        this.rightClickAction = action;
    }

    fun getRightClickAction(): Action1<TextView>? {
        return this.rightClickAction;
    }

    fun setItemClickFunc(func: ((city: ZaltalinCity, position: Int) -> Unit)?) {
        this.itemClickFunc = func;
    }

    fun getItemClickFunc(): ((city: ZaltalinCity, position: Int) -> Unit)? {
        return this.itemClickFunc;
    }

    fun setViewFunc(func: ((city: ZaltalinCity, position: Int) -> Unit)?) {
        viewFunc = func
    }

    override fun a(parent: ViewGroup?, viewType: Int): View {
        val view: View;
        if (viewType == headType) {
            view = LayoutInflater.from(context).inflate(R.layout.home_city_head_layout, parent, false);
            view.findViewById<TextView>(R.id.tv_title)!!.text = headTitle;
            // A null or empty rightText hides the right view and attaches no listener, so
            // rightClickAction is never called.
            if (rightText.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tv_right)!!.visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tv_right)!!.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_right)!!.setOnClickListener{
                    // The clicked view is passed on as a TextView.
                    rightClickAction?.call(it as TextView)
                }

            }
        } else {
            val cityView = CityLineView(context)
            // The context callback runs before itemClickFunc.
            cityView.setMClickFunc { zaltalinCity: ZaltalinCity, position:Int ->
                if (context is CityCallback) {
                    (context as CityCallback).call(zaltalinCity)
                }
                itemClickFunc?.invoke(zaltalinCity, position)

            }
            view = cityView
        }

        return  view
    }

    override fun a(view: View?, viewType: Int, rowIndex: Int, parent: ViewGroup?) {
        // Only city rows are filled here, and the test uses the literal 1, which is the value of
        // cityType.
        if (viewType == 1 && getData() != null && view is CityLineView) {

            view.setCurrentCity(currentCity)
            // Each row takes four cities: with 10 cities, row 2 gets start 8 and end 12, clamped
            // to 10, so subList(8, 10) holds the last two.
            val start = rowIndex * 4
            var end = start + 4
            val list = getData()!!
            if (end > list.size) {
                end = list.size
            }
            view.setListData(list.subList(start, end))
            view.setMViewFunc(viewFunc)
            // The top is shown only on row 0 and the bottom only on the last row, which for 10
            // cities is (10-1)/4 = 2.
            view.setTopVisible(rowIndex == 0)
            view.setBottomVisible(rowIndex == (list.size - 1)/4)
        }
    }

    override fun b(sectionIndex: Int): Int {
        // Section 0 gives 1, and any other section gives (size-1)/4+1, which rounds up: 8 cities
        // give 2 and 9 give 3.
        return if (sectionIndex == 0) 1 else (getData()!!.size - 1)/4 +1
    }

    override fun c(rowPosition: Int, columnPosition: Int): Boolean {
        return false;
    }

    override fun e(position: Int, spanCount: Int): Int {
        // Position 0 maps to the header type and every other position to the city type.
        return if (position == 0)  headType else cityType
    }

    override fun l(): Int {
        // Null or empty data gives no sections, so b never reaches getData()!! on a missing list.
        return if (getData().isNullOrEmpty()) 0 else 2
    }

    /**
     * This method and m below each return one fixed constant for every section.
     */
    override fun l(sectionIndex: Int): p.b_2 {
        return p.b_2.LINK_TO_PREVIOUS
    }

    override fun m(sectionIndex: Int): p.a_2 {
        return p.a_2.LINK_TO_NEXT
    }
}
