/*
 * Describes the pages RecommendsPagerAdapter shows: their count, each title, and a list adapter
 * per page index.
 */
package tw.com.zaltalin.android.business.review.list.source;

import android.support.v7.widget.RecyclerView;

public abstract interface ReviewListSource
{
  public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(int paramInt);

  public abstract int getCount();

  public abstract String getTitle(int paramInt);
}
