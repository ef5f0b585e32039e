/*
 * Sets up the parent's mEdit as a digit-only price field once inflation finishes, and rewrites its
 * text after each change. Touching the field makes it focusable again and requests focus. Each
 * change shortens a two-character entry with a leading zero, cuts dot-free input to six
 * characters, or keeps only the first run of digits, then puts the cursor at the end.
 */
package tw.com.zaltalin.android.business.review.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import tw.com.zaltalin.ipeenapp.R
import java.util.regex.Pattern

class PriceEditText : CustomEditText {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun setupEditText() {
        mEdit.apply {
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    // Only the initial press resets focusability, and returning false lets normal
                    // touch handling go on.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        mEdit.isFocusableInTouchMode = false
                        setViewFocusable(mEdit)
                    }
                    return false
                }
            })
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))

            imeOptions = EditorInfo.IME_ACTION_DONE
            setHint(R.string.ugc_photo_edit_dishprice_hint_tip)
            inputType = InputType.TYPE_CLASS_NUMBER
        }

    }

    private fun setViewFocusable(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupEditText()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)

        val continuousNumberPattern = Pattern.compile("""\d+""")
        val sArray = s.toString().toCharArray()
        // For example, "05" becomes "5", while "0." is left as it is.
        if (sArray.size == 2 && sArray[0] == '0' && sArray[1] != '.') {
            mEdit.setText(sArray[1].toString())
        } else if (!s.toString().contains(".") && s.length > 6) {
            mEdit.setText(s.subSequence(0, 6))
        } else {
            // The first digit run wins, so "12a3" becomes "12".
            val m = continuousNumberPattern.matcher(s.toString())
            var format: String? = null
            if (m.find()) {
                format = m.toMatchResult().group()
            }

            // If non-empty text has no digit, it is cut back to the text before the change
            // position.
            if (format == null) {
                if (s.isNotEmpty()) {
                    mEdit.setText(s.toString().substring(0, start))
                }
            } else if (s.toString() != format) {
                mEdit.setText(format)
            }
        }
        // This keeps the cursor at the end after a rewrite.
        mEdit.setSelection(mEdit.text.length)
    }


}
