/*
 * Supplies tag data, builds one view per item for a FlowLayout and forwards data-change notices to
 * one registered listener.
 */
package tw.com.zaltalin.android.custom.widget.tagflow;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> data;
    private OnDataChangedListener listener;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        // Throws NullPointerException if no listener has been set, so a listener must be
        // registered before notifying.
        listener.onDataChanged();
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
