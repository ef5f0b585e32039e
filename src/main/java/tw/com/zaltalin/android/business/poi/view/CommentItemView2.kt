package tw.com.zaltalin.android.business.poi.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentItem
import org.a.a.w
import org.a.a.y
import tw.com.zaltalin.android.business.profile.widget.ProfileLocationView
import tw.com.zaltalin.android.custom.navigation.hide
import tw.com.zaltalin.android.custom.navigation.loadImage
import tw.com.zaltalin.android.custom.navigation.openUriString
import tw.com.zaltalin.android.custom.navigation.show
import tw.com.zaltalin.android.custom.widget.StarView
import tw.com.zaltalin.ipeenapp.R

/**
 * This is one comment card whose views are built in code once in the constructor and filled by
 * bindItem. Since bindItem can run again on the same view, each call has to set every view it
 * touches on both branches, or the last item's state remains.
 */
class CommentItemView2 : FrameLayout {
    private val dateTimeView: TextView
    private val imageView: ImageView
    private val titleView: TextView
    private val starTextView: TextView
    private val starView: StarView
    private val priceView: TextView
    private val shopInfoView: ProfileLocationView
    private val peenNumView: TextView
    private val peenIconView: ImageView
    private val loliIconView: ImageView
    private val bangNumView: TextView
    private val replyIconView: ImageView
    private val replyCountView: TextView
    private val experienceCommentView: TextView
    private val opinionCommentView: TextView
    private val usefulCommentView: TextView
    private val viewNumView: TextView
    private val separatorView: View
    private val rootLayout: LinearLayout
    private val tagLayout: LinearLayout

    /**
     * There is only a Context constructor and no AttributeSet one, so this view is created from
     * code and not from an XML layout.
     */
    constructor(context: Context) : super(context) {
        val root = org.a.a.a_2.a_5.a().a(org.a.a.c.a_2.a.a(context, 0)) as w
        org.a.a.l.a(root as View, Color.WHITE)
        root.setPadding(0, org.a.a.j.a(root.context, 16), 0, org.a.a.j.a(root.context, 8))

        // 發表時間
        val dateView = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(root), 0)) as TextView
        org.a.a.l.d(dateView, 1)
        dateView.textSize = 16.0f
        org.a.a.l.a(dateView, ContextCompat.getColor(context, R.color.black_3f))
        dateView.ellipsize = TextUtils.TruncateAt.END
        org.a.a.c.a_2.a.a(root, dateView)
        val dateParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        dateParams.leftMargin = org.a.a.j.a(root.context, 24)
        dateParams.rightMargin = org.a.a.j.a(root.context, 24)
        dateParams.bottomMargin = org.a.a.j.a(root.context, 8)
        dateView.layoutParams = dateParams
        dateTimeView = dateView

        // 封面圖與標籤
        val coverLayout = org.a.a.c_2.a_5.d().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(root), 0)) as y
        val coverImage = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(coverLayout), 0)) as ImageView
        // CENTER_CROP fills the fixed-height area without stretching. Images with a different
        // aspect ratio are cropped, not letterboxed.
        coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        org.a.a.c.a_2.a.a(coverLayout, coverImage)
        coverImage.layoutParams = RelativeLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.j.a(coverLayout.context, 200))
        imageView = coverImage

        val tags = org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(coverLayout), 0)) as w
        org.a.a.h.e(tags, org.a.a.j.a(tags.context, 8))

        // 實用文
        val usefulTag = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(tags), 0)) as TextView
        org.a.a.l.a(usefulTag, Color.WHITE)
        val usefulBackground = GradientDrawable()
        usefulBackground.cornerRadius = org.a.a.j.a(usefulTag.context, 4).toFloat()
        usefulBackground.setColor(ContextCompat.getColor(context, R.color.grape_red))
        usefulTag.background = usefulBackground
        usefulTag.textSize = 12.0f
        org.a.a.h.c(usefulTag, org.a.a.j.a(usefulTag.context, 4))
        org.a.a.h.e(usefulTag, org.a.a.j.a(usefulTag.context, 4))
        org.a.a.h.b(usefulTag, org.a.a.j.a(usefulTag.context, 8))
        org.a.a.h.d(usefulTag, org.a.a.j.a(usefulTag.context, 8))
        usefulTag.text = "實用文"
        org.a.a.c.a_2.a.a(tags, usefulTag)
        val usefulParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        usefulParams.leftMargin = org.a.a.j.a(tags.context, 8)
        usefulTag.layoutParams = usefulParams
        usefulCommentView = usefulTag

        // 口碑文
        val opinionTag = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(tags), 0)) as TextView
        org.a.a.l.a(opinionTag, Color.WHITE)
        val opinionBackground = GradientDrawable()
        opinionBackground.cornerRadius = org.a.a.j.a(opinionTag.context, 4).toFloat()
        opinionBackground.setColor(ContextCompat.getColor(context, R.color.grape_red))
        opinionTag.background = opinionBackground
        opinionTag.textSize = 12.0f
        org.a.a.h.c(opinionTag, org.a.a.j.a(opinionTag.context, 4))
        org.a.a.h.e(opinionTag, org.a.a.j.a(opinionTag.context, 4))
        org.a.a.h.b(opinionTag, org.a.a.j.a(opinionTag.context, 8))
        org.a.a.h.d(opinionTag, org.a.a.j.a(opinionTag.context, 8))
        opinionTag.text = "口碑文"
        org.a.a.c.a_2.a.a(tags, opinionTag)
        val opinionParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        opinionParams.leftMargin = org.a.a.j.a(tags.context, 8)
        opinionTag.layoutParams = opinionParams
        opinionCommentView = opinionTag

        // 體驗文
        val experienceTag = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(tags), 0)) as TextView
        org.a.a.l.a(experienceTag, Color.WHITE)
        val experienceBackground = GradientDrawable()
        experienceBackground.cornerRadius = org.a.a.j.a(experienceTag.context, 4).toFloat()
        experienceBackground.setColor(ContextCompat.getColor(context, R.color.grape_red))
        experienceTag.background = experienceBackground
        experienceTag.textSize = 12.0f
        org.a.a.h.c(experienceTag, org.a.a.j.a(experienceTag.context, 4))
        org.a.a.h.e(experienceTag, org.a.a.j.a(experienceTag.context, 4))
        org.a.a.h.b(experienceTag, org.a.a.j.a(experienceTag.context, 8))
        org.a.a.h.d(experienceTag, org.a.a.j.a(experienceTag.context, 8))
        experienceTag.text = "體驗文"
        org.a.a.c.a_2.a.a(tags, experienceTag)
        val experienceParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        experienceParams.leftMargin = org.a.a.j.a(tags.context, 8)
        experienceTag.layoutParams = experienceParams
        experienceCommentView = experienceTag

        org.a.a.c.a_2.a.a(coverLayout, tags)
        val tagParams = RelativeLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        // The tag row sits at the bottom of the RelativeLayout, on top of the lower edge of the
        // cover image, because RelativeLayout children overlap.
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        tagParams.leftMargin = org.a.a.j.a(coverLayout.context, 16)
        tags.layoutParams = tagParams
        tagLayout = tags

        org.a.a.c.a_2.a.a(root, coverLayout)
        val coverParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        coverParams.bottomMargin = org.a.a.j.a(root.context, 8)
        coverLayout.layoutParams = coverParams

        // 標題
        val title = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(root), 0)) as TextView
        title.textSize = 16.0f
        org.a.a.l.a(title, Color.BLACK)
        title.ellipsize = TextUtils.TruncateAt.END
        // Long titles are cut after two lines and end with an ellipsis.
        title.maxLines = 2
        org.a.a.c.a_2.a.a(root, title)
        val titleParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        titleParams.topMargin = org.a.a.j.a(root.context, 8)
        titleParams.bottomMargin = org.a.a.j.a(root.context, 8)
        titleParams.leftMargin = org.a.a.j.a(root.context, 24)
        titleParams.rightMargin = org.a.a.j.a(root.context, 24)
        title.layoutParams = titleParams
        titleView = title

        // 評分與價格
        val starRow = org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(root), 0)) as w
        starRow.gravity = Gravity.CENTER_VERTICAL
        val starText = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(starRow), 0)) as TextView
        starText.textSize = 14.0f
        org.a.a.l.a(starText, ContextCompat.getColor(context, R.color.grape_red))
        org.a.a.c.a_2.a.a(starRow, starText)
        val starTextParams = LinearLayout.LayoutParams(org.a.a.g_2.b(), org.a.a.g_2.b())
        starTextParams.rightMargin = org.a.a.j.a(starRow.context, 3)
        starText.layoutParams = starTextParams
        starTextView = starText

        val stars = StarView(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(starRow), 0))
        stars.setStarMargin(0)
        stars.setStarSize(org.a.a.j.a(stars.context, 12))
        org.a.a.c.a_2.a.a(starRow, stars)
        starView = stars

        val price = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(starRow), 0)) as TextView
        org.a.a.l.a(price, ContextCompat.getColor(context, R.color.black_7f))
        org.a.a.c.a_2.a.a(starRow, price)
        priceView = price

        org.a.a.c.a_2.a.a(root, starRow)
        val starRowParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        starRowParams.leftMargin = org.a.a.j.a(root.context, 24)
        starRowParams.rightMargin = org.a.a.j.a(root.context, 24)
        starRowParams.bottomMargin = org.a.a.j.a(root.context, 4)
        starRow.layoutParams = starRowParams

        // 店家資訊
        val shopInfo = ProfileLocationView(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(root), 0))
        // This starts hidden. Only bindItem shows it, and only when showShopInfo is true and the
        // item has a poi.
        shopInfo.hide()
        org.a.a.c.a_2.a.a(root, shopInfo)
        val shopInfoParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        shopInfoParams.topMargin = org.a.a.j.a(root.context, 4)
        shopInfoParams.leftMargin = org.a.a.j.a(root.context, 24)
        shopInfoParams.rightMargin = org.a.a.j.a(root.context, 24)
        shopInfoParams.bottomMargin = org.a.a.j.a(root.context, 8)
        shopInfo.layoutParams = shopInfoParams
        shopInfoView = shopInfo

        // 好碗、棒棒、回文與瀏覽數
        val infoRow = org.a.a.c_2.a_5.c().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(root), 0)) as w
        infoRow.gravity = Gravity.CENTER_VERTICAL

        val fingerIcon = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as ImageView
        fingerIcon.setImageResource(R.drawable.poi_finger_gray)
        fingerIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        org.a.a.c.a_2.a.a(infoRow, fingerIcon)
        val fingerParams = LinearLayout.LayoutParams(org.a.a.j.a(infoRow.context, 16), org.a.a.j.a(infoRow.context, 16))
        fingerParams.rightMargin = org.a.a.j.a(infoRow.context, 5)
        fingerIcon.layoutParams = fingerParams

        val peenNum = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as TextView
        peenNum.gravity = Gravity.CENTER
        org.a.a.l.a(peenNum, ContextCompat.getColor(context, R.color.black_7f))
        org.a.a.c.a_2.a.a(infoRow, peenNum)
        peenNumView = peenNum

        val peenIcon = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as ImageView
        // This stays GONE until bindItem gets an "N", "R" or "Y" code, which also picks its
        // drawable.
        peenIcon.visibility = View.GONE
        org.a.a.c.a_2.a.a(infoRow, peenIcon)
        val peenIconParams = LinearLayout.LayoutParams(org.a.a.j.a(infoRow.context, 16), org.a.a.j.a(infoRow.context, 16))
        peenIconParams.leftMargin = org.a.a.j.a(infoRow.context, 4)
        peenIcon.layoutParams = peenIconParams
        peenIconView = peenIcon

        val loliIcon = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as ImageView
        // The gray drawable is only the starting image. bindItem sets red or gray on every bind
        // based on givenBang.
        loliIcon.setImageResource(R.drawable.poi_new_lolipop_gray)
        loliIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        org.a.a.c.a_2.a.a(infoRow, loliIcon)
        val loliParams = LinearLayout.LayoutParams(org.a.a.j.a(infoRow.context, 16), org.a.a.j.a(infoRow.context, 16))
        loliParams.leftMargin = org.a.a.j.a(infoRow.context, 30)
        loliParams.rightMargin = org.a.a.j.a(infoRow.context, 4)
        loliIcon.layoutParams = loliParams
        loliIconView = loliIcon

        val bangNum = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as TextView
        bangNum.gravity = Gravity.CENTER
        org.a.a.l.a(bangNum, ContextCompat.getColor(context, R.color.black_7f))
        org.a.a.c.a_2.a.a(infoRow, bangNum)
        bangNumView = bangNum

        val replyIcon = org.a.a.b_2.a_5.e().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as ImageView
        replyIcon.setImageResource(R.drawable.poi_reply)
        replyIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        org.a.a.c.a_2.a.a(infoRow, replyIcon)
        val replyIconParams = LinearLayout.LayoutParams(org.a.a.j.a(infoRow.context, 16), org.a.a.j.a(infoRow.context, 16))
        replyIconParams.leftMargin = org.a.a.j.a(infoRow.context, 30)
        replyIconParams.rightMargin = org.a.a.j.a(infoRow.context, 4)
        replyIcon.layoutParams = replyIconParams
        replyIconView = replyIcon

        val replyNum = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as TextView
        replyNum.gravity = Gravity.CENTER
        org.a.a.l.a(replyNum, ContextCompat.getColor(context, R.color.black_7f))
        org.a.a.c.a_2.a.a(infoRow, replyNum)
        replyCountView = replyNum

        val viewNum = org.a.a.b_2.a_5.i().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(infoRow), 0)) as TextView
        viewNum.gravity = Gravity.END
        viewNum.textSize = 12.0f
        org.a.a.l.a(viewNum, ContextCompat.getColor(context, R.color.black_7f))
        org.a.a.c.a_2.a.a(infoRow, viewNum)
        // Zero width with weight 1 takes up the rest of the row, and Gravity.END pushes the view
        // count to the right edge.
        viewNum.layoutParams = LinearLayout.LayoutParams(0, org.a.a.g_2.b(), 1.0f)
        viewNumView = viewNum

        org.a.a.c.a_2.a.a(root, infoRow)
        val infoRowParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.g_2.b())
        infoRowParams.topMargin = org.a.a.j.a(root.context, 8)
        infoRowParams.bottomMargin = org.a.a.j.a(root.context, 8)
        infoRowParams.leftMargin = org.a.a.j.a(root.context, 24)
        infoRowParams.rightMargin = org.a.a.j.a(root.context, 24)
        infoRow.layoutParams = infoRowParams

        // 分隔線
        val separator = org.a.a.b_2.a_5.a().a(org.a.a.c.a_2.a.a(org.a.a.c.a_2.a.a(root), 0)) as View
        org.a.a.l.a(separator, ContextCompat.getColor(context, R.color.gray_eb))
        org.a.a.c.a_2.a.a(root, separator)
        val separatorParams = LinearLayout.LayoutParams(org.a.a.g_2.a(), org.a.a.j.a(root.context, 1))
        separatorParams.topMargin = org.a.a.j.a(root.context, 16)
        separatorParams.leftMargin = org.a.a.j.a(root.context, 24)
        separatorParams.rightMargin = org.a.a.j.a(root.context, 24)
        separator.layoutParams = separatorParams
        separatorView = separator

        org.a.a.c.a_2.a.a(context, root)
        rootLayout = root
        addView(rootLayout)
    }

    /**
     * showShopInfo only allows the shop row to appear. The row is shown only when item.poi is also
     * present.
     */
    fun bindItem(item: ZaltalinShopCommentItem, showShopInfo: Boolean) {
        // publishDate is inserted into the profile_ugc_list_publish_time string resource rather
        // than shown raw.
        dateTimeView.text = context.getString(R.string.profile_ugc_list_publish_time, item.publishDate)

        // 封面圖
        if (TextUtils.isEmpty(item.thumbUrl)) {
            imageView.visibility = View.GONE

            // Tag 位置無刊登圖時，置於最下方
            val layoutParams = tagLayout.layoutParams as RelativeLayout.LayoutParams
            // Setting the same params object again makes the view request a new layout after its
            // padding is changed below.
            tagLayout.layoutParams = layoutParams
            org.a.a.h.e(tagLayout, 0)
        } else {
            imageView.loadImage(item.thumbUrl)
            imageView.visibility = View.VISIBLE

            // Tag 位置有刊登圖時，置於圖片的上方
            val layoutParams = tagLayout.layoutParams as RelativeLayout.LayoutParams
            tagLayout.layoutParams = layoutParams
            org.a.a.h.e(tagLayout, org.a.a.j.a(context, 8))
        }

        // 棒棒
        loliIconView.setImageResource(if (item.givenBang) R.drawable.poi_new_lolipop_red else R.drawable.poi_new_lolipop_gray)

        titleView.text = item.title

        // 評分
        starView.setRating(item.ratingStar)
        // A rating of 0 hides the numeric text, but StarView still gets setRating(0) so its stars
        // are reset as well.
        if (item.ratingStar == 0) {
            starTextView.visibility = View.GONE
        } else {
            // ratingStar holds tenths of a star, so integer division and remainder give one
            // decimal place: 45 becomes "4.5" and 40 becomes "4.0".
            starTextView.text = (item.ratingStar / 10).toString() + "." + item.ratingStar % 10
            starTextView.visibility = View.VISIBLE
        }
        viewNumView.text = item.viewNumber

        // 回文
        val replyCount = item.replyCount
        // Counts above 9999 are capped. For example, 12000 is shown as "9999+", while exactly 9999
        // is shown as is.
        replyCountView.text = if (replyCount <= 9999) replyCount.toString() else "9999+"

        // 棒棒
        bangNumView.text = item.bangNumber

        // 好碗
        peenNumView.text = item.haoPeenNumber

        // 平均消費
        if (TextUtils.isEmpty(item.avgPrice)) {
            priceView.visibility = View.GONE
        } else {
            // The leading " · " separates the price from the stars in the same row. When avgPrice
            // is empty the whole view is hidden, so no separator shows.
            priceView.text = " · ${item.avgPrice}"
            priceView.visibility = View.VISIBLE
        }

        // 口碑文
        if (item.isOpinionComment) {
            opinionCommentView.visibility = View.VISIBLE
        } else {
            opinionCommentView.visibility = View.GONE
        }

        // 實用文
        if (item.isUsefulComment) {
            usefulCommentView.visibility = View.VISIBLE
        } else {
            usefulCommentView.visibility = View.GONE
        }

        // 體驗文
        if (item.isExperienceComment) {
            experienceCommentView.visibility = View.VISIBLE
        } else {
            experienceCommentView.visibility = View.GONE
        }

        // 點選
        setOnClickListener {
            context.openUriString(item.url)
        }

        replyCountView.visibility = View.GONE
        replyIconView.visibility = View.GONE
        // 碗
        when (item.myHaoPeenName) {
            "N" -> {
                // This reads the text set from item.haoPeenNumber a few lines above in this same
                // call, so the "，我給" suffix is added once per bind. If this append ran before that
                // assignment, or without it, a rebound view would repeat the suffix.
                peenNumView.text = "${peenNumView.text}，我給"
                peenIconView.visibility = View.VISIBLE
                peenIconView.setImageDrawable(context.resources.getDrawable(R.drawable.poi_peen_n))
            }
            "R" -> {
                peenNumView.text = "${peenNumView.text}，我給"
                peenIconView.visibility = View.VISIBLE
                peenIconView.setImageDrawable(context.resources.getDrawable(R.drawable.poi_peen_r))
            }
            "Y" -> {
                peenNumView.text = "${peenNumView.text}，我給"
                peenIconView.visibility = View.VISIBLE
                peenIconView.setImageDrawable(context.resources.getDrawable(R.drawable.poi_peen_y))
            }
            else -> {
                // Any other value, including null, hides the icon and leaves the count without the
                // suffix.
                peenIconView.visibility = View.GONE
            }
        }

        // 點評資訊
        if (showShopInfo && item.poi != null) {
            val list = ArrayList<String>()

            // area is optional. When present it comes first, and categoryName is always the last
            // entry, so the list holds one or two items.
            if (item.poi!!.area != null) {
                list.add(item.poi!!.area!!.areaName)
            }

            list.add(item.poi!!.categoryName)

            shopInfoView.setInfo(item.poi!!.shopFullName, list)

            shopInfoView.show()
        } else {
            shopInfoView.hide()
        }
    }

    /**
     * GONE also drops the separator's 16 top margin from the layout, so a hidden separator leaves
     * no gap.
     */
    fun setSepVisible(visible: Boolean) {
        separatorView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
