/*
 * Lets the user pick recommended dishes for a shop review from a grid of tags and hands the choice
 * back to the calling screen. readIntent reads the launch parameters and any preselected dishes,
 * then loadDishes fetches the shop's dish names and merges them with the selected and newly added
 * names into DishTagAdapter. The first grid cell adds a dish and every other cell toggles a tag.
 * In multi mode the add cell routes to photo adding or editing screens, and their results in
 * onActivityResult feed newDishes and dishPhotos. finishWithResult returns the selection, new
 * names and photos, while back and isFinishable ask before discarding a selection that differs
 * from the one passed in.
 */
package tw.com.zaltalin.android.business.review.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import com.zaltalin.android.nethawk.bean.ZaltalinRecDishChooseModule
import com.zaltalin.android.nethawk.request.ChooseRecDishGET
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.review.intent.ChooseDishParams
import tw.com.zaltalin.android.business.review.intent.PhotoEditParams
import tw.com.zaltalin.android.business.review.widget.CheckedTextLayout
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants
import tw.com.zaltalin.android.business.review.write.model.PhotoItem
import tw.com.zaltalin.android.business.review.write.model.ReviewConfig
import tw.com.zaltalin.android.business.review.write.model.ReviewDishItem
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.ipeenapp.R

/**
 * Registered as the grid's item click listener in initViews4; the finish button uses its own
 * lambda, so onClick runs only if some other code registers this activity as a click listener.
 */
class RecommendDishChooseActivity : BaseActivity(), View.OnClickListener, AdapterView.OnItemClickListener {
    lateinit var gridView: GridView

    /**
     * When mode equals this value, readIntent keeps the dialog and window titles unset and the add
     * cell shows its extra text view.
     */
    private val defaultMode = 2

    private var mode = 0

    private var shopName: String? = null

    private var referId: String? = null

    private var shopId: String? = null

    /**
     * Equal to singleSelectFlag means single selection: a tag tap returns at once, the finish
     * button stays hidden and the add cell opens the text dialog instead of the photo flow.
     */
    private var sourceType: Int? = ReviewConstants.singleSelectFlag

    /**
     * Upper bound enforced by canAddDish; with 3 and three dishes selected, a fourth tap only
     * shows the limit toast.
     */
    private var maxDishCount = 1

    private var pageIndex = 0

    private var allowEmpty: Boolean? = false

    private var isDraft = false

    private var reviewTitle: String? = null

    private var reviewSource: String? = null

    private var presetDishes: Array<String>? = null

    /**
     * Names the user created, kept free of duplicates; sent to the photo editor, merged into the
     * grid after loading and returned in the result.
     */
    private var newDishes = ArrayList<String>()

    /**
     * Accumulates every item returned by the photo adding screen.
     */
    private var pickedPhotos = ArrayList<ReviewDishItem>()

    /**
     * Photo items sent to the editor and returned on finish or back; the editor's result replaces
     * this list wholesale, and its size decides which add flow runs.
     */
    private var dishPhotos = ArrayList<PhotoItem>()

    /**
     * Snapshot of the selection passed in, compared in order by hasChanges.
     */
    private var originalDishes = ArrayList<String>()

    private val dishAdapter: DishTagAdapter = DishTagAdapter()

    private lateinit var rightButton: TextView

    /**
     * Created on first use and reused; its cancel action clears the input so the next opening
     * starts empty.
     */
    private var addDishDialog: TextInputDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readIntent must run first: initViews4 reads sourceType and the preset selection to
        // decide whether the finish button starts visible.
        readIntent()
        initViews4()
    }

    private fun initViews4() {
        setContentView(R.layout.recommenddish_recommend_dish_choose_layout)
        gridView = findViewById<GridView>(R.id.grid)!!
        gridView.setOnItemClickListener(this)
        gridView.adapter = dishAdapter

        setTitle(R.string.recommend_dish_title)

        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.ugc_photo_next, null, false) as FrameLayout
        val textView = customView.findViewById<View>(R.id.photo_next) as TextView
        rightButton = textView
        rightButton.text = getString(R.string.common_finish)
        rightButton.setOnClickListener({
            finishWithResult()
        })
        addRightBtn(customView)
        // In multi mode the button shows only when preselected dishes exist, since finishing with
        // nothing chosen is not offered until a tag is picked.
        rightButton.visibility = if (sourceType == ReviewConstants.singleSelectFlag) {
            View.GONE
        } else if (dishAdapter.selectedDishes.size == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun readIntent() {
        val intent = ChooseDishParams(getIntent())
        referId = intent.referId
        shopId = intent.shopId
        if (mode != defaultMode) {
            shopName = intent.dialogTitle
            intent.title?.let {
                title = intent.title
            }
        }
        sourceType = intent.mode
        // The non-null assertion throws if the launch parameters carry no maximum.
        maxDishCount = intent.maxSelectedNum!!
        allowEmpty = intent.closeSelf
        // A comma-separated selectedDishes string wins over the list stored under dishesKey;
        // "soup,rice" becomes [soup, rice].
        var dishes = intent.selectedDishes?.let { ArrayList(intent.selectedDishes!!.split(",")) } ?: intent.getStringList(ReviewConstants.dishesKey)
        intent.getParcelableList<PhotoItem>("photos")?.let { dishPhotos.addAll(intent.getParcelableList<PhotoItem>("photos") as Collection<PhotoItem>) }
        intent.getStringList(ReviewConstants.newDishesStrKey)?.let {
            newDishes = intent.getStringList(ReviewConstants.newDishesStrKey) as ArrayList<String>
        }
        reviewTitle = intent.jumpUrl
        reviewSource = intent.name
        presetDishes = intent.icons
        // Preset dishes go into both the snapshot and the live selection, so hasChanges stays
        // false until the user alters the selection.
        dishes?.let {
            originalDishes.addAll(dishes)
            dishAdapter.selectedDishes.addAll(dishes)
        }
        // dishAdapter is built at field initialisation, so the load can fill it even though the
        // grid is attached only later in initViews4.
        loadDishes(pageIndex.toString(), referId)
        isDraft = intent.isModule
    }

    override fun onClick(view: View) {
        if (view === rightButton) {
            finishWithResult()
        }
    }

    /**
     * Position 0 is the add cell and position i > 0 shows allDishes[i - 1]; selectedDishes may
     * hold names absent from allDishes until loadDishes merges them in.
     */
    inner protected class DishTagAdapter : BaseAdapter() {
        private val allDishes = ArrayList<String>()
        val selectedDishes = ArrayList<String>()

        /**
         * Appends each name only if missing, keeping allDishes free of duplicates in first-seen
         * order.
         */
        fun addDishes(dishes: ArrayList<String>) {
            for (dish in dishes) {
                if (!allDishes.contains(dish)) {
                    allDishes.add(dish)
                }
            }
        }

        fun addDish(dish: String) {
            if (!allDishes.contains(dish)) {
                allDishes.add(dish)
            }
        }

        fun addToDishList(dish: String) {
            if (!allDishes.contains(dish)) {
                allDishes.add(dish)
            }
        }

        fun selectDish(dish: String) {
            if (!selectedDishes.contains(dish)) {
                selectedDishes.add(dish)
            }
        }

        /**
         * Returns the index in allDishes, not the grid position; callers add 1 to skip the add
         * cell, and a missing name gives -1, so they land on position 0.
         */
        fun indexOfDish(dish: String): Int {
            return allDishes.indexOf(dish)
        }

        /**
         * One extra cell for the add button: five dishes give six cells.
         */
        override fun getCount(): Int {
            return allDishes.size + 1
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getViewTypeCount(): Int {
            return VIEW_TYPE_COUNT
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                VIEW_TYPE_ADD
            } else {
                VIEW_TYPE_TAG
            }
        }

        /**
         * Chooses the layout from the view type, binds tag cells from allDishes, and sets their
         * checked state from selectedDishes.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var dish: String? = null
            var view: View?
            var checkedTextView: CheckedTextLayout? = null
            val type = getItemViewType(position)
            view = when (type) {
                VIEW_TYPE_TAG -> {
                    if (convertView is CheckedTextLayout) {
                        convertView
                    } else {
                        val inflater = layoutInflater
                        inflater.inflate(R.layout.recommenddish_shop_tag_item, parent, false)
                    }
                }
                VIEW_TYPE_ADD -> {
                    // A null or tag-type convertView cannot serve as the add cell, so a fresh add
                    // layout is inflated.
                    if (convertView == null || convertView is CheckedTextLayout) {
                        val inflater = layoutInflater
                        val view = inflater.inflate(R.layout.recommenddish_shop_tag_item_add, parent, false)
                        if (mode == defaultMode) {
                            val textView = view.findViewById<View>(R.id.text)!!
                            textView.visibility = View.VISIBLE
                        }
                        view
                    } else {
                        convertView
                    }
                }
                else -> convertView
            }
            if (view != null) {
                when (type) {
                    VIEW_TYPE_TAG -> {
                        dish = allDishes[position - 1]
                        checkedTextView = view as CheckedTextLayout
                        // The checked state is recomputed on every bind so recycled views never
                        // keep a stale selection.
                        checkedTextView.isChecked = selectedDishes.contains(dish)
                    }
                }
            }

            when (type) {
                VIEW_TYPE_TAG -> {
                    val textView = checkedTextView!!.textView
                    textView?.text = dish
                }
            }

            return view!!
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (position == 0) {
            // Add dish item
            var dialog: TextInputDialog? = null
            if (sourceType != ReviewConstants.singleSelectFlag) {
                // While photo slots remain, opens the add screen with the free count; with a
                // maximum of 9 and 4 photos it passes 5.
                if (dishPhotos.size < ReviewConstants.maxPhotoCount) {
                    ZaltalinRouterKt.openRecommendAdd(this@RecommendDishChooseActivity, Integer.parseInt(referId!!), ReviewConstants.maxPhotoCount - dishPhotos.size, ReviewConstants.photoSourceType)
                    return
                }
                // Once photos are full, every photo must have a nonzero category before the editor
                // is offered.
                var progress = true
                for (photoItem in dishPhotos) {
                    if (photoItem.categoryType == 0) {
                        progress = false
                        break
                    }
                }
                if (!progress) {
                    showToastById(R.string.add_dish_dish_category_check)
                    return
                }
                progress = true
                for (photoItem in dishPhotos) {
                    // Photos in category spanCount must also carry a dish name; the first one
                    // without a name stops the flow with a toast.
                    if (photoItem.categoryType == ReviewConfig.spanCount && TextUtils.isEmpty(photoItem.dishName)) {
                        progress = false
                        break
                    }
                }
                if (!progress) {
                    showToastById(R.string.add_dish_dish_name_check)
                    return
                }
                dialog = TextInputDialog(this)
                        .setMessage(getString(R.string.ugc_photo_max_limit_tip))
                        .setPositiveButton(getString(R.string.ugc_photo_max_limit_tip_ok), onClick = {
                            openPhotoPicker()
                        })
                        .setNegativeButton(getString(R.string.ugc_photo_max_limit_tip_cancel), onClick = DismissAction)
            } else {
                if (addDishDialog == null) {
                    addDishDialog = createAddDishDialog()
                }
                // Checked after the dialog is built; in single mode with maxDishCount 1 and one
                // dish preset, the limit toast shows and no dialog opens.
                if (!canAddDish()) {
                    return
                }
                dialog = addDishDialog
            }
            dialog!!.show()
        } else {
            // select a dish
            val itemView = view as CheckedTextLayout
            if (sourceType != ReviewConstants.singleSelectFlag) {
                if (itemView.isChecked) {
                    // Removes by the cell's text, which equals the dish name bound in getView.
                    dishAdapter.selectedDishes.remove(itemView.text)
                    // Hides finishing once the selection becomes empty, matching the initial rule
                    // in initViews4.
                    rightButton.visibility = if (dishAdapter.selectedDishes.size > 0) View.VISIBLE else View.GONE
                    itemView.isChecked = false
                } else {
                    if (canAddDish()) {
                        dishAdapter.selectedDishes.add(itemView.text)
                        rightButton.visibility = View.VISIBLE
                        itemView.isChecked = true
                    }
                }
            } else {
                // Single select replaces the selection without a limit check and returns at once.
                dishAdapter.selectedDishes.clear()
                dishAdapter.selectedDishes.add(itemView.text)
                finishWithResult()
            }
        }

    }

    /**
     * Opens the photo editor on the current photos and new names; its result returns through the
     * editPhotoRequestCode branch of onActivityResult.
     */
    fun openPhotoPicker() {
        val editParams = PhotoEditParams()
        // A null shopId becomes 0, while a non-numeric one makes parseInt throw.
        editParams.shopId = shopId?.let { Integer.parseInt(it) } ?: 0
        editParams.enableCategory = 1
        editParams.enableDelete = 1
        editParams.putParcelableList(ReviewConstants.photosKey, dishPhotos)
        editParams.putStringList(ReviewConstants.newDishesStrKey, newDishes)
        editParams.index = 0
        val data = Uri.parse(editParams.nonEmptyUrl)
        val intent = Intent(Intent.ACTION_VIEW, data)
        editParams.putExtrasInto(intent)
        startActivityForResult(intent, ReviewConstants.editPhotoRequestCode as Int)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the add screen's result: each returned item may name a dish and carry a photo.
        if (requestCode == ReviewConstants.photoSourceType && resultCode == Activity.RESULT_OK) {
            data?.let {
                var result: String? = null
                val list = data.getParcelableArrayListExtra<ReviewDishItem>(ReviewConstants.newDishesListKey) ?: ArrayList()
                pickedPhotos.addAll(list)
                for (item in list) {
                    val photo = item.photo
                    val dishName = item.name
                    if (!dishName.isNullOrEmpty()) {
                        // Commas become spaces because selections travel as comma-joined strings
                        // (see readIntent); " beef,noodle " becomes "beef noodle".
                        result = dishName!!.replace(",", " ").trim()
                        if (!newDishes.contains(result!!)) {
                            newDishes.add(result!!)
                        }
                        dishAdapter.selectDish(result!!)
                        photo?.dishName = result
                        dishAdapter.addToDishList(result!!)
                        dishAdapter.selectDish(result!!)
                        dishAdapter.notifyDataSetChanged()
                    }
                    // Every returned photo is tagged with the count and category spanCount, so the
                    // name check in onItemClick applies to it later.
                    photo?.dishCount = item.count.toString()
                    photo?.categoryName = "餐點"
                    photo?.categoryType = ReviewConfig.spanCount
                    photo?.let { dishPhotos.add(it) }
                }
                // result holds the last non-empty name in the list, and the grid scrolls to it,
                // offset by 1 for the add cell.
                if (!result.isNullOrEmpty()) {
                    scrollToPosition(gridView, dishAdapter.indexOfDish(result!!) + 1)
                    rightButton.visibility = View.VISIBLE
                }
            }

        } else if (requestCode == ReviewConstants.editPhotoRequestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                dishPhotos = data.getParcelableArrayListExtra<PhotoItem>(ReviewConstants.photosKey) ?: ArrayList()
                val stringList = data.getStringArrayListExtra(ReviewConstants.newDishesStrKey) ?: ArrayList()
                for (dishName in stringList) {
                    if (!newDishes.contains(dishName)) {
                        newDishes.add(dishName)
                    }
                }
                dishAdapter.addDishes(stringList)
                dishAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds the dialog for typing a dish name, which is added to the grid and selected.
     */
    private fun createAddDishDialog(): TextInputDialog {
        return TextInputDialog(this)
                .setTitle(getString(R.string.recommend_dish_add_dish))
                .setInputHint(getString(R.string.ugc_please_input_restrict_text), 50, true)
                .setPositiveInputButton(getString(R.string.common_ok), onClick = { input ->
                    val dish = input.trim { it <= ' ' }
                    if (!TextUtils.isEmpty(dish)) {
                        // Commas are replaced for the same comma-joined transport reason as in
                        // onActivityResult.
                        val dishName = dish.replace(",", " ")
                        if (!newDishes.contains(dishName)) {
                            newDishes.add(dishName)
                        }
                        dishAdapter.addToDishList(dishName)
                        dishAdapter.selectDish(dishName)
                        dishAdapter.notifyDataSetChanged()
                        scrollToPosition(gridView, dishAdapter.indexOfDish(dishName) + 1)
                        rightButton.visibility = View.VISIBLE
                        // In single mode the typed dish completes the choice at once.
                        if (sourceType == ReviewConstants.singleSelectFlag) {
                            finishWithResult()
                        }
                    }
                })
                .setNegativeButton(getString(R.string.common_cancel), onClick = DismissAfterResetAction)
    }

    /**
     * Copies the selection so the result stays independent of later changes to the adapter's list.
     */
    private fun finishWithResult() {
        val result = Intent()
        result.putStringArrayListExtra(ReviewConstants.dishesKey, ArrayList(dishAdapter.selectedDishes))
        result.putStringArrayListExtra(ReviewConstants.newDishesStrKey, newDishes)
        result.putParcelableArrayListExtra(ReviewConstants.photosKey, dishPhotos)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Blocks only additions; with maxDishCount 3 the check fails once three dishes are selected.
     */
    private fun canAddDish(): Boolean {
        if (dishAdapter.selectedDishes.size >= maxDishCount) {
            showToast(getString(R.string.recommend_dish_count_limit, maxDishCount.toString()))
            return false
        }
        return true
    }

    /**
     * Compares order as well as content: [a, b] against [b, a] counts as a change, and so does
     * deselecting and reselecting a dish, which moves it to the end.
     */
    private fun hasChanges(): Boolean {
        val newSelection = ArrayList(dishAdapter.selectedDishes)
        if (originalDishes.size != newSelection.size) {
            return true
        }

        for (index in originalDishes.indices) {
            if (originalDishes[index] != newSelection[index]) {
                return true
            }
        }
        return false
    }

    /**
     * The getter has side effects: with changes it opens the discard dialog and refuses; otherwise
     * it sets RESULT_OK carrying only the photos, with no dish list.
     */
    override val isFinishable: Boolean get() {
        if (hasChanges()) {
            confirmDiscard()
            return false
        }

        val result = Intent()
        result.putParcelableArrayListExtra(ReviewConstants.photosKey, dishPhotos)
        setResult(Activity.RESULT_OK, result)
        return super.isFinishable
    }

    /**
     * Mirrors isFinishable, so leaving without changes still hands the current photos back to the
     * caller.
     */
    override fun onBackPressed() {
        if (hasChanges()) {
            confirmDiscard()
        } else {
            val intent = Intent()
            intent.putParcelableArrayListExtra(ReviewConstants.photosKey, dishPhotos)
            setResult(Activity.RESULT_OK, intent)
            super.onBackPressed()
        }
    }

    /**
     * Confirming calls finish directly without setting a result, so the caller gets whatever
     * result was last set, if any.
     */
    private fun confirmDiscard() {
        TextInputDialog(this)
                .setMessage(getString(R.string.recommend_dish_back_check_tip))
                .setPositiveButton(getString(R.string.common_ok), onClick = {
                    super@RecommendDishChooseActivity.finish()
                })
                .setNegativeButton(getString(R.string.common_cancel), onClick = CancelAction)
                .show()
    }

    private fun loadDishes(pageIndex: String, referId: String?) {
        var request: ChooseRecDishGET = ChooseRecDishGET()
        // A null referId passes null as the id, and a non-numeric one makes parseInt throw.
        request.setPoiId(referId?.let { Integer.parseInt(it) })
        executeRequest(request, object : BaseSubscriber<ZaltalinRecDishChooseModule>() {
            override fun onNext(result: ZaltalinRecDishChooseModule) {
                super.onNext(result)
                // Only a response with code 200 and non-null data changes the grid; anything else
                // leaves it showing just the add cell.
                if (result.code == 200 && result.data != null) {
                    result.data?.let {
                        for (dishItem in it) {
                            // The non-null assertion throws if any returned item lacks a dish
                            // name.
                            dishAdapter.addDish(dishItem.dishName!!)
                        }
                    }
                    // Selected and newly created names are merged after the server list, so names
                    // missing from the server still appear, listed after it.
                    for (dish in dishAdapter.selectedDishes) {
                        dishAdapter.addDish(dish)
                    }
                    dishAdapter.addDishes(newDishes)
                    dishAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Converts an adapter position to a child index: with the first visible position 10, position
     * 12 is child 2; off-screen positions give null.
     */
    fun getChildAtPosition(absListView: AdapterView<*>, position: Int): View? {
        val index = position - absListView.firstVisiblePosition
        return if (index >= 0 && index < absListView.childCount) absListView.getChildAt(index) else null
    }

    fun scrollToPosition(absListView: AbsListView, position: Int) {
        val v: View? = getChildAtPosition(absListView, position)
        // Skips scrolling when the target already sits at the top, or is visible below it while
        // the list cannot scroll further down.
        if (v != null && (v.top == 0 || v.top > 0 && !absListView.canScrollVertically(1))) {
            return
        }
        // Smooth-scrolls over 300 ms, and the listener then snaps the list to the exact position.
        absListView.smoothScrollToPositionFromTop(position, 0, 300)
        val listener = ScrollToPositionListener(position)
        absListView.setOnScrollListener(listener)
    }

    class ScrollToPositionListener(val position: Int) : AbsListView.OnScrollListener {
        override fun onScroll(absListView: AbsListView, first: Int, visCount: Int, total: Int) {

        }

        /**
         * On reaching idle it unregisters itself, so later user scrolls do not trigger it, then
         * sets the selection after 100 ms.
         */
        override fun onScrollStateChanged(absListView: AbsListView, state: Int) {
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                absListView.setOnScrollListener(null)
                absListView.postDelayed({ absListView.setSelection(position) }, 100)
            }
        }
    }

    private object CancelAction : Function1<TextInputDialog, Unit> {
        override fun invoke(dialog: TextInputDialog) {
            dialog.dismiss()
        }
    }

    private object DismissAction : Function1<TextInputDialog, Unit> {
        override fun invoke(dialog: TextInputDialog) {
            dialog.dismiss()
        }
    }

    /**
     * Clears the input before dismissing because addDishDialog is reused across openings.
     */
    private object DismissAfterResetAction : Function1<TextInputDialog, Unit> {
        override fun invoke(dialog: TextInputDialog) {
            dialog.clearInput()
            dialog.dismiss()
        }
    }

    /**
     * getItemViewType must return values from 0 up to VIEW_TYPE_COUNT - 1 for the adapter's view
     * recycling to work.
     */
    companion object {
        private val VIEW_TYPE_TAG = 0

        private val VIEW_TYPE_ADD = 1

        private val VIEW_TYPE_COUNT = 2
    }
}
