/*
 * A React view group used as a list row that stores a view type and a position, reports position
 * changes to JS, and turns a finished touch into a selection callback. The constructor takes the
 * event dispatcher from the UIManagerModule of the hosting ReactContext. A forced updatePosition
 * stores the position, dispatches an onUpdateItemPosition event carrying it, and hides the row.
 * The itemPositionInfo prop in ListItemViewManager shows it again. The row's own size is taken
 * from the furthest extent of its children.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.view.ReactViewGroup;

public class ListItemView extends ReactViewGroup{
    private int viewType;
    /**
     * Stays -1 until the first forced updatePosition, and that -1 is what the selection listener
     * receives before then.
     */
    private int position = -1;
    private OnSelectIndexListener listener;
    private EventDispatcher eventDispatcher;

    public ListItemView(final Context context) {
        super(context);
        // The cast requires the view to be created with a ReactContext; a plain Context fails here
        // with ClassCastException.
        eventDispatcher = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    /**
     * Only a forced call has any effect; with force false neither position nor visibility changes
     * and no event is sent.
     */
    public void updatePosition(int position, boolean force) {
        if (force) {
            this.position = position;
            eventDispatcher.dispatchEvent(new UpdatePositionEvent(getId(), position));
            // The row stays hidden until JS sets itemPositionInfo, whose setter in
            // ListItemViewManager makes it visible.
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Children handle the event first, and the listener is notified afterwards whether or not
        // the event was consumed.
        boolean result = super.dispatchTouchEvent(ev);
        // 使用dispatchTouchEvent的UP事件来模拟点击选中事件
        if (MotionEvent.ACTION_UP == ev.getAction() && listener != null) {
            // Fires for every ACTION_UP that reaches this row, passing the last forced position.
            listener.onSelect(this, position);
        }
        return result;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width is the largest child left edge plus measured width plus horizontal padding. For
        // example, left 10, width 100 and padding 4+6 give 120. Height follows the same rule
        // vertically, and with no children both are 0.
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            width = Math.max(width, view.getLeft() + view.getMeasuredWidth() + view.getPaddingLeft() + view.getPaddingRight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            height = Math.max(height, view.getTop() + view.getMeasuredHeight() + view.getPaddingTop() + view.getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    public void setOnSelectIndex(final OnSelectIndexListener listener) {
        this.listener = listener;
    }

    public void setViewType(final int viewType) {
        this.viewType = viewType;
    }

    /**
     * Its name in getEventName() must match the name registered in ListItemViewManager.
     */
    private static class UpdatePositionEvent extends Event<UpdatePositionEvent> {
        private final int position;

        private UpdatePositionEvent(final int viewTag, final int position) {

            super(viewTag);
            this.position = position;
        }

        @Override
        public void dispatch(final RCTEventEmitter rctEventEmitter) {
            // The payload holds only the position, and JS receives it under this row's view tag.
            WritableMap event = Arguments.createMap();
            event.putInt("position", position);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
        }

        @Override
        public String getEventName() {
            return "onUpdateItemPosition";
        }
    }

    public interface OnSelectIndexListener {
        /**
         * 处理选中
         *
         * @param itemView 被选中的ListItemView
         * @param position ListItemView对应的位置
         */
        void onSelect(ListItemView itemView, int position);
    }

}
