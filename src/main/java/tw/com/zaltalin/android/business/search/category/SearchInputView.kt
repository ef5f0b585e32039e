/*
 * Builds a one-row search header section with a location label, a keyword field with a suggestion
 * dropdown, a close button and a background image. The setters only store values in fields.
 * onCreateView wires the listeners once, and onBindView copies the stored values into the views,
 * so a setter shows up only on the next bind. Each user edit sends the text to the
 * SuggestionListener, and showSuggestions fills a popup that is created on its first call and
 * reused after that. The hasKeywords flag skips one query callback whenever the text is set from
 * code instead of typed.
 */
package tw.com.zaltalin.android.business.search.category

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt

import tw.com.zaltalin.android.custom.navigation.ImageViewKt

import android.app.Activity
import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.util.DisplayUtils
import tw.com.zaltalin.android.base.BaseShieldAgent
import tw.com.zaltalin.android.business.search.agent.SearchInputAgent
import tw.com.zaltalin.ipeenapp.R

class SearchInputView(context: Context, private val agent: SearchInputAgent) : BaseShieldAgent<Any>(context) {
    private lateinit var locationView: TextView
    private lateinit var searchView: EditText
    private lateinit var searchViewContainer: View
    private lateinit var backgroundImageView: ImageView

    var shopId: Int? = null
    var shopName: String? = null

    private var autoFocus: Int = 0
    private var backgroundResId: Int = 0

    var editorActionListener: TextView.OnEditorActionListener? = null

    var suggestionListener: SuggestionListener? = null
    private var suggestionPopup: PopupWindow? = null
    private lateinit var suggestionListView: ListView
    private lateinit var suggestionAdapter: SuggestionAdapter
    /**
     * True only between a programmatic text change and the afterTextChanged call that follows it.
     * That watcher call resets it to false on every change.
     */
    private var hasKeywords: Boolean = false

    private var locationText: String = ""
    private var searchHint: String = ""
    /**
     * Applied once at the next bind and then cleared, so later binds do not overwrite what the
     * user has typed.
     */
    private var pendingKeywords: String = ""
    private var imageUrl: String = ""

    override fun getItemCount(): Int {
        return 1
    }

    override fun getViewType(i: Int): Int {
        return 1
    }

    override fun getColumnSpan(position: Int, spanCount: Int): Int {
        return 0
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.search_main_input, parent, false)

        backgroundImageView = view.findViewById<ImageView>(R.id.backgroundImage)!!
        view.findViewById<View>(R.id.searchLocation)!!.apply {
            (findViewById<View>(R.id.leftLocationIcon)!! as ImageView).visibility = View.VISIBLE
            locationView = findViewById<View>(R.id.textView)!! as TextView
            locationView.apply {
                paint.isFakeBoldText = true
                setTextColor(
                    ContextCompat.getColor(this@SearchInputView.context, R.color.blue_deep)
                )
                setOnClickListener(View.OnClickListener {
                    // TextUtils.isEmpty treats null as empty, so the scoped branch runs only when
                    // both shopId and a non-empty shopName are set.
                    if (shopId == null || TextUtils.isEmpty(shopName)) {
                        ZaltalinRouterKt.openRegionSearch(this@SearchInputView.context)
                    } else {
                        ZaltalinRouterKt.openRegionSearchFor(this@SearchInputView.context, shopId!!, shopName!!)
                    }
                })
            }
        }


        searchViewContainer = view.findViewById<View>(R.id.searchKeyword)!!
        searchViewContainer.apply {
            (findViewById<View>(R.id.leftSearchIcon)!! as ImageView).visibility = View.VISIBLE
            searchView = findViewById<View>(R.id.textInput)!! as EditText
            searchView.apply {
                // Swaps the container's background to show whether the field has focus.
                setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                    searchViewContainer.setBackgroundResource(if (hasFocus) R.drawable.home_head_input_bg_focus else R.drawable.home_head_input_bg)
                })

                imeOptions = EditorInfo.IME_ACTION_SEARCH
                // Passes the IME action to the external listener. When no listener is set it
                // returns false, leaving the action unhandled.
                setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, keyEvent ->
                    editorActionListener?.onEditorAction(textView, actionId, keyEvent) ?: false
                })

                // autoFocus is read only here, so setAutoFocus must be called before onCreateView.
                // Any nonzero value requests focus and the keyboard 500 ms later.
                if (autoFocus != 0) {
                    postDelayed(Runnable {
                        focusSearchView()
                    }, 500)
                }
            }
        }
        view.findViewById<RelativeLayout>(R.id.closeButton)!!.apply {
            setOnClickListener {
                // Finishes the host only when the view's context is an Activity; otherwise the
                // click does nothing.
                if (it.context is Activity) {
                    (it.context as Activity).finish()
                }
            }
        }

        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // For example, setKeywords("pizza") sets the flag, the next bind puts the text in
                // the field, and this call skips the query and clears the flag. Typing "pizzas"
                // afterwards then queries normally. A skipped change also leaves currentKeyword
                // unchanged, so highlighting keeps the previous keyword.
                if (!hasKeywords) {
                    currentKeyword = (editable?.toString() ?: "")
                    suggestionListener?.onQueryChanged(currentKeyword)
                }
                hasKeywords = false
                // An empty field goes through showSuggestions with an empty list, which dismisses
                // a showing popup.
                if ((editable.toString()).isEmpty()) {
                    showSuggestions(ArrayList<String>())
                }
            }
        })
        return view
    }

    override fun onBindView(view: View, section: Int, row: Int, viewGroup: ViewGroup) {

        locationView.text = Editable.Factory().newEditable(locationText)
        searchView.hint = searchHint
        if (!TextUtils.isEmpty(pendingKeywords)) {
            searchView.text = Editable.Factory().newEditable(pendingKeywords)
            pendingKeywords = ""
        }
        // A nonzero resource id takes precedence over imageUrl.
        if (backgroundResId != 0) {
            backgroundImageView.setImageResource(backgroundResId)
        } else {
            // Otherwise loads imageUrl into the background with center-crop scaling.
            ImageViewKt.loadImage(backgroundImageView, imageUrl, 0, 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 510, null)
        }
    }

    fun setAutoFocus(autoFocus: Int) {
        this.autoFocus = autoFocus
    }

    fun setLocationText(text: String) {
        this.locationText = text
    }

    fun setSearchHint(searchHint: String) {
        this.searchHint = searchHint
    }

    fun setKeywords(keywords: String) {
        this.hasKeywords = !TextUtils.isEmpty(keywords)
        this.pendingKeywords = keywords
    }

    fun setImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
    }

    fun setBackgroundResId(resId: Int) {
        this.backgroundResId = resId
    }

    /**
     * searchView is lateinit, so calling this before onCreateView throws. Focusability is forced
     * on before requestFocus, and then the soft keyboard is requested with no flags.
     */
    fun focusSearchView() {
        searchView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(searchView, 0)
    }

    /**
     * Synchronized on this instance, so concurrent calls run one at a time.
     */
    @Synchronized
    fun showSuggestions(suggestionList: ArrayList<String>) {
        // The popup's width is taken from the container's width at this first call and is not
        // updated later.
        if (suggestionPopup == null) {
            val popupView = LayoutInflater.from(context).inflate(R.layout.search_main_input_suggestion, null, false)
            suggestionListView = popupView.findViewById<ListView>(R.id.suggestionListView)!!
            suggestionAdapter = SuggestionAdapter(context, R.layout.search_main_suggestions_item)
            suggestionListView.adapter = suggestionAdapter
            suggestionListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The flag is set before the text so that filling in the tapped suggestion
                    // does not trigger another query. The search is then fired through
                    // editorActionListener with a null key event, and the popup is closed.
                    val keyword = adapterView.adapter?.getItem(position)?.toString()
                    if (!TextUtils.isEmpty(keyword)) {
                        hasKeywords = true
                        searchView.text = Editable.Factory().newEditable(keyword)
                        editorActionListener?.onEditorAction(searchView, EditorInfo.IME_ACTION_SEARCH, null)
                    }
                    suggestionPopup?.apply {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                }
            })

            suggestionPopup = PopupWindow(popupView, searchViewContainer.width, WindowManager.LayoutParams.WRAP_CONTENT)
            suggestionPopup?.apply {
                isOutsideTouchable = true
                // From Lollipop on, the popup gets a 16dp elevation; older versions use a
                // background with a stroke instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = DisplayUtils.dip2px(context, 16.0f).toFloat()
                    popupView.setBackgroundResource(R.drawable.search_suggestion_bg)
                } else {
                    popupView.setBackgroundResource(R.drawable.search_suggestion_bg_with_stroke)
                }
                // Lets the popup work alongside the soft keyboard instead of blocking it.
                inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            }
        }

        // An empty list dismisses the popup and returns before clearing the adapter, so the old
        // items stay until the next non-empty call.
        if (suggestionList.isEmpty()) {
            suggestionPopup?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
            return;
        }
        // Turning off automatic notification makes clear and addAll refresh the list once, through
        // the explicit notifyDataSetChanged call.
        suggestionAdapter.setNotifyOnChange(false)
        suggestionAdapter.clear()
        suggestionAdapter.addAll(suggestionList)
        suggestionAdapter.notifyDataSetChanged()
        suggestionListView.smoothScrollToPosition(0)
        // Shown only if not already visible, anchored 2dp below the keyword container.
        if (suggestionPopup?.isShowing == false) {
            suggestionPopup?.showAsDropDown(searchViewContainer, 0, DisplayUtils.dip2px(context, 2.0f))
        }
    }

    /**
     * Holds the last typed text sent to the listener. The adapter reads it to highlight matches.
     */
    private var currentKeyword: String = ""

    /**
     * Declared inner so it can read currentKeyword from the enclosing view.
     */
    inner class SuggestionAdapter(context: Context, layout: Int) : ArrayAdapter<String>(context, layout) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            // Expects the item layout to contain android.R.id.text1.
            val textView = view.findViewById<TextView>(android.R.id.text1)!!
            val item = getItem(position) ?: ""

            highlightMatch(textView, item)

            return view
        }

        private fun highlightMatch(textView: TextView, item: String) {
            // Matching ignores case. For keyword "Pi" and item "Pizza Hut", start is 0 and end is
            // 2, so "Pi" gets colored. When there is no match, the plain text set by super.getView
            // stays. An empty keyword matches at 0 with end 0, which gives a zero-length span.
            if (!item.lowercase().contains(currentKeyword.lowercase())) {
                return
            }
            val spannableString = SpannableString(item)
            val startIndex = item.lowercase().indexOf(currentKeyword.lowercase(), 0)
            val endIndex = startIndex + currentKeyword.length
            val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_3f))
            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }
    }

    /**
     * Receives the field's text after each change that was not set from code.
     */
    interface SuggestionListener {
        fun onQueryChanged(query: String)
    }
}
