/*
 * Adds two floating buttons to the map fragment's FAB container. One switches the bottom panel to
 * the list state, and the other handles the user's location through MapFabClickListener. The
 * constructor builds both cards; onCreate attaches them, sizes them and subscribes to the
 * whiteboard, hiding the list button while the bottom state is STATE_LIST. When the map reports
 * ready, the agent prepares a one-shot location callback that publishes WB_REFRESH_LAYER, which
 * ListLayerAgent redraws on. MapFabClickListener registers that callback and onStop unregisters
 * it.
 */
package tw.com.zaltalin.android.business.list.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.list.config.ListBaseAgent;
import tw.com.zaltalin.android.custom.adapter.EmptyAdapter;
import tw.com.zaltalin.android.custom.location.Coordinate;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.location.LocationListener2;
import tw.com.zaltalin.ipeenapp.R;

public final class ListFabAgent extends ListBaseAgent {
    /**
     * Package-visible so MapFabClickListener can read and register it. It stays null until
     * WB_MAP_READY is first published, and each later publish replaces it with a new listener.
     */
    LocationListener2 mCallback;
    /**
     * Taken from the map fragment during construction, but the cards are only added to it in
     * onCreate.
     */
    private final LinearLayout mFabContainer;
    private CardView mListCard;
    private CardView mMapCard;
    /**
     * Assigned in onCreate, so it is null between construction and onCreate.
     */
    private EmptyAdapter mViewCell;

    /**
     * Builds both cards the same way: 10 dp elevation, the shared map_fab_icon_bg background, 12
     * dp content padding on every side, and a 24 dp square icon stretched with FIT_XY. They differ
     * only in icon and click handler, and neither is placed in the container until onCreate.
     */
    public ListFabAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
        this.mFabContainer = getMMapFragment().getFabContainer();
        Context context = getContext();
        Context context2 = context;
        View view = (View) new CardView(context2);
        final CardView cardView = (CardView) view;
        cardView.setCardElevation((float) (org.jetbrains.anko.DimensionsKt.dip(((View) cardView).getContext(), 10) / 1));
        cardView.setBackground(cardView.getResources().getDrawable(R.drawable.map_fab_icon_bg));
        Context context4 = cardView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context4, "context");
        int left = org.jetbrains.anko.DimensionsKt.dip(context4, 12);
        Context context5 = cardView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context5, "context");
        int top = org.jetbrains.anko.DimensionsKt.dip(context5, 12);
        Context context6 = cardView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context6, "context");
        int right = org.jetbrains.anko.DimensionsKt.dip(context6, 12);
        Context context7 = cardView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context7, "context");
        cardView.setContentPadding(left, top, right, org.jetbrains.anko.DimensionsKt.dip(context7, 12));
        ViewManager manager = (ViewManager) cardView;
        View view2 = (View) new android.widget.ImageView(((android.view.ViewGroup) manager).getContext());
        ImageView imageView = (ImageView) view2;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(((View) imageView).getContext(), 24), org.jetbrains.anko.DimensionsKt.dip(((View) imageView).getContext(), 24)));
        imageView.setImageResource(R.drawable.map_list);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ((android.view.ViewGroup) manager).addView(view2);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only changes the bottom state; the WB_MAP_BOTTOM_STATE subscription in onCreate
                // reacts to that state and hides this card.
                getMMapFragment().setBottomState("STATE_LIST");
            }
        });
        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, view);
        this.mListCard = cardView;
        context = getContext();
        context2 = context;
        view = (View) new CardView(context2);
        final CardView cardView2 = (CardView) view;
        cardView2.setCardElevation((float) (org.jetbrains.anko.DimensionsKt.dip(((View) cardView2).getContext(), 10) / 1));
        cardView2.setBackground(cardView2.getResources().getDrawable(R.drawable.map_fab_icon_bg));
        Context context10 = cardView2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context10, "context");
        int left2 = org.jetbrains.anko.DimensionsKt.dip(context10, 12);
        Context context11 = cardView2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context11, "context");
        int top2 = org.jetbrains.anko.DimensionsKt.dip(context11, 12);
        Context context12 = cardView2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context12, "context");
        int right2 = org.jetbrains.anko.DimensionsKt.dip(context12, 12);
        Context context13 = cardView2.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context13, "context");
        cardView2.setContentPadding(left2, top2, right2, org.jetbrains.anko.DimensionsKt.dip(context13, 12));
        manager = (ViewManager) cardView2;
        view2 = (View) new android.widget.ImageView(((android.view.ViewGroup) manager).getContext());
        imageView = (ImageView) view2;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(org.jetbrains.anko.DimensionsKt.dip(((View) imageView).getContext(), 24), org.jetbrains.anko.DimensionsKt.dip(((View) imageView).getContext(), 24)));
        imageView.setImageResource(R.drawable.map_map);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ((android.view.ViewGroup) manager).addView(view2);
        // The map card's behaviour lives in MapFabClickListener, which needs this agent for the
        // map, the coordinates and mCallback.
        cardView2.setOnClickListener(new MapFabClickListener(cardView2, this));
        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, view);
        this.mMapCard = cardView2;
    }

    @Override
    public r getSectionCellInterface() {
        EmptyAdapter emptyAdapter = this.mViewCell;
        // Asking for the section cell before onCreate has run throws an uninitialized-property
        // error instead of returning null.
        if (emptyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return (r) emptyAdapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mViewCell = new EmptyAdapter(getContext());
        // Adding the list card before the map card fixes their order inside the container.
        this.mFabContainer.addView((View) this.mListCard);
        this.mFabContainer.addView((View) this.mMapCard);
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Builds one LayoutParams object, 48 dp square with 24 dp bottom and right margins. Both
        // cards are given that same object, so a change to it after this point affects both
        // buttons.
        int width = org.jetbrains.anko.DimensionsKt.dip(context, 48);
        context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, org.jetbrains.anko.DimensionsKt.dip(context, 48));
        android.content.Context context2 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        layoutParams.bottomMargin = org.jetbrains.anko.DimensionsKt.dip(context2, 24);
        android.content.Context context3 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context3, "context");
        layoutParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(context3, 24);
        this.mListCard.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams);
        this.mMapCard.setLayoutParams((android.view.ViewGroup.LayoutParams) layoutParams);
        Subscription subscription = getWhiteBoard().getObservable("WB_MAP_BOTTOM_STATE").subscribe(new BaseSubscriber() {
            public void onBottomState(String str) {
                Intrinsics.checkParameterIsNotNull(str, "t");
                CardView card;
                int i;
                // 8 is View.GONE and 0 is View.VISIBLE. For "STATE_LIST" the list card is removed
                // from the layout; for any other state, such as "STATE_EMPTY", it is shown again.
                if (Intrinsics.areEqual((Object) str, (Object) "STATE_LIST")) {
                    card = mListCard;
                    i = 8;
                } else {
                    card = mListCard;
                    i = 0;
                }
                card.setVisibility(i);
            }

            @Override
            public void onNext(Object obj) {
                onBottomState((String) obj);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026              }\n        )");
        addSubscription(subscription);
        subscription = getWhiteBoard().getObservable("WB_MAP_READY").subscribe(new BaseSubscriber() {
            // The boolean value is not read. Each publish only builds a fresh listener and does
            // not register it, so nothing listens for location until MapFabClickListener adds it.
            public void onMapReady(boolean ready) {
                mCallback = new LocationListener2() {
                    @Override
                    public void onLocation(Coordinate coordinate) {
                        Intrinsics.checkParameterIsNotNull(coordinate, "location");
                        // Works only once. After the first fix it asks for a layer redraw and then
                        // removes itself from LocationHelper, so later fixes do not trigger more
                        // redraws.
                        getWhiteBoard().a("WB_REFRESH_LAYER", true);
                        LocationHelper.Companion.getInstance().removeCallback(this);
                    }
                };
            }

            @Override
            public void onNext(Object obj) {
                onMapReady(((Boolean) obj).booleanValue());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026              }\n        )");
        addSubscription(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // mCallback can exist without ever having been registered, for example when the map button
        // was never pressed. It is removed whenever it is non-null, so location updates stop
        // reaching this agent once it stops.
        if (mCallback != null) {
            LocationHelper helper = LocationHelper.Companion.getInstance();
            if (this.mCallback == null) {
                Intrinsics.throwNpe();
            }
            helper.removeCallback(this.mCallback);
        }
    }
}
