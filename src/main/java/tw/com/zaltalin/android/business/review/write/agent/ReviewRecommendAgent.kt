/*
 * Runs the recommended-dishes section of a review form. It builds a ReviewRecommendCell, binds it
 * to the shared ReviewDraft each time a template module arrives, and sends taps to an add, choose
 * or photo-edit page depending on the draft's dish and photo state. Results from those pages come
 * back through onActivityResult, which rewrites the draft's pictures and dish lists and then
 * redraws the cell. The draft is edited in place rather than copied. onCreate must run before
 * getSectionCellInterface, because the cell is created there.
 */
package tw.com.zaltalin.android.business.review.write.agent

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.dianping.agentsdk.framework.r
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateModule
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.agent.BaseAgent
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.review.intent.ChooseDishParams
import tw.com.zaltalin.android.business.review.intent.PhotoEditParams
import tw.com.zaltalin.android.business.review.write.agent2.ReviewRecommendCell
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.business.review.write.model.PhotoItem
import tw.com.zaltalin.android.business.review.write.model.PhotoType
import tw.com.zaltalin.android.business.review.write.model.ReviewDishItem
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.ipeenapp.R

/**
 * Section agent whose only visible content is the cell returned from getSectionCellInterface.
 */
class ReviewRecommendAgent(host: Fragment, config: l, params: q<*>) : BaseAgent(host, config, params) {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewCell: ReviewRecommendCell

    override fun getSectionCellInterface(): r? {
        return mViewCell
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewCell = ReviewRecommendCell(context)
        // Binding repeats on every template emission: each time the draft is fetched again and
        // both click callbacks on the cell are replaced.
        whiteBoard.a<ZaltalinReviewTemplateModule>(ReviewConstants.reviewDataKey).subscribe(object : BaseSubscriber<ZaltalinReviewTemplateModule>() {
            override fun onNext(template: ZaltalinReviewTemplateModule) {
                super.onNext(template)

                val reviewModel = whiteBoard.i<ReviewDraft>(ReviewConstants.reviewModelKey)
                mViewCell.setReviewModel(reviewModel)
                mViewCell.setSection(template.recommendDishSection)
                // The tapped view's tag holds the dish name. Only the first matching entry is
                // removed, and when the name is not found nothing is redrawn.
                mViewCell.setItemClickCallback { view ->
                    val dishName = view.tag as String
                    val index = reviewModel.dishValues.indexOf(dishName)
                    if (index != -1) {
                        reviewModel.dishValues.removeAt(index)
                        updateAgentCell()
                    }
                }
                mViewCell.setClickListener(View.OnClickListener {
                    // A total of zero means the draft has no counted, recent or selected dishes,
                    // so the user is sent to add dishes instead of choosing from a list.
                    if (reviewModel.dishCount + reviewModel.recentDishes.size + reviewModel.dishValues.size == 0) {
                        // If there is still room for photos, the add page opens. Otherwise the
                        // existing photos are checked, and the user is offered photo editing
                        // instead.
                        if (reviewModel.pictures.size < ReviewConstants.maxPhotoCount) {
                            gotoAddDishPage(reviewModel)
                        } else {
                            // Every picture must have a non-zero type. A single picture with type
                            // 0 stops the flow with a toast.
                            var allMustSelectCategory = true
                            for (photoItem in reviewModel.pictures) {
                                if (photoItem.type == 0) {
                                    allMustSelectCategory = false
                                }
                            }
                            if (!allMustSelectCategory) {
                                toast(R.string.add_dish_dish_category_check)
                                return@OnClickListener
                            }

                            // Dish-typed photos must also carry a dish name before photo editing
                            // is offered.
                            var allMustInputDishName = true
                            for (photoItem in reviewModel.pictures) {
                                if (photoItem.type == PhotoType.DISH && TextUtils.isEmpty(photoItem.dishName)) {
                                    allMustInputDishName = false
                                }
                            }
                            if (!allMustInputDishName) {
                                toast(R.string.add_dish_dish_name_check)
                                return@OnClickListener
                            }

                            // Photo limit reached: offer to edit the existing photos instead
                            TextInputDialog(context)
                                    .setMessage(context.getString(R.string.ugc_photo_max_limit_tip))
                                    .setPositiveInputButton(context.getString(R.string.ugc_photo_max_limit_tip_ok)) { gotoEditPhotoCategoryPage(reviewModel) }
                                    .setNegativeButton(context.getString(R.string.ugc_photo_max_limit_tip_cancel)) { it.dismiss() }
                                    .show()
                        }
                    } else {
                        gotoChooseDishListPage(reviewModel)
                    }
                })
                updateAgentCell()
            }
        })
        // A true value redraws the cell, and a false value is ignored.
        whiteBoard.a<Boolean>(ReviewConstants.dishChangedAction).subscribe(object : BaseSubscriber<Boolean>() {
            override fun onNext(refresh: Boolean) {
                super.onNext(refresh)
                if (refresh) {
                    updateAgentCell()
                }
            }
        })
    }

    fun gotoAddDishPage(reviewModel: ReviewDraft) {
        // The add page receives the number of free photo slots. For example, with maxPhotoCount 9
        // and 4 pictures it gets 5. It also receives the poi id.
        val uri = ZaltalinRouterKt.buildRecommendAddUrl(context, ReviewConstants.maxPhotoCount - reviewModel.pictures.size, whiteBoard.e(ReviewConstants.poiIdKey))
        startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), ReviewConstants.photoSourceType)
    }

    fun gotoChooseDishListPage(reviewModel: ReviewDraft) {
        val params = ChooseDishParams()
        // The same poi id value fills both shopId and referId.
        params.shopId = whiteBoard.e(ReviewConstants.poiIdKey).toString()
        params.referId = whiteBoard.e(ReviewConstants.poiIdKey).toString()
        params.putParcelableList(ReviewConstants.photosKey, reviewModel.pictures)
        params.setReferType(0)
        params.setMode(ReviewConstants.noneValue)
        val reviewDraft = whiteBoard.i<ReviewDraft>(ReviewConstants.reviewModelKey)
        val selectedDishes = reviewDraft.dishValues
        // The selected dish list is attached only when it is non-empty, while recentDishes is
        // always attached.
        if (selectedDishes.size > 0) {
            params.putStringList(ReviewConstants.dishesKey, selectedDishes)
        }
        params.putStringList(ReviewConstants.newDishesStrKey, reviewDraft.recentDishes)
        // The URI is built from the params' URL, and the params then copy their extras into the
        // intent, so the target page receives both.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(params.nonEmptyUrl))
        params.putExtrasInto(intent)
        startActivityForResult(intent, ReviewConstants.dishRequestCode)
    }

    fun gotoEditPhotoCategoryPage(reviewModel: ReviewDraft) {
        val params = PhotoEditParams()
        params.shopId = whiteBoard.e(ReviewConstants.poiIdKey)
        // Opens photo editing with categories and deletion enabled, starting at the first photo.
        params.enableCategory = 1
        params.enableDelete = 1
        params.putParcelableList(ReviewConstants.photosKey, reviewModel.pictures)
        params.putStringList(ReviewConstants.newDishesStrKey, reviewModel.recentDishes)
        params.index = 0

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(params.nonEmptyUrl))
        params.putExtrasInto(intent)
        startActivityForResult(intent, ReviewConstants.editPhotoRequestCode)
    }

    /**
     * Each branch returns early on a non-OK result or null data. As a result, the cell is redrawn
     * only after an accepted result for photoSourceType or dishRequestCode, and any other request
     * code returns without redrawing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            ReviewConstants.photoSourceType -> if (resultCode == Activity.RESULT_OK && data != null) {
                val newDishesList = data.getParcelableArrayListExtra<ReviewDishItem>(ReviewConstants.newDishesListKey)
                val reviewModel = whiteBoard.i<ReviewDraft>(ReviewConstants.reviewModelKey)

                val newDishKeywords = ArrayList<String>()
                // Each returned dish is registered on the draft through addDish. If a dish carries
                // a photo, that photo is tagged as a dish photo with a fixed category label, the
                // dish name and the dish count as a string, and is then appended to pictures.
                if (newDishesList != null && newDishesList.size > 0) {
                    for (reviewDishItem in newDishesList) {
                        newDishKeywords.add(reviewDishItem.getName()!!)
                        reviewModel.addDish(reviewDishItem.getName()!!, false)
                        if (reviewDishItem.getPhoto() != null) {
                            reviewDishItem.getPhoto()!!.category = "餐點"
                            reviewDishItem.getPhoto()!!.type = PhotoType.DISH
                            reviewDishItem.getPhoto()!!.dishName = reviewDishItem.getName()!!
                            reviewDishItem.getPhoto()!!.count = reviewDishItem.getCount().toString()
                            reviewModel.pictures.add(reviewDishItem.getPhoto()!!)
                        }
                    }
                    // photoChangedAction is signalled whenever at least one dish came back, even
                    // if none of them had a photo.
                    whiteBoard.a(ReviewConstants.photoChangedAction, true)
                }
                // Returned names are appended to dishValues only after the loop. When no dishes
                // came back, an empty list is added and dishValues stays unchanged.
                reviewModel.dishValues.addAll(newDishKeywords)
            } else {
                return
            }
            ReviewConstants.dishRequestCode -> if (resultCode == Activity.RESULT_OK && data != null) {
                val reviewModel = whiteBoard.i<ReviewDraft>(ReviewConstants.reviewModelKey)
                // A returned photo list replaces pictures entirely. Every photo with a non-empty
                // dish name then registers that dish on the draft.
                if (data.getParcelableArrayListExtra<PhotoItem>(ReviewConstants.photosKey) != null) {
                    val photos = data.getParcelableArrayListExtra<PhotoItem>(ReviewConstants.photosKey)!!
                    reviewModel.pictures.clear()
                    reviewModel.pictures.addAll(photos)
                    for (photo in photos) {
                        if (!photo.dishName.isNullOrEmpty()) {
                            reviewModel.addDish(photo.dishName!!, false)
                        }
                    }
                    whiteBoard.a(ReviewConstants.photoChangedAction, true)
                }
                // A returned dish list likewise replaces dishValues. When the extra is absent, the
                // current selection is kept.
                if (data.getStringArrayListExtra(ReviewConstants.dishesKey) != null) {
                    val dishes = data.getStringArrayListExtra(ReviewConstants.dishesKey)!!
                    reviewModel.dishValues.clear()
                    reviewModel.dishValues.addAll(dishes)
                }
            } else {
                return
            }
            else -> return
        }
        // Reached only after one of the two accepted branches, so both the add path and the choose
        // path end with the cell redrawn from the edited draft.
        updateAgentCell()
    }
}
