package tw.com.zaltalin.android.business.review.write.dish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dianping.agentsdk.framework.c_2
import rx.functions.Action1
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseFragment
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.business.review.write.model.ReviewDishItem
import tw.com.zaltalin.android.business.review.write.modules.AddDishModule
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory
import tw.com.zaltalin.ipeenapp.R

/**
 * AddDishFragment
 * 目的：作為新增菜品總模塊
 */
class AddDishFragment : BaseFragment() {
    private lateinit var rightButton: TextView
    lateinit var recyclerView: RecyclerView
    
    /**
     * 建立view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is created here but only handed to setAgentContainerView in onActivityCreated,
        // so it must exist before that callback runs.
        recyclerView = RecyclerView(context!!)
        // 取得最大上限
        val max = arguments?.get(ReviewConstants.maxKey).toString().toInt()
        // 取得poiId
        val poiId = arguments?.getInt(ReviewConstants.poiIdKey, 0)
        stateHelper.a(ReviewConstants.maxKey, max)
        // poiId becomes 0 when the fragment has no arguments.
        stateHelper.a(ReviewConstants.poiIdKey, poiId ?: 0)
        setupTitleBar()
        return recyclerView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setAgentContainerView(recyclerView)
    }

    /**
     * titlebar configuration
     */
    private fun setupTitleBar() {
        var ac = activity
        if (ac != null && ac is BaseActivity) {
            val activity = ac
            activity.setTitle(R.string.add_dish_title)
            // inflate custom view
            val rightView = LayoutInflater.from(ac).inflate(R.layout.ugc_photo_next,
                    null, false) as FrameLayout
            rightButton = rightView.findViewById<TextView>(R.id.photo_next)!!

            rightButton.text = getString(R.string.add_dish_send_out)

            // 送出按鈕的 selector drawable
            rightButton.setBackground(SelectorDrawableFactory.SelectorBuilder.`setColorResources$default`(SelectorDrawableFactory.INSTANCE.newBuilder(activity),
                    R.color.gray_eb, R.color.red_6e, R.color.red_6e, 0, 8, null)
                    .setCornerRadius(8f)
                    .build())
            // setup button click listener
            rightButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val addDishesList = stateHelper.j<ArrayList<ReviewDishItem>>(ReviewConstants.dishAddListKey)
                    var isValid = true
                    // The check stops at the first dish missing a name, then at the first missing
                    // a picked photo (its local path: the review uploads it). The toast shows a
                    // 1-based position, so index 2 is reported as dish 3. An empty list passes and
                    // is returned as an empty result.
                    for (i in addDishesList.indices) {
                        val element = addDishesList[i]
                        if (element.name.isNullOrEmpty()) {
                            showToast(getString(R.string.add_dish_name_check_format, i + 1))
                            isValid = false
                            break
                        }
                        if (element.photo == null || element.photo!!.path.isNullOrEmpty()) {
                            showToast(getString(R.string.add_dish_photo_check_format, i + 1))
                            isValid = false
                            break
                        }
                    }
                    // The result is sent only when every dish has both a name and a photo.
                    if (isValid) {
                        finishWithResult(addDishesList)
                    }
                }
            })
            stateHelper.a<Any>(ReviewConstants.dishDataChangeKey).subscribe(Action1<Any> {
                stateHelper.j<ArrayList<ReviewDishItem>>(ReviewConstants.dishAddListKey)
            })
            activity.addRightBtn(rightView)
        }
    }

    private fun finishWithResult(addDishesList: ArrayList<ReviewDishItem>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra(ReviewConstants.newDishesListKey, addDishesList)
        // The result is set before finish so the caller receives RESULT_OK with the list under
        // newDishesListKey.
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    /**
     * Returns true only when no dish has any input: every entry has an empty name, a count of 0 or
     * less, and no photo. An empty list also returns true. One filled field in any dish is
     * enough to return false.
     */
    fun checkDishesValid(): Boolean {
        val dishes: ArrayList<ReviewDishItem> = stateHelper.j(ReviewConstants.dishAddListKey)
        for (d in dishes) {
            // 當有一道菜已填入資料
            if (!(d.name.isNullOrEmpty()) // 菜品名已填
                    || d.count > 0 // 數量大於 0
                    || !(d.photo == null || d.photo!!.path.isNullOrEmpty())) { // 圖片已填
                return false
            }
        }
        return true
    }

    override fun getAgentConfigs(): ArrayList<c_2> = arrayListOf(
            AddDishModule()
    )

    companion object {
        // Both values are put as Int under the keys that onCreateView reads back.
        fun newInstance(max: Int, poiId: Int): AddDishFragment {
            val f = AddDishFragment()
            val args = Bundle()
            args.putInt(ReviewConstants.maxKey, max)
            args.putInt(ReviewConstants.poiIdKey, poiId)
            f.arguments = args
            return f
        }
    }
}
