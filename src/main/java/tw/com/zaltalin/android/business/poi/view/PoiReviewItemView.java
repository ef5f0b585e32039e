/*
 * Builds one review row entirely in code with Anko helpers and fills it from a review item. The
 * constructor creates the whole view tree once and keeps the views that change in fields. The tree
 * has an avatar on the left and a column on the right holding a header (user name, date, score,
 * stars, average price), the content text, a picture grid, like/reply/view counters, a hidden row
 * that opens the user's other reviews, and a separator. bindReview copies one item's data into
 * those fields, sets each view's visibility in both directions and replaces the click listeners,
 * so the same instance can be rebound to another item. setSepVisible only toggles the separator
 * line.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.util.CollectionUtils;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPicVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPoiItemVO;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._LinearLayout;
import org.jetbrains.anko.internals.AnkoInternals;

import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.widget.StarView;
import tw.com.zaltalin.ipeenapp.R;

/**
 * A FrameLayout whose single child is the root row built in the constructor; the fields below are
 * the only handles bindReview and setSepVisible use to reach the inner views.
 */
public final class PoiReviewItemView extends FrameLayout {

	/**
	 * Each view field is assigned exactly once in the constructor; the null checks in bindReview
	 * throw an uninitialized-property exception only if a field were read before that assignment.
	 */
	private ImageView mIvAvatar;
	private TextView mTvUserName;
	private TextView mTvTime;
	private TextView mTvScore;
	private StarView mStar;
	private TextView mAvg;
	private TextView mTvContent;
	private PicGridView mMultiPicView;
	private ImageView mIvLike;
	private TextView mTvLike;
	private ImageView mIvReply;
	private TextView mTvReply;
	/**
	 * Shows the view-count description from the review, not review text.
	 */
	private TextView mTvReview;
	private LinearLayout mJumpAll;
	private View mSepView;
	private LinearLayout rootLayout;

	public PoiReviewItemView(Context context) {
		super(context);

		// Throws a NullPointerException when context is null, before any child view is built.
		if (context == null) {
			Intrinsics.throwNpe();
		}

		// Root row: avatar on the left, review column on the right
		View rootView = new _LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(context, 0));
		_LinearLayout rootRow = (_LinearLayout) rootView;
		// An ARGB int of -1 is 0xFFFFFFFF, opaque white.
		rootView.setBackgroundColor(-1);
		// Padding is 24dp left and right, 16dp top and 8dp bottom; dip converts dp to pixels for
		// the screen density, so 24dp at density 2.0 becomes 48px.
		rootRow.setPadding(DimensionsKt.dip(rootView.getContext(), 24), DimensionsKt.dip(rootView.getContext(), 16),
				DimensionsKt.dip(rootView.getContext(), 24), DimensionsKt.dip(rootView.getContext(), 8));
		ViewManager rootManager = rootRow;

		// Every child follows the same steps: take a context from the ViewManager it will join,
		// create it, add it, then give it LinearLayout params because its parent is a
		// LinearLayout.
		View avatarView = new ImageView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
		ImageView avatarImage = (ImageView) avatarView;
		avatarImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		AnkoInternals.INSTANCE.addView(rootManager, avatarView);
		// The avatar is a fixed 48x48 dp square, so its size does not depend on the loaded image.
		avatarView.setLayoutParams(new LinearLayout.LayoutParams(DimensionsKt.dip(rootView.getContext(), 48),
				DimensionsKt.dip(rootView.getContext(), 48)));
		this.mIvAvatar = avatarImage;

		// A vertical LinearLayout holds everything to the right of the avatar, stacked top to
		// bottom in the order the children are added below.
		View columnView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(rootManager), 0));
		_LinearLayout column = (_LinearLayout) columnView;
		ViewManager columnManager = column;

		// A horizontal wrapper whose only child is the vertical name/date/score block.
		View headerView = new _LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(columnManager), 0));
		ViewManager headerManager = (_LinearLayout) headerView;

		View headerInfoView = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(headerManager), 0));
		_LinearLayout headerInfo = (_LinearLayout) headerInfoView;
		// 16 is Gravity.CENTER_VERTICAL.
		headerInfo.setGravity(16);
		ViewManager headerInfoManager = headerInfo;

		View userNameView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(headerInfoManager), 0));
		TextView userName = (TextView) userNameView;
		userName.setMaxLines(1);
		userName.setTextSize(16.0F);
		// These two calls set the left and then the right padding to 1dp; each reads back the
		// other three sides, so those stay unchanged.
		userNameView.setPadding(DimensionsKt.dip(userNameView.getContext(), 1), userNameView.getPaddingTop(), userNameView.getPaddingRight(), userNameView.getPaddingBottom());
		userNameView.setPadding(userNameView.getPaddingLeft(), userNameView.getPaddingTop(), DimensionsKt.dip(userNameView.getContext(), 1), userNameView.getPaddingBottom());
		// -16777216 is 0xFF000000, opaque black.
		userName.setTextColor(-16777216);
		// A long user name is cut to one line with an ellipsis at the end, not wrapped.
		userName.setEllipsize(TextUtils.TruncateAt.END);
		AnkoInternals.INSTANCE.addView(headerInfoManager, userNameView);
		userNameView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		this.mTvUserName = userName;

		View timeView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(headerInfoManager), 0));
		TextView time = (TextView) timeView;
		time.setMaxLines(1);
		time.setTextSize(12.0F);
		time.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
		time.setEllipsize(TextUtils.TruncateAt.END);
		timeView.setPadding(DimensionsKt.dip(timeView.getContext(), 1), timeView.getPaddingTop(), timeView.getPaddingRight(), timeView.getPaddingBottom());
		timeView.setPadding(timeView.getPaddingLeft(), timeView.getPaddingTop(), DimensionsKt.dip(timeView.getContext(), 1), timeView.getPaddingBottom());
		AnkoInternals.INSTANCE.addView(headerInfoManager, timeView);
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Leaves 8dp between the date line and the score row below it.
		timeParams.bottomMargin = DimensionsKt.dip(headerInfoView.getContext(), 8);
		timeView.setLayoutParams(timeParams);
		this.mTvTime = time;

		// Horizontal row holding score text, stars and average price, centred vertically on one
		// line.
		View scoreRowView = new _LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(headerInfoManager), 0));
		_LinearLayout scoreRow = (_LinearLayout) scoreRowView;
		scoreRow.setGravity(16);
		ViewManager scoreRowManager = scoreRow;

		View scoreView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(scoreRowManager), 0));
		TextView score = (TextView) scoreView;
		score.setTextSize(12.0F);
		score.setTextColor(ContextCompat.getColor(context, R.color.grape_red));
		AnkoInternals.INSTANCE.addView(scoreRowManager, scoreView);
		scoreView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		this.mTvScore = score;

		Context starContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(scoreRowManager), 0);
		View starView = new StarView(starContext);
		StarView star = (StarView) starView;
		// No gap between individual stars; the 2dp left margin below separates the stars from the
		// score number.
		star.setStarMargin(0);
		AnkoInternals.INSTANCE.addView(scoreRowManager, starView);
		LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		starParams.leftMargin = DimensionsKt.dip(scoreRowView.getContext(), 2);
		starView.setLayoutParams(starParams);
		this.mStar = star;

		View avgView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(scoreRowManager), 0));
		TextView avg = (TextView) avgView;
		avg.setMaxLines(1);
		avg.setEllipsize(TextUtils.TruncateAt.END);
		avg.setTextSize(12.0F);
		avg.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
		AnkoInternals.INSTANCE.addView(scoreRowManager, avgView);
		this.mAvg = avg;

		// Containers are attached only after their own children, from the inside out: the score
		// row goes into the name block, that block into the header, and the header into the
		// column.
		AnkoInternals.INSTANCE.addView(headerInfoManager, scoreRowView);
		AnkoInternals.INSTANCE.addView(headerManager, headerInfoView);
		headerInfoView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		AnkoInternals.INSTANCE.addView(columnManager, headerView);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		headerParams.bottomMargin = DimensionsKt.dip(columnView.getContext(), 8);
		headerView.setLayoutParams(headerParams);

		// Content text wraps freely: unlike the name and date it sets no line limit or ellipsis.
		View contentView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(columnManager), 0));
		TextView content = (TextView) contentView;
		content.setTextSize(14.0F);
		content.setTextColor(-16777216);
		contentView.setPadding(DimensionsKt.dip(contentView.getContext(), 1), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
		contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), DimensionsKt.dip(contentView.getContext(), 1), contentView.getPaddingBottom());
		AnkoInternals.INSTANCE.addView(columnManager, contentView);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		contentParams.bottomMargin = DimensionsKt.dip(columnView.getContext(), 8);
		contentView.setLayoutParams(contentParams);
		this.mTvContent = content;

		Context picContext = AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(columnManager), 0);
		// The picture grid spans the column width; bindReview hides it when the review has no
		// pictures.
		View picView = new PicGridView(picContext);
		AnkoInternals.INSTANCE.addView(columnManager, picView);
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		picParams.bottomMargin = DimensionsKt.dip(columnView.getContext(), 8);
		picView.setLayoutParams(picParams);
		this.mMultiPicView = (PicGridView) picView;

		// Row with like / reply counters and the view count
		View actionRowView = new _LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(columnManager), 0));
		_LinearLayout actionRow = (_LinearLayout) actionRowView;
		actionRow.setGravity(16);
		ViewManager actionRowManager = actionRow;

		// Starts with the poi_like drawable; bindReview replaces it on every bind according to the
		// review's like state.
		View likeIconView = new ImageView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(actionRowManager), 0));
		ImageView likeIcon = (ImageView) likeIconView;
		likeIcon.setImageResource(R.drawable.poi_like);
		likeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		AnkoInternals.INSTANCE.addView(actionRowManager, likeIconView);
		likeIconView.setLayoutParams(new LinearLayout.LayoutParams(DimensionsKt.dip(actionRowView.getContext(), 16),
				DimensionsKt.dip(actionRowView.getContext(), 16)));
		this.mIvLike = likeIcon;

		View likeCountView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(actionRowManager), 0));
		TextView likeCount = (TextView) likeCountView;
		likeCount.setTextSize(12.0F);
		likeCount.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
		AnkoInternals.INSTANCE.addView(actionRowManager, likeCountView);
		LinearLayout.LayoutParams likeCountParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		likeCountParams.leftMargin = DimensionsKt.dip(actionRowView.getContext(), 4);
		likeCountView.setLayoutParams(likeCountParams);
		this.mTvLike = likeCount;

		View replyIconView = new ImageView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(actionRowManager), 0));
		ImageView replyIcon = (ImageView) replyIconView;
		replyIcon.setImageResource(R.drawable.poi_comment_border);
		replyIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		AnkoInternals.INSTANCE.addView(actionRowManager, replyIconView);
		LinearLayout.LayoutParams replyIconParams = new LinearLayout.LayoutParams(DimensionsKt.dip(actionRowView.getContext(), 16),
				DimensionsKt.dip(actionRowView.getContext(), 16));
		// The 24dp left margin separates the reply icon and count from the like icon and count.
		replyIconParams.leftMargin = DimensionsKt.dip(actionRowView.getContext(), 24);
		replyIconView.setLayoutParams(replyIconParams);
		this.mIvReply = replyIcon;

		View replyCountView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(actionRowManager), 0));
		TextView replyCount = (TextView) replyCountView;
		replyCount.setTextSize(12.0F);
		replyCount.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
		AnkoInternals.INSTANCE.addView(actionRowManager, replyCountView);
		LinearLayout.LayoutParams replyCountParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		replyCountParams.leftMargin = DimensionsKt.dip(actionRowView.getContext(), 4);
		replyCountView.setLayoutParams(replyCountParams);
		this.mTvReply = replyCount;

		View viewCountView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(actionRowManager), 0));
		TextView viewCount = (TextView) viewCountView;
		// 8388613 is Gravity.END. With width 0 and weight 1 this view takes all the width the row
		// has left, so its text sits at the row's trailing edge.
		viewCount.setGravity(8388613);
		viewCount.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
		viewCount.setTextSize(12.0F);
		AnkoInternals.INSTANCE.addView(actionRowManager, viewCountView);
		viewCountView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		this.mTvReview = viewCount;

		AnkoInternals.INSTANCE.addView(columnManager, actionRowView);
		LinearLayout.LayoutParams actionRowParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		actionRowParams.bottomMargin = DimensionsKt.dip(columnView.getContext(), 8);
		actionRowView.setLayoutParams(actionRowParams);

		// Link to all of this user's reviews of the shop, hidden until bound
		View jumpAllView = new _LinearLayout(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(columnManager), 0));
		_LinearLayout jumpAll = (_LinearLayout) jumpAllView;
		jumpAll.setGravity(16);
		// 8 is View.GONE. The row stays hidden until bindReview finds that the user has more than
		// one review here.
		jumpAll.setVisibility(8);
		// A gray rectangle with 4dp rounded corners serves as the row's background.
		GradientDrawable background = new GradientDrawable();
		background.setColor(ContextCompat.getColor(context, R.color.gray_f5));
		background.setCornerRadius(DimensionsKt.dip(jumpAllView.getContext(), 4));
		jumpAll.setBackground(background);
		ViewManager jumpAllManager = jumpAll;
		CharSequence jumpAllText = "查看他在這間店的所有短評";

		View jumpAllLabelView = new TextView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(jumpAllManager), 0));
		TextView jumpAllLabel = (TextView) jumpAllLabelView;
		jumpAllLabel.setPadding(DimensionsKt.dip(jumpAllLabelView.getContext(), 10), DimensionsKt.dip(jumpAllLabelView.getContext(), 6),
				DimensionsKt.dip(jumpAllLabelView.getContext(), 4), DimensionsKt.dip(jumpAllLabelView.getContext(), 6));
		jumpAllLabel.setTextSize(14.0F);
		jumpAllLabel.setTextColor(ContextCompat.getColor(context, R.color.black_7f));
		jumpAllLabel.setText(jumpAllText);
		AnkoInternals.INSTANCE.addView(jumpAllManager, jumpAllLabelView);
		// Width 0 with weight 1 lets the label take the free width and pushes the arrow to the end
		// of the row.
		jumpAllLabelView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

		View arrowView = new ImageView(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(jumpAllManager), 0));
		ImageView arrow = (ImageView) arrowView;
		// Loads the arrow through Resources.getDrawable(int), which applies no theme.
		arrow.setImageDrawable(arrow.getResources().getDrawable(R.drawable.arrow_right));
		AnkoInternals.INSTANCE.addView(jumpAllManager, arrowView);
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DimensionsKt.dip(jumpAllView.getContext(), 8),
				DimensionsKt.dip(jumpAllView.getContext(), 12));
		arrowParams.rightMargin = DimensionsKt.dip(jumpAllView.getContext(), 10);
		arrowView.setLayoutParams(arrowParams);

		AnkoInternals.INSTANCE.addView(columnManager, jumpAllView);
		this.mJumpAll = jumpAll;

		View sepView = new View(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(columnManager), 0));
		sepView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_eb));
		AnkoInternals.INSTANCE.addView(columnManager, sepView);
		LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, DimensionsKt.dip(columnView.getContext(), 1));
		sepParams.topMargin = DimensionsKt.dip(columnView.getContext(), 8);
		sepView.setLayoutParams(sepParams);
		this.mSepView = sepView;

		AnkoInternals.INSTANCE.addView(rootManager, columnView);
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// MATCH_PARENT inside the horizontal root lets the column fill the width left after the
		// 48dp avatar and this 16dp margin.
		columnParams.leftMargin = DimensionsKt.dip(rootView.getContext(), 16);
		columnView.setLayoutParams(columnParams);

		AnkoInternals.INSTANCE.addView(context, rootView);
		this.rootLayout = (LinearLayout) rootView;
		// The root row becomes this FrameLayout's only child view.
		addView(this.rootLayout);
	}

	/**
	 * data and dotAction must be non-null, and data.getReviewInfo() must be non-null, or a
	 * NullPointerException is thrown at its first read below. A null getUserInfo() is allowed: the
	 * avatar URL and name become empty and their clicks do nothing. dotAction receives an id
	 * string after certain clicks open a page. Listeners capture this data object, so they act on
	 * the most recent bind.
	 */
	public final void bindReview(ZaltalinReviewPoiItemVO data, Function1<? super String, Unit> dotAction) {
		Intrinsics.checkParameterIsNotNull(data, "data");
		Intrinsics.checkParameterIsNotNull(dotAction, "dotAction");
		ImageView avatarView = mIvAvatar;
		if (avatarView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mIvAvatar");
		}

		// Loads the avatar URL into the image view, passing 24dp converted to pixels plus fixed
		// remaining arguments. With no user info the URL passed is the empty string.
		ImageViewKt.loadImage(
				avatarView,
				data.getUserInfo() != null ? data.getUserInfo().getAvatar() : "",
				DimensionsKt.dip(getContext(), 24),
				0,
				0,
				0,
				0,
				null,
				0,
				0,
				508,
				null);

		avatarView = mIvAvatar;
		if (avatarView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mIvAvatar");
		}

		// User info is checked when the click happens, not at bind time. The click opens the
		// profile URL through the router and only then reports the id to dotAction.
		avatarView.setOnClickListener(new OnClickListener() {
			public final void onClick(View it) {
				if (data.getUserInfo() != null) {
					Context ctx = getContext();
					Intrinsics.checkExpressionValueIsNotNull(ctx, "context");
					String profileUrl = data.getUserInfo().getProfileUrl();
					ZaltalinRouterKt.openUriString$default(ctx, profileUrl, 0, 0, 6, null);
					dotAction.invoke("b_tb9fmf12");
				}

			}
		});
		TextView userNameView = mTvUserName;
		if (userNameView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTvUserName");
		}

		// Same action as the avatar listener, so tapping either the picture or the name opens the
		// profile and reports the same id.
		userNameView.setOnClickListener(new OnClickListener() {
			public final void onClick(View v) {
				if (data.getUserInfo() != null) {
					Context ctx = getContext();
					Intrinsics.checkExpressionValueIsNotNull(ctx, "context");
					String profileUrl = data.getUserInfo().getProfileUrl();
					ZaltalinRouterKt.openUriString$default(ctx, profileUrl, 0, 0, 6, null);
					dotAction.invoke("b_tb9fmf12");
				}

			}
		});
		TextView textView = mTvUserName;
		if (textView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTvUserName");
		}

		// With no user info the name is set to empty, which clears any name left by an earlier
		// bind.
		textView.setText((CharSequence)(data.getUserInfo() != null ? data.getUserInfo().getUserName() : ""));
		textView = mTvTime;
		if (textView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTvTime");
		}

		// The review info is fetched again and null-checked before each use. If it is null, the
		// throw happens here, after the avatar, name and listeners are already set.
		ZaltalinReviewVO reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		textView.setText((CharSequence)reviewInfo.getAddDate());
		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		SpannableString span;
		CharSequence text;
		TextView targetView;
		// TextUtils.isEmpty is true for both null and "", so a review without text hides the
		// content view entirely.
		if (TextUtils.isEmpty((CharSequence)reviewInfo.getContent())) {
			textView = mTvContent;
			if (textView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mTvContent");
			}

			textView.setVisibility(8);
		} else {
			textView = mTvContent;
			if (textView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mTvContent");
			}

			// Visibility is set explicitly because an earlier bind of this instance may have
			// hidden the view.
			textView.setVisibility(0);
			textView = mTvContent;
			if (textView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mTvContent");
			}

			reviewInfo = data.getReviewInfo();
			if (reviewInfo == null) {
				Intrinsics.throwNpe();
			}

			textView.setText((CharSequence)reviewInfo.getContent());
			reviewInfo = data.getReviewInfo();
			if (reviewInfo == null) {
				Intrinsics.throwNpe();
			}

			// The suffix is appended after setText because setText replaces the whole text;
			// appending first would lose it. Span flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the
			// suffix is drawn in grey #7f7f7f.
			if (reviewInfo.getShowContentMore()) {
				span = new SpannableString((CharSequence)" ...點擊閱讀");
				span.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")), 0, span.length(), 33);
				targetView = mTvContent;
				if (targetView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mTvContent");
				}

				targetView.append((CharSequence)span);
			}
		}

		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		int value;
		// A star value of 0 hides the score text; the StarView below still receives the 0.
		if (reviewInfo.getStar() != 0) {
			targetView = mTvScore;
			if (targetView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mTvScore");
			}

			reviewInfo = data.getReviewInfo();
			if (reviewInfo == null) {
				Intrinsics.throwNpe();
			}

			// The star value is stored in tenths, e.g. 45 is shown as "4.5"
			value = reviewInfo.getStar();
			// Integer division and remainder split the value into whole and tenths, for example 7
			// gives "0.7" and 50 gives "5.0".
			text = (CharSequence)(String.valueOf(value / 10) + "." + value % 10);
			targetView.setText(text);
			textView = mTvScore;
			if (textView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mTvScore");
			}

			textView.setVisibility(0);
		} else {
			TextView scoreView = mTvScore;
			if (scoreView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mTvScore");
			}

			scoreView.setVisibility(8);
		}

		StarView starView = mStar;
		if (starView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mStar");
		}

		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		// The StarView gets the same raw tenths value used for the score text, with no scaling
		// here.
		starView.setRating(reviewInfo.getStar());
		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		// A non-empty description gets a " · " prefix so it reads as a continuation after the
		// stars; "$200" becomes " · $200".
		if (!TextUtils.isEmpty((CharSequence)reviewInfo.getAvgPriceDesc())) {
			textView = mAvg;
			if (textView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mAvg");
			}

			StringBuilder builder = (new StringBuilder()).append(" · ");
			reviewInfo = data.getReviewInfo();
			if (reviewInfo == null) {
				Intrinsics.throwNpe();
			}

			text = (CharSequence)builder.append(reviewInfo.getAvgPriceDesc()).toString();
		} else {
			textView = mAvg;
			if (textView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mAvg");
			}

			// An empty description sets "" instead of leaving the view untouched, so no text from
			// a previous bind remains.
			text = (CharSequence)"";
		}

		textView.setText(text);
		TextView countView = mTvLike;
		if (countView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTvLike");
		}

		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		value = reviewInfo.getLikeCount();
		// Counts above 9999 are capped for display: 9999 shows "9999", while 12345 shows "9999+".
		// The reply count below uses the same rule.
		text = (CharSequence)(value <= 9999 ? (String.valueOf(value)) : "9999+");
		countView.setText(text);
		countView = mTvReply;
		if (countView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTvReply");
		}

		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		value = reviewInfo.getReplyCount();
		text = (CharSequence)(value <= 9999 ? (String.valueOf(value)) : "9999+");
		countView.setText(text);
		countView = mTvReview;
		if (countView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mTvReview");
		}

		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		// The view-count description is shown exactly as the review supplies it.
		countView.setText((CharSequence)reviewInfo.getViewCountDesc());
		// A new list is built on each bind, so URLs from an earlier item never carry over.
		ArrayList picUrls = new ArrayList();
		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		List picList;
		// Without pictures the grid is hidden and gets no new click listener. Any listener left
		// from an earlier bind is unreachable while the grid is GONE.
		if (CollectionUtils.isEmpty((Collection)reviewInfo.getPicList())) {
			PicGridView picView = mMultiPicView;
			if (picView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mMultiPicView");
			}

			picView.setVisibility(8);
		} else {
			PicGridView picView = mMultiPicView;
			if (picView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mMultiPicView");
			}

			picView.setVisibility(0);
			reviewInfo = data.getReviewInfo();
			if (reviewInfo == null) {
				Intrinsics.throwNpe();
			}

			// Copies each picture's URL in list order; a null URL is added as it is.
			Iterator iterator = reviewInfo.getPicList().iterator();

			while(iterator.hasNext()) {
				ZaltalinReviewPicVO it = (ZaltalinReviewPicVO)iterator.next();
				String url = it.getUrl();
				picUrls.add(url);
			}

			picView = mMultiPicView;
			if (picView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mMultiPicView");
			}

			picList = (List)picUrls;
			picView.setPicList(picList);
			picView = mMultiPicView;
			if (picView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mMultiPicView");
			}

			// A tap on the picture grid opens the review detail URL and reports the same id as a
			// tap on the whole row.
			picView.setOnClickListener(new OnClickListener() {
				public final void onClick(View v) {
					Context ctx = getContext();
					Intrinsics.checkExpressionValueIsNotNull(ctx, "context");
					ZaltalinReviewVO review = data.getReviewInfo();
					if (review == null) {
						Intrinsics.throwNpe();
					}

					String detailUrl = review.getReviewDetailUrl();
					ZaltalinRouterKt.openUriString$default(ctx, detailUrl, 0, 0, 6, null);
					dotAction.invoke("b_ciyo2lfx");
				}
			});
		}

		// A tap anywhere on the row that no child handles opens the review detail URL. The review
		// info is read again when the click happens.
		this.setOnClickListener(new OnClickListener() {
			public final void onClick(View v) {
				Context ctx = getContext();
				Intrinsics.checkExpressionValueIsNotNull(ctx, "context");
				ZaltalinReviewVO review = data.getReviewInfo();
				if (review == null) {
					Intrinsics.throwNpe();
				}

				String detailUrl = review.getReviewDetailUrl();
				ZaltalinRouterKt.openUriString$default(ctx, detailUrl, 0, 0, 6, null);
				dotAction.invoke("b_ciyo2lfx");
			}
		});
		LinearLayout jumpAllView = mJumpAll;
		if (jumpAllView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mJumpAll");
		}

		// Opens the URL listing this user's reviews. Unlike the other listeners it does not call
		// dotAction.
		jumpAllView.setOnClickListener(new OnClickListener() {
			public final void onClick(View v) {
				Context ctx = getContext();
				Intrinsics.checkExpressionValueIsNotNull(ctx, "context");
				String userReviewUrl = data.getUserReviewUrl();
				ZaltalinRouterKt.openUriString$default(ctx, userReviewUrl, 0, 0, 6, null);
			}
		});
		// A count of 0 or 1 hides the row and a count of 2 or more shows it; both branches set
		// visibility so a reused row is always updated.
		if (data.getUserReviewCount() <= 1) {
			jumpAllView = mJumpAll;
			if (jumpAllView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mJumpAll");
			}

			jumpAllView.setVisibility(8);
		} else {
			jumpAllView = mJumpAll;
			if (jumpAllView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mJumpAll");
			}

			jumpAllView.setVisibility(0);
		}

		reviewInfo = data.getReviewInfo();
		if (reviewInfo == null) {
			Intrinsics.throwNpe();
		}

		// The liked state picks poi_like_true and any other state picks poi_like. Since both
		// branches set an image, a rebound row never keeps the previous item's icon.
		if (reviewInfo.getLike()) {
			ImageView likeIcon = mIvLike;
			if (likeIcon == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mIvLike");
			}

			value = R.drawable.poi_like_true;
			likeIcon.setImageResource(value);
		} else {
			ImageView likeIcon = mIvLike;
			if (likeIcon == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mIvLike");
			}

			value = R.drawable.poi_like;
			likeIcon.setImageResource(value);
		}

	}

	/**
	 * Works separately from bindReview and can be called any time after construction. GONE also
	 * removes the line's 1dp height and its 8dp top margin from the layout, while VISIBLE restores
	 * them.
	 */
	public final void setSepVisible(boolean visible) {
		View sepView;
		if (visible) {
			sepView = this.mSepView;
			if (sepView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mSepView");
			}

			sepView.setVisibility(0);
		} else {
			sepView = this.mSepView;
			if (sepView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mSepView");
			}

			sepView.setVisibility(8);
		}

	}
}
