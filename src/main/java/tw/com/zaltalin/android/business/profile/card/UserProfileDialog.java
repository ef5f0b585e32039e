/*
 * Builds and shows a profile card dialog with a round avatar overlapping the top of a rounded card
 * that holds a nickname, an intro text and one bottom button. The constructor assembles the whole
 * view tree in code through Anko view factories and keeps references to the four views that change
 * later. The chainable setters fill those views and each returns the dialog. onCreate then
 * installs the prebuilt tree and stretches the window to the display width.
 */
package tw.com.zaltalin.android.business.profile.card;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;


import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AnkoContextKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._FrameLayout;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25ViewGroup;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko._LinearLayout;

public final class UserProfileDialog extends android.support.v7.app.AppCompatDialog {

	/**
	 * Root of the view tree built in the constructor, which is a scroll view wrapping everything.
	 * It is assigned once there and then handed to setContentView in onCreate.
	 */
	private final View contentView;
	/**
	 * These four views are assigned while the constructor builds the tree, so every setter can use
	 * them without a null check.
	 */
	private TextView mTvIntro;
	private TextView mTvNickname;
	private TextView mTvNeg;
	private ImageView mIvAvatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the view tree that the constructor already built, so nothing is inflated here.
		setContentView(contentView);

		Context context = getContext();

		// The window can only be resized after super.onCreate has set up the window, which is why
		// these steps follow it.
		Display display = AnkoContextKt.getWindowManager(context).getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// A transparent window background lets only the rounded card and the round avatar show,
		// with no default dialog frame around them.
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		// Setting the width to the display width makes the dialog span the full screen width, and
		// the card's 24dp side margins supply the inset.
		params.width = display.getWidth();
		getWindow().setAttributes(params);
	}

	// Default-argument bridge: bit 2 of the mask selects the default text color
	public static UserProfileDialog setNegativeButton$default(UserProfileDialog dialog, String str, int i, Function1 func, int i2, Object obj) {
		// With mask 2, as in setNegativeButton$default(d, "Close", 0, f, 2, null), the passed 0 is
		// replaced by R.color.black_7f before the call is forwarded.
		if ((i2 & 2) != 0) {
			i = R.color.black_7f;
		}
		return dialog.setNegativeButton(str, i, func);
	}

	// Default-argument bridge: bit 2 of the mask selects the default dialog theme
	public UserProfileDialog(Context context, int themeResId, int mask, DefaultConstructorMarker marker) {
		// Mask 0 keeps the passed theme id, while mask 2 ignores it and uses
		// R.style.Theme_Zaltalin_Dialog.
		this(context, (mask & 2) != 0 ? R.style.Theme_Zaltalin_Dialog : themeResId);
	}

	public UserProfileDialog(Context context, int themeResId) {
		super(context, themeResId);
		AnkoInternals internals = AnkoInternals.INSTANCE;
		AnkoContext<Context> ankoContext = new AnkoContext<>(context, context);
		// Each child view is created with its parent's context, added with internals.addView, and
		// only then given layout params of the parent's type. Views must be attached in this order
		// for the tree to nest correctly.
		ViewManager ankoManager = (ViewManager) ankoContext;

		View scrollView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getSCROLL_VIEW().invoke(internals.wrapContextIfNeeded(internals.getContext(ankoManager), 0));
		ViewManager scrollManager = (ViewManager) scrollView;

		View rootView = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(internals.wrapContextIfNeeded(internals.getContext(scrollManager), 0));
		_FrameLayout rootLayout = (_FrameLayout) rootView;
		ViewManager rootManager = (ViewManager) rootLayout;

		// Rounded card holding the profile text and the negative button
		View cardView = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(internals.wrapContextIfNeeded(internals.getContext(rootManager), 0));
		_LinearLayout cardLayout = (_LinearLayout) cardView;
		GradientDrawable gradientDrawable = new GradientDrawable();
		// dip converts density-independent units to pixels, so on a screen with density 2.0 this
		// 16dp radius becomes 32px.
		gradientDrawable.setCornerRadius(DimensionsKt.dip(cardView.getContext(), 16));
		gradientDrawable.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.gray_fbe));
		cardLayout.setBackground((Drawable) gradientDrawable);
		ViewManager cardManager = (ViewManager) cardLayout;

		View contentFrame = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getFRAME_LAYOUT().invoke(internals.wrapContextIfNeeded(internals.getContext(cardManager), 0));
		_FrameLayout contentLayout = (_FrameLayout) contentFrame;
		ViewManager contentManager = (ViewManager) contentLayout;

		// Faint quotation mark drawn behind the nickname and intro
		View quoteView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(internals.wrapContextIfNeeded(internals.getContext(contentManager), 0));
		ImageView quoteImage = (ImageView) quoteView;
		Sdk25PropertiesKt.setBackgroundResource(quoteImage, R.drawable.quotation_mark_red_copy);
		// An alpha of 0.08 keeps the 72dp quotation mark faint enough for the text on top of it to
		// stay readable.
		quoteImage.setAlpha(0.08f);
		internals.addView(contentManager, quoteView);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensionsKt.dip(contentFrame.getContext(), 72), DimensionsKt.dip(contentFrame.getContext(), 72));
		layoutParams.topMargin = DimensionsKt.dip(contentFrame.getContext(), 56);
		layoutParams.leftMargin = DimensionsKt.dip(contentFrame.getContext(), 9);
		quoteView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);

		// The text column is added to the same FrameLayout after the quotation image, so it is
		// drawn on top of the image.
		View textContainer = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(internals.wrapContextIfNeeded(internals.getContext(contentManager), 0));
		_LinearLayout textLayout = (_LinearLayout) textContainer;
		ViewManager textManager = (ViewManager) textLayout;

		View textView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(internals.wrapContextIfNeeded(internals.getContext(textManager), 0));
		TextView textView2 = (TextView) textView;
		textView2.setTextSize(20.0f);
		Sdk25PropertiesKt.setTextColor(textView2, android.support.v4.content.ContextCompat.getColor(context, R.color.black_3f));
		internals.addView(textManager, textView);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getWrapContent(), CustomLayoutPropertiesKt.getWrapContent());
		// A gravity of 1 is Gravity.CENTER_HORIZONTAL, which centres the nickname within the text
		// column.
		layoutParams2.gravity = 1;
		// The avatar spans 24dp to 104dp from the top of the root, and the card starts at 64dp, so
		// the avatar covers the card's first 40dp. This 40dp margin places the nickname just below
		// the avatar.
		layoutParams2.topMargin = DimensionsKt.dip(textContainer.getContext(), 40);
		textView.setLayoutParams((ViewGroup.LayoutParams) layoutParams2);
		mTvNickname = (TextView) textView;

		View textView4 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(internals.wrapContextIfNeeded(internals.getContext(textManager), 0));
		TextView textView5 = (TextView) textView4;
		textView5.setTextSize(16.0f);
		Sdk25PropertiesKt.setTextColor(textView5, android.support.v4.content.ContextCompat.getColor(context, R.color.black_3f));
		internals.addView(textManager, textView4);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
		CustomLayoutPropertiesKt.setMargin((ViewGroup.MarginLayoutParams) layoutParams3, DimensionsKt.dip(textContainer.getContext(), 24));
		textView4.setLayoutParams((ViewGroup.LayoutParams) layoutParams3);
		mTvIntro = (TextView) textView4;
		// The text column and then the content frame are attached only after both text views have
		// been added to them.
		internals.addView(contentManager, textContainer);
		internals.addView(cardManager, contentFrame);

		// Separator line above the negative button
		View view5 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(internals.wrapContextIfNeeded(internals.getContext(cardManager), 0));
		Sdk25PropertiesKt.setBackgroundColor(view5, android.support.v4.content.ContextCompat.getColor(context, R.color.gray_eb));
		internals.addView(cardManager, view5);
		view5.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(cardView.getContext(), 1)));

		View textView7 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(internals.wrapContextIfNeeded(internals.getContext(cardManager), 0));
		TextView textView8 = (TextView) textView7;
		GradientDrawable gradientDrawable2 = new GradientDrawable();
		gradientDrawable2.setCornerRadius(DimensionsKt.dip(textView7.getContext(), 16));
		gradientDrawable2.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white));
		textView8.setBackground((Drawable) gradientDrawable2);
		// A gravity of 17 is Gravity.CENTER, which centres the button label both ways inside its
		// 56dp height.
		textView8.setGravity(17);
		textView8.setTextSize(16.0f);
		textView8.setTypeface(Typeface.DEFAULT_BOLD);
		Sdk25PropertiesKt.setTextColor(textView8, android.support.v4.content.ContextCompat.getColor(context, R.color.black_7f));
		internals.addView(cardManager, textView7);
		textView7.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(cardView.getContext(), 56)));
		mTvNeg = (TextView) textView7;
		// The card is added to the root before the avatar, so the avatar is drawn over the card's
		// top edge.
		internals.addView(rootManager, cardView);

		FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent());
		layoutParams5.topMargin = DimensionsKt.dip(rootView.getContext(), 64);
		layoutParams5.bottomMargin = DimensionsKt.dip(rootView.getContext(), 24);
		CustomLayoutPropertiesKt.setHorizontalMargin((ViewGroup.MarginLayoutParams) layoutParams5, DimensionsKt.dip(rootView.getContext(), 24));
		cardView.setLayoutParams((ViewGroup.LayoutParams) layoutParams5);

		// Round avatar overlapping the top of the card
		Context context2 = internals.wrapContextIfNeeded(internals.getContext(rootManager), 0);
		CardView avatarCard = new CardView(context2);
		// A 40dp corner radius on an 80dp square view turns the avatar holder into a full circle.
		avatarCard.setRadius(DimensionsKt.dip(avatarCard.getContext(), 40));
		ViewManager avatarCardManager = (ViewManager) avatarCard;
		View view7 = (View) C$$Anko$Factories$Sdk25ViewGroup.INSTANCE.getLINEAR_LAYOUT().invoke(internals.wrapContextIfNeeded(internals.getContext(avatarCardManager), 0));
		ViewManager avatarManager = (ViewManager) (_LinearLayout) view7;
		View imageView5 = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getIMAGE_VIEW().invoke(internals.wrapContextIfNeeded(internals.getContext(avatarManager), 0));
		internals.addView(avatarManager, imageView5);
		LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getMatchParent());
		layoutParams7.gravity = 1;
		imageView5.setLayoutParams((ViewGroup.LayoutParams) layoutParams7);
		mIvAvatar = (ImageView) imageView5;
		internals.addView(avatarCardManager, view7);
		internals.addView(rootManager, avatarCard);
		FrameLayout.LayoutParams layoutParams10 = new FrameLayout.LayoutParams(DimensionsKt.dip(rootView.getContext(), 80), DimensionsKt.dip(rootView.getContext(), 80));
		layoutParams10.topMargin = DimensionsKt.dip(rootView.getContext(), 24);
		layoutParams10.gravity = 1;
		avatarCard.setLayoutParams((ViewGroup.LayoutParams) layoutParams10);

		internals.addView(scrollManager, rootView);
		internals.addView(ankoManager, scrollView);
		// The AnkoContext holds the scroll view as its single view, and that view becomes the
		// dialog's content.
		contentView = ankoContext.getView();
	}

	public UserProfileDialog setNickname(String nickname) {
		// A style of 1 is Typeface.BOLD, so the nickname is shown in bold.
		mTvNickname.setTypeface(Typeface.DEFAULT, 1);
		mTvNickname.setText(nickname);
		return this;
	}

	/**
	 * Sets the button label, its text colour from the resource id i, and a click handler. The
	 * handler receives this dialog, so it can for example call dismiss.
	 */
	public UserProfileDialog setNegativeButton(String str, int i, Function1<? super UserProfileDialog, Unit> func) {
		mTvNeg.setText(str);
		TextView textView = mTvNeg;
		Context context = getContext();
		// i must be a colour resource id rather than a colour value, because it is resolved
		// through ContextCompat.getColor.
		Sdk25PropertiesKt.setTextColor(textView, android.support.v4.content.ContextCompat.getColor(context, i));
		mTvNeg.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				func.invoke(UserProfileDialog.this);
			}
		});
		// A value of 0 is View.VISIBLE, which makes the button visible once it has been
		// configured.
		mTvNeg.setVisibility(0);
		return this;
	}

	public UserProfileDialog setAvatar(String str) {
		ImageView imageView = mIvAvatar;
		Context context = getContext();
		// The sizes are converted to pixels from the current context before the call, so 40dp and
		// 3dp become 80px and 6px at density 2.0.
		int diameter = DimensionsKt.dip(context, 40);
		Context context2 = getContext();
		int borderSize = DimensionsKt.dip(context2, 3);
		Context context3 = getContext();
		ImageViewKt.loadImage(imageView, str, 0, 0, diameter, R.drawable.bg_circle_image_placeholder, R.drawable.user_default_avatar, ImageView.ScaleType.CENTER_CROP, android.support.v4.content.ContextCompat.getColor(context3, R.color.white), borderSize);
		return this;
	}

	public UserProfileDialog setIntro(String str) {
		CharSequence charSequence = (CharSequence) str;
		// A null string and an empty string both count as empty and lead to the placeholder text.
		boolean empty = charSequence == null || charSequence.length() == 0;
		if (empty) {
			TextView textView = mTvIntro;
			Sdk25PropertiesKt.setTextResource(textView, R.string.profile_user_intro_placeholder);
			// Each branch sets gravity itself, which keeps repeated calls consistent. The
			// placeholder is centred horizontally, while real intro text is reset to gravity 0,
			// meaning no gravity and so the default start alignment.
			mTvIntro.setGravity(1);
		} else {
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(charSequence);
			// Linkify.ALL marks every pattern Linkify recognises, such as web addresses, email
			// addresses and phone numbers, as clickable spans in the copied text.
			Linkify.addLinks((Spannable) stringBuilder, Linkify.ALL);
			mTvIntro.setGravity(0);
			mTvIntro.setText((CharSequence) stringBuilder);
			// Without LinkMovementMethod the spans added by Linkify would be displayed but would
			// not respond to taps.
			mTvIntro.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return this;
	}
}
