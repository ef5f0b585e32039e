/*
 * Specialises PagedListModel for shop comment pages: rows come from each response's shop comment
 * list, the next page number and the end state from its page info, and the tab type from the
 * ZaltalinUgcTabVO at the tab index. No WhiteBoard is passed to the base class.
 */
package tw.com.zaltalin.android.business.review.list.userreview;

import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentItem;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentListModuleDataItem;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentPageInfo;
import com.zaltalin.android.nethawk.bean.ZaltalinUgcTabVO;

import java.util.List;

import tw.com.zaltalin.android.business.home.request.RequestSender;

public final class ShopCommentListModel extends PagedListModel<ZaltalinShopCommentListModuleDataItem, ZaltalinShopCommentItem, ZaltalinUgcTabVO>
{
  @Override
  public List<ZaltalinShopCommentItem> getListItems(ZaltalinShopCommentListModuleDataItem paramZaltalinShopCommentListModuleDataItem)
  {
    // A null response gives null, which the base class treats as a missing row list.
    return paramZaltalinShopCommentListModuleDataItem != null ? paramZaltalinShopCommentListModuleDataItem.getShopCommentList() : null;
  }

  @Override
  public Object getRequestPage()
  {
    return getNextPageNum();
  }

  @Override
  public Integer getTabType2(int paramInt)
  {
    Object localObject = getTabs();
    Integer localInteger;
    // An index outside the tab list gives a null tab type instead of throwing.
    if ((paramInt >= 0) && (paramInt < ((List)localObject).size()))
      localInteger = ((ZaltalinUgcTabVO)((List)localObject).get(paramInt)).getTabType();
    else
      localInteger = null;
    return localInteger;
  }

  /**
   * After page 2 has been stored the next request asks for page 3; with no data yet the first
   * request asks for page 1.
   */
  public Integer getNextPageNum()
  {
    int i;
    if (getData() != null)
    {
      Object localObject = getData();
      localObject = ((ZaltalinShopCommentListModuleDataItem)localObject).getPageInfo();
      i = ((ZaltalinShopCommentPageInfo)localObject).getCurrentPageNum() + 1;
    }
    else
    {
      i = 1;
    }
    return Integer.valueOf(i);
  }

  @Override
  public boolean isEnd()
  {
    boolean bool = false;
    // With no data yet the list is never reported as finished.
    if (getData() != null)
    {
      ZaltalinShopCommentListModuleDataItem localZaltalinShopCommentListModuleDataItem = getData();
      int j = localZaltalinShopCommentListModuleDataItem.getPageInfo().getCurrentPageNum();
      localZaltalinShopCommentListModuleDataItem = getData();
      // Example: current page 3 with total 3 ends the list, while page 2 of 5 does not.
      if (j >= localZaltalinShopCommentListModuleDataItem.getPageInfo().getTotalPageCount())
        bool = true;
    }
    return bool;
  }

  public ShopCommentListModel(ZaltalinShopCommentListModuleDataItem paramZaltalinShopCommentListModuleDataItem, List<ZaltalinUgcTabVO> paramList, int paramInt, RequestSender<ZaltalinShopCommentListModuleDataItem> paramRequestSender)
  {
    super(paramZaltalinShopCommentListModuleDataItem, paramList, paramInt, paramRequestSender, null);
  }
}
