/*
 * A labelled text field whose parts come from its inflated children: a title, an EditText, a clear
 * button and a divider line. After inflation it watches the edit for text changes, which toggle
 * the clear button and are passed to an optional TextChangeCallback. It also watches for focus
 * changes, which recolour the divider and title and show the clear button only when the field is
 * focused and has text. A click on the clear button empties the field, and setIsDarkMode switches
 * the text, hint and title colours between the light and dark palettes. Each getter for the four
 * parts throws until onFinishInflate assigns it.
 */
package tw.com.zaltalin.android.business.review.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.Sdk25PropertiesKt;

/**
 * 自訂的EditText
 */

public class CustomEditText extends LinearLayout implements  TextWatcher, View.OnClickListener {
    /**
     * The four parts are public fields as well as getter/setter pairs; the fields can be read as
     * null before inflation without the getter's check.
     */
    public TextView titleView;
    public EditText editView;
    public View clearView;
    /**
     * Read by the focus listener to pick title colours, and changed by setDarkMode or
     * setIsDarkMode.
     */
    private boolean darkMode;
    public View dividerView;

    /**
     * Optional; when null, text changes only affect the clear button.
     */
    private CustomEditText.TextChangeCallback changeCallback;


    public final boolean isDarkMode() {
        return this.darkMode;
    }

    public final CustomEditText.TextChangeCallback getMChangeCallback() {
        return this.changeCallback;
    }

    /**
     * Like the three getters below, throws UninitializedPropertyAccessException while the field is
     * null, until onFinishInflate or a setter assigns it.
     */
    public final View getMClear() {
        View clear = this.clearView;
        if (clear == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mClear");
        }

        return clear;
    }

    public final View getMDivider() {
        View divider = this.dividerView;
        if (divider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDivider");
        }

        return divider;
    }

    public final EditText getMEdit() {
        EditText edit = this.editView;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEdit");
        }

        return edit;
    }

    public final TextView getMTitle() {
        TextView title = this.titleView;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
        }

        return title;
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the
        // contents.
        this.setLayoutParams(new LayoutParams(-1, -2));
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context) {
        this( context, null);

    }

    /**
     * Only stores the flag; colours already applied stay until the next focus change or
     * setIsDarkMode call.
     */
    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Stores the flag and recolours at once. Light mode gives black_3f text with a gray_be hint
     * and title; dark mode gives white text with a black_7f hint and title. The title colours
     * match the unfocused ones used by the focus listener. Throws if called before onFinishInflate
     * has found the title and edit.
     */
    public final void setIsDarkMode(boolean isDarkMode) {
        this.darkMode = isDarkMode;
        int titleColorRes;
        TextView title;
        if (!this.darkMode) {
            EditText edit = this.editView;
            if (edit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdit");
            }

            TextView editText = (TextView)edit;
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Sdk25PropertiesKt.setTextColor(editText, ContextCompat.getColor(context, R.color.black_3f));
            edit = this.editView;
            if (edit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdit");
            }

            editText = (TextView)edit;
            context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Sdk25PropertiesKt.setHintTextColor(editText, ContextCompat.getColor(context, R.color.gray_be));
            title = this.titleView;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitle");
            }

            titleColorRes = R.color.gray_be;
        } else {
            EditText edit = this.editView;
            if (edit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdit");
            }

            TextView editText = (TextView)edit;
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Sdk25PropertiesKt.setTextColor(editText, ContextCompat.getColor(context, R.color.white));
            edit = this.editView;
            if (edit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdit");
            }

            editText = (TextView)edit;
            context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Sdk25PropertiesKt.setHintTextColor(editText, ContextCompat.getColor(context, R.color.black_7f));
            title = this.titleView;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitle");
            }

            titleColorRes = R.color.black_7f;
        }

        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Both branches leave the title colour for this shared final step.
        Sdk25PropertiesKt.setTextColor(title, ContextCompat.getColor(context, titleColorRes));
    }

    public final void setMChangeCallback(CustomEditText.TextChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    public final void setMClear(View clearView) {
        // A null argument throws here instead of being stored; the other three setters behave the
        // same way.
        Intrinsics.checkParameterIsNotNull(clearView, "<set-?>");
        this.clearView = clearView;
    }

    public final void setMDivider(View dividerView) {
        Intrinsics.checkParameterIsNotNull(dividerView, "<set-?>");
        this.dividerView = dividerView;
    }

    public final void setMEdit(EditText editView) {
        Intrinsics.checkParameterIsNotNull(editView, "<set-?>");
        this.editView = editView;
    }

    public final void setMTitle(TextView titleView) {
        Intrinsics.checkParameterIsNotNull(titleView, "<set-?>");
        this.titleView = titleView;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Runs after every edit, including the one made by the clear button, and the callback gets
        // the whole current text, so "" after a clear.
        Intrinsics.checkParameterIsNotNull(arg0, "arg0");
        CustomEditText.TextChangeCallback callback = this.changeCallback;
        if (callback != null) {
            callback.onTextChange(arg0.toString());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Only the null check; nothing else happens before a change.
        Intrinsics.checkParameterIsNotNull(arg0, "arg0");
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        View clear = this.clearView;
        if (clear == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mClear");
        }

        // Compared by identity: clicks from any other view are ignored, and only the clear button
        // empties the field.
        if (v == clear) {
            EditText edit = this.editView;
            if (edit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEdit");
            }

            // Setting empty text fires the watcher: onTextChanged hides the clear button and
            // afterTextChanged reports "" to the callback.
            edit.setText((CharSequence)"");
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain children with ids title, edit_text, edit_clear and divider;
        // checkExpressionValueIsNotNull throws when one is missing.
        View view = this.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.title)");
        this.titleView = (TextView)view;
        view = this.findViewById(R.id.edit_text);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.edit_text)");
        this.editView = (EditText)view;
        EditText edit = this.editView;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEdit");
        }

        // This view itself is the watcher, so the three TextWatcher methods below receive the
        // edit's changes.
        edit.addTextChangedListener((TextWatcher)this);
        edit = this.editView;
        if (edit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEdit");
        }

        // The listener reads the parts through the throwing getters, and it needs clear and
        // divider, which are only assigned further down in this method.
        OnFocusChangeListener focusListener = new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                TextView title;
                Context context;
                // When focused, the divider turns blue and the title turns black_3f in light mode
                // or white in dark mode.
                if (hasFocus) {
                    View divider = CustomEditText.this.getMDivider();
                    context = CustomEditText.this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
                    Sdk25PropertiesKt.setBackgroundColor(divider, ContextCompat.getColor(context, R.color.blue));
                    if (!CustomEditText.this.isDarkMode()) {
                        title = CustomEditText.this.getMTitle();
                        context = CustomEditText.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
                        Sdk25PropertiesKt.setTextColor(title, ContextCompat.getColor(context, R.color.black_3f));
                    } else {
                        title = CustomEditText.this.getMTitle();
                        context = CustomEditText.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
                        Sdk25PropertiesKt.setTextColor(title, ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    // When unfocused, the divider turns black_7f and the title takes the same
                    // colours setIsDarkMode applies, gray_be or black_7f.
                    View divider = CustomEditText.this.getMDivider();
                    context = CustomEditText.this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
                    Sdk25PropertiesKt.setBackgroundColor(divider, ContextCompat.getColor(context, R.color.black_7f));
                    if (!CustomEditText.this.isDarkMode()) {
                        title = CustomEditText.this.getMTitle();
                        context = CustomEditText.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
                        Sdk25PropertiesKt.setTextColor(title, ContextCompat.getColor(context, R.color.gray_be));
                    } else {
                        title = CustomEditText.this.getMTitle();
                        context = CustomEditText.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "getContext()");
                        Sdk25PropertiesKt.setTextColor(title, ContextCompat.getColor(context, R.color.black_7f));
                    }
                }

                View clear;
                if (hasFocus) {
                    // The clear button is shown (0, VISIBLE) only when the field is focused and
                    // not empty, and losing focus hides it (8, GONE).
                    CharSequence text = (CharSequence) CustomEditText.this.getMEdit().getText().toString();
                    boolean isEmpty;
                    if (text != null) {
                        isEmpty = text.length() == 0;
                    } else {
                        isEmpty = true;
                    }

                    if (!isEmpty) {
                        clear = CustomEditText.this.getMClear();
                        clear.setVisibility(0);
                    } else {
                        clear = CustomEditText.this.getMClear();
                        clear.setVisibility(8);
                    }
                } else {
                    clear = CustomEditText.this.getMClear();
                    clear.setVisibility(8);
                }

            }
        };
        edit.setOnFocusChangeListener(focusListener);
        view = this.findViewById(R.id.edit_clear);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.edit_clear)");
        this.clearView = view;
        view = this.clearView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mClear");
        }

        // The clear button sends its clicks to onClick on this view.
        view.setOnClickListener((OnClickListener)this);
        view = this.findViewById(R.id.divider);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.divider)");
        // Last part assigned; from here all four getters succeed.
        this.dividerView = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        View clear;
        int visibility;
        // Shows the clear button for any non-empty text and hides it (8, GONE) when empty,
        // whatever the focus, so typing "a" shows it and deleting it hides it again. Throws if the
        // clear view is not assigned yet.
        if (TextUtils.isEmpty(s)) {
            clear = this.clearView;
            if (clear == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mClear");
            }

            visibility = 8;
        } else {
            clear = this.clearView;
            if (clear == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mClear");
            }

            visibility = 0;
        }

        clear.setVisibility(visibility);
    }

    /**
     * Receives the full text after each change through afterTextChanged.
     */
    public interface TextChangeCallback {
        void onTextChange(String text);
    }
}
