/*
 * Builds a shop comment card in code and fills it from a ZaltalinShopCommentItem. The constructor
 * assembles one vertical column: publish time, a cover image with badges laid over it, title, a
 * rating and price row, optional shop info, a row of counts and icons, and a bottom divider. It
 * keeps each child that later changes in a private field. bindItem writes an item's values into
 * those fields, sets the visibility of each optional part, and installs a click handler that
 * routes to the item's url. Because bindItem sets most of these parts on every call, the same view
 * can be bound again to another item, and setSepVisible lets the owner toggle the divider.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import org.jetbrains.anko.dip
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
import tw.com.zaltalin.android.business.profile.widget.ProfileLocationView
import tw.com.zaltalin.android.custom.widget.StarView
import tw.com.zaltalin.ipeenapp.R

/**
 * A FrameLayout whose whole content is created in code, with every size given in dp and converted
 * to pixels through Anko's dip at build time.
 */
class CommentItemView2 : FrameLayout {
    private val dateTimeView: TextView
    private val imageView: ImageView
    private val titleView: TextView
    private val starTextView: TextView
    private val starView: StarView
    private val priceView: TextView
    private val shopInfoView: ProfileLocationView
    /**
     * Receives item.haoPeenNumber in bindItem, which may then append a suffix depending on
     * myHaoPeenName.
     */
    private val peenNumView: TextView
    /**
     * Starts GONE with no image; only bindItem gives it a drawable and makes it visible.
     */
    private val peenIconView: ImageView
    private val loliIconView: ImageView
    private val bangNumView: TextView
    /**
     * The reply icon and replyCountView below are both forced GONE near the end of every bindItem
     * call.
     */
    private val replyIconView: ImageView
    private val replyCountView: TextView
    private val experienceCommentView: TextView
    private val opinionCommentView: TextView
    private val usefulCommentView: TextView
    private val viewNumView: TextView
    /**
     * Shown or hidden only through setSepVisible.
     */
    private val separatorView: View
    private val rootLayout: LinearLayout
    /**
     * bindItem switches this row's right padding between 8dp and 0, depending on whether the item
     * has a cover image.
     */
    private val tagLayout: LinearLayout

    /**
     * Children are built top to bottom in display order. Each is added to its parent before its
     * LayoutParams are assigned, so the params class must match that parent (LinearLayout or
     * RelativeLayout) even though it is set after addView.
     */
    constructor(context: Context) : super(context) {
        val root = android.widget.LinearLayout(context).apply { orientation = android.widget.LinearLayout.VERTICAL } as android.widget.LinearLayout
        (root as View).setBackgroundColor(Color.WHITE)
        // dip scales dp by the screen density. At density 2.0, dip(16) gives 32 px of top padding
        // and dip(8) gives 16 px at the bottom.
        root.setPadding(0, (root.context).dip(16), 0, (root.context).dip(8))

        // 發表時間
        val dateView = android.widget.TextView((root as android.view.ViewGroup).context) as TextView
        // Kept to one line, with the end truncated by an ellipsis when the formatted publish time
        // is too long.
        dateView.setMaxLines(1)
        dateView.textSize = 16.0f
        dateView.setTextColor(ContextCompat.getColor(context, R.color.black_3f))
        dateView.ellipsize = TextUtils.TruncateAt.END
        (root as android.view.ViewGroup).addView(dateView)
        val dateParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        dateParams.leftMargin = (root.context).dip(24)
        dateParams.rightMargin = (root.context).dip(24)
        dateParams.bottomMargin = (root.context).dip(8)
        dateView.layoutParams = dateParams
        dateTimeView = dateView

        // 封面圖與標籤
        val coverLayout = android.widget.RelativeLayout((root as android.view.ViewGroup).context) as android.widget.RelativeLayout
        val coverImage = android.widget.ImageView((coverLayout as android.view.ViewGroup).context) as ImageView
        // CENTER_CROP fills the fixed 200dp band and crops whatever overflows it.
        coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        (coverLayout as android.view.ViewGroup).addView(coverImage)
        // Height is fixed at 200dp and width follows the card; when bindItem sets the image GONE,
        // the RelativeLayout wraps only the badge row.
        coverImage.layoutParams = RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (coverLayout.context).dip(200))
        imageView = coverImage

        val tags = android.widget.LinearLayout((coverLayout as android.view.ViewGroup).context) as android.widget.LinearLayout
        // Right padding starts at 8dp, the same value bindItem uses when a cover image is present.
        tags.setPadding(tags.paddingLeft, tags.paddingTop, (tags.context).dip(8), tags.paddingBottom)

        // 實用文
        val usefulTag = android.widget.TextView((tags as android.view.ViewGroup).context) as TextView
        usefulTag.setTextColor(Color.WHITE)
        val usefulBackground = GradientDrawable()
        usefulBackground.cornerRadius = (usefulTag.context).dip(4).toFloat()
        usefulBackground.setColor(ContextCompat.getColor(context, R.color.grape_red))
        usefulTag.background = usefulBackground
        usefulTag.textSize = 12.0f
        // These four calls each replace one side while reading the others back, leaving 4dp left
        // and right and 8dp top and bottom; the other two badges repeat the same sequence.
        usefulTag.setPadding((usefulTag.context).dip(4), usefulTag.paddingTop, usefulTag.paddingRight, usefulTag.paddingBottom)
        usefulTag.setPadding(usefulTag.paddingLeft, usefulTag.paddingTop, (usefulTag.context).dip(4), usefulTag.paddingBottom)
        usefulTag.setPadding(usefulTag.paddingLeft, (usefulTag.context).dip(8), usefulTag.paddingRight, usefulTag.paddingBottom)
        usefulTag.setPadding(usefulTag.paddingLeft, usefulTag.paddingTop, usefulTag.paddingRight, (usefulTag.context).dip(8))
        usefulTag.text = "實用文"
        (tags as android.view.ViewGroup).addView(usefulTag)
        val usefulParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each badge has an 8dp left margin, so visible badges sit 8dp apart; a GONE badge takes
        // no space, and the visible ones close up.
        usefulParams.leftMargin = (tags.context).dip(8)
        usefulTag.layoutParams = usefulParams
        usefulCommentView = usefulTag

        // 口碑文
        val opinionTag = android.widget.TextView((tags as android.view.ViewGroup).context) as TextView
        opinionTag.setTextColor(Color.WHITE)
        val opinionBackground = GradientDrawable()
        opinionBackground.cornerRadius = (opinionTag.context).dip(4).toFloat()
        opinionBackground.setColor(ContextCompat.getColor(context, R.color.grape_red))
        opinionTag.background = opinionBackground
        opinionTag.textSize = 12.0f
        opinionTag.setPadding((opinionTag.context).dip(4), opinionTag.paddingTop, opinionTag.paddingRight, opinionTag.paddingBottom)
        opinionTag.setPadding(opinionTag.paddingLeft, opinionTag.paddingTop, (opinionTag.context).dip(4), opinionTag.paddingBottom)
        opinionTag.setPadding(opinionTag.paddingLeft, (opinionTag.context).dip(8), opinionTag.paddingRight, opinionTag.paddingBottom)
        opinionTag.setPadding(opinionTag.paddingLeft, opinionTag.paddingTop, opinionTag.paddingRight, (opinionTag.context).dip(8))
        opinionTag.text = "口碑文"
        (tags as android.view.ViewGroup).addView(opinionTag)
        val opinionParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        opinionParams.leftMargin = (tags.context).dip(8)
        opinionTag.layoutParams = opinionParams
        opinionCommentView = opinionTag

        // 體驗文
        val experienceTag = android.widget.TextView((tags as android.view.ViewGroup).context) as TextView
        experienceTag.setTextColor(Color.WHITE)
        val experienceBackground = GradientDrawable()
        experienceBackground.cornerRadius = (experienceTag.context).dip(4).toFloat()
        experienceBackground.setColor(ContextCompat.getColor(context, R.color.grape_red))
        experienceTag.background = experienceBackground
        experienceTag.textSize = 12.0f
        experienceTag.setPadding((experienceTag.context).dip(4), experienceTag.paddingTop, experienceTag.paddingRight, experienceTag.paddingBottom)
        experienceTag.setPadding(experienceTag.paddingLeft, experienceTag.paddingTop, (experienceTag.context).dip(4), experienceTag.paddingBottom)
        experienceTag.setPadding(experienceTag.paddingLeft, (experienceTag.context).dip(8), experienceTag.paddingRight, experienceTag.paddingBottom)
        experienceTag.setPadding(experienceTag.paddingLeft, experienceTag.paddingTop, experienceTag.paddingRight, (experienceTag.context).dip(8))
        experienceTag.text = "體驗文"
        (tags as android.view.ViewGroup).addView(experienceTag)
        val experienceParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        experienceParams.leftMargin = (tags.context).dip(8)
        experienceTag.layoutParams = experienceParams
        experienceCommentView = experienceTag

        (coverLayout as android.view.ViewGroup).addView(tags)
        val tagParams = RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        // RelativeLayout stacks its children, so aligning this row to the parent bottom places it
        // over the lower edge of the cover image whenever the image is visible.
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        tagParams.leftMargin = (coverLayout.context).dip(16)
        tags.layoutParams = tagParams
        tagLayout = tags

        (root as android.view.ViewGroup).addView(coverLayout)
        // Wrap-content height means the cover area is at least 200dp while the image is visible
        // and shrinks to the badge row when it is GONE.
        val coverParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        coverParams.bottomMargin = (root.context).dip(8)
        coverLayout.layoutParams = coverParams

        // 標題
        val title = android.widget.TextView((root as android.view.ViewGroup).context) as TextView
        title.textSize = 16.0f
        title.setTextColor(Color.BLACK)
        title.ellipsize = TextUtils.TruncateAt.END
        // The title wraps to at most two lines before being ellipsized at the end.
        title.maxLines = 2
        (root as android.view.ViewGroup).addView(title)
        val titleParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        titleParams.topMargin = (root.context).dip(8)
        titleParams.bottomMargin = (root.context).dip(8)
        titleParams.leftMargin = (root.context).dip(24)
        titleParams.rightMargin = (root.context).dip(24)
        title.layoutParams = titleParams
        titleView = title

        // 評分與價格
        val starRow = android.widget.LinearLayout((root as android.view.ViewGroup).context) as android.widget.LinearLayout
        // Vertical centering lines up the rating text, the stars and the price, which have
        // different heights.
        starRow.gravity = Gravity.CENTER_VERTICAL
        val starText = android.widget.TextView((starRow as android.view.ViewGroup).context) as TextView
        starText.textSize = 14.0f
        starText.setTextColor(ContextCompat.getColor(context, R.color.grape_red))
        (starRow as android.view.ViewGroup).addView(starText)
        val starTextParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        starTextParams.rightMargin = (starRow.context).dip(3)
        starText.layoutParams = starTextParams
        starTextView = starText

        val stars = StarView((starRow as android.view.ViewGroup).context)
        stars.setStarMargin(0)
        stars.setStarSize((stars.context).dip(12))
        (starRow as android.view.ViewGroup).addView(stars)
        starView = stars

        val price = android.widget.TextView((starRow as android.view.ViewGroup).context) as TextView
        price.setTextColor(ContextCompat.getColor(context, R.color.black_7f))
        (starRow as android.view.ViewGroup).addView(price)
        priceView = price

        (root as android.view.ViewGroup).addView(starRow)
        val starRowParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        starRowParams.leftMargin = (root.context).dip(24)
        starRowParams.rightMargin = (root.context).dip(24)
        starRowParams.bottomMargin = (root.context).dip(4)
        starRow.layoutParams = starRowParams

        // 店家資訊
        val shopInfo = ProfileLocationView((root as android.view.ViewGroup).context)
        // Hidden from the start; bindItem shows it only when showShopInfo is true and the item has
        // a poi.
        ViewExtensionsKt.hide(shopInfo)
        (root as android.view.ViewGroup).addView(shopInfo)
        val shopInfoParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        shopInfoParams.topMargin = (root.context).dip(4)
        shopInfoParams.leftMargin = (root.context).dip(24)
        shopInfoParams.rightMargin = (root.context).dip(24)
        shopInfoParams.bottomMargin = (root.context).dip(8)
        shopInfo.layoutParams = shopInfoParams
        shopInfoView = shopInfo

        // 好碗、棒棒、回文與瀏覽數
        val infoRow = android.widget.LinearLayout((root as android.view.ViewGroup).context) as android.widget.LinearLayout
        infoRow.gravity = Gravity.CENTER_VERTICAL

        val fingerIcon = android.widget.ImageView((infoRow as android.view.ViewGroup).context) as ImageView
        // The finger icon gets a fixed drawable and is not kept in a field, so no bind ever
        // changes it.
        fingerIcon.setImageResource(R.drawable.poi_finger_gray)
        fingerIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        (infoRow as android.view.ViewGroup).addView(fingerIcon)
        // Every icon in this row is a 16dp square. The 30dp left margins further on separate the
        // count groups from each other.
        val fingerParams = LinearLayout.LayoutParams((infoRow.context).dip(16), (infoRow.context).dip(16))
        fingerParams.rightMargin = (infoRow.context).dip(5)
        fingerIcon.layoutParams = fingerParams

        val peenNum = android.widget.TextView((infoRow as android.view.ViewGroup).context) as TextView
        peenNum.gravity = Gravity.CENTER
        peenNum.setTextColor(ContextCompat.getColor(context, R.color.black_7f))
        (infoRow as android.view.ViewGroup).addView(peenNum)
        peenNumView = peenNum

        val peenIcon = android.widget.ImageView((infoRow as android.view.ViewGroup).context) as ImageView
        peenIcon.visibility = View.GONE
        (infoRow as android.view.ViewGroup).addView(peenIcon)
        val peenIconParams = LinearLayout.LayoutParams((infoRow.context).dip(16), (infoRow.context).dip(16))
        peenIconParams.leftMargin = (infoRow.context).dip(4)
        peenIcon.layoutParams = peenIconParams
        peenIconView = peenIcon

        val loliIcon = android.widget.ImageView((infoRow as android.view.ViewGroup).context) as ImageView
        loliIcon.setImageResource(R.drawable.poi_new_lolipop_gray)
        loliIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        (infoRow as android.view.ViewGroup).addView(loliIcon)
        val loliParams = LinearLayout.LayoutParams((infoRow.context).dip(16), (infoRow.context).dip(16))
        loliParams.leftMargin = (infoRow.context).dip(30)
        loliParams.rightMargin = (infoRow.context).dip(4)
        loliIcon.layoutParams = loliParams
        loliIconView = loliIcon

        val bangNum = android.widget.TextView((infoRow as android.view.ViewGroup).context) as TextView
        bangNum.gravity = Gravity.CENTER
        bangNum.setTextColor(ContextCompat.getColor(context, R.color.black_7f))
        (infoRow as android.view.ViewGroup).addView(bangNum)
        bangNumView = bangNum

        val replyIcon = android.widget.ImageView((infoRow as android.view.ViewGroup).context) as ImageView
        replyIcon.setImageResource(R.drawable.poi_reply)
        replyIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        (infoRow as android.view.ViewGroup).addView(replyIcon)
        val replyIconParams = LinearLayout.LayoutParams((infoRow.context).dip(16), (infoRow.context).dip(16))
        replyIconParams.leftMargin = (infoRow.context).dip(30)
        replyIconParams.rightMargin = (infoRow.context).dip(4)
        replyIcon.layoutParams = replyIconParams
        replyIconView = replyIcon

        val replyNum = android.widget.TextView((infoRow as android.view.ViewGroup).context) as TextView
        replyNum.gravity = Gravity.CENTER
        replyNum.setTextColor(ContextCompat.getColor(context, R.color.black_7f))
        (infoRow as android.view.ViewGroup).addView(replyNum)
        replyCountView = replyNum

        val viewNum = android.widget.TextView((infoRow as android.view.ViewGroup).context) as TextView
        viewNum.gravity = Gravity.END
        viewNum.textSize = 12.0f
        viewNum.setTextColor(ContextCompat.getColor(context, R.color.black_7f))
        (infoRow as android.view.ViewGroup).addView(viewNum)
        // Zero width with weight 1 lets the view count take all remaining width in the row, and
        // Gravity.END pushes its text to the right edge.
        viewNum.layoutParams = LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        viewNumView = viewNum

        (root as android.view.ViewGroup).addView(infoRow)
        val infoRowParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        infoRowParams.topMargin = (root.context).dip(8)
        infoRowParams.bottomMargin = (root.context).dip(8)
        infoRowParams.leftMargin = (root.context).dip(24)
        infoRowParams.rightMargin = (root.context).dip(24)
        infoRow.layoutParams = infoRowParams

        // 分隔線
        val separator = android.view.View((root as android.view.ViewGroup).context) as View
        separator.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_eb))
        (root as android.view.ViewGroup).addView(separator)
        // The divider is a 1dp line with 16dp of space above it, inset 24dp on both sides like the
        // other rows.
        val separatorParams = LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (root.context).dip(1))
        separatorParams.topMargin = (root.context).dip(16)
        separatorParams.leftMargin = (root.context).dip(24)
        separatorParams.rightMargin = (root.context).dip(24)
        separator.layoutParams = separatorParams
        separatorView = separator

        org.jetbrains.anko.internals.AnkoInternals.addView(context, root)
        rootLayout = root
        // The column is the only child this FrameLayout is given.
        addView(rootLayout)
    }

    /**
     * Fills the card from item. It sets the loli icon to red when givenBang is true and to gray
     * otherwise, and assigns the text and visibility of most parts in both directions so that no
     * state from an earlier item carries over. showShopInfo controls only the shop info block.
     */
    fun bindItem(item: ZaltalinShopCommentItem, showShopInfo: Boolean) {
        // The publish date is passed as the format argument of the profile_ugc_list_publish_time
        // string resource.
        dateTimeView.text = context.getString(R.string.profile_ugc_list_publish_time, item.publishDate)

        // 封面圖
        if (TextUtils.isEmpty(item.thumbUrl)) {
            // Without a thumbnail, the cover image collapses and the badge row's right padding
            // drops to 0.
            imageView.visibility = View.GONE

            // Tag 位置無刊登圖時，置於最下方
            val layoutParams = tagLayout.layoutParams as RelativeLayout.LayoutParams
            tagLayout.layoutParams = layoutParams
            tagLayout.setPadding(tagLayout.paddingLeft, tagLayout.paddingTop, 0, tagLayout.paddingBottom)
        } else {
            // Loads the thumbnail through ImageViewKt.loadImage with CENTER_CROP. The image is
            // then made visible again in case an earlier bind hid it, and the badge row's right
            // padding goes back to 8dp.
            ImageViewKt.loadImage(imageView, item.thumbUrl, 0, 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 510, null)
            imageView.visibility = View.VISIBLE

            // Tag 位置有刊登圖時，置於圖片的上方
            val layoutParams = tagLayout.layoutParams as RelativeLayout.LayoutParams
            tagLayout.layoutParams = layoutParams
            tagLayout.setPadding(tagLayout.paddingLeft, tagLayout.paddingTop, (context).dip(8), tagLayout.paddingBottom)
        }

        // 棒棒
        loliIconView.setImageResource(if (item.givenBang) R.drawable.poi_new_lolipop_red else R.drawable.poi_new_lolipop_gray)

        titleView.text = item.title

        // 評分
        starView.setRating(item.ratingStar)
        // A rating of 0 hides the numeric text, while the StarView has already been given 0.
        if (item.ratingStar == 0) {
            starTextView.visibility = View.GONE
        } else {
            // ratingStar is read as tenths: 45 gives 45 / 10 = 4 and 45 % 10 = 5, shown as "4.5";
            // 30 shows "3.0".
            starTextView.text = (item.ratingStar / 10).toString() + "." + item.ratingStar % 10
            starTextView.visibility = View.VISIBLE
        }
        // viewNumber is shown exactly as given, with no formatting or capping.
        viewNumView.text = item.viewNumber

        // 回文
        val replyCount = item.replyCount
        // Counts above 9999 are capped: 12000 shows "9999+", while 9999 itself shows "9999".
        replyCountView.text = if (replyCount <= 9999) replyCount.toString() else "9999+"

        // 棒棒
        bangNumView.text = item.bangNumber

        // 好碗
        peenNumView.text = item.haoPeenNumber

        // 平均消費
        if (TextUtils.isEmpty(item.avgPrice)) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the price.
            priceView.visibility = View.GONE
        } else {
            // The price follows the stars in the same row, so it is prefixed with a spaced middle
            // dot as a separator.
            priceView.text = " · ${item.avgPrice}"
            priceView.visibility = View.VISIBLE
        }

        // 口碑文
        if (item.isOpinionComment) {
            // Each badge is set to VISIBLE or GONE on every bind. If all three are GONE, the badge
            // row is left empty.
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
            // The listener is replaced on each bind and captures this item, so a tap always opens
            // the url of the item currently shown.
            ZaltalinRouterKt.openUriString(context, item.url, -1, -1)
        }

        // These run after replyCountView has received its text, so once bindItem has run, neither
        // the reply count nor its icon is visible.
        replyCountView.visibility = View.GONE
        replyIconView.visibility = View.GONE
        // 碗
        when (item.myHaoPeenName) {
            "N" -> {
                // peenNumView.text was set from haoPeenNumber earlier in this call, so the suffix
                // is added once per bind and never piles up across rebinds. For example, "12"
                // becomes "12，我給", followed by the poi_peen_n icon.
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
                // Any other value, including null, hides the icon and leaves the count text
                // exactly as haoPeenNumber set it.
                peenIconView.visibility = View.GONE
            }
        }

        // 點評資訊
        if (showShopInfo && item.poi != null) {
            // The list always ends with the category name, preceded by the area name when the poi
            // has an area. So an area and a category give [areaName, categoryName], and no area
            // gives [categoryName].
            val list = ArrayList<String>()

            if (item.poi!!.area != null) {
                list.add(item.poi!!.area!!.areaName)
            }

            list.add(item.poi!!.categoryName)

            shopInfoView.setInfo(item.poi!!.shopFullName, list)

            // Shown only when both conditions hold. A false showShopInfo hides the block even when
            // the item carries a poi.
            ViewExtensionsKt.show(shopInfoView)
        } else {
            ViewExtensionsKt.hide(shopInfoView)
        }
    }

    fun setSepVisible(visible: Boolean) {
        // GONE removes both the 1dp line and its 16dp top margin from the card's height, whereas
        // INVISIBLE would keep that space.
        separatorView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
