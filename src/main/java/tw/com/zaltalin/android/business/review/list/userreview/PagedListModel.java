/*
 * Accumulates the rows of one tab of a paged list and fetches further pages through a
 * RequestSender. Subclasses say how to pull rows out of a response, which page to request and
 * which tab type to send. loadMore sends a request for the current tab unless one is already in
 * flight, and onSuccess or onFailure clears that guard. Each successful response's rows are
 * appended to items and the attached adapter is told which range was inserted, while a failure or
 * a response without a row list sets the flag that hasError reports.
 */
package tw.com.zaltalin.android.business.review.list.userreview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tw.com.zaltalin.android.base.WhiteBoard;
import tw.com.zaltalin.android.business.home.request.RequestSender;
import tw.com.zaltalin.android.business.home.request.ResultCallback;
import tw.com.zaltalin.android.business.profile.listener.LoadMoreCallback;

public abstract class PagedListModel<Data, ListItem, TabItem> implements ResultCallback<Data>, LoadMoreCallback
{
  private final List<TabItem> tabs;
  private int tabIndex;
  private RequestSender<Data> requestHelper;
  private WhiteBoard config;
  /**
   * Set by a failed request or by a response with no row list, cleared by one that has a list;
   * hasError returns it.
   */
  private boolean loading;
  /**
   * True from sendRequest until its callback runs, so repeated loadMore calls send only one
   * request.
   */
  private boolean requesting;
  private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
  /**
   * Rows from every page received so far, in arrival order; setData only ever appends to it.
   */
  private ArrayList<ListItem> items;
  private Data data;

  @SuppressWarnings("unchecked")
  public PagedListModel(Data paramData, List<? extends TabItem> paramList, int paramInt, RequestSender<Data> paramRequestSender, WhiteBoard paramWhiteBoard)
  {
    this.items = new ArrayList<>();
    this.tabs = (List<TabItem>) paramList;
    this.tabIndex = paramInt;
    this.config = paramWhiteBoard;
    this.requestHelper = paramRequestSender;
    // Only the first tab starts with the preloaded data
    if ((this.tabIndex == 0) && (getListItems(paramData) != null))
      setData(paramData);
  }

  public final RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter()
  {
    return this.adapter;
  }

  public final ArrayList<ListItem> getItems()
  {
    return this.items;
  }

  public final Data getData()
  {
    return this.data;
  }

  public final List<TabItem> getTabs()
  {
    return this.tabs;
  }

  /**
   * Keeps the latest response as data, which subclasses read for paging info, but appends its rows
   * to items instead of replacing them; null input is ignored and the previous data stays.
   */
  public void setData(Data paramData)
  {
    if (paramData == null)
      return;
    this.data = paramData;
    if (getListItems(paramData) != null)
    {
      List localList = getListItems(paramData);
      if (!localList.isEmpty())
      {
        ArrayList localArrayList = this.items;
        List localList1 = getListItems(paramData);
        localArrayList.addAll((Collection)localList1);
      }
    }
  }

  public final List<ListItem> getItemList()
  {
    return (List)this.items;
  }

  public abstract List<ListItem> getListItems(Data paramData);

  public abstract Object getRequestPage();

  public abstract Integer getTabType2(int paramInt);

  @Override
  public boolean hasError()
  {
    return this.loading;
  }

  @Override
  public void loadMore()
  {
    if (this.requesting)
      return;
    this.requesting = true;
    // Passing this as the callback routes the response to onSuccess or onFailure.
    this.requestHelper.sendRequest(getTabType2(this.tabIndex), getRequestPage(), true, this);
  }

  public final void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> paramAdapter)
  {
    this.adapter = paramAdapter;
  }

  @Override
  public void onSuccess(Data paramData)
  {
    // i ends up as the number of rows just appended; it is zero both for a missing list and for an
    // empty page.
    int i = 0;
    this.requesting = false;
    if (getListItems(paramData) == null)
    {
      this.loading = true;
      i = 0;
    }
    else if (getListItems(paramData) != null)
    {
      this.loading = false;
      setData(paramData);
      List localList = getListItems(paramData);
      i = localList.size();
    }
    // Read after setData has appended. With 10 old items and 5 new, j is 15 and i is 5: rows 10 to 14 are new.
    int j = this.items.size();
    // With nothing inserted, the adapter gets a full refresh instead of an empty range insert.
    if (i == 0)
    {
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
    }
    else if (this.adapter != null)
    {
      this.adapter.notifyItemRangeInserted(j - i, i);
    }
  }

  @Override
  public void onFailure(String paramString)
  {
    // Clearing requesting lets a retry through loadMore, and setting loading makes hasError report
    // true.
    this.requesting = false;
    this.loading = true;
  }
}
