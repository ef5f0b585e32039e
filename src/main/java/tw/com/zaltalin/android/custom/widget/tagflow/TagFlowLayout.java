/*
 * Keeps its children in step with a TagAdapter by rebuilding all of them whenever the adapter
 * reports a change.
 */
package tw.com.zaltalin.android.custom.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FlowLayout whose children come from a TagAdapter: one view per item, rebuilt when the adapter
 * reports a change.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        // Registers before the first build, so every later change reaches this layout.
        adapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        // Needs an adapter set first. Every call drops all views and asks the adapter for each one
        // again, so views are never reused.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            addView(tagAdapter.getView(this, i, tagAdapter.getItem(i)));
        }
    }
}
