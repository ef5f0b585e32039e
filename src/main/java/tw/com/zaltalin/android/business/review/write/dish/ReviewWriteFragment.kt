/*
 * Runs the dish review editor. It loads a review template for a place, fills a ReviewDraft from
 * that template and from the launch arguments, and publishes both through stateHelper. Once the
 * template arrives, the fragment sets the title and a submit button in the host BaseActivity, and
 * the button stays disabled while any score is negative. Tapping it uploads every local photo that
 * has no URL yet, and the draft is sent with SubmitPOST only when all of those uploads succeed.
 * isFormValid lets callers tell whether the draft still equals the loaded template.
 */
package tw.com.zaltalin.android.business.review.write.dish

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewSubmitResponse
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateResponse
import com.zaltalin.android.nethawk.request.SubmitPOST
import com.zaltalin.android.nethawk.request.TemplateGET
import com.zaltalin.android.nethawk.upload.PoiPhotoUpload
import com.google.gson.Gson
import rx.Observable
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.net.URLDecoder
import java.net.URLEncoder
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.business.review.write.manager.ReviewAgentManager
import tw.com.zaltalin.android.business.review.write.model.PhotoItem
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft
import tw.com.zaltalin.android.business.review.write.modules.ReviewModule
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.android.custom.tracking.Logger
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.android.debug.tag.DebugLog
import tw.com.zaltalin.android.network.ApiClient
import tw.com.zaltalin.ipeenapp.R

class ReviewWriteFragment : BaseFragment() {

    /**
     * Only getAgentManager sets this, and it builds the manager once. The submit click handler
     * assumes it has already been built.
     */
    var agentManager: ReviewAgentManager? = null
        private set

    /**
     * One draft serves the fragment's whole life: loadTemplate fills it, isScoreComplete and
     * isFormValid read it, and submitReview sends it.
     */
    val draft = ReviewDraft()
    /**
     * Holds the template last received from TemplateGET. It stays null until then, and while it is
     * null isFormValid reports true.
     */
    var template: ZaltalinReviewTemplateModule? = null

    /**
     * Set when the view delegate inflates the layout; it is also the view group that the delegate
     * returns from e().
     */
    lateinit var mContainer: LinearLayout
    /**
     * Only bindPoiSection assigns this, so it exists only after a template with a POI name has
     * loaded inside a BaseActivity.
     */
    lateinit var mSubmitBtn: View

    /**
     * Builds the manager on the first call and returns the same instance afterwards. It passes
     * this fragment as three arguments, together with viewDelegate.
     */
    override fun getAgentManager(): com.dianping.agentsdk.framework.d_2 {
        if (agentManager == null) {
            agentManager = ReviewAgentManager(
                this, this, this, viewDelegate
            )
        }
        return agentManager!!
    }

    /**
     * Each call builds a fresh list holding a single ReviewModule.
     */
    override fun getAgentConfigs(): ArrayList<com.dianping.agentsdk.framework.c_2> {
        val ret = ArrayList<com.dianping.agentsdk.framework.c_2>()
        ret.add(ReviewModule())
        return ret
    }

    override fun getCellManager(): com.dianping.agentsdk.framework.f_2<*> {
        return com.dianping.agentsdk.b.c_2(activity)
    }

    /**
     * Only the overrides that inflate the layout, return the container and start the template load
     * do any work; the others are empty.
     */
    override fun createViewDelegate(): com.dianping.agentsdk.framework.q<*> {
        return object : com.dianping.agentsdk.framework.q<ViewGroup> {

            override fun a() {

            }

            override fun b() {

            }

            override fun c() {

            }

            override fun d() {

            }

            fun containerLayout(): LinearLayout {
                return mContainer
            }

            override fun e(): ViewGroup {
                return containerLayout()
            }

            override fun a(bundle: Bundle?) {

            }

            /**
             * Inflates the layout without attaching it to container, and stores ll_container in
             * mContainer before returning the root, so e() has a view to return.
             */
            override fun a(
                inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
            ): View {
                val rootView = inflater.inflate(
                    R.layout.ugc_addreview_main_layout,
                    container,
                    false
                )
                mContainer = rootView
                    .findViewById<LinearLayout>(R.id.ll_container)!!

                return rootView
            }

            /**
             * The template request starts here. Without this call, the draft, the title and the
             * submit button are never set up.
             */
            override fun b(bundle: Bundle?) {
                loadTemplate()
            }

            override fun c(bundle: Bundle?) {

            }

            override fun a(requestCode: Int, resultCode: Int, data: Intent?) {

            }
        }
    }

    /**
     * With no POI name the method returns before the title and the submit button are touched,
     * leaving mSubmitBtn unassigned.
     */
    private fun bindPoiSection(poiSection: ZaltalinReviewPoiModule) {
        if (poiSection.poiName.isNullOrEmpty()) {
            return
        }

        if (activity is BaseActivity) {
            val activity = activity!!
            activity.title = poiSection.poiName
            val rightView = (activity as BaseActivity)
                .inflateRightContainer(R.layout.ugc_addreview_submit_btn_layout)

            mSubmitBtn = rightView!!.findViewById<View>(R.id.tv_ugc_submit)!!
            // The starting state comes from the scores the draft already holds.
            mSubmitBtn.isEnabled = isScoreComplete()

            mSubmitBtn.background = SelectorDrawableFactory.INSTANCE
                .createRedSelector(activity)

            // Every score-changed event re-runs isScoreComplete, so the button becomes enabled as
            // soon as no score is negative.
            stateHelper.a<Any>(ReviewConstants.reviewScoreChangedAction)
                .subscribe(object : Action1<Any> {
                    override fun call(t: Any) {
                        mSubmitBtn.isEnabled = isScoreComplete()
                    }
                })

            mSubmitBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // When checkCanSubmit returns false, nothing is uploaded or sent.
                    if (agentManager!!.checkCanSubmit()) {
                        uploadPhotosThenSubmit()
                    }
                }
            })
        }
    }

    /**
     * Reads the launch arguments written by newInstance and requests the template. On success it
     * fills the draft, then stores it and binds the POI section. With no arguments, nothing is
     * requested.
     */
    private fun loadTemplate() {
        val arguments = arguments ?: return

        // A missing poi id becomes 0, which is still stored and sent.
        val poiId = arguments.getInt(ReviewConstants.poiIdKey, 0)
        stateHelper.a(ReviewConstants.poiIdKey, poiId)
        // The photo counter is reset to 0 before any template is loaded.
        stateHelper.a(ReviewConstants.currentPhotoNumKey, 0)

        // A value of -1 marks that no star was passed, so the template's star is kept.
        val star = arguments.getInt(ReviewConstants.starKey, -1)

        val assetString = arguments.getString(ReviewConstants.assetsKey, null)

        val reviewId = arguments.getLong(ReviewConstants.reviewIdKey)
        val request = TemplateGET()
        request.setPoiId(poiId)
        request.setReviewId(reviewId)
        sendRequestWithCallback(
            request,
            object : BaseSubscriber<ZaltalinReviewTemplateResponse>() {
                override fun onNext(result: ZaltalinReviewTemplateResponse) {
                    super.onNext(result)
                    // The response needs both a 200 code and non-null data. Otherwise the server
                    // message is shown and the draft stays as it was.
                    if (result.code == 200 && result.data != null) {
                        stateHelper.a(ReviewConstants.poiIdKey, poiId)

                        template = result.data
                        // The template is applied first, so the review id, poi id, passed star and
                        // asset pictures set below are written after whatever applyTemplate puts
                        // in the draft.
                        draft.applyTemplate(result.data!!)
                        draft.setReviewId(reviewId)
                        draft.poiId = poiId

                        if (star > -1) {
                            draft.star = star
                        }

                        // Assets arrive as a URL-encoded JSON array of strings. For example, an
                        // encoded ["a.jpg","b.jpg"] decodes and parses to a two-item list, which
                        // is handed to the draft through addPicUrls.
                        if (assetString != null) {
                            val json = URLDecoder.decode(assetString)
                            val assetList = Gson().fromJson<ArrayList<String>>(json, StringListTypeToken().type)
                            draft.addPicUrls(assetList)
                        }

                        // The draft and template are stored only once they are complete, and
                        // before bindPoiSection reads the draft's scores.
                        stateHelper.a(ReviewConstants.reviewModelKey, draft as Parcelable)
                        stateHelper.a(ReviewConstants.reviewDataKey, result.data as Serializable?)
                        bindPoiSection(result.data!!.poiSection!!)
                    } else {
                        showToast(result.msg)
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    showToast(e?.message)
                }
            })
    }

    /**
     * Returns false as soon as any score is negative, and an empty score list counts as complete.
     * For scores [3, -1, 5], the loop stops at -1 and the result is false.
     */
    private fun isScoreComplete(): Boolean {
        var complete = true
        if (draft.scores.size > 0) {
            for(score in draft.scores) {
                if (score.toInt() < 0) {
                    complete = false
                    break
                }
            }
        }

        return complete
    }

    /**
     * Sends draft.toSubmitModule(). On success it opens the result screen with the response as
     * URL-encoded JSON, posts the poi id to MainBoard and finishes the activity.
     */
    private fun submitReview() {
        showProgress()
        val submitRequest = SubmitPOST()
        submitRequest.setSubmitModule(draft.toSubmitModule())
        sendRequest(submitRequest, object : BaseSubscriber<ZaltalinReviewSubmitResponse>() {
            override fun onNext(result: ZaltalinReviewSubmitResponse) {
                super.onNext(result)
                if (result.code == 200 && result.data != null) {
                    val context = context
                    if (context != null) {
                        val jsonString = Gson().toJson(result.data)
                        val json = URLEncoder.encode(jsonString)
                        ZaltalinRouterKt.openShortCommentResult(context, json)
                    }

                    // loadTemplate sets draft.poiId, and it has run by the time the submit button
                    // exists.
                    MainBoard.postReviewPoiId(draft.poiId!!)
                    val activity = activity

                    if (activity != null) {
                        activity.finish()
                    }
                } else {
                    showToast(result.msg)
                }

                // Runs on the success path and on the failure path, just as it does in onError
                // below.
                refreshActivity()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                showToast(e?.message)
                refreshActivity()
            }
        })
    }

    /**
     * Only pictures that have no URL yet but do have a local file path are uploaded. Photos that
     * uploaded earlier carry the URL that PhotoUploadCallback set, so a retry after a partial
     * failure sends only the rest.
     */
    private fun uploadPhotosThenSubmit() {
        val unUploadPhotos = ArrayList<PhotoItem>()

        for(photo in draft.pictures) {
            val url = photo.url
            if (url.isNullOrEmpty()) {
                val filePath = photo.filePath
                if (!filePath.isNullOrEmpty()) {
                    unUploadPhotos.add(photo)
                }
            }
        }

        // With nothing left to upload, the draft is submitted straight away.
        if (unUploadPhotos.size > 0) {
            showProgress(getString(R.string.common_uploading))

            // Uploads run on the io scheduler and the count is delivered on the main thread, where
            // submitReview makes its view calls.
            val subscribe = uploadPhotos(unUploadPhotos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Int>() {
                    override fun onNext(uploadPhotos: Int) {
                        super.onNext(uploadPhotos)
                        // Submission needs every pending photo to succeed. With 3 pending and 2
                        // successes the count is 2, so the review is not sent.
                        if (uploadPhotos == unUploadPhotos.size) {
                            submitReview()
                        } else {
                            refreshActivity()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        showToast(e?.message)
                        refreshActivity()
                        // Logging is wrapped so that a failure while building the log message is
                        // logged itself instead of escaping onError.
                        try {
                            val msg = e?.message ?: "Upload photo error"
                            DebugLog.log(
                                "Upload photo error",
                                msg + ':' + e?.stackTrace
                            )
                        } catch (ex: Exception) {
                            DebugLog.log(
                                "Upload photo error",
                                ex.message ?: "upload photo error msg has some error"
                            )
                            Logger.log(ex.message)
                        }
                    }
                })

            // Registers the upload subscription with the fragment's other subscriptions.
            addSubscription(subscribe)
        } else {
            submitReview()
        }
    }

    /**
     * Chains the uploads with zipWith, starting from just(0), so the result emits at most once,
     * after every upload has answered, carrying the number of successful responses. An error from
     * any upload ends it with onError instead. With two photos it emits reducer(reducer(0, r1),
     * r2).
     */
    private fun uploadPhotos(photos: ArrayList<PhotoItem>): Observable<Int> {
        var observable: Observable<Int> = Observable.just(0)
        for (photo in photos) {
            val filePath = photo.filePath
            if (!filePath.isNullOrEmpty()) {
                val upload = PoiPhotoUpload()
                upload.filePath = photo.filePath
                val uploadObservable = upload
                    .observe(
                        ApiClient.getInstance().secondaryRetrofit
                    ).doOnNext(PhotoUploadCallback(photo))
                observable = observable.zipWith(
                    uploadObservable, SuccessCountReducer.instance
                )
            }
        }

        return observable
    }

    // True while the draft still matches the template it was loaded from
    fun isFormValid(): Boolean {
        // Without a template or a score section there is nothing to compare, so the draft counts
        // as unchanged.
        if (template != null) {
            if (template!!.scoreSection != null) {
                if (template!!.scoreSection!!.star!!.value != draft.star) {
                    return false
                }

                // Scores are compared by index only up to the draft's length, so extra template
                // scores are not checked.
                for(i in 0..template!!.scoreSection!!.score!!.size - 1) {
                    val item = template!!.scoreSection!!.score!![i]
                    if (i < draft.scores.size) {
                        if (item.value != draft.scores[i]) {
                            return false
                        }
                    }
                }

                // A non-empty template content must equal the draft's text. When the template has
                // no content, any draft text counts as a change.
                if (template!!.contentSection != null) {
                    if (template!!.contentSection!!.content.length > 0) {
                        if (template!!.contentSection!!.content != draft.content) {
                            return false
                        }
                    } else if (draft.content.length > 0) {
                        return false
                    }
                } else if (draft.content.length > 0) {
                    return false
                }

                // Pictures must match in count and, index by index, in URL. A picture section
                // without a list means the draft must have no pictures.
                if (template!!.pictureSection != null && template!!.pictureSection!!.picList != null) {
                    if (template!!.pictureSection!!.picList!!.size != draft.pictures.size) {
                        return false
                    }

                    for(i in 0..template!!.pictureSection!!.picList!!.size - 1) {
                        val item = template!!.pictureSection!!.picList!![i]

                        if (i < draft.pictures.size) {
                            if (item.url != draft.pictures[i].url) {
                                return false
                            }
                        }
                    }
                } else if (template!!.pictureSection != null) {
                    if (template!!.pictureSection!!.picList == null) {
                        if (draft.pictures.size > 0) {
                            return false
                        }
                    } else if (template!!.pictureSection!!.picList!!.isEmpty()) {
                        if (draft.pictures.size > 0) {
                            return false
                        }
                    }
                }

                // Any recent dish in the draft counts as a change.
                if (draft.recentDishes.size > 0) {
                    return false
                }

                // Recommended dish values and tags are compared by count only.
                if (template!!.recommendDishSection != null) {
                    if (template!!.recommendDishSection!!.values != null) {
                        if (template!!.recommendDishSection!!.values!!.size != draft.dishValues.size) {
                            return false
                        }
                    }

                    if (template!!.recommendDishSection!!.tags != null) {
                        if (template!!.recommendDishSection!!.tags!!.size != draft.dishTags.size) {
                            return false
                        }
                    }
                }

                // A people count above 1 must equal the template's. With no price section, that
                // comparison is against null and fails.
                if (draft.peopleNum != null && draft.peopleNum!! > 1) {
                    if (draft.peopleNum != template!!.priceSection?.peopleNum ) {
                        return false
                    }
                }

                if (template!!.priceSection != null) {
                    if (template!!.priceSection!!.totalPrice != draft.totalPrice) {
                        return false
                    }
                }

                // When the template has no total or a zero total, any positive draft total counts
                // as a change. For example, a template total of 0 and a draft total of 150 returns
                // false.
                if (template!!.priceSection == null || template!!.priceSection!!.totalPrice == 0) {
                    if (draft.totalPrice != null && draft.totalPrice!! > 0) {
                        return false
                    }
                }

                // notPublic must be the opposite of isVisible.
                if (template!!.notPublic != !draft.isVisible) {
                    return false
                }
            }
        }

        return true
    }

    companion object {
        /**
         * Writes the four values under the keys that loadTemplate reads. Pass -1 as star to keep
         * the template's star, and null as assets to add no pictures.
         */
        fun newInstance(
            poiId: Int, reviewId: Long, star: Int, assets: String?
        ): ReviewWriteFragment {
            val reviewWriteFragment = ReviewWriteFragment()
            val params = Bundle()
            params.putInt(ReviewConstants.poiIdKey, poiId)
            params.putLong(ReviewConstants.reviewIdKey, reviewId)
            params.putInt(ReviewConstants.starKey, star)
            params.putString(ReviewConstants.assetsKey, assets)
            reviewWriteFragment.arguments = params
            return reviewWriteFragment
        }
    }
}
