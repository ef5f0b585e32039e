/*
 * Builds a card for one recommended shop item. It shows a cropped image sized from the screen
 * width, a one-line region and category subtitle, a title of up to two lines, and a row with star
 * rating and average price. bindData fills these from a ZaltalinSearchPoiItem and makes the whole
 * card open the item's poiUrl, then run the caller's dotAction callback.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.lines
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import tw.com.zaltalin.android.custom.widget.StarView
import tw.com.zaltalin.ipeenapp.R

class PoiRecommendItemView(context: Context):FrameLayout(context){
    private var root:LinearLayout
    private  lateinit var starView:StarView
    private lateinit var subTitleView:TextView
    private lateinit var titleView:TextView
    private lateinit var avgPriceView:TextView
    private lateinit var imageView:ImageView

    init {
        root = context!!.verticalLayout {
            background = resources.getDrawable(R.drawable.poi_guess_like_item_selector)
            padding = dip(8)

            imageView =  imageView {

                scaleType = ImageView.ScaleType.CENTER_CROP
            }.lparams {
                // Half of the screen width minus the side spacing, height at 0.6 of the width
                val display = DisplayMetrics()
                // If defaultDisplay is null, getMetrics is skipped and widthPixels stays 0.
                with(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
                    defaultDisplay?.getMetrics(display)
                }
                // Integer division of the screen width minus 73dp of spacing, e.g. 1080px at
                // density 3: (1080 - 219) / 2 = 430px wide, then 0.6 × 430 = 258px high. The size
                // is fixed once at construction.
                val width = (display.widthPixels - dip(73)) / 2

                val height = 0.6 * width

                this@lparams.width = width
                this@lparams.height = height.toInt()
            }

            subTitleView = textView {
                textSize = 12f
                lines = 1
                textColor = ContextCompat.getColor(
                        context,R.color.black_7f
                )

                ellipsize = TextUtils.TruncateAt.END
            }.lparams {
                topMargin = dip(8)
            }

            titleView = textView {
                textSize = 16f
                textColor = ContextCompat.getColor(context, R.color.black_3f)
                // Up to two lines, unlike the single-line subtitle and price, with the tail
                // ellipsized.
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }.lparams {
                topMargin = dip(4)
            }


            linearLayout {
                gravity = Gravity.CENTER_VERTICAL
                starView = ankoView({ StarView(it) }, theme = 0) {
                    // Stars sit edge to edge at 12dp so the price text follows them directly in
                    // the same row.
                    setStarMargin(0)
                    setStarSize(dip(12))
                }

                avgPriceView = textView {
                    lines = 1
                    textSize = 12f
                    textColor = ContextCompat.getColor(context, R.color.black_3f)
                    ellipsize = TextUtils.TruncateAt.END
                }
            }.lparams {
                topMargin = dip(4)
            }
        }
        addView(root)
    }
    fun bindData(data:ZaltalinSearchPoiItem,dotAction:()->Unit){
        titleView.text = data.poiShowName
        ImageViewKt.loadImage(imageView, data.defaultPic, context.dip(4), 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)
        // TextUtils.isEmpty drops null and empty parts before joining, e.g. region "A" with empty
        // category gives "A", both present give "A · B", neither gives "".
        subTitleView.text = listOf(data.regionName,data.categoryName).filter { !TextUtils.isEmpty(it) }.joinToString(" · ")
        starView.setRating(data.star)
        // The " · " prefix separates the price from the stars; the else branch clears the text so
        // a rebound card shows no earlier price.
        if(!TextUtils.isEmpty(data.showAvgPrice))
            avgPriceView.text = " · ${data.showAvgPrice}"
        else
            avgPriceView.text = ""
        // Each bind replaces the card's click listener; navigation runs before dotAction.
        setOnClickListener {
            ZaltalinRouterKt.openUriString(context, data.poiUrl, -1, -1)
            dotAction()
        }

    }

}
