/*
 * Builds one card that shows a single shop comment, using Anko layout builders, and fills it from
 * a comment item. The constructor lays out the whole view tree once and keeps references to the
 * parts that change. bind then writes text, images, visibility and click handlers from one item,
 * and can be called again on the same view. Each view that bind toggles is set in both directions,
 * so no state carries over from an earlier item. setSepVisible changes only the bottom divider and
 * does not depend on bind.
 */
package tw.com.zaltalin.android.business.poi.view

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentItem
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.lines
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import tw.com.zaltalin.android.custom.widget.StarView
import tw.com.zaltalin.ipeenapp.R

/**
 * Comment item view.
 */
class CommentItemView(context: Context) : FrameLayout(context) {
    /**
     * References to the child views that bind changes. All are assigned while init builds the
     * tree, so they are ready before any call to bind.
     */
    private lateinit var mRootLayout: LinearLayout
    private lateinit var mTitleView: TextView
    private lateinit var mUsefulComment: TextView
    private lateinit var mExperienceComment: TextView
    private lateinit var mOpinionComment: TextView
    private lateinit var mStarTv: TextView
    private lateinit var mStarView: StarView
    private lateinit var mPriceView: TextView
    private lateinit var mAvatar: ImageView
    private lateinit var mAuthorName: TextView
    private lateinit var mTimeView: TextView
    private lateinit var mLlUser: LinearLayout
    private lateinit var mImageView: ImageView
    private lateinit var mPeenNum: TextView
    private lateinit var mIvPeen: ImageView
    private lateinit var mIvLoli: ImageView
    private lateinit var mBangNum: TextView
    private lateinit var mIvReply: ImageView
    private lateinit var mTvReply: TextView
    private lateinit var mViewNum: TextView
    private lateinit var mSepView: View

    init {
        // The root column holds a horizontal row with the text column and thumbnail, then the
        // counters row, then the divider. The Anko builder creates it on the context, and it is
        // attached to this frame only by the addView call at the end of init.
        mRootLayout = context.verticalLayout {
            backgroundColor = Color.WHITE
            horizontalPadding = dip(16)
            topPadding = dip(24)
            bottomPadding = dip(24)

            linearLayout {
                // The text column takes the width the thumbnail leaves over (width 0 with weight
                // 1), with a 16dp gap before the image.
                verticalLayout {
                    linearLayout {
                        // Three fixed tag labels share one row. bind shows or hides each one by
                        // its own flag, and a hidden label gives up its 8dp margin along with its
                        // space.
                        mUsefulComment = textView("實用文") {
                            textColor = ContextCompat.getColor(context, R.color.grape_red)
                            // Single line
                            lines = 1
                            ellipsize = TextUtils.TruncateAt.END

                        }.lparams(width = wrapContent, height = wrapContent) {
                            rightMargin = dip(8)
                        }

                        mOpinionComment = textView("口碑文") {
                            textColor = ContextCompat.getColor(context, R.color.grape_red)
                            // Single line
                            lines = 1
                            ellipsize = TextUtils.TruncateAt.END

                        }.lparams(width = wrapContent, height = wrapContent) {
                            rightMargin = dip(8)
                        }

                        mExperienceComment = textView("體驗文") {
                            textColor = ContextCompat.getColor(context, R.color.grape_red)
                            // Single line
                            lines = 1
                            ellipsize = TextUtils.TruncateAt.END

                        }.lparams(width = wrapContent, height = wrapContent)

                    }.lparams(width = wrapContent, height = wrapContent) {
                        bottomMargin = dip(4)
                    }

                    // The title wraps to at most two lines and ends with an ellipsis beyond that.
                    mTitleView = textView {
                        textSize = 16f
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                        ellipsize = TextUtils.TruncateAt.END
                        // Set max lines
                        maxLines = 2

                    }.lparams(width = matchParent, height = wrapContent) {
                        bottomMargin = dip(4)
                    }

                    linearLayout {
                        gravity = Gravity.CENTER_VERTICAL

                        // Numeric score text, which bind fills and shows only when the rating is
                        // non-zero.
                        mStarTv = textView {
                            textSize = 12f
                            textColor = ContextCompat.getColor(context, R.color.grape_red)
                        }.lparams(width = wrapContent, height = wrapContent) {
                            rightMargin = dip(3)
                        }

                        // StarView is built through ankoView so that it joins the current row; its
                        // stars are 12dp with no spacing between them.
                        mStarView = ankoView({ StarView(it) }, 0) {
                            setStarMargin(0)
                            setStarSize(dip(12))
                        }

                        // The price sits after the stars on the same row. bind prefixes it with a
                        // middle dot and hides it when the price is empty.
                        mPriceView = textView {
                            textColor = ContextCompat.getColor(context, R.color.black_7f)
                        }
                    }.lparams(width = matchParent, height = wrapContent) {
                        bottomMargin = dip(8)
                    }

                    // The author block holds the avatar plus the name and date. bind makes the
                    // whole block clickable to open the author profile.
                    mLlUser = linearLayout {
                        gravity = Gravity.CENTER_VERTICAL

                        mAvatar = imageView().lparams(width = dip(32), height = dip(32)) {
                            rightMargin = dip(8)
                        }

                        verticalLayout {
                            mAuthorName = textView {
                                lines = 1
                                textSize = 12f
                                textColor = ContextCompat.getColor(context, R.color.black_3f)
                                ellipsize = TextUtils.TruncateAt.END
                            }

                            mTimeView = textView {
                                textColor = ContextCompat.getColor(context, R.color.black_7f)
                                textSize = 12f
                                lines = 1
                                ellipsize = TextUtils.TruncateAt.END
                            }
                        }
                    }.lparams(width = wrapContent, height = wrapContent) {
                        bottomMargin = dip(8)
                    }
                }.lparams(width = 0, height = wrapContent, weight = 1f) {
                    rightMargin = dip(16)
                }

                // Screen width in pixels from the default display, or 0 when no display is
                // returned; it sizes the thumbnail below.
                val maxWidth = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.let { display ->
                    val metrics = DisplayMetrics()
                    display.getMetrics(metrics)
                    metrics.widthPixels
                } ?: 0

                // The thumbnail is 40% of the screen width minus 64dp, with its height kept at a
                // 128:96 ratio. Example: a width of 1080px at density 3 gives dip(64)=192, so
                // (1080-192)*0.4=355.2 gives width 355, and 355.2/128*96=266.4 gives height 266.
                mImageView = imageView {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }.lparams(width = ((maxWidth - dip(64)) * 0.4).toInt(), height = (((maxWidth - dip(64)) * 0.4) / 128 * 96).toInt())
            }

            // The counters row holds a fixed icon with the mPeenNum count, the optional mIvPeen
            // icon, the mIvLoli icon with mBangNum, the reply icon with its count, and the view
            // count.
            linearLayout {
                gravity = Gravity.CENTER_VERTICAL

                imageView {
                    setImageResource(R.drawable.poi_new_finger_gray)
                    scaleType = ImageView.ScaleType.FIT_CENTER

                }.lparams(width = dip(16), height = dip(16)) {
                    rightMargin = dip(5)
                }
                mPeenNum = textView {
                    gravity = Gravity.CENTER
                    textSize = 12f
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                }


                // Stays hidden until bind finds a recognised myHaoPeenName value.
                mIvPeen = imageView {
                    visibility = View.GONE
                }.lparams(width = dip(16), height = dip(16)) {
                    leftMargin = dip(4)
                }

                mIvLoli = imageView {
                    setImageResource(R.drawable.poi_new_lolipop_gray)
                    scaleType = ImageView.ScaleType.FIT_CENTER

                }.lparams(width = dip(16), height = dip(16)) {
                    leftMargin = dip(30)
                    rightMargin = dip(4)
                }

                mBangNum = textView {
                    gravity = Gravity.CENTER
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                }

                mIvReply = imageView {
                    setImageResource(R.drawable.poi_reply)
                    scaleType = ImageView.ScaleType.FIT_CENTER

                }.lparams(width = dip(16), height = dip(16)) {
                    leftMargin = dip(30)
                    rightMargin = dip(4)
                }

                mTvReply = textView {
                    gravity = Gravity.CENTER
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                }

                // Width 0 with weight 1 takes all remaining space, and END gravity pushes the view
                // count to the right edge of the row.
                mViewNum = textView {
                    gravity = Gravity.END
                    textSize = 12f
                    textColor = ContextCompat.getColor(context, R.color.black_7f)
                }.lparams(width = 0, height = wrapContent, weight = 1f)

            }.lparams(width = matchParent, height = wrapContent) {
                topMargin = dip(8)
            }

            // 1dp divider under the card, switched on and off by setSepVisible.
            mSepView = view {
                backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
            }.lparams(width = matchParent, height = dip(1)) {
                topMargin = dip(8)
            }
        }

        // Without this, the built tree is not a child of this frame and nothing is drawn.
        addView(mRootLayout)
    }

    /**
     * Fills every view from item and replaces both click handlers, which capture this item.
     * dotAction receives a fixed label after each navigation. Every state it touches is set in
     * each branch, so repeated calls on one view show only the latest item.
     */
    @SuppressLint("SetTextI18n")
    fun bind(item: ZaltalinShopCommentItem, dotAction: (String) -> Unit) {
        // Set image
        ImageViewKt.loadImage(mImageView, item.thumbUrl, dip(2), 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)

        // Red lollipop icon when item.givenBang is true and gray otherwise, replacing the gray
        // icon set in init.
        mIvLoli.setImageResource(if (item.givenBang) R.drawable.poi_new_lolipop_red else R.drawable.poi_new_lolipop_gray)

        // Set title
        mTitleView.text = item.title

        // Set avatar
        ImageViewKt.loadImage(mAvatar, item.authorAvatarUrl, dip(16), 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 508, null)

        // Tapping the author block opens item.authorProfile, then reports the avatar-click label
        // through dotAction. The listener is reset on each bind, so it refers to the latest item.
        mLlUser.setOnClickListener {
            ZaltalinRouterKt.openUriString(context, item.authorProfile, -1, -1)
            dotAction("點擊頭像")
        }

        // Set star rating
        mStarView.setRating(item.ratingStar)
        // A rating of 0 hides the score text. Otherwise the value is split by 10, so 45 shows as
        // 4.5 and 40 as 4.0. The star view receives the raw value.
        if (item.ratingStar == 0) {
            mStarTv.visibility = View.GONE
        } else {
            mStarTv.text = "${item.ratingStar / 10}.${item.ratingStar % 10}"
            mStarTv.visibility = View.VISIBLE
        }

        // Set name
        mAuthorName.text = item.author

        mViewNum.text = item.viewNumber

        val replyNumber = item.replyCount
        // Counts above 9999 are capped in the text: 12000 shows as 9999+, while 9999 shows as is.
        mTvReply.text = if (replyNumber <= 9999) {
            replyNumber.toString()
        } else {
            "9999+"
        }

        mBangNum.text = item.bangNumber

        mPeenNum.text = item.haoPeenNumber

        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // price. Otherwise a price text P shows as " · P".
        if (!TextUtils.isEmpty(item.avgPrice)) {
            mPriceView.text = " · ${item.avgPrice}"
            mPriceView.visibility = View.VISIBLE
        } else {
            mPriceView.visibility = View.GONE
        }

        mTimeView.text = item.publishDate

        // Each tag label is shown only when its own flag is set, so any combination, including
        // none, is possible.
        if (item.isOpinionComment) {
            mOpinionComment.visibility = View.VISIBLE
        } else {
            mOpinionComment.visibility = View.GONE
        }

        if (item.isUsefulComment) {
            mUsefulComment.visibility = View.VISIBLE
        } else {
            mUsefulComment.visibility = View.GONE
        }

        if (item.isExperienceComment) {
            mExperienceComment.visibility = View.VISIBLE
        } else {
            mExperienceComment.visibility = View.GONE
        }

        // Tapping anywhere else on the card opens item.url and reports the content-click label. A
        // tap on the author block goes to that block's own listener instead.
        setOnClickListener {
            ZaltalinRouterKt.openUriString(context, item.url, -1, -1)
            dotAction("點擊內容")
        }

        // The reply icon and count are hidden on every bind, whatever replyCount holds.
        mTvReply.visibility = View.GONE
        mIvReply.visibility = View.GONE

        // This must run after mPeenNum.text is set from haoPeenNumber above. The suffix is
        // appended to that fresh text, so it appears once per bind instead of piling up across
        // binds. The values Y, R and N each show their own icon; any other value, including null,
        // hides the icon and leaves the count unchanged.
        when (item.myHaoPeenName) {
            "Y" -> {
                mPeenNum.text = "${mPeenNum.text}，我給"
                mIvPeen.visibility = View.VISIBLE
                mIvPeen.setImageDrawable(context.resources.getDrawable(R.drawable.poi_peen_y))
            }
            "R" -> {
                mPeenNum.text = "${mPeenNum.text}，我給"
                mIvPeen.visibility = View.VISIBLE
                mIvPeen.setImageDrawable(context.resources.getDrawable(R.drawable.poi_peen_r))
            }
            "N" -> {
                mPeenNum.text = "${mPeenNum.text}，我給"
                mIvPeen.visibility = View.VISIBLE
                mIvPeen.setImageDrawable(context.resources.getDrawable(R.drawable.poi_peen_n))
            }
            else -> {
                mIvPeen.visibility = View.GONE
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's 1dp height and 8dp top margin, so the card's
     * height does not change when the divider is hidden.
     */
    fun setSepVisible(visible: Boolean) {
        mSepView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
