/*
 * Builds a style sample screen from Anko view factories instead of a layout file. A green vertical
 * root holds a row of three text views and a row of three buttons, and each row gets a 20 dp top
 * margin. The styled samples share one SelectorDrawableFactory recipe: a background with per-state
 * fill, corner radius 10 and stroke, plus a text colour list in the same state order. This lets
 * the disabled, idle and pressed looks be compared. Each child is created from its parent's
 * context, configured and then added; the finished tree becomes the content view last.
 */
package tw.com.zaltalin.android.debug;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.custom.tracking.SelectorDrawableFactory;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko._LinearLayout;

public final class StyleSampleActivity extends BaseActivity {
   private HashMap viewCache;

   /**
    * Caches findViewById results by id and creates the map on first use. A null result is stored
    * but reads back as a miss, so ids absent from the layout are searched again on every call.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view;
      View cachedView = (View)this.viewCache.get(Integer.valueOf(id));
      if(cachedView == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      } else {
         view = cachedView;
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Vertical root layout with a green background
      View root = (View)C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded((Context)this, 0));
      _LinearLayout rootLayout = (_LinearLayout)root;
      Sdk25PropertiesKt.setBackgroundColor((View)rootLayout, -16711936);
      ViewManager rootManager = (ViewManager)rootLayout;

      // Row of text view samples
      View textRow = (View)C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
      ViewManager textRowManager = (ViewManager)(_LinearLayout)textRow;

      View normalTextView = (View)C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(textRowManager), 0));
      TextView normalText = (TextView)normalTextView;
      int normalTextPadding = DimensionsKt.dip(normalText.getContext(), 10);
      normalText.setPadding(normalTextPadding, normalTextPadding, normalTextPadding, normalTextPadding);
      // A TextView is not clickable by default and would never enter the pressed state, so without
      // this line the pressed entries of its selectors would not show.
      normalText.setClickable(true);
      Context normalTextContext = normalText.getContext();
      Intrinsics.checkExpressionValueIsNotNull(normalTextContext, "context");
      // Builder chain: fill colours, corner radius 10, stroke widths 7, 8, 10, then stroke colours,
      // each per state (disabled, normal, pressed). In each call the mask 8 leaves the fourth
      // (selected) argument at its default, so the 0 passed there is ignored.
      CustomViewPropertiesKt.setBackgroundDrawable(normalText, (Drawable)SelectorDrawableFactory.SelectorBuilder.setStrokeColorResources$default(
            SelectorDrawableFactory.SelectorBuilder.setStrokeWidths$default(
                  SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(normalTextContext),
                        R.color.grape_red, R.color.blue, R.color.black, 0, 8, null).setCornerRadius(10.0F),
                  7.0F, 8.0F, 10.0F, 0.0F, 8, null),
            R.color.black, R.color.grape_red, R.color.blue, 0, 8, null).build());
      // The text colour comes from a second builder in the same state order: disabled blue, idle
      // black, pressed grape_red. With the background, the idle sample shows a blue fill with an
      // 8-wide grape_red stroke and black text. Pressing it switches to a black fill, a 10-wide
      // blue stroke and grape_red text.
      Context normalTextColorContext = normalText.getContext();
      Intrinsics.checkExpressionValueIsNotNull(normalTextColorContext, "context");
      normalText.setTextColor(SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(normalTextColorContext),
            R.color.blue, R.color.black, R.color.grape_red, 0, 8, null).toColorStateList());
      normalText.setText("normal");
      // Children get no layout params of their own, so the row's defaults apply, which means wrap
      // content for a horizontal LinearLayout.
      AnkoInternals.INSTANCE.addView(textRowManager, normalTextView);

      // This sample gets padding and text only, with no selector background or clickable flag, so
      // it keeps the platform TextView styling.
      View disabledTextView = (View)C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(textRowManager), 0));
      TextView disabledText = (TextView)disabledTextView;
      int disabledTextPadding = DimensionsKt.dip(disabledText.getContext(), 10);
      disabledText.setPadding(disabledTextPadding, disabledTextPadding, disabledTextPadding, disabledTextPadding);
      disabledText.setText("disabled");
      AnkoInternals.INSTANCE.addView(textRowManager, disabledTextView);

      View pressedTextView = (View)C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(textRowManager), 0));
      TextView pressedText = (TextView)pressedTextView;
      int pressedTextPadding = DimensionsKt.dip(pressedText.getContext(), 10);
      pressedText.setPadding(pressedTextPadding, pressedTextPadding, pressedTextPadding, pressedTextPadding);
      // Of the three text views, only this one is disabled. Like the previous sample it gets no
      // selector, so none of this activity's state colours apply to it.
      pressedText.setEnabled(false);
      pressedText.setText("pressed");
      AnkoInternals.INSTANCE.addView(textRowManager, pressedTextView);
      // The row is added with default params first; setLayoutParams below replaces them and
      // requests a new layout.
      AnkoInternals.INSTANCE.addView(rootManager, textRow);

      // LinearLayout.LayoutParams match the root's type, so the 20 dp topMargin is honoured; the
      // row fills the root's width and wraps its height.
      LinearLayout.LayoutParams textRowParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
      textRowParams.topMargin = DimensionsKt.dip(rootLayout.getContext(), 20);
      textRow.setLayoutParams(textRowParams);

      // Row of button samples
      View buttonRow = (View)C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
      ViewManager buttonRowManager = (ViewManager)(_LinearLayout)buttonRow;

      View normalButtonView = (View)C$$Anko$Factories$Sdk25View.INSTANCE.getBUTTON().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(buttonRowManager), 0));
      Button normalButton = (Button)normalButtonView;
      int normalButtonPadding = DimensionsKt.dip(normalButton.getContext(), 10);
      normalButton.setPadding(normalButtonPadding, normalButtonPadding, normalButtonPadding, normalButtonPadding);
      normalButton.setClickable(true);
      Context normalButtonContext = normalButton.getContext();
      Intrinsics.checkExpressionValueIsNotNull(normalButtonContext, "context");
      CustomViewPropertiesKt.setBackgroundDrawable(normalButton, (Drawable)SelectorDrawableFactory.SelectorBuilder.setStrokeColorResources$default(
            SelectorDrawableFactory.SelectorBuilder.setStrokeWidths$default(
                  SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(normalButtonContext),
                        R.color.grape_red, R.color.blue, R.color.black, 0, 8, null).setCornerRadius(10.0F),
                  7.0F, 8.0F, 10.0F, 0.0F, 8, null),
            R.color.black, R.color.grape_red, R.color.blue, 0, 8, null).build());
      Context normalButtonColorContext = normalButton.getContext();
      Intrinsics.checkExpressionValueIsNotNull(normalButtonColorContext, "context");
      normalButton.setTextColor(SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(normalButtonColorContext),
            R.color.blue, R.color.black, R.color.grape_red, 0, 8, null).toColorStateList());
      normalButton.setText("normal");
      AnkoInternals.INSTANCE.addView(buttonRowManager, normalButtonView);

      // Same background and text selectors as the normal button but without the setClickable call;
      // its label comes from the text set below.
      View pressedButtonView = (View)C$$Anko$Factories$Sdk25View.INSTANCE.getBUTTON().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(buttonRowManager), 0));
      Button pressedButton = (Button)pressedButtonView;
      int pressedButtonPadding = DimensionsKt.dip(pressedButton.getContext(), 10);
      pressedButton.setPadding(pressedButtonPadding, pressedButtonPadding, pressedButtonPadding, pressedButtonPadding);
      Context pressedButtonContext = pressedButton.getContext();
      Intrinsics.checkExpressionValueIsNotNull(pressedButtonContext, "context");
      CustomViewPropertiesKt.setBackgroundDrawable(pressedButton, (Drawable)SelectorDrawableFactory.SelectorBuilder.setStrokeColorResources$default(
            SelectorDrawableFactory.SelectorBuilder.setStrokeWidths$default(
                  SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(pressedButtonContext),
                        R.color.grape_red, R.color.blue, R.color.black, 0, 8, null).setCornerRadius(10.0F),
                  7.0F, 8.0F, 10.0F, 0.0F, 8, null),
            R.color.black, R.color.grape_red, R.color.blue, 0, 8, null).build());
      Context pressedButtonColorContext = pressedButton.getContext();
      Intrinsics.checkExpressionValueIsNotNull(pressedButtonColorContext, "context");
      pressedButton.setTextColor(SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(pressedButtonColorContext),
            R.color.blue, R.color.black, R.color.grape_red, 0, 8, null).toColorStateList());
      pressedButton.setText("pressed");
      AnkoInternals.INSTANCE.addView(buttonRowManager, pressedButtonView);

      View disabledButtonView = (View)C$$Anko$Factories$Sdk25View.INSTANCE.getBUTTON().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(buttonRowManager), 0));
      Button disabledButton = (Button)disabledButtonView;
      int disabledButtonPadding = DimensionsKt.dip(disabledButton.getContext(), 10);
      disabledButton.setPadding(disabledButtonPadding, disabledButtonPadding, disabledButtonPadding, disabledButtonPadding);
      // The button is disabled before styling, so the selectors show their disabled entries:
      // grape_red fill, 7-wide black stroke and blue text.
      disabledButton.setEnabled(false);
      Context disabledButtonContext = disabledButton.getContext();
      Intrinsics.checkExpressionValueIsNotNull(disabledButtonContext, "context");
      CustomViewPropertiesKt.setBackgroundDrawable(disabledButton, (Drawable)SelectorDrawableFactory.SelectorBuilder.setStrokeColorResources$default(
            SelectorDrawableFactory.SelectorBuilder.setStrokeWidths$default(
                  SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(disabledButtonContext),
                        R.color.grape_red, R.color.blue, R.color.black, 0, 8, null).setCornerRadius(10.0F),
                  7.0F, 8.0F, 10.0F, 0.0F, 8, null),
            R.color.black, R.color.grape_red, R.color.blue, 0, 8, null).build());
      Context disabledButtonColorContext = disabledButton.getContext();
      Intrinsics.checkExpressionValueIsNotNull(disabledButtonColorContext, "context");
      disabledButton.setTextColor(SelectorDrawableFactory.SelectorBuilder.setColorResources$default(SelectorDrawableFactory.INSTANCE.newBuilder(disabledButtonColorContext),
            R.color.blue, R.color.black, R.color.grape_red, 0, 8, null).toColorStateList());
      disabledButton.setText("disabled");
      AnkoInternals.INSTANCE.addView(buttonRowManager, disabledButtonView);
      AnkoInternals.INSTANCE.addView(rootManager, buttonRow);

      // Same params as the text row, which gives the button row its own 20 dp gap below the first
      // row.
      LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
      buttonRowParams.topMargin = DimensionsKt.dip(rootLayout.getContext(), 20);
      buttonRow.setLayoutParams(buttonRowParams);

      // On an activity, Anko's addView sets the view as the content; doing it last installs the
      // fully built tree in one step.
      AnkoInternals.INSTANCE.addView(this, root);
   }
}
