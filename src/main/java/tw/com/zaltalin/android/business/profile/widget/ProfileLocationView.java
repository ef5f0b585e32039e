/*
 * Draws a location row in code through Anko: a rounded, padded background holding a 16dp pin icon
 * with a text view to its right. setInfo fills the text with a name, followed by extra details in
 * gray, each one behind a middle dot. Each call starts again from the name, so repeated calls
 * replace the text rather than piling it up.
 */
package tw.com.zaltalin.android.business.profile.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;


import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;

public final class ProfileLocationView extends org.jetbrains.anko._LinearLayout {
    /**
     * Text view to the right of the pin; the constructor builds it and setInfo writes it.
     */
    private TextView mTvInfo;

    public final void setInfo(String name, List<String> list) {
        CharSequence charSequence = name;
        // A null name fails this check and throws before any text is set.
        Intrinsics.checkParameterIsNotNull(charSequence, "name");
        TextView textView = this.mTvInfo;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvInfo");
        }
        textView.setText(charSequence);
        // Non-empty entries are appended in gray after the name, each prefixed by a middle dot
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty list leaves only the name. For example, name "Shop" with list ["A", "",
        // null, "B"] gives "Shop · A · B", with " · A · B" in gray.
        if (!(list == null || list.isEmpty())) {
            for (String item : list) {
                String text = item;
                boolean empty = true;
                if (!(text == null || text.length() == 0)) {
                    empty = false;
                }
                if (!empty) {
                    stringBuilder.append(" · ");
                    stringBuilder.append(item);
                }
            }
            SpannableString spannableString = new SpannableString(stringBuilder);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The span covers only the appended details,
            // so the name keeps the black_3f colour set in the constructor.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")), 0, stringBuilder.length(), 33);
            textView = this.mTvInfo;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvInfo");
            }
            // append adds to the name set above instead of replacing it.
            textView.append(spannableString);
        }
    }

    public ProfileLocationView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        org.jetbrains.anko.AnkoContext ui = org.jetbrains.anko.AnkoContext.Companion.createDelegate((ViewGroup) this);
        setBackgroundResource(R.drawable.bg_radius_8_solid_grayfa);
        // Padding is 8dp top and bottom, 10dp on the left and 16dp on the right, so the right side
        // has more space.
        CustomViewPropertiesKt.setVerticalPadding(this, DimensionsKt.dip(ui.getCtx(), 8));
        CustomViewPropertiesKt.setLeftPadding(this, DimensionsKt.dip(ui.getCtx(), 10));
        CustomViewPropertiesKt.setRightPadding(this, DimensionsKt.dip(ui.getCtx(), 16));
        ViewManager viewManager = (ViewManager) ui;
        View createdView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewManager), 0));
        ImageView imageView = (ImageView) createdView;
        Sdk25PropertiesKt.setImageResource(imageView, R.drawable.poi_location);
        AnkoInternals.INSTANCE.addView(viewManager, createdView);
        View view = (View) imageView;
        int width = DimensionsKt.dip(ui.getCtx(), 16);
        int height = DimensionsKt.dip(ui.getCtx(), 16);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        createdView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(viewManager), 0));
        TextView textView = (TextView) createdView;
        textView.setTextSize(14.0f);
        CustomViewPropertiesKt.setTextColorResource(textView, R.color.black_3f);
        textView.setGravity(16);
        textView.setLineSpacing(0.0f, 1.3f);
        AnkoInternals.INSTANCE.addView(viewManager, createdView);
        View view2 = (View) textView;
        width = CustomLayoutPropertiesKt.getMatchParent();
        height = CustomLayoutPropertiesKt.getWrapContent();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // 12dp gap between the pin and the text.
        layoutParams.leftMargin = DimensionsKt.dip(ui.getCtx(), 12);
        view2.setLayoutParams(layoutParams);
        this.mTvInfo = (TextView) view2;
    }
}
