/*
 * Shows a white address row built with Anko: a location icon, an address line, an optional transit
 * line and a phone button. bindPoi must be called before the row reacts to touch. It sends a view
 * event, fills the texts and sizes the row by whether transit text exists. It also makes a long
 * press copy the address. For shops that have neither moved nor stopped, a tap opens the map URL;
 * otherwise the phone button is hidden and the texts are grayed. Each click and view sends a
 * statistics event carrying the stored poiId.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail
import com.meituan.android.common.statistics.entity.EventName
import com.sankuai.meituan.android.ui.widget.CustomToast
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.lines
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger
import tw.com.zaltalin.ipeenapp.R

class PoiAddressView(context: Context):FrameLayout(context){
    /**
     * Assigned once in init; bindPoi later changes its height through its layoutParams.
     */
    private var container:LinearLayout
    private lateinit var addressText:TextView
    private lateinit var distanceText:TextView
    private lateinit var phoneIcon:ImageView

    /**
     * Starts empty and is replaced in bindPoi; the click lambdas read this field when tapped, so
     * they log the latest bound id.
     */
    private var poiId = ""

    init {
        container = context!!.linearLayout {
            backgroundColor = Color.WHITE
            // Starts at 76dp, the two-line height; bindPoi drops it to 56dp when there is no
            // transit text.
            layoutParams = FrameLayout.LayoutParams(matchParent, dip(76))
            gravity =Gravity.CENTER_VERTICAL
            setPadding(dip(24), 0, dip(24), 0)

            imageView {
                setImageResource(R.drawable.poi_location)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }.lparams{
                width = dip(24)
                height = dip(24)
            }

            verticalLayout {

                gravity = Gravity.CENTER_VERTICAL
                setPadding(dip(8), 0, dip(16), 0)

                addressText = textView {
                    lines = 1
                    textSize = 16f
                    textColor = Color.BLACK
                    ellipsize = TextUtils.TruncateAt.END
                }

                distanceText = textView {
                    setPadding(0, dip(4), 0, 0)
                    lines = 1
                    textSize = 14f
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                    ellipsize = TextUtils.TruncateAt.END
                }

            }.lparams{
                // Zero width with weight 1 gives the text column all space left between the two
                // fixed-size icons, so long addresses ellipsize instead of pushing the phone icon
                // out.
                width = 0
                height = LinearLayout.LayoutParams.WRAP_CONTENT
                weight = 1f

            }

            phoneIcon = imageView {
                // Placeholder drawable; bindPhoneAction always replaces it with one of two
                // drawables.
                setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.phone_selector))
                scaleType = ImageView.ScaleType.FIT_CENTER
            }.lparams{
                width = dip(40)
                height = dip(40)
            }
        }
        addView(container)
    }

    /**
     * Chooses the icon and click behaviour by whether any phone number exists; each call replaces
     * the previous listener. With no numbers a tap logs status 無電話 and shows a toast. Otherwise it
     * logs 有電話 and dials only the first number, e.g. of ["A", "B"] only "A" is used.
     */
    private fun bindPhoneAction(zaltalinPoi: ZaltalinPoiDetail) {
        if (zaltalinPoi.phoneNos.isEmpty()) {
            phoneIcon.setImageDrawable(context.resources.getDrawable(R.drawable.poi_phone))
            phoneIcon.setOnClickListener {
                StatisticsLogger.newEventBuilder()
                        .setCid("poidetail_zaltalin")
                        .setBid("b_33meggfr")
                        .setEventName(EventName.CLICK)
                        .putLabel("poi_id", poiId)
                        .putLabel("status", "無電話")
                        .send()

                CustomToast.make(this,"商家暫無提供電話服務", Toast.LENGTH_SHORT).show()
            }
        } else {
            phoneIcon.setImageDrawable(context.resources.getDrawable(R.drawable.poi_phone_pressed))
            phoneIcon.setOnClickListener {
                StatisticsLogger.newEventBuilder()
                        .setCid("poidetail_zaltalin")
                        .setBid("b_33meggfr")
                        .setEventName(EventName.CLICK)
                        .putLabel("poi_id", poiId)
                        .putLabel("status", "有電話")
                        .send()
                dial(zaltalinPoi.phoneNos[0])
            }
        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed from here;
     * a SecurityException or a missing dialer app is logged and swallowed, leaving the tap without
     * effect.
     */
    private fun dial(phone:String){
        try {
            context.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phone") })
        }catch (e:SecurityException){
            Log.e("PoiAddressView","ex: ")
        }catch (e:ActivityNotFoundException){
            Log.e("PoiAddressView","ex: ")
        }

    }

    fun bindPoi(data: ZaltalinPoiDetail, poiId: String) {

        // Set first because the view event below and every listener read this field.
        this.poiId = poiId
        // The two builders differ only in the status label, chosen by whether phoneNos is empty.
        val statistics = if (data.phoneNos.isEmpty()) {
            StatisticsLogger.newEventBuilder()
                    .setCid("poidetail_zaltalin")
                    .setBid("b_6j7919jh")
                    .setEventName(EventName.MODEL_VIEW)
                    .putLabel("poi_id", this@PoiAddressView.poiId)
                    .putLabel("status", "無電話")
        } else {
            StatisticsLogger.newEventBuilder()
                    .setCid("poidetail_zaltalin")
                    .setBid("b_6j7919jh")
                    .setEventName(EventName.MODEL_VIEW)
                    .putLabel("poi_id", this@PoiAddressView.poiId)
                    .putLabel("status", "有電話")
        }
        statistics.send()

        with(data){
            addressText.text =  address
            // Logs a long-press event, copies data.address to the clipboard as plain text and
            // shows a toast; returning true consumes the long press.
            container.setOnLongClickListener {

                StatisticsLogger.newEventBuilder()
                        .setCid("poidetail_zaltalin")
                        .setBid("b_evn432b0")
                        .setEventName(EventName.CLICK)
                        .putLabel("poi_id", this@PoiAddressView.poiId)
                        .putLabel("click_type", "長按")
                        .send()

                with(context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager){
                    setPrimaryClip(
                               ClipData.newPlainText("Label",data.address )
                    )
                }
                CustomToast.make(this@PoiAddressView,"已複製地址", Toast.LENGTH_SHORT).show()
                true
            }


            // isBlank treats whitespace-only text as absent, e.g. "  " hides the line and shrinks
            // the row to 56dp.
            if (publicTransit.isBlank()){
                distanceText.visibility = View.GONE
                container.layoutParams.height = context.dip(56)
            } else {
                distanceText.visibility = View.VISIBLE
                distanceText.text = publicTransit
                container.layoutParams.height = context.dip(76)
            }

            // Moved or closed shops: hide the phone button and gray out the texts
            if (moveInfo!!.hasMoved || businessStatusInfo!!.hasStop) {

                // Both moveInfo and businessStatusInfo must be non-null, since the condition above
                // dereferences them with !!.
                phoneIcon.visibility = View.GONE
                addressText.textColor = ContextCompat.getColor(context,R.color.gray_be)
                distanceText.textColor = ContextCompat.getColor(context,R.color.gray_be)


                    bindPhoneAction(this)

            } else {
                // A tap logs click_type 點擊 before routing to mapTargetUrl.
                container.setOnClickListener{
                    StatisticsLogger.newEventBuilder()
                            .setCid("poidetail_zaltalin")
                            .setBid("b_evn432b0")
                            .setEventName(EventName.CLICK)
                            .putLabel("poi_id", this@PoiAddressView.poiId)
                            .putLabel("click_type", "點擊")
                            .send()

                    ZaltalinRouterKt.openUriString(context, mapTargetUrl, -1, -1)
                }


                bindPhoneAction(this)


            }
        }
    }
}
