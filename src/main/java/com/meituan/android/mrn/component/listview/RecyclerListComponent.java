/*
 * Hosts a list whose row count and per-row view types come from React, and whose rows are
 * ready-made ListItemView instances registered in advance and handed to the adapter instead of
 * being inflated. setDataViewTypeList sets the types, registerItemView fills the pool that
 * onCreateViewHolder consumes, and each bind tells the row its position. Scrolling, reaching the
 * last position, pulling to refresh and selecting inside a row go back to React as events through
 * the UI manager's event dispatcher. Layout requests are replayed locally with the last measure
 * specs and bounds.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerListComponent extends RefreshableRecyclerView {
    private RecyclerView recyclerView2;
    private EventDispatcher eventDispatcher;

    /**
     * Registered row views not yet given to a view holder; takeItemForViewType removes the one it
     * returns, so each registered view backs at most one holder.
     */
    private List<ListItemView> recycledItems;
    /**
     * One registered view per type, the last registration winning on duplicates; getScrollOffset
     * uses its measured height for every row of that type.
     */
    private Map<Integer, View> viewTypeCache = new HashMap<>();

    private LinearLayoutManager layoutManager;

    /**
     * Recorded by onMeasure and onLayout and replayed by the runnable posted from requestLayout.
     */
    private int lastWidthSpec;
    private int lastHeightSpec;
    private int lastLeft;
    private int lastTop;
    private int lastRight;
    private int lastBottom;

    private final ItemAdapter adapter;

    public RecyclerListComponent(Context context) {
        super(context);

        recyclerView2 = (RecyclerView) getRefreshableView();
        layoutManager = new LinearLayoutManager(context);
        recyclerView2.setLayoutManager(layoutManager);
        adapter = new ItemAdapter();
        recyclerView2.setAdapter(adapter);

        recyclerView2.a(new RecyclerView.OnScrollListener() {
            // Starts at -1 so the first callback counts as a change of position.
            private int lastPosition = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currPosion = layoutManager.n();
                // End-reached is sent only when the value from layoutManager.n() changes and
                // equals layoutManager.G() minus one; with G() at 20, moving from 18 to 19 sends
                // it once, and further scrolling while it stays 19 sends nothing.
                if (lastPosition != currPosion) {
                    lastPosition = currPosion;
                    if (currPosion + 1 == layoutManager.G()) {
                        eventDispatcher.dispatchEvent(new EndReachedEvent(getId()));
                    }
                }
                // Sent on every scroll callback, whether or not the position changed.
                eventDispatcher.dispatchEvent(new ScrollEvent(getId(), getScrollOffset()));
            }
        });

        recycledItems = new ArrayList<>();

        // The scroll, refresh and select callbacks read this when they fire, so assigning it after
        // they are created works as long as none fires inside the constructor; the context must be
        // a ReactContext or the cast fails.
        eventDispatcher = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();

        setOnRefreshListener(new com.d.a.a.b_2.b_3<RecyclerView>() {
            @Override
            public void a(com.d.a.a.b_2<RecyclerView> refreshView) {
                eventDispatcher.dispatchEvent(new PullRefreshEvent(getId()));
            }
        });

    }

    /**
     * 根据类型 复用列表项
     *
     * @param viewType 列表项类型
     * @return 列表项
     */
    private ListItemView takeItemForViewType(int viewType) {
        ListItemView item = null;
        for (int i = 0; i < recycledItems.size(); i++) {
            if (recycledItems.get(i).getViewType() == viewType) {
                item = recycledItems.get(i);
                break;
            }
        }
        if (item != null) {
            recycledItems.remove(item);
            return item;
        } else {
            // Reached when no unused view of this type is left, so registerItemView must supply at
            // least as many views per type as holders the list creates.
            throw new RuntimeException("待复用列表项为null");
        }
    }

    /**
     * 获取列表 y偏移量
     *
     * @return scrollOffset
     */
    private int getScrollOffset() {
        // Adds the registered height of each row above the first position from layoutManager.l()
        // to how far that first row has moved past the top; first = 3, rows of 100, 50 and 100 px
        // and a top of -20 give 20 + 250 = 270. Every type above that position must have been
        // registered.
        int first = layoutManager.l();
        View firstView = layoutManager.c(first);
        int height = 0;
        if (firstView != null) {
            height -= firstView.getTop();
        }
        for (int i = 0; i < first; i++) {
            View item = viewTypeCache.get(adapter.viewTypes.get(i));
            height += item.getMeasuredHeight();
        }
        return height;
    }

    @Override
    protected View a(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        layoutManager.b(position, offset);
    }

    /**
     * 交给子布局复用池来管理item的复用机制
     */
    public void registerItemView(ListItemView itemView) {
        // Makes the view a candidate for onCreateViewHolder and the height sample for its type;
        // register before the adapter needs a holder of that type.
        recycledItems.add(itemView);
        viewTypeCache.put(itemView.getViewType(), itemView);
    }

    @Override
    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        recyclerView = new RecyclerView(context, attrs) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                try {
                    // The event is passed to e_2.a only when the base RecyclerView takes the
                    // gesture; an IllegalArgumentException from the base call is logged and
                    // treated as not intercepting, leaving the touch with the children.
                    if (super.onInterceptTouchEvent(ev)) {
                        com.facebook.react.uimanager.events.e_2.a(this, ev);
                        return true;
                    }
                } catch (IllegalArgumentException e) {
                    Log.w("ReactNative", "Error intercepting touch event.", e);
                }
                return false;
            }
        };
        return recyclerView;
    }

    public void clearItems() {
        // Drops unused registered views; the null types then make getItemCount return 0 and
        // trigger a data change.
        if (recycledItems != null) {
            recycledItems.clear();
        }
        adapter.setViewTypes(null);
    }

    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLayout(boolean changed
            , int l, int t, int r, int b
    ) {
        lastLeft = l;
        lastTop = t;
        lastRight = r;
        lastBottom = b;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lastWidthSpec = widthMeasureSpec;
        lastHeightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Skipped until the view has a non-zero measured size, since the saved specs and bounds
        // are not valid before that; otherwise the posted runnable redoes measure and layout with
        // them instead of waiting for a parent pass.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    forceLayout();
                    measure(lastWidthSpec, lastHeightSpec);
                    layout(lastLeft, lastTop, lastRight, lastBottom);
                }
            });
        }
    }

    /**
     * 由react传入 用于告诉原生recyclerView对应列表项类型布局
     */
    public void setDataViewTypeList(List<Integer> viewTypeList) {
        adapter.setViewTypes(viewTypeList);
        // Each listed type may keep up to 100 detached holders in the pool of recyclerView;
        // repeated types just set the same limit again.
        for (int i = 0, size = viewTypeList.size(); i < size; i++) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(viewTypeList.get(i), 100);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Integer> viewTypes;

        public ItemAdapter() {
            a(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // Every notifyDataSetChanged, from setViewTypes or refreshItems, ends here and
                    // asks recyclerView2 for a new layout.
                    recyclerView2.requestLayout();
                }
            });
        }

        @Override
        public int getItemCount() {
            return viewTypes != null ? viewTypes.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ListItemView view = (ListItemView) viewHolder.itemView;
            // Holders are reused across positions, so the row is told its new index on every bind.
            view.bindPosition(i, true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                    int viewType
        ) {
            ListItemView view = takeItemForViewType(viewType);
            // Select events carry this list's id, not the row's.
            view.setOnSelectIndex(new ListItemView.OnSelectIndexListener() {
                @Override
                public void onSelect(ListItemView view, int index) {
                    eventDispatcher.dispatchEvent(new SelectIndexEvent(getId(), index));
                }
            });
            return new RecyclerView.ViewHolder(view) {

            };
        }

        @Override
        public int getItemViewType(int position) {
            return viewTypes.get(position);
        }

        public void setViewTypes(List<Integer> viewTypes) {
            this.viewTypes = viewTypes;
            //此方法会触发 registerAdapterDataObserver.onChanged()，进而触发recyclerView重新布局
            notifyDataSetChanged();
        }
    }


    private static class SelectIndexEvent extends Event<SelectIndexEvent> {
        private int index;

        private SelectIndexEvent(int viewID, int index) {
            super(viewID);
            this.index = index;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap args = Arguments.createMap();
            args.putInt("index", index);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), args);
        }

        @Override
        public String getEventName() {
            return "onSelectIndex";
        }
    }

    private static class ScrollEvent extends Event<ScrollEvent> {
        private int offset;

        private ScrollEvent(int viewID, int offset) {
            super(viewID);
            this.offset = offset;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap event = Arguments.createMap();
            // Converted by n.c before sending; the delta key holds the absolute offset from
            // getScrollOffset, not a per-frame change.
            event.putDouble("delta", com.facebook.react.uimanager.n.c(offset));
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onScroll";
        }
    }

    private static class EndReachedEvent extends Event<EndReachedEvent> {
        private EndReachedEvent(int viewID) {
            super(viewID);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap event = Arguments.createMap();
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onEndReached";
        }
    }

    private static class PullRefreshEvent extends Event<PullRefreshEvent> {
        private PullRefreshEvent(int viewID) {
            super(viewID);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap event = Arguments.createMap();
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onPullRefresh";
        }
    }
}
