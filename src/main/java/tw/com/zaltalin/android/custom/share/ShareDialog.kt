/*
 * Shows a bottom share sheet whose row of round icons is built from a caller-supplied list of
 * flavor keys. setShareData stores that list and takes four strings out of the content map.
 * onCreate sizes the window and walks the list in order. For each recognised key,
 * handleFlavorClick pairs a ShareModel with an action closure, and addShareItemView adds the icon
 * to the scrolling strip. A tap runs the action, then reports a ShareResult to the caller's
 * callback. setShareData must be called before the dialog is first shown, because the list is only
 * read in onCreate.
 */
package tw.com.zaltalin.android.custom.share

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.share.model.ShareLinkContent
import java.net.URLEncoder
import org.jetbrains.anko.UI
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.custom.navigation.PermissionsKt
import tw.com.zaltalin.android.custom.tracking.Logger
import tw.com.zaltalin.ipeenapp.R

class ShareDialog(private val activity: Activity) : Dialog(activity, R.style.ShareDialog) {

    private var shareFlavor: ArrayList<String> = arrayListOf()
    private var shareContent: HashMap<String, String> = hashMapOf()
    private var shareLink = ""
    private var poiInfo = ""
    private var lineUrl = ""
    private var pinUrl = ""
    /**
     * Starts as a no-op, so taps before setShareData report nowhere.
     */
    private var clickAction: (ShareResult) -> Unit = { _ -> }
    /**
     * One pixel value serves as the height of both the root layout and the dialog window, so the
     * two always match.
     */
    private val maxHeight = context.dip(200)

    /**
     * The Facebook item's action passes its link content to this dialog.
     */
    val facebookShareDialog = com.facebook.share.widget.ShareDialog(activity)

    /**
     * Keys are the same strings callers put in the flavor list. Only the Facebook entry passes
     * true as its last argument, which makes addShareItemView report an empty status instead of
     * "success".
     */
    private val modelMap = hashMapOf(
            "SHARE_FLAVOR_CLIP_BOARD_URL" to ShareModel("SHARE_FLAVOR_CLIP_BOARD_URL", "複製連結", R.drawable.share_link, R.color.blue, "已複製", false),
            "SHARE_FLAVOR_CLIP_BOARD_INFO" to ShareModel("SHARE_FLAVOR_CLIP_BOARD_INFO", "複製商家資訊", R.drawable.share_copy, R.color.blue, "已複製", false),
            "SHARE_FLAVOR_FACEBOOK" to ShareModel("SHARE_FLAVOR_FACEBOOK", "Facebook", R.drawable.share_fb_logo, R.color.blue_fb, "", true),
            "SHARE_FLAVOR_LINE" to ShareModel("SHARE_FLAVOR_LINE", "Line", R.drawable.share_line, R.color.share_line_bg, "", false),
            "SHARE_FLAVOR_PIN" to ShareModel("SHARE_FLAVOR_PIN", "Pinterest", R.drawable.share_pin, R.color.share_pin_bg, "", false)
    )

    /**
     * Built eagerly while the dialog is constructed. Assigning selectView inside this block works
     * because selectView is lateinit with no initializer, so its later declaration does not reset
     * it.
     */
    private val rootView = context.UI {
        verticalLayout {
            textView {
                text = "分享到"
                textSize = 20f
                textColor = ContextCompat.getColor(this@ShareDialog.context, R.color.black_3f)
                setPadding(dip(16), dip(24), dip(24), 0)
            }.layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply { leftMargin = dip(8) }
            horizontalScrollView {
                // A LinearLayout defaults to horizontal, so added items line up side by side and
                // scroll inside the HorizontalScrollView.
                val selectLayout = linearLayout {}
                selectLayout.layoutParams = FrameLayout.LayoutParams(matchParent, matchParent).apply { topMargin = dip(24) }
                selectView = selectLayout
            }.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
            layoutParams = ViewGroup.LayoutParams(matchParent, maxHeight)
        }
    }.view

    /**
     * Builds one item: a 56dp icon over a label, in a 72dp-wide column. leftMargin arrives in dp
     * and is converted with dip.
     */
    private fun createShareItemView(title: String, src: Int, color: Int, leftMargin: Int) = context.UI {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            imageView {
                val shape = GradientDrawable()
                shape.setColor(resources.getColor(color))
                // A radius of 28dp is half the 56dp icon size, which turns the background into a
                // circle.
                shape.cornerRadius = context.dip(28).toFloat()
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                background = shape
                setImageDrawable(resources.getDrawable(src))
            }.layoutParams = LinearLayout.LayoutParams(dip(56), dip(56))
            textView {
                textSize = 14f
                gravity = Gravity.CENTER
                textColor = ContextCompat.getColor(this@ShareDialog.context, R.color.black_3f)
                text = title
            }.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = dip(8)
            }
            layoutParams = LinearLayout.LayoutParams(dip(72), wrapContent).apply {
                rightMargin = dip(8)
                this.leftMargin = dip(leftMargin)
            }
        }
    }.view

    private lateinit var selectView: LinearLayout

    /**
     * Takes text that is already URL-encoded. If startActivity throws, for example because nothing
     * handles the line scheme, the message is logged and the dialog stays open.
     */
    private fun openLine(line: String) {
        try {
            val json = "line://msg/text/?$line"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(json))
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.log(e.message)
        }
    }

    /**
     * Adds the item view for one flavor rather than reacting to a click. Unknown keys add nothing.
     * The Line item is left out whenever PermissionsKt.hasPermission returns false for the given
     * package string.
     */
    private fun handleFlavorClick(flavor: String, leftMargin: Int) {
        // Each branch yields the model plus a no-argument closure. The closures read fields only
        // at tap time, so they use whatever setShareData stored last.
        val (shareModel, action) = when (flavor) {
            "SHARE_FLAVOR_CLIP_BOARD_URL" -> {
                Pair(modelMap["SHARE_FLAVOR_CLIP_BOARD_URL"]!!, {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = android.content.ClipData.newPlainText("Label", shareLink)
                    clipboardManager.setPrimaryClip(clipData)
                })
            }
            "SHARE_FLAVOR_CLIP_BOARD_INFO" -> {
                Pair(modelMap["SHARE_FLAVOR_CLIP_BOARD_INFO"]!!, {
                    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = android.content.ClipData.newPlainText("Label", poiInfo)
                    clipboardManager.setPrimaryClip(clipData)
                })
            }
            "SHARE_FLAVOR_LINE" -> {
                if (!PermissionsKt.hasPermission(context, "jp.naver.line.android")) return
                Pair(modelMap["SHARE_FLAVOR_LINE"]!!, {
                    // Encoding keeps spaces and '&' in the URL from breaking the text parameter of
                    // the line URI.
                    val encodeLine = URLEncoder.encode(lineUrl, "utf-8")
                    openLine(encodeLine)
                })
            }
            "SHARE_FLAVOR_FACEBOOK" -> {
                Pair(modelMap["SHARE_FLAVOR_FACEBOOK"]!!, {
                    val content = ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink)).build()
                    facebookShareDialog.show(content)
                })
            }
            "SHARE_FLAVOR_PIN" -> {
                Pair(modelMap["SHARE_FLAVOR_PIN"]!!, {
                    // All three values become query parameters, so each is encoded on its own; an
                    // empty string stays empty.
                    val encodeShareLink = URLEncoder.encode(shareLink, "utf-8")
                    val encodePinUrl = URLEncoder.encode(pinUrl, "utf-8")
                    val encodePoiInfo = URLEncoder.encode(poiInfo, "utf-8")
                    openPinterest(encodeShareLink, encodePinUrl, encodePoiInfo)
                })
            }
            else -> return
        }
        addShareItemView(shareModel, leftMargin, action)
    }

    private fun openPinterest(encodeShareLink: String, encodePinUrl: String, encodePoiInfo: String) {
        // Unlike openLine, this call has no try/catch around startActivity.
        val json = "https://www.pinterest.com/pin/create/button/?url=$encodeShareLink&media=$encodePinUrl&description=$encodePoiInfo"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(json))
        context.startActivity(intent)
    }

    /**
     * Overwrites all four strings and the callback on every call.
     */
    private fun storeShareData(link: String, info: String, line: String, pin: String, action: (ShareResult) -> Unit) {
        shareLink = link
        poiInfo = info
        lineUrl = line
        pinUrl = pin
        clickAction = action
    }

    private fun addShareItemView(model: ShareModel, leftMargin: Int, action: () -> Unit) {
        val view = createShareItemView(model.title, model.src, model.color, leftMargin)
        selectView.addView(view)
        view.setOnClickListener {
            action.invoke()
            // The share action runs before the callback. For "SHARE_FLAVOR_CLIP_BOARD_URL" the
            // result carries status "success", msg "已複製" and title "複製連結". For Facebook the status
            // is "".
            clickAction.invoke(ShareResult(if (model.callback) "" else "success", model.msg, model.title))
        }
    }

    /**
     * Missing map keys become "", so every action works on a non-null string.
     */
    fun setShareData(shareFlavor: ArrayList<String>, shareContent: HashMap<String, String>, clickAction: (ShareResult) -> Unit) {
        this.shareFlavor = shareFlavor
        this.shareContent = shareContent
        // The array's four elements destructure in order, so the key order here must match link,
        // info, line, pin.
        val (link, info, line, pin) = with(this.shareContent) {
            arrayOf(
                    get("SHARE_CONTENT_LINK") ?: "",
                    get("SHARE_CONTENT_POIINFO") ?: "",
                    get("SHARE_CONTENT_LINE_URL") ?: "",
                    get("SHARE_CONTENT_PIN_URL") ?: ""
            )
        }
        // Wraps the caller's lambda instead of storing it directly; each invocation forwards the
        // same ShareResult.
        storeShareData(link, info, line, pin, { clickAction(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        setCanceledOnTouchOutside(true)
        // The window is anchored to the bottom of the screen.
        window!!.attributes.gravity = Gravity.BOTTOM
        window!!.let { window ->
            window.attributes.let { p ->
                val size = Point()
                window.windowManager.defaultDisplay.getSize(size)
                // The window takes the full display width, and its height is fixed to maxHeight.
                p.width = size.x
                p.height = maxHeight
                window.attributes = p
            }
        }

        // Only index 0 gets the 16dp left margin. If the first key is unknown or the Line item is
        // skipped, no added item gets that margin.
        shareFlavor.forEachIndexed { index, flavor ->
            handleFlavorClick(flavor, if (index == 0) 16 else 0)
        }
    }

}
