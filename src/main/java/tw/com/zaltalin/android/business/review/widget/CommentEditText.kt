/*
 * Builds a single-line comment input with a clear button entirely in code, using Anko builders
 * inside a vertical LinearLayout. The constructor builds the views first and only then attaches
 * listeners, because both listeners need the lateinit view fields already set. Focus swaps the
 * outer rounded background between a plain gray fill and a white fill with a blue outline. Typing
 * toggles the clear button, and tapping it empties the field.
 */
package tw.com.zaltalin.android.business.review.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import org.jetbrains.anko.view
import tw.com.zaltalin.android.custom.navigation.ImageViewKt
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt
import tw.com.zaltalin.android.custom.tracking.GradientDrawableFactory
import tw.com.zaltalin.ipeenapp.R

class CommentEditText : LinearLayout
{
    // Assigned by buildLayout during construction. It is public, so callers can reach the field
    // directly.
    lateinit var mEdit: EditText

    private lateinit var mCloseImage: View

    // Delegates with null attributes, so both construction paths run initViews.
    constructor(context: Context) : this(context,null)

    constructor(context: Context, set: AttributeSet?) : super(context, set)
    {
        initViews()
    }

    // Yields an empty string when the field reports null text.
    val text: String
        get() = if(mEdit.getText() != null) mEdit.getText().toString() else ""

    private fun initViews() {
        // Must come before setupListeners. Otherwise the lateinit fields are read unset and throw.
        buildLayout()
        setupListeners()
    }

    private fun setupListeners() {
        mEdit.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            val builder =
                if(hasFocus)
                    GradientDrawableFactory.INSTANCE
                        .newBuilder()
                        .setColorRes(R.color.white)
                        .setCornerRadius(8f)
                        .setStrokeWidth(2f)
                        .setStrokeColorRes(R.color.blue)
                else
                    GradientDrawableFactory.INSTANCE
                        .newBuilder()
                        .setColorRes(R.color.gray_f5)
                        .setCornerRadius(8f)
            // Inside this lambda, background refers to the CommentEditText itself, not the
            // EditText. Both styles use the same 8f corner radius, so only the fill and outline
            // change.
            background = builder.build(this@CommentEditText.context)
        })

        mEdit.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {  }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text shows the button. Emptying the field, by typing or by the
                // button, hides it.
                if(s != null && s.toString().length > 0)
                    ViewExtensionsKt.show(mCloseImage)
                else
                    ViewExtensionsKt.hide(mCloseImage)
            }

        })

        // Setting empty text fires onTextChanged with an empty string, which hides the button
        // again.
        mCloseImage.setOnClickListener(View.OnClickListener { mEdit.setText("")})
    }

    private fun buildLayout() {
        val gdfBuilder =
            GradientDrawableFactory.INSTANCE
                .newBuilder()
                .setColorRes(R.color.gray_f5)
                .setCornerRadius(8f)

        background = gdfBuilder.build(context)

        orientation = LinearLayout.VERTICAL

        addView(context.linearLayout {
            // EditText
            mEdit = editText {
                singleLine = true
                maxLines = 1
                hintTextColor = ContextCompat.getColor(this@CommentEditText.context, R.color.black_7f)
                textSize = 16f
                textColor = ContextCompat.getColor(this@CommentEditText.context, R.color.black_3f)

                // With no background of its own, the field shows the outer rounded background,
                // which carries the focus styling.
                background = null

                gravity = Gravity.CENTER_VERTICAL

            }.lparams(width = 0, height = dip(48), weight = 1f) {
                leftMargin = dip(16)
                rightMargin = dip(16)
            }

            // Close EditText Button
            frameLayout {
                view {
                    background = GradientDrawableFactory.INSTANCE.newBuilder().setCornerRadius(12f).setColorRes(R.color.black_7f).build(context)
                }.lparams(width = matchParent, height = matchParent)

                imageView {
                    ImageViewKt.loadImage(this, R.drawable.poi_close, 0, 0, 0, 0, 0, android.widget.ImageView.ScaleType.CENTER_CROP, 0, 0, 510, null)
                }.lparams(width = dip(14), height = dip(14)) {
                    gravity = Gravity.CENTER
                }

                // Applied when built, so the button container starts in the makeInvisible state
                // before any text arrives.
                ViewExtensionsKt.makeInvisible(this)

            }.lparams(width = dip(24), height = dip(24)) {
                gravity = Gravity.CENTER_VERTICAL
                rightMargin = dip(10)
            }.let{ mCloseImage = it }
        })
    }
}
