/*
 * Lets the user annotate each picked photo with a category, a dish name, a price and a short
 * comment, then hands the edited PhotoItem list back to the caller. Photos arrive through the
 * launching intent and are shown in a ViewPager and a thumbnail gallery; photoIndex ties every
 * field on screen to one entry of photos. Category chips and recommended dish chips are built
 * after requestPicTags fills tagList, recommendDishesByTag and tagIsDish, and
 * updateSelectedCategory redraws the whole panel for one photo from those maps. The price field's
 * text lives only in the view until savePhotoData copies it into the photo, so that call must run
 * for the old index before photoIndex moves or the page is submitted.
 */
package tw.com.zaltalin.android.business.review.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dianping.network.request.InfoData
import com.dianping.util.DisplayUtils
import com.dianping.util.ErrorReporter
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicTagResponse
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicTagVO
import com.zaltalin.android.nethawk.request.PicTagsGET

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

import java.net.URLDecoder

import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.review.photoupload.ShopPhotoPagerAdapter
import tw.com.zaltalin.android.business.review.intent.ChooseDishParams
import tw.com.zaltalin.android.business.review.intent.PhotoEditParams
import tw.com.zaltalin.android.business.review.widget.CommentEditText
import tw.com.zaltalin.android.business.review.widget.CustomEditText
import tw.com.zaltalin.android.business.review.widget.HorizontalImageGallery
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.business.review.write.model.PhotoItem
import tw.com.zaltalin.android.business.review.write.model.ReviewConfig
import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.ipeenapp.R

/**
 * 上传照片编辑页：为每张照片选择分类、菜名、价格并填写描述
 */
class EditUploadShopPhotoActivity : BaseActivity(), GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {
    /**
     * A downward fling that began on the category panel (categoryExpanded set true in onTouch)
     * slides the panel away and brings the tip bar back. An upward fling that began on the tip bar
     * does the reverse. For example, e1.y = 800 and e2.y = 950 gives -150, a downward move.
     * Returning false leaves the gesture unconsumed.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 != null && e2 != null) {

            if (e1.y - e2.y < 0 && categoryExpanded) {
                showCategoryWithAnimation()
            } else if (e1.y - e2.y > 0 && !categoryExpanded) {
                hideTipWithAnimation()
            }
        } else {
            ErrorReporter.report(LOG_TAG, "onFling : e1 or e2 is null")
        }
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Measured height of one recommended dish chip, taken from the first chip ever rendered. It
     * sizes the spacer rows in renderRecommendTags.
     */
    private var recTagHeight = 0
    /**
     * True once buildCategoryTags has produced chips. While it is false, updateSelectedCategory
     * refreshes only the comment box.
     */
    private var hasCategories = false
    /**
     * Set when a non-dish category renders zero recommendation rows; it is cleared on every
     * non-dish render.
     */
    private var recTagsNeedSpacer = false
    /**
     * Visibility used to mean "price field hidden". In this class it is only ever assigned
     * View.GONE.
     */
    private var hiddenVisibility = View.GONE
    /**
     * Records which area the current touch began on, so onFling knows which way to animate.
     */
    private var categoryExpanded = true
    /**
     * Flips to true after the first dish-category render finishes, and switches the label that
     * createMoreButton writes.
     */
    private var showAllLabel = false
    /**
     * Last keyboard state seen by the global layout listener, so the category container is toggled
     * only when that state changes.
     */
    private var keyboardVisible = false
    /**
     * Maps each category name to its recommended dish names, in display order. selectRecommendDish
     * reorders the dish category's list in place.
     */
    private var recommendDishesByTag = HashMap<String, ArrayList<String>>()
    /**
     * Whether each category name is the dish category. Price entry and the add-dish chip depend on
     * this flag.
     */
    private val tagIsDish = HashMap<String, Boolean>()
    private var tagCheckedMap = HashMap<String, Boolean>()
    var photos = ArrayList<PhotoItem>() //上个页面传过来的照片
    private var tagList = ArrayList<ZaltalinReviewPicTagVO>()
    /**
     * Dish names typed by the user or returned from the choose-dish page. Kept without duplicates
     * and returned to the caller on submit.
     */
    private val newDishNames = ArrayList<String>()
    private var tagRequest: InfoData<*>? = null
    private var isEditable = true
    private var canDelete = false
    private lateinit var photoCommentText: CommentEditText
    private lateinit var recTagLayout: LinearLayout
    private lateinit var cateSmallTips: TextView
    private lateinit var cateBigTips: TextView
    private lateinit var recDishEmptyView: LinearLayout
    private lateinit var recLayout: LinearLayout
    private lateinit var tipLayout: View
    private lateinit var categoryLayout: View
    private lateinit var categoryNameLayout: LinearLayout
    private lateinit var editPhotoViewerAdapter: ShopPhotoPagerAdapter
    private var maxCategorySize = 0
    private lateinit var cateContainerLayout: LinearLayout
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0
    /**
     * Fed by onTouch for the category panel, tip bar and their buttons; only onFling reacts.
     */
    private val gestureDetector = GestureDetector(this)
    lateinit var horizontalImageGallery: HorizontalImageGallery
    lateinit var photosScrollContainer: FrameLayout
    lateinit var viewPhotoPager: ViewPager
    lateinit var priceEditText: CustomEditText
    private val LOG_TAG = "EditUploadShopPhotoActivity"
    /**
     * Appended to a category name to tag the inner TextView of its chip, so the chip frame and its
     * label can be looked up separately.
     */
    private val subCateSuffix = "_sub_cate"
    /**
     * Name of the dish category. It is overwritten by the response in requestPicTags, and
     * selectRecommendDish always files dishes under it.
     */
    private var dishTagName: String = "餐點"
    private var shopId: Int? = 0
    private var photoIndex: Int = 0//当前显示的大图索引
    private var selectedPosition = -1 //上次更新分类的照片索引
    private var returnUrl: String? = null
    /**
     * Category whose chip is currently drawn as selected. An empty string means none;
     * updateCategoryView compares against it to decide between selecting, deselecting or moving
     * the highlight.
     */
    private var selectedCategory: String = ""
    /**
     * Count reported for the dish category. It is added to newDishNames.size to build the "more"
     * button label.
     */
    private var dishCount: Int = 0

    /**
     * Fills the comment box from the current photo, then keeps the photo's comment in step with
     * every edit. The watcher always writes to photos[photoIndex], so callers must update
     * photoIndex before changing the text for another photo.
     */
    private fun bindPhotoComment() {
        if (photoIndex < photos.size) {
            val e = photos[photoIndex]
            if (!e.comment.isNullOrEmpty()) {
                photoCommentText.mEdit.setText(e.comment)
                photoCommentText.mEdit.tag = e.comment
                photoCommentText.mEdit.setSelection(photoCommentText.mEdit.text.length)
            }
        }

        // Any later setText, including the refresh in updateSelectedCategory, also passes through
        // here and writes the text back into the current photo.
        photoCommentText.mEdit.addTextChangedListener(object : PhotoCommentWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (photoIndex < photos.size) {
                    photos[photoIndex].comment = s.toString()
                }
            }
        })

        // Caps comments at 50 characters.
        photoCommentText.mEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
    }

    /**
     * Saves the visible photo's price first, because price text otherwise exists only in the input
     * view.
     */
    private fun submitResult() {
        hideKeyboard()

        savePhotoData(photoIndex)
        // When a return URL was supplied, the photos are also sent to it as a view intent. A
        // failure to start it is only printed, and the normal result below is still set.
        if (returnUrl != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(returnUrl))
                intent.putParcelableArrayListExtra(ReviewConstants.photosKey, photos)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The caller receives the edited photos plus every new dish name collected on this page.
        val intent = Intent()
        intent.putParcelableArrayListExtra(ReviewConstants.photosKey, photos)
        intent.putStringArrayListExtra(ReviewConstants.newDishesStrKey, newDishNames)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The recommendation area stays visible while it holds chip rows or shows the empty-dish
     * prompt, and is hidden only when both are absent.
     */
    private fun updateRecLayoutVisibility() {
        if (recTagLayout.childCount == 0 && recDishEmptyView.visibility == View.GONE) {
            recLayout.visibility = View.GONE
        } else {
            recLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Used when the photo's category is the dish category but has no recommended dishes: the rows
     * are cleared and the empty view offers the add-dish dialog instead.
     */
    private fun showEmptyRecDish() {
        recTagLayout.removeAllViews()
        recDishEmptyView.visibility = View.VISIBLE
        recLayout.visibility = View.VISIBLE
        val textViewReview = recDishEmptyView.findViewById<TextView>(R.id.ugc_photo_add_new_rec_dish_button)!!
        textViewReview.setOnClickListener { showAddDishDialog() }
    }

    /**
     * Rebuilds one chip per entry of tagList and returns whether any were built. With an empty
     * tagList it returns false and leaves the previous chips in place. Each chip is a FrameLayout
     * tagged with the category name, wrapping a TextView tagged with name plus subCateSuffix;
     * updateCategoryView finds both by those tags to toggle their selected state.
     */
    private fun buildCategoryTags(): Boolean {
        if (tagList.size > 0) {
            //先清除上次的分类标签
            categoryNameLayout.removeAllViews()
            for (i in tagList.indices) {
                val tagItem = tagList[i]
                val categoryName = tagItem.tag
                val context = this
                val parentLayout = FrameLayout(context)
                var textViewParam = FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                val textView = TextView(context)
                textViewParam.gravity = Gravity.CENTER
                parentLayout.tag = categoryName
                textView.textSize = 16f
                textView.text = categoryName
                textView.tag = categoryName + subCateSuffix
                textView.gravity = Gravity.CENTER

                textView.background = ContextCompat.getDrawable(this, R.drawable.background_border_textview_bg)
                textView.setTextColor(ContextCompat.getColorStateList(context, R.color.background_textview_color_bg))
                textView.setPadding(DisplayUtils.dip2px(context, 12f),
                        DisplayUtils.dip2px(context, 4f), DisplayUtils.dip2px(context, 12f), DisplayUtils.dip2px(context, 4f))
                textView.minWidth = dip(60)
                parentLayout.addView(textView, textViewParam)
                // Tapping an unselected chip assigns that category to the photo. Tapping the
                // selected one goes through clearTagOfPhoto, which updateCategoryView turns into a
                // deselect.
                textView.setOnClickListener { v ->
                    if (!v.isSelected) {
                        applyTagToPhoto(tagItem)
                    } else {
                        clearTagOfPhoto(tagItem)
                    }

                }
                textViewParam = FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                textViewParam.rightMargin = dip(8f)
                categoryNameLayout.addView(parentLayout, textViewParam)
            }
            return true
        }
        return false
    }

    /**
     * Swaps the tip bar for the category bar only when chips were built. Otherwise both keep their
     * current visibility.
     */
    private fun updateTipVisibility() {
        hasCategories = buildCategoryTags()
        if (hasCategories) {
            tipLayout.visibility = View.GONE
            categoryLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Fades the tip bar out over 200 ms. Only after that ends does the category bar become visible
     * and slide up from one panel-height below into place, so the two never animate at once.
     */
    private fun hideTipWithAnimation() {
        val alphaAnimation = AlphaAnimation(1.0f, 0f)
        alphaAnimation.duration = 200
        alphaAnimation.interpolator = LinearInterpolator()
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                //提示栏隐藏后，分类栏自下向上滑入
                tipLayout.visibility = View.INVISIBLE
                categoryLayout.visibility = View.VISIBLE

                // The start offset equals the panel's own height, so it starts fully below its
                // final spot and ends at offset 0.
                val translateAnimation = TranslateAnimation(0f, 0f, categoryLayout.height.toFloat(), 0f)
                translateAnimation.duration = 200
                translateAnimation.interpolator = LinearInterpolator()
                categoryLayout.startAnimation(translateAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        tipLayout.startAnimation(alphaAnimation)
    }

    /**
     * Slides the category panel down by its own height over 300 ms, then marks it INVISIBLE and
     * fades the tip bar in. The keyboard is closed first so the panel animates in a stable layout.
     */
    private fun showCategoryWithAnimation() {
        hideKeyboard()

        val bottomMargin = 0f
        val topMargin = categoryLayout.height.toFloat()
        val translateAnimation = TranslateAnimation(0f, 0f, bottomMargin, topMargin)
        translateAnimation.duration = 300
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                categoryLayout.visibility = View.INVISIBLE
                tipLayout.visibility = View.VISIBLE
                val alphaAnimation = AlphaAnimation(0f, 1f)
                alphaAnimation.duration = 300
                alphaAnimation.interpolator = LinearInterpolator()
                tipLayout.startAnimation(alphaAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        categoryLayout.startAnimation(translateAnimation)
    }

    private fun showAddDishDialog() {
        val dialog = createDishNameDialog()
        dialog.show()
    }

    /**
     * Fetches the category list for shopId and builds the lookup maps, then refreshes the chips
     * and the current photo's panel.
     */
    private fun requestPicTags() {
        val getRequest = PicTagsGET()
        getRequest.setPoiId(shopId)
        executeRequest(getRequest, object : BaseSubscriber<ZaltalinReviewPicTagResponse>() {
            override fun onNext(result: ZaltalinReviewPicTagResponse) {
                super.onNext(result)
                // Only a response with code 200 and non-null data is applied. Anything else leaves
                // every map and view unchanged.
                if (result.code == 200 && result.data != null) {
                    for ((_, tagItem) in result.data!!.withIndex()) {
                        val tagDishes = ArrayList<String>()
                        // The dish category's list starts with the user's new dishes, followed by
                        // server sub-tags not already present. For example, new dishes [A] and
                        // sub-tags [B, A] give [A, B].
                        if (tagItem.dish) {
                            dishCount = tagItem.count
                            dishTagName = tagItem.tag!!
                            for (dish in newDishNames) {
                                tagDishes.add(dish)
                            }
                        }
                        if (tagItem.subTagList != null) {
                            for (dish in tagItem.subTagList!!) {
                                if (!tagDishes.contains(dish.subTag)) {
                                    tagDishes.add(dish.subTag!!)
                                }
                            }
                        }
                        recommendDishesByTag.put(tagItem.tag!!, tagDishes)
                        tagIsDish.put(tagItem.tag!!, tagItem.dish)
                    }
                    // tagList is replaced only after the maps are complete, because
                    // updateTipVisibility and updateSelectedCategory read both together.
                    tagList.clear()
                    tagList.addAll(result.data!!)
                    updateTipVisibility()
                    updateSelectedCategory(photoIndex, true)

                    // Keeps the largest dish list size seen across all categories.
                    for (key in recommendDishesByTag.keys) {
                        val categorySize = recommendDishesByTag[key]!!.size
                        if (maxCategorySize < categorySize) {
                            maxCategorySize = categorySize
                        }
                    }
                }
            }

            // On failure both the tip bar and the category bar are removed, leaving only the
            // comment box usable.
            override fun onError(e: Throwable) {
                super.onError(e)
                tipLayout.visibility = View.GONE
                categoryLayout.visibility = View.GONE
                tagRequest = null
            }
        })
    }

    /**
     * Redraws the category, dish, price and comment widgets for photos[position]. With reset true
     * (initial load or a page change) the rows already on screen may be kept; with reset false
     * (after the user edits a tag) the recommendations are always re-rendered.
     */
    private fun updateSelectedCategory(position: Int, reset: Boolean) {
        //handle "mPhoto.get(position)" will cause IndexOutOfBoundException sometimes
        if (position >= photos.size) {
            ErrorReporter.report(LOG_TAG, "updateSelectedCategory happen IndexOutOfBoundsException : position is $position mPhoto size is ${photos.size}")
            return
        }

        val e = photos[position]
        // The branches below choose which dish list to show. The photo's dish category with an
        // empty list shows the add-dish prompt. An untagged photo falls back to the first
        // category's list. Otherwise the photo's own category list is shown.
        if (hasCategories) {
            val currentDish = e.tagName
            // Case: the photo is tagged with the dish category, but that category has no
            // recommendations.
            if (!currentDish.isNullOrEmpty() && tagIsDish.containsKey(currentDish) && tagIsDish[currentDish] == true
                    && (recommendDishesByTag[currentDish] == null || recommendDishesByTag[currentDish]!!.isEmpty())) {
                showEmptyRecDish()
            } else if (currentDish.isNullOrEmpty() && tagList.size > 0 && !tagList[0].tag.isNullOrEmpty() && recommendDishesByTag[tagList[0].tag] != null
                    && recommendDishesByTag[tagList[0].tag]!!.isNotEmpty()) {
                // Case: the photo has no tag and the first category has dishes. On reset the
                // existing rows are left as they are; otherwise the first category's dishes are
                // shown.
                if (!reset) {
                    renderRecommendTags(recommendDishesByTag[tagList[0].tag], tagList[0].tag)
                }
            } else if (reset && currentDish.isNullOrEmpty() && !tagList[0].tag.isNullOrEmpty()) {
                // Reached on reset for an untagged photo when the first category has no dishes.
                // The recommendation area is then hidden.
                if (recommendDishesByTag[tagList[0].tag] != null && recommendDishesByTag[tagList[0].tag]!!.isNotEmpty()) {
                    renderRecommendTags(recommendDishesByTag[currentDish], currentDish)
                } else {
                    if (recDishEmptyView.visibility != View.GONE) {
                        recDishEmptyView.visibility = View.GONE
                    }
                    if (recLayout.visibility != View.GONE) {
                        recLayout.visibility = View.GONE
                    }
                }
            } else {
                // The photo has a tag: show that category's dishes, or no chips when the map has
                // no entry for it.
                renderRecommendTags(recommendDishesByTag[currentDish], currentDish)
            }

            // Passing "" as the previous dish makes highlightRecTag select the photo's dish chip
            // when one is on screen. hasDish reports whether it was found.
            val hasDish = highlightRecTag("", e.dishName, currentDish)

            // Price entry applies when the photo is in the dish category, or when it is untagged
            // and the first category is the dish category.
            if (!currentDish.isNullOrEmpty() && tagIsDish.containsKey(currentDish) && tagIsDish[currentDish] == true
                    || tagIsDish[tagList[0].tag]!! && currentDish.isNullOrEmpty()) {
                if (hasDish) {
                    updatePriceVisibility(View.VISIBLE)
                    // An empty stored price is parsed as 0, and zero is shown as an empty field.
                    // For example, price "0" gives "", while "120" gives "120".
                    val priceNum = Integer.parseInt(if (e.price.isNullOrEmpty()) "0" else e.price)
                    priceEditText.mEdit.setText(if (priceNum > 0) e.price else "")
                    priceEditText.mEdit.setSelection(priceEditText.mEdit.text.length)
                } else {
                    updatePriceVisibility(hiddenVisibility)
                    cateSmallTips.setText(R.string.ugc_photo_edit_category_name_tips)
                    cateBigTips.setText(R.string.ugc_photo_edit_category_name_tips)
                }

                priceEditText.mTitle.setText(getString(R.string.ugc_photo_edit_dish_hint))
                priceEditText.mEdit.setHint(R.string.ugc_photo_edit_dishprice_hint_tip)
            } else {
                // Outside the dish category the price field is hidden. Both branches do the same
                // thing.
                if (reset && currentDish.isNullOrEmpty()) {
                    if (priceEditText.visibility == View.VISIBLE) {
                        updatePriceVisibility(View.GONE)
                    }
                } else {
                    if (priceEditText.visibility == View.VISIBLE) {
                        updatePriceVisibility(View.GONE)
                    }
                }
            }

            // The category chip highlight is refreshed in every case except a reset for an
            // untagged photo where no earlier selection exists or the position has not changed.
            if (!reset || !currentDish.isNullOrEmpty() || position != selectedPosition && selectedPosition != -1) {
                updateCategoryView(position)
            }
            // Must come after updateCategoryView, which compares position against the previous
            // value to tell a page change from a repeat tap.
            selectedPosition = position
        }
        // Setting the text fires the comment watcher, which writes the same text back into
        // photos[photoIndex]. It stays correct only because callers move photoIndex first.
        if (e.comment.isNullOrEmpty()) {
            photoCommentText.mEdit.tag = ""
            photoCommentText.mEdit.setText("")
            photoCommentText.mEdit.setSelection(0)
        } else {
            photoCommentText.mEdit.tag = e.comment
            photoCommentText.mEdit.setText(e.comment)
            photoCommentText.mEdit.setSelection(photoCommentText.mEdit.text.length)
        }

        photoCommentText.mEdit.setHint(getString(R.string.ugc_photo_edit_other_hint_tip))

        updateRecLayoutVisibility()
    }

    /**
     * Shows the stored price only when it parses to a positive number; anything else clears the
     * field.
     */
    private fun fillPriceText(text: EditText) {
        if (photoIndex < photos.size) {
            val e = photos[photoIndex]
            if (!e.price.isNullOrEmpty() && Integer.parseInt(e.price) > 0) {
                text.setText(e.price)
                text.setSelection(text.text.length)
            } else {
                text.setText("")
            }
        } else {
            // An index outside photos ends the page instead of showing fields for a missing photo.
            ErrorReporter.report(LOG_TAG, "mPhotoIndex is $photoIndex , it is out of bounds")
            finish()
            return
        }
    }

    /**
     * A new category drops any dish picked under the old one. inflateStub then redraws with reset
     * false, so the chip highlight and dish rows always update.
     */
    private fun applyTagToPhoto(tag: ZaltalinReviewPicTagVO) {
        val e = photos[photoIndex]
        e.tagName = tag.tag
        e.tagType = tag.tagType
        e.dishName = null
        inflateStub(photoIndex)
    }

    /**
     * Puts dishName at the front of the dish category's list and assigns it to the current photo,
     * switching the photo to the dish category when needed. recordNewDish false is used for names
     * that already came back from the choose-dish page. A null or empty name only closes the
     * keyboard, and so does a missing dish list.
     */
    private fun selectRecommendDish(dishName: String?, recordNewDish: Boolean = true) {
        if (!dishName.isNullOrEmpty()) {
            var dishExisted = false
            val list = recommendDishesByTag[dishTagName]
            if (list != null) {
                val it = list.iterator()
                while (it.hasNext()) {
                    val name = it.next()
                    // An existing entry is removed so that it can be re-inserted at the front. For
                    // example, [A, B, C] with C picked becomes [C, A, B].
                    if (name == dishName) {
                        dishExisted = true
                        it.remove()
                        break
                    }
                }
                if (!dishExisted && recordNewDish && !newDishNames.contains(dishName)) {
                    newDishNames.add(dishName!!)
                }
                list.add(0, dishName!!)
                renderRecommendTags(list, dishTagName)
                // The chips were just rebuilt, so none is selected. Treating the last dish as ""
                // when it matches makes highlightRecTag select the chip again instead of seeing no
                // change.
                var currentDish = photos[photoIndex].dishName ?: ""
                if (currentDish == dishName) {
                    currentDish = ""
                } else {
                    // Picking a different dish discards the price entered for the previous one.
                    photos[photoIndex].price = null
                    priceEditText.mEdit.setText(photos[photoIndex].price)
                    cateSmallTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
                    cateBigTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
                }
                highlightRecTag(currentDish, dishName, dishTagName)
                photos[photoIndex].dishName = dishName
                if (priceEditText.visibility != View.VISIBLE) {
                    updatePriceVisibility(View.VISIBLE)
                }
                // A dish always belongs to the dish category, so a photo tagged otherwise is moved
                // to it, and its tagType is copied from the matching entry of tagList.
                if (dishTagName != photos[photoIndex].tagName) {
                    photos[photoIndex].tagName = dishTagName
                    for (tag in tagList) {
                        if (tag.tag == dishTagName) {
                            photos[photoIndex].tagType = tag.tagType
                        }
                    }
                    updateCategoryView(photoIndex)
                }
            }
        }
        hideKeyboard()
    }

    /**
     * 显示当前分类下的推荐菜名
     * @param tagName 当前分类
     */
    private fun renderRecommendTags(recommendList: ArrayList<String>?, tagName: String?) {
        if (recDishEmptyView.visibility == View.VISIBLE) {
            recDishEmptyView.visibility = View.GONE
        }
        if (recLayout.visibility == View.GONE) {
            recLayout.visibility = View.VISIBLE
        }
        // Lays out chips in rows of at most three, tracking restWidth, the space left in the
        // current row. In the dish category, the third row keeps room for a "more" button, and an
        // add-dish chip is placed after the last dish when it fits.
        var count = 0
        recTagLayout.removeAllViews()
        val parentParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        var lineLayout: LinearLayout? = null
        val textViewParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        textViewParam.setMargins(dip(8f), dip(6f), 0, 0)
        val lineParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        lineParam.topMargin = dip(6f)
        var restWidth = 0 //尚余留的宽度
        val padding = dip(8f) //左右两个菜名相差距离
        var dishWidth: Int
        var addDishWidth = 0 //新增餐點按钮宽
        var moreWidth = 0 //更多宽
        // UNSPECIFIED lets each chip report its natural size, which is compared against the row
        // width below.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var addDishView: TextView? = null
        var moreView: TextView? = null

        // Only the dish category offers the add-dish chip. Its width is measured up front so the
        // last row can check whether it fits.
        if (!tagName.isNullOrEmpty() && tagIsDish.containsKey(tagName) && tagIsDish[tagName] == true) {
            //新增餐點
            addDishView = createRecDishView("+新增餐點")
            addDishView.measure(measureSpec, measureSpec)
            addDishWidth = addDishView.measuredWidth
        }
        if (recommendList != null) {

            val size = recommendList.size
            for (i in 0 until size) {
                val item = recommendList[i]

                //textview创建
                val context = this
                val textView = TextView(context)
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.tag = item
                textView.textSize = 14f
                textView.background = ContextCompat.getDrawable(this, R.drawable.bg_edit_recommend_dish)
                textView.text = "# " + item
                textView.textColor = ContextCompat.getColor(this, R.color.white)

                val layoutPadding = dip(8f)
                textView.setPadding(layoutPadding, dip(6f),
                        layoutPadding, dip(6f))

                // Tapping the selected dish deselects it; tapping another selects it. When the
                // photo has no tag yet, the category of these chips is assigned to it as well.
                textView.setOnClickListener {
                    val currentDish = photos[photoIndex].dishName ?: ""

                    if (!tagName.isNullOrEmpty() && tagIsDish.containsKey(tagName) && tagIsDish[tagName] == true) {
                        // Any tap in the dish category clears the price, because the price belongs
                        // to the previously chosen dish.
                        priceEditText.mEdit.setText(null as CharSequence?)

                        if (item == currentDish) {
                            //点中当前已选菜名
                            photos[photoIndex].dishName = ""
                            if (priceEditText.visibility == View.VISIBLE) {
                                updatePriceVisibility(hiddenVisibility)
                            }

                            //更新分类显示
                            cateSmallTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
                            cateBigTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)

                            //更新菜名显示
                            highlightRecTag(currentDish, photos[photoIndex].dishName, tagName)
                        } else {
                            //点中可选菜名
                            photos[photoIndex].dishName = item
                            // The price field is revealed and focused only when it was hidden, so
                            // the user can type straight away.
                            if (priceEditText.visibility == hiddenVisibility) {
                                updatePriceVisibility(View.VISIBLE)
                                requestFocusView(priceEditText.mEdit)
                            }

                            //更新分类显示
                            cateSmallTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
                            cateBigTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)

                            //设置分类为当前菜系
                            if (photos[photoIndex].tagName.isNullOrEmpty()) {
                                // The tag and its tagType are taken from the chip's category. The
                                // panel is then redrawn, which rebuilds these chips.
                                photos[photoIndex].tagName = tagName
                                for (tag in tagList) {
                                    if (tag.tag == tagName) {
                                        photos[photoIndex].tagType = tag.tagType
                                    }
                                }
                                inflateStub(photoIndex)
                            }

                            //更新菜名显示
                            highlightRecTag(currentDish, photos[photoIndex].dishName, tagName)
                        }
                    } else {
                        // For non-dish categories the same toggle applies, but no price is
                        // involved.
                        if (item != currentDish) {
                            //点中可选菜名
                            photos[photoIndex].dishName = item

                            //更新分类显示
                            cateSmallTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
                            cateBigTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)

                            //设置分类为当前菜系
                            if (photos[photoIndex].tagName.isNullOrEmpty()) {
                                photos[photoIndex].tagName = tagName
                                for (tag in tagList) {
                                    if (tag.tag == tagName) {
                                        photos[photoIndex].tagType = tag.tagType
                                    }
                                }
                                inflateStub(photoIndex)
                            }
                        } else {
                            //点中当前已选菜名
                            photos[photoIndex].dishName = ""

                            //更新分类显示
                            cateSmallTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
                            cateBigTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
                        }

                        //更新菜名显示
                        highlightRecTag(currentDish, photos[photoIndex].dishName, tagName)
                    }
                }

                // The natural width decides whether this chip fits in the current row.
                textView.measure(measureSpec, measureSpec)
                val realTextWidth = textView.measuredWidth

                // Taken only once, from the first chip, and used to size spacer rows.
                if (recTagHeight == 0) {
                    recTagHeight = textView.measuredHeight
                }

                //设置过滤宽度
                if (!tagName.isNullOrEmpty() && tagIsDish.containsKey(tagName) && tagIsDish[tagName] == true) {
                    //全部
                    moreView = createMoreButton(dishCount + newDishNames.size)
                    // The "more" button is rebuilt for each chip. Its width is needed to reserve
                    // space on the third row, and it may be attached when rows overflow.
                    moreView.measure(measureSpec, measureSpec)
                    moreWidth = moreView.measuredWidth
                }

                // A chip opens a new row when it does not fit. For example, with 936 px usable and
                // 24 px gaps, a 200 px chip leaves restWidth 936 - 200 - 24 = 712. The next chip
                // of 300 px fits because 712 >= 324, leaving 388.
                if (restWidth < realTextWidth + padding) {
                    if (lineLayout != null) {
                        recTagLayout.addView(lineLayout, parentParam)
                    }
                    lineLayout = LinearLayout(context)
                    count++
                    if (count > 3) {
                        // A fourth row is never shown; the loop stops here. In the dish category,
                        // the "more" button is appended to the third row instead, so the add-dish
                        // chip of the last-item step is never reached.
                        if (!tagName.isNullOrEmpty() && tagIsDish.containsKey(tagName) && tagIsDish[tagName] == true) {
                            val view = recTagLayout.getChildAt(recTagLayout.childCount - 1) as LinearLayout
                            // A lone chip wider than the row is given a fixed width that leaves
                            // two gaps and the "more" button on the same line. Its text is
                            // ellipsized by the settings above.
                            if (restWidth < 0 && view.childCount == 1) {
                                val singleRecommend: TextView = view.getChildAt(0) as TextView
                                //重新调整宽度
                                val adjustWidth =
                                        getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(context, 24f) * 2 - padding - moreWidth - padding
                                singleRecommend.layoutParams = LinearLayout.LayoutParams(adjustWidth, LinearLayout.LayoutParams.MATCH_PARENT)
                            }
                            view.addView(moreView, textViewParam)
                        }

                        break
                    }
                    lineLayout.addView(textView, lineParam)
                    // Usable row width is the display width minus 24 dp on each side, less the
                    // chip that opens the row.
                    dishWidth = getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(context, 24f) * 2 - realTextWidth
                    // On the third dish row, space for the "more" button and its gap is held back.
                    if (!tagName.isNullOrEmpty() && tagIsDish.containsKey(tagName) && tagIsDish[tagName] == true && count == 3) {
                        //留一位给moreView
                        dishWidth -= padding + moreWidth
                    }
                    restWidth = dishWidth - padding
                } else {
                    // The chip fits, so it joins the current row and its width plus the gap is
                    // subtracted.
                    lineLayout!!.addView(textView, textViewParam)
                    restWidth -= realTextWidth + padding
                }

                // After the last chip, the row is attached and the add-dish chip is placed.
                if (i == size - 1) {
                    //最后一个菜名
                    recTagLayout.addView(lineLayout, parentParam)
                    if (!tagName.isNullOrEmpty() && tagIsDish.containsKey(tagName) && tagIsDish[tagName] == true) {
                        showAllLabel = true
                        if (count == 3) {
                            // When the last dish sits on the third row, the space held back for
                            // "more" is freed, because there is no overflow.
                            restWidth += moreWidth + padding
                        }
                        // The add-dish chip joins the last row when it fits. Otherwise it opens a
                        // new row if fewer than three exist; on the third row the last chip is
                        // narrowed and the "more" button is added instead.
                        if (restWidth >= addDishWidth + padding) {
                            lineLayout.addView(addDishView, textViewParam)
                        } else {
                            if (count < 3) {
                                lineLayout = LinearLayout(context)
                                count++
                                lineLayout.addView(addDishView, lineParam)
                                recTagLayout.addView(lineLayout, parentParam)
                            } else {
                                //重新调整宽度
                                if (restWidth < 0 && lineLayout.childCount >= 1) {
                                    val lastTextView: TextView = lineLayout.getChildAt(lineLayout.childCount - 1) as TextView
                                    val adjustWidth =
                                            getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dip2px(context, 24f) * 2 - padding - moreWidth - padding
                                    val lastTextViewParam = LinearLayout.LayoutParams(adjustWidth, LinearLayout.LayoutParams.MATCH_PARENT)
                                    val paramHeader = lastTextView.layoutParams as LinearLayout.LayoutParams
                                    lastTextViewParam.topMargin = paramHeader.topMargin
                                    lastTextView.layoutParams = lastTextViewParam
                                }
                                lineLayout.addView(moreView, textViewParam)
                            }
                        }
                    }
                }
            }
        }


        //价格刷新
        if (!tagName.isNullOrEmpty() && tagIsDish.containsKey(tagName) && tagIsDish[tagName] == true) {
            // Re-applies the price field's current visibility, so a hidden field also closes the
            // keyboard.
            if (priceEditText.visibility == hiddenVisibility) {
                updatePriceVisibility(hiddenVisibility)
            } else if (priceEditText.visibility == View.VISIBLE) {
                updatePriceVisibility(View.VISIBLE)
            }
        } else {
            recTagsNeedSpacer = false
            // A single row gets a spacer of one chip height, so the area keeps a two-row height.
            // Zero rows only set the flag.
            if (count == 1) {
                val spaceLayout = LinearLayout(this)
                val spaceParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recTagHeight)
                spaceParams.setMargins(0, DisplayUtils.dip2px(this, 13f), 0, 0)
                recTagLayout.addView(spaceLayout, spaceParams)
            } else if (count == 0) {
                recTagsNeedSpacer = true
            }
            return
        }
        if (count >= 3) {
            hiddenVisibility = View.GONE
        } else {
            hiddenVisibility = View.GONE

            if (count == 1) {
                //补齐第二行的高度
                val spaceLayout = LinearLayout(this)
                val spaceParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, recTagHeight)
                spaceParams.setMargins(0, DisplayUtils.dip2px(this, 13f), 0, 0)
                recTagLayout.addView(spaceLayout, spaceParams)
            }
        }
    }

    /**
     * 退出页面
     *
     * @param exit 是否显示dialog
     * @param ok   是否点击dialog的ok,还是点击了返回键
     */
    private fun exitWithConfirm(exit: Boolean, ok: Boolean) {
        // Either asks for confirmation or leaves at once. Confirming calls back with exit false
        // and ok true.
        if (exit) {
            val dialog = TextInputDialog(this).apply {
                setMessage(getString(R.string.ugc_dialog_exit_editphoto))
                setPositiveButton(getString(R.string.common_ok)) {
                    exitWithConfirm(false, true)
                }
                setNegativeButton(getString(R.string.common_cancel)) {
                }
            }
            dialog.show()
        } else {
            val intent = Intent()
            intent.putParcelableArrayListExtra("photos", photos)
            // Only a direct exit sets RESULT_OK with the photos. The confirmed exit finishes
            // without setting a result here.
            if (!ok) {
                setResult(Activity.RESULT_OK, intent)
            }
            this.finish()
        }

    }

    /**
     * Moves the selected state from lastDish's chip to currentDish's chip. It returns true only
     * when the two differ and a chip tagged currentDish is on screen. For example, ("", "A") with
     * chip A present returns true; ("A", "A") returns false and changes nothing.
     */
    private fun highlightRecTag(lastDish: String?, currentDish: String?, tagName: String?): Boolean {
        //改变菜名标签高亮样式
        if (lastDish != currentDish) {
            if (!lastDish.isNullOrEmpty()) {
                val lastDishTextView: TextView? = recTagLayout.findViewWithTag(lastDish)
                if (lastDishTextView != null) {
                    lastDishTextView.isSelected = false
                }
            }

            // Dish chips are tagged with their plain name, so the lookup matches by that name.
            val currentRecTextView: TextView? = recTagLayout.findViewWithTag(currentDish)
            if (currentRecTextView != null) {
                currentRecTextView.isSelected = true
                if (!tagName.isNullOrEmpty()) {
                    // The found dish is also stored on the current photo whenever a category name
                    // is given.
                    photos[photoIndex].dishName = currentDish
                }
            } else {
                //菜名不存在
                return false
            }
            return true
        }
        return false
    }

    /**
     * Despite the name, this hides the view. It is used while the keyboard is up.
     */
    private fun showCustomView(customView: View) {
        if (customView.visibility != View.GONE) {
            customView.visibility = View.GONE
        }
    }

    /**
     * Sets the tag to the tapped category with tagType 0 and clears the dish. Because
     * selectedCategory already equals that tag, updateCategoryView treats it as a second tap and
     * clears the tag entirely.
     */
    private fun clearTagOfPhoto(tag: ZaltalinReviewPicTagVO) {
        val e = photos[photoIndex]
        e.tagName = tag.tag
        e.tagType = 0
        e.dishName = null
        inflateStub(photoIndex)
    }

    /**
     * Builds the add-dish chip, which opens the dish name dialog.
     */
    private fun createRecDishView(name: String): TextView {
        val textview = TextView(this)
        textview.setTextColor(resources.getColor(R.color.grape_red))
        textview.textSize = 14f

        val layoutPadding = dip(8f)
        textview.setPadding(layoutPadding, dip(6f),
                layoutPadding, dip(6f))

        textview.background = ContextCompat.getDrawable(this, R.drawable.bg_edit_recommend_dish_normal)
        textview.text = name

        textview.setOnClickListener { showAddDishDialog() }

        return textview
    }

    private fun showView(view: View) {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Removes a dot only when the first dot is also the last character. For example, "80." gives
     * "80", while "8.5" and "8.5." stay unchanged.
     */
    private fun trimTrailingDot(s: String): String {
        //结尾有"."无效
        val index = s.indexOf(".")

        return if (index != -1 && s.length - index - 1 == 0) {
            s.substring(0, index)
        } else s
    }

    private fun requestFocusView(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    /**
     * Redraws the panel for photo i with reset false, so recommendations and chip highlight are
     * always refreshed.
     */
    private fun inflateStub(i: Int) {
        updateSelectedCategory(i, false)
    }

    /**
     * 设置价格输入框的显示状态，隐藏时同时收起键盘
     */
    private fun updatePriceVisibility(homepageVisibility: Int) {
        priceEditText.visibility = homepageVisibility

        // hiddenVisibility is only ever View.GONE here, so hiding the price field always closes
        // the keyboard.
        if (homepageVisibility == hiddenVisibility) {
            hideKeyboard()
        }
    }

    /**
     * Syncs the category chip highlight and tip texts with photos[position], using
     * selectedPosition and selectedCategory to tell a repeat tap on the same photo from a switch
     * to another photo. Callers set selectedPosition only after this returns.
     */
    private fun updateCategoryView(position: Int) {
        //handle "mPhoto.get(position)" will cause IndexOutOfBoundException sometimes
        if (position >= photos.size) {
            ErrorReporter.report(LOG_TAG, "updateCategoryView happen IndexOutOfBoundsException : position is $position mPhoto size is ${photos.size}")
            return
        }

        val e = photos[position]
        // Chip frames are tagged with the category name, so these find the photo's chip and the
        // previously highlighted chip.
        val currentCategory: View? = categoryNameLayout.findViewWithTag<View>(e.tagName)
        val lastSelectedView: View? = categoryNameLayout.findViewWithTag<View>(selectedCategory)
        var lastSelectedCategory: String
        // Same photo with nothing selected: highlight the photo's category.
        if (selectedPosition == position && selectedCategory.isEmpty()) {
            if (currentCategory != null) {
                currentCategory.isSelected = true

                val currentNormalSubCate: TextView? = currentCategory.findViewWithTag<TextView>(e.tagName + subCateSuffix)
                if (currentNormalSubCate != null) {
                    currentNormalSubCate.isSelected = true
                }
            }
            lastSelectedCategory = if (e.tagName != null) e.tagName else ""
            selectedCategory = lastSelectedCategory
        } else if (selectedPosition == position && selectedCategory.isNotEmpty()) {
            // Same photo and the same category again: deselect it. The photo's tag and dish are
            // cleared, and savePhotoData then nulls the price.
            if (selectedCategory == e.tagName) {
                //再次点击当前分类，取消选中
                if (currentCategory != null) {
                    currentCategory.isSelected = false
                    val categorySubItem: TextView? = currentCategory.findViewWithTag(e.tagName + subCateSuffix)
                    if (categorySubItem != null) {
                        categorySubItem.isSelected = false
                    }

                }
                selectedCategory = ""
                e.dishName = null

                e.tagName = null
                savePhotoData(position)
            } else {
                //与之前选中不一致
                if (lastSelectedView != null) {
                    // Same photo but a different category: move the highlight from the old chip to
                    // the new one.
                    lastSelectedView.isSelected = false
                    val lastSubCategoryItem: TextView? = lastSelectedView.findViewWithTag(selectedCategory + subCateSuffix)
                    if (lastSubCategoryItem != null) {
                        lastSubCategoryItem.isSelected = false
                    }
                }
                if (currentCategory != null) {
                    currentCategory.isSelected = true

                    val currentSubCategoryItem: TextView? = currentCategory.findViewWithTag(e.tagName + subCateSuffix)
                    if (currentSubCategoryItem != null) {
                        currentSubCategoryItem.isSelected = true
                    }

                }
                lastSelectedCategory = e.tagName
                selectedCategory = lastSelectedCategory
            }
        } else if (e.tagName.isNullOrEmpty() && selectedPosition != position) {
            //切换到没有分类的照片

            if (lastSelectedView != null) {
                // Switching to an untagged photo just removes the previous highlight.
                lastSelectedView.isSelected = false
                val lastSubCategoryItem: TextView? = lastSelectedView.findViewWithTag<TextView>(selectedCategory + subCateSuffix)
                if (lastSubCategoryItem != null) {
                    lastSubCategoryItem.isSelected = false
                }
            }
            lastSelectedCategory = ""
            selectedCategory = lastSelectedCategory
        } else if (!e.tagName.isNullOrEmpty() && selectedPosition != position) {
            //切换到已有分类的照片
            if (selectedCategory != e.tagName) {
                if (lastSelectedView != null) {
                    lastSelectedView.isSelected = false
                    val lastSubCategoryItem: TextView? = lastSelectedView.findViewWithTag<TextView>(selectedCategory + subCateSuffix)
                    if (lastSubCategoryItem != null) {
                        lastSubCategoryItem.isSelected = false
                    }
                }
            }
            if (currentCategory != null) {
                currentCategory.isSelected = true

                val currentSubCategoryItem: TextView? = currentCategory.findViewWithTag<TextView>(e.tagName + subCateSuffix)
                if (currentSubCategoryItem != null) {
                    currentSubCategoryItem.isSelected = true
                }
            }
            lastSelectedCategory = e.tagName
            selectedCategory = lastSelectedCategory
        }



        // Both tips read "selected" once the photo has a tag or a dish, and the prompt text
        // otherwise.
        if (!e.dishName.isNullOrEmpty()) {
            //含有菜名情况
            cateSmallTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
            cateBigTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
        } else if (!e.tagName.isNullOrEmpty()) {
            //含有菜系没有菜名情况
            cateSmallTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
            cateBigTips.setText(R.string.ugc_photo_edit_category_name_selected_tips)
        } else {
            cateSmallTips.setText(R.string.ugc_photo_edit_category_name_tips)
            cateBigTips.setText(R.string.ugc_photo_edit_category_name_tips)
        }

    }

    /**
     * Copies the price field into photos[index]. A price is kept only when the photo has a dish
     * and a tag whose tagType equals ReviewConfig.spanCount; every other case stores null. Callers
     * must run this while the field still shows that photo's price.
     */
    private fun savePhotoData(index: Int) {
        //handle "mPhoto.get(position)" will cause IndexOutOfBoundException sometimes
        if (index >= photos.size) {
            ErrorReporter.report(LOG_TAG, "savePrePhotoData happen IndexOutOfBoundsException : position is $index mPhoto size is ${photos.size}")
            return
        }

        val e = photos[index]
        //保存菜名
        if (e.dishName.isNullOrEmpty()) {
            // No dish means no price, and an empty dish name is normalised to null.
            e.dishName = null
            e.price = null
        } else {
            //含有菜名
            if (!e.tagName.isNullOrEmpty()) {
                if (e.tagType == ReviewConfig.spanCount) {
                    //保存价格
                    val inputPrice = priceEditText.mEdit.text.toString()
                    // Whitespace and a lone trailing dot are removed. For example, " 80. " is
                    // stored as "80".
                    e.price = trimTrailingDot(inputPrice.trim())
                    return
                }
            }
            e.price = null
        }

    }

    /**
     * Builds the button that opens the full dish chooser. Its label is the total count until
     * showAllLabel becomes true.
     */
    private fun createMoreButton(count: Int): TextView {
        val textView = TextView(this)
        textView.textSize = 14f
        textView.setTextColor(ContextCompat.getColor(this, R.color.grape_red))
        textView.text = if (showAllLabel) "查看全部" else "全部" + count + "個"
        textView.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        textView.background = ContextCompat.getDrawable(this, R.drawable.bg_edit_recommend_dish_normal)

        val layoutPadding = dip(8f)
        textView.setPadding(layoutPadding, dip(6f),
                layoutPadding, dip(6f))

        // The chooser receives the shop and the current new dish names, and its result arrives in
        // onActivityResult under editPhotoRequestCode.
        textView.setOnClickListener {
            val chooseDishParams = ChooseDishParams()
            chooseDishParams.setShopId(shopId.toString())
            chooseDishParams.setReferId(shopId.toString())
            chooseDishParams.setReferType(0)
            chooseDishParams.setMode(1)

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(chooseDishParams.nonEmptyUrl))
            intent.putExtra(ReviewConstants.newDishesStrKey, newDishNames)
            chooseDishParams.putExtrasInto(intent)
            startActivityForResult(intent, ReviewConstants.editPhotoRequestCode)
        }
        return textView
    }

    /**
     * Closes the soft keyboard for the whole window, whichever view holds focus.
     */
    private fun hideKeyboard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(this.window.decorView.windowToken, 0
            )
        }
    }

    /**
     * Reading this starts the exit flow (a dialog when editable) and always reports false, leaving
     * the finish to exitWithConfirm.
     */
    override val isFinishable: Boolean
        get() {
            exitWithConfirm(this.isEditable, false)
            return false
        }

    /**
     * Loads photos, new dish names, shop id, the edit and delete flags, the start index and the
     * return URL from the launch intent.
     */
    private fun readIntentData() {
        val params = PhotoEditParams(this.intent)

        // A full PhotoItem list takes priority. Otherwise bare paths are wrapped into new
        // PhotoItems with only photoPath set.
        val receivedPhotoList = params.getParcelableList<PhotoItem>("photos")
        if (receivedPhotoList != null) {
            photos = receivedPhotoList
        } else {
            val receivedPhotoPathList = params.getStringList(ReviewConstants.selectedPhotosKey)
            if (receivedPhotoPathList != null) {
                for (singlePhotoPath in receivedPhotoPathList) {
                    val e = PhotoItem()
                    e.photoPath = singlePhotoPath
                    photos.add(e)
                }
            }
        }

        if (params.getStringList(ReviewConstants.newDishesStrKey) != null) {
            newDishNames.addAll(params.getStringList(ReviewConstants.newDishesStrKey)!!)
        }
        shopId = params.getShopId()

        // Both flags are on only for the value 1; any other value, including absent, turns them
        // off.
        this.isEditable = params.enableCategory == 1
        this.canDelete = params.enableDelete == 1

        photoIndex = params.getIndex() ?: 0

        val next = params.getNext()
        try {
            // The return URL arrives encoded. A decode failure is printed and leaves returnUrl
            // unchanged.
            this.returnUrl = if (next != null) URLDecoder.decode(next, "utf-8") else null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Binds all views and listeners, then draws the starting photo. With no photos the page
     * finishes and nothing else is bound.
     */
    private fun initViews() {
        this.setContentView(R.layout.ugc_shopphoto_uploadedit_layout)
        // The save button exists only in edit mode; otherwise the title is blank too.
        if (this.isEditable) {
            val layout = LayoutInflater.from(this as Context).inflate(R.layout.ugc_photo_next, null as ViewGroup?, false) as FrameLayout
            val textView = layout.findViewById<View>(R.id.photo_next) as TextView
            textView.text = this.getString(R.string.ugc_upload_photo_edit_save)
            textView.setOnClickListener { submitResult() }
            this.addRightBtn(layout)
        }

        this.setTitle(if (this.isEditable) this.getString(R.string.ugc_upload_photo_edit_title) else "")
        categoryNameLayout = this.findViewById<LinearLayout>(R.id.ugc_edit_photo_category_name_layout)!!
        this.horizontalImageGallery = this.findViewById<HorizontalImageGallery>(R.id.photo_editupload_gallery)!!
        cateContainerLayout = this.findViewById<LinearLayout>(R.id.ugc_edit_photo_categories_container)!!
        val photoPathArray = Array(this.photos.size) { "" }
        if (photoPathArray.size == 0) {
            this.finish()
        } else {
            for (i in 0 until photos.size) {
                photoPathArray[i] = this.photos.get(i).photoPath
            }

            this.horizontalImageGallery.setMaxShownCount(photos.size)
            this.horizontalImageGallery.setImages(photoPathArray, false)
            this.horizontalImageGallery.scrollToImage(this.photoIndex)
            this.photosScrollContainer = this.findViewById<FrameLayout>(R.id.photo_edit_scroll_layout)!!
            //滑动大图时收起键盘
            this.photosScrollContainer.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                        hideKeyboard()
                    }

                    return false
                }
            })

            this.viewPhotoPager = this.findViewById<ViewPager>(R.id.photo_editupload_preview)!!
            val context = this as Context
            screenWidth = DisplayUtils.getScreenWidth(context)
            screenHeight = DisplayUtils.getScreenHeight(context)
            // Keeps up to nine pages on each side alive, so swiping among a typical selection does
            // not reload images.
            this.viewPhotoPager.offscreenPageLimit = 9
            this.viewPhotoPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // The old photo's price must be saved before photoIndex changes, since the field
                // still shows it.
                override fun onPageSelected(position: Int) {
                    //存储当前大图修改后数据
                    savePhotoData(photoIndex)
                    hideKeyboard()
                    // photoIndex is moved before any text refresh, so the comment watcher writes
                    // into the new photo.
                    photoIndex = position
                    horizontalImageGallery.setSelectedImage(photoIndex)
                    // A -1 here means categories have not been applied yet. Until the tags arrive
                    // only the comment is refreshed.
                    if (selectedPosition != -1) {
                        inflateStub(position)
                    } else {
                        updateSelectedCategory(position, true)
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            recTagLayout = this.findViewById<LinearLayout>(R.id.ugc_edit_photo_recommend_tag_layout)!!
            recTagLayout.setOnClickListener { hideKeyboard() }
            recDishEmptyView = this.findViewById<LinearLayout>(R.id.ugc_edit_photo_rec_dish_empty_view)!!
            recLayout = this.findViewById<LinearLayout>(R.id.ugc_edit_photo_rec_layout)!!
            cateSmallTips = this.findViewById<TextView>(R.id.ugc_edit_photo_category_name_small)!!
            // These views get both a click listener and a touch listener. onTouch records the
            // start area and feeds the fling detector, while the click toggles the panels.
            cateSmallTips.setOnClickListener(this as View.OnClickListener)
            cateSmallTips.setOnTouchListener(this as View.OnTouchListener)
            cateBigTips = this.findViewById<TextView>(R.id.ugc_edit_photo_category_tip_text)!!
            val categoryDownBtn = this.findViewById<View>(R.id.ugc_photo_edit_category_down_button)!!
            val viewDownSign = this.findViewById<View>(R.id.view_down_sign)!!
            viewDownSign.background = GradientDrawableFactory.INSTANCE.newBuilder().setCornerRadius(2f)
                    .setColorRes(R.color.white_54).build(context) as Drawable
            categoryDownBtn.setOnClickListener(this as View.OnClickListener)
            categoryDownBtn.setOnTouchListener(this as View.OnTouchListener)
            this.categoryLayout = this.findViewById<View>(R.id.ugc_photo_edit_category_layout)!!
            this.categoryLayout.setOnTouchListener(this as View.OnTouchListener)
            tipLayout = this.findViewById<View>(R.id.ugc_edit_photo_category_tip_layout)!!
            tipLayout.setOnClickListener(this as View.OnClickListener)
            tipLayout.setOnTouchListener(this as View.OnTouchListener)
            // The comment and price views must be bound before updateTipVisibility and
            // updateSelectedCategory, which write to them.
            this.photoCommentText = this.findViewById<CommentEditText>(R.id.photo_comment)!!
            this.bindPhotoComment()
            this.priceEditText = this.findViewById<CustomEditText>(R.id.ugc_edit_photo_cate_price_input)!!
            priceEditText.setIsDarkMode(true)
            this.fillPriceText(this.priceEditText.mEdit)

            // At this point tagList is normally still empty, so this usually builds no chips until
            // the request completes.
            this.updateTipVisibility()
            this.editPhotoViewerAdapter = ShopPhotoPagerAdapter(context, screenWidth, screenHeight, this.photos.size)
            this.editPhotoViewerAdapter.setPhotos(this.photos)
            this.viewPhotoPager.adapter = this.editPhotoViewerAdapter
            this.viewPhotoPager.currentItem = this.photoIndex
            this.updateSelectedCategory(this.photoIndex, true)
            this.horizontalImageGallery.setOnGalleryImageClickListener(object : HorizontalImageGallery.OnGalleryImageClickListener {
                override fun onGalleryImageClick(position: Int, count: Int, drawable: Drawable) {
                    this@EditUploadShopPhotoActivity.viewPhotoPager.currentItem = position
                }
            })
            val photoDeleteButton = this.findViewById<ImageView>(R.id.ugc_editupload_photo_delete)!!
            photoDeleteButton.background = SelectorDrawableFactory.INSTANCE.newBuilder(context)
                    .setCornerRadius(24f).setColorResources(R.color.transparent, R.color.transparent, R.color.white_alpha_32, R.color.gray_f5)
                    .build() as Drawable
            // Deleting asks for confirmation, then removes the current photo from the list, the
            // pager and the gallery.
            photoDeleteButton.setOnClickListener {
                TextInputDialog(this@EditUploadShopPhotoActivity).apply {
                    setMessage(getString(R.string.ugc_dialog_delete_photo))
                    setPositiveButton(getString(R.string.common_ok)) {
                        val deletePosition = photoIndex
                        if (photoIndex < photos.size) {
                            photos.removeAt(deletePosition)
                            editPhotoViewerAdapter.setPhotos(photos)
                            editPhotoViewerAdapter.forceRefresh()
                            // Removing the last photo wraps to the first. For example, with 3
                            // photos and index 2 deleted, 2 remain and the index becomes 0.
                            if (photoIndex >= photos.size) {
                                photoIndex = 0
                            }
                            if (photos.size == 0) {
                                exitWithConfirm(false, false)
                            } else {
                                viewPhotoPager.currentItem = photoIndex
                                horizontalImageGallery.removeImage(deletePosition)
                                horizontalImageGallery.setSelectedImage(photoIndex)
                                // When a photo other than the last is removed, the index stays, the
                                // pager position does not change, so onPageSelected never fires. The
                                // category state is reset and the fields refreshed here instead.
                                if (deletePosition == photoIndex) {
                                    //如果非最后一张图被删除，更新分类选中状态
                                    selectedPosition = -1
                                    inflateStub(photoIndex)
                                }
                            }
                        }
                    }
                    setNegativeButton(getString(R.string.common_cancel)) {
                    }
                    show()
                }
            }
            // The delete button shows only when the intent enabled deletion.
            photoDeleteButton.visibility = if (!this.canDelete) View.GONE else View.VISIBLE

            val photoEditLayout = this.findViewById<FrameLayout>(R.id.ugc_edit_photo_main_layout)!!
            // Infers the keyboard from the window's visible frame. A gap below it larger than the
            // navigation bar height counts as the keyboard.
            photoEditLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    photoEditLayout.getWindowVisibleDisplayFrame(r)
                    val context = photoEditLayout.getContext()
                    val resources = context.resources
                    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    var navHeight = 0
                    if (resourceId > 0) {
                        navHeight = resources.getDimensionPixelSize(resourceId)
                    }
                    // For example, a root height of 2340 with the visible bottom at 1500 gives
                    // 840. That exceeds a typical navigation bar, so the keyboard is treated as
                    // open.
                    val heightDiff = photoEditLayout.rootView.height - r.bottom//if more than navHeight pixels, its probably a keyboard...
                    if (!keyboardVisible && heightDiff > navHeight) {
                        keyboardVisible = true
                        // The category container is hidden while the keyboard is open and shown
                        // again when it closes.
                        showCustomView(cateContainerLayout)
                    } else if (keyboardVisible && heightDiff <= navHeight) {
                        keyboardVisible = false
                        showView(cateContainerLayout)
                    }

                }
            })
        }
    }

    /**
     * Handles the choose-dish page. Returned new names are merged without duplicates, and the
     * first selected dish is applied to the current photo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ReviewConstants.editPhotoRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val returnDishNames = data.getStringArrayListExtra(ReviewConstants.newDishesStrKey)
            if (returnDishNames != null) {
                for (item in returnDishNames) {
                    if (!newDishNames.contains(item)) {
                        newDishNames.add(item)
                    }
                }
            }

            val selectedDishNames = data.getStringArrayListExtra(ReviewConstants.dishesKey)
            if (selectedDishNames != null && selectedDishNames.size > 0) {
                val itemDish = selectedDishNames[0]
                // recordNewDish is false because the returned names were already merged above.
                selectRecommendDish(itemDish, false)
                if (dishTagName != photos[photoIndex].tagName) {
                    photos[photoIndex].tagName = dishTagName
                    for (tag in tagList) {
                        if (tag.tag == dishTagName) {
                            photos[photoIndex].tagType = tag.tagType
                        }
                    }
                    inflateStub(photoIndex)
                }
            }
        }
    }

    /**
     * Back goes through the same exit flow as isFinishable.
     */
    override fun onBackPressed() {
        exitWithConfirm(this.isEditable, false)
    }

    /**
     * The down button and the small tip collapse the category panel; a tap on the tip bar expands
     * it.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.ugc_photo_edit_category_down_button || view.id == R.id.ugc_edit_photo_category_name_small) {
            showCategoryWithAnimation()
        } else if (view.id == R.id.ugc_edit_photo_category_tip_layout) {
            hideTipWithAnimation()
        }

    }

    /**
     * The intent must be read before the views are built, since initViews uses the photos, the
     * flags and the index.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentData()
        initViews()
        // Tags are fetched unless editing is off or all three collections are already filled; in
        // those cases only the largest category size is computed.
        if (!this.isEditable || this.tagList.size != 0 && this.recommendDishesByTag.size != 0 && this.tagCheckedMap.size != 0) {
            for (key in recommendDishesByTag.keys) {
                val categorySize = recommendDishesByTag[key]!!.size
                if (maxCategorySize < categorySize) {
                    maxCategorySize = categorySize
                }
            }
        } else {
            this.requestPicTags()
        }

    }

    /**
     * ACTION_DOWN records whether the touch began on the category panel or on the tip bar. Every
     * event then goes to the detector, whose callbacks mostly return false, so the view's own
     * click handling still runs.
     */
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            if (v.id == R.id.ugc_photo_edit_category_layout || v.id == R.id.ugc_photo_edit_category_down_button || v.id == R.id.ugc_edit_photo_category_name_small) {
                categoryExpanded = true
            } else if (v.id == R.id.ugc_edit_photo_category_tip_layout) {
                categoryExpanded = false
            }
        }
        return gestureDetector.onTouchEvent(motionEvent)
    }

    /**
     * Asks for a dish name of up to 50 characters. The trimmed text goes to selectRecommendDish,
     * which ignores an empty result.
     */
    protected fun createDishNameDialog(): TextInputDialog {
        val dialog = TextInputDialog(this).setTitle("新增餐點")
                .setInputHint(getString(R.string.ugc_please_input_complete_dish_name), 50, true)
                .setPositiveInputButton(getString(R.string.common_ok)) {
                    val input = it.trim()
                    selectRecommendDish(input)
                }.setNegativeButton(getString(R.string.common_cancel)) {
                }
        return dialog
    }

    /**
     * A no-op TextWatcher, so the comment listener only needs to override afterTextChanged.
     */
    open inner class PhotoCommentWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

}
