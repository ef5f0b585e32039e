/*
 * Pager adapter whose pages are the views in a caller-supplied list. Each view is attached as is
 * when its page is instantiated, removed when the page is destroyed, and also serves as the page
 * key.
 */
package tw.com.zaltalin.android.custom.poi;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ViewPagerAdapter<T extends View> extends PagerAdapter {
    private ArrayList<T> mDataList = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        T view = mDataList.get(position);
        // A view can have only one parent, so the same view must not appear in the list twice or
        // be attached elsewhere.
        container.addView(view);
        Object tmp = mDataList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(tmp, "mDataList[position]");
        return tmp;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");

        T view = mDataList.get(position);
        container.removeView(view);
    }

    public final void setDataList(ArrayList<T> array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        // Replaces the list by reference without calling notifyDataSetChanged, so the pager sees
        // the change only when that is called.
        this.mDataList = array;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }
}
