/*
 * Builds a rounded card with an optional title, message, text field and up to two buttons, all
 * created hidden in init and revealed by the chained setters. Each setter fills in one part, makes
 * it visible and returns the dialog, so setters are called before show. show first runs
 * prepareViews, which adjusts the layout and window from what the setters made visible. Once the
 * dialog is on screen, show focuses the field and opens the keyboard. onCreate installs the view
 * tree and narrows the window to the display width minus 48dp.
 */
package tw.com.zaltalin.android.base.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatDialog

import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.windowManager
import org.jetbrains.anko.wrapContent

import tw.com.zaltalin.ipeenapp.R

class TextInputDialog(context: Context, themeResId: Int = R.style.Theme_Zaltalin_Dialog) :
        AppCompatDialog(context, themeResId) {

    /**
     * Built once in init; the lateinit views below are all assigned inside that same UI block, so
     * they exist before any setter can touch them.
     */
    private val rootView: View
    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    private lateinit var editText: EditText
    private lateinit var positiveView: TextView
    private lateinit var separatorView: View
    private lateinit var buttonSeparator: View
    private lateinit var negativeView: TextView

    init {
        // Every optional part starts GONE, so a part whose setter is never called takes no space.
        rootView = context.UI {
            verticalLayout {
                background = GradientDrawable().apply {
                    cornerRadius = dip(16).toFloat()
                    setColor(ContextCompat.getColor(context, R.color.white))
                }
                verticalLayout {
                    padding = dip(24)
                    titleView = textView {
                        textSize = 20f
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                        visibility = View.GONE
                    }.lparams(matchParent, wrapContent) {
                        bottomMargin = dip(8)
                    }
                    messageView = textView {
                        textSize = 16f
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                        visibility = View.GONE
                    }
                    editText = editText {
                        visibility = View.GONE
                        hintTextColor = ContextCompat.getColor(context, R.color.gray_be)
                        textColor = ContextCompat.getColor(context, R.color.black_3f)
                    }.lparams(matchParent, wrapContent)
                }
                separatorView = view {
                    backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
                }.lparams(matchParent, dip(1))
                linearLayout {
                    negativeView = textView {
                        gravity = Gravity.CENTER
                        textSize = 16f
                        textColor = ContextCompat.getColor(context, R.color.black_7f)
                        visibility = View.GONE
                    }.lparams(0, dip(56), 1f)
                    buttonSeparator = view {
                        backgroundColor = ContextCompat.getColor(context, R.color.gray_eb)
                    }.lparams(dip(1), matchParent)
                    positiveView = textView {
                        gravity = Gravity.CENTER
                        textSize = 16f
                        visibility = View.GONE
                        textColor = ContextCompat.getColor(context, R.color.grape_red)
                    }.lparams(0, dip(56), 1f)
                }
            }
        }.view
    }

    /**
     * Reads the visibility set by the setters, so a setter called after show is not reflected
     * here.
     */
    private fun prepareViews() {
        // Without a negative button the separator between the buttons is not needed
        if (negativeView.visibility == View.GONE) {
            // INVISIBLE rather than GONE, so the 1dp line still takes its width beside the
            // positive button.
            buttonSeparator.visibility = View.INVISIBLE
        }
        // Let the input field receive the soft keyboard
        if (editText.visibility == View.VISIBLE) {
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    fun setTitle(title: String): TextInputDialog {
        titleView.text = title
        titleView.visibility = View.VISIBLE
        return this
    }

    fun setMessage(msg: String): TextInputDialog {
        messageView.text = msg
        messageView.visibility = View.VISIBLE
        return this
    }

    fun setInputHint(hint: String, maxLength: Int, singleLine: Boolean): TextInputDialog {
        editText.hint = hint
        editText.visibility = View.VISIBLE
        editText.singleLine = singleLine
        // Replaces any earlier filters; for example, maxLength 20 caps typed or pasted text at 20
        // characters.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        return this
    }

    fun setPositiveButton(
            text: String,
            color: Int = R.color.grape_red,
            onClick: (TextInputDialog) -> Unit
    ): TextInputDialog {
        positiveView.text = text
        positiveView.textColor = ContextCompat.getColor(context, color)
        // The keyboard is hidden before the callback runs, and the dialog is dismissed after it,
        // so the callback still sees the dialog open.
        positiveView.setOnClickListener {
            if (editText.visibility == View.VISIBLE) {
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                        editText.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            onClick(this)
            dismiss()
        }
        positiveView.visibility = View.VISIBLE
        return this
    }

    fun setPositiveInputButton(
            text: String,
            color: Int = R.color.grape_red,
            onClick: (String) -> Unit
    ): TextInputDialog {
        positiveView.text = text
        positiveView.textColor = ContextCompat.getColor(context, color)
        positiveView.setOnClickListener {
            if (editText.visibility == View.VISIBLE) {
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                        editText.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            // Hands the callback the field's current text as a plain string; it is an empty string
            // if nothing was typed.
            onClick(editText.text.toString())
            dismiss()
        }
        positiveView.visibility = View.VISIBLE
        return this
    }

    /**
     * Clears only the text; the hint, length filter and visibility stay as set.
     */
    fun clearInput () {
        editText.setText("")
    }

    fun setNegativeButton(
            text: String,
            color: Int = R.color.black_7f,
            onClick: (TextInputDialog) -> Unit
    ): TextInputDialog {
        negativeView.text = text
        negativeView.textColor = ContextCompat.getColor(context, color)
        // Unlike the positive buttons, this does not dismiss the dialog itself; the callback
        // receives the dialog and must call dismiss if it should close.
        negativeView.setOnClickListener {
            if (editText.visibility == View.VISIBLE) {
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                        editText.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            onClick(this)
        }
        negativeView.visibility = View.VISIBLE
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        // Leaves a 24dp margin on each side: on a 1080-pixel-wide display at density 3, the window
        // is 1080 - 144 = 936 pixels wide.
        val width = context.windowManager.defaultDisplay.width
        val params = window!!.attributes
        // A transparent window background lets the rounded corners of the card show instead of a
        // rectangular frame.
        window!!.setBackgroundDrawableResource(R.color.transparent)
        params.width = width - context.dip(48)
        window!!.attributes = params
    }

    override fun show() {
        prepareViews()
        super.show()
        // Runs after super.show so the window exists. It clears the flags that block focus and
        // input-method interaction, then opens the keyboard and moves focus into the field.
        if (editText.visibility == View.VISIBLE) {
            window!!.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            editText.requestFocus()
        }
    }
}
