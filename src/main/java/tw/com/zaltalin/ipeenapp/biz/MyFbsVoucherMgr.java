/*
 * Requests the user's voucher list one page at a time. The page number and total count are kept in
 * static fields shared by all callers.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.support.v4.app.Fragment;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetMyVoucherList;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetMyVoucherList.MyVoucherStatus;

public class MyFbsVoucherMgr
{
    private static int     page       = 1;
    private static int     totalCount;
    private static boolean isNewSearch;

    public static void getMyVoucher(Context context, String token, MyVoucherStatus status, boolean newSearch, Fragment fragment)
    {
        isNewSearch = newSearch;
        GetMyVoucherList getMyVoucherList = new GetMyVoucherList(context, token,getPage(), status, (OnProcessCompletedListener)fragment);
        getMyVoucherList.execute("");
    }

    /**
     * Called once per request. A new search resets the page to 1, and any other call advances it
     * first, so after pages 1 and 2 the next call sends 3.
     */
    private static int getPage(){
        if(isNewSearch){
            page = 1;
        }else {
            page += 1;
        }
        return page;
    }
    public static int getTotalCount()   { return totalCount;}
    public static void setTotalCount(int totalCount) { MyFbsVoucherMgr.totalCount = totalCount; }
}
