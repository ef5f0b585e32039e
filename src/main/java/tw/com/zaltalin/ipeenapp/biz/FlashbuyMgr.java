package tw.com.zaltalin.ipeenapp.biz;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetFlashbuyProductList;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.FlashbuyConditionVO;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

/**
 * Paging state for flash-buy product queries. totalCount and totalPage are static and shared by
 * all instances; page fields belong to each instance.
 */
public class FlashbuyMgr
{
    private static int totalCount;
    private static int totalPage;

    private int        currentPage;
    private int        lastQueriedPage;
    private boolean           isNewSearch;
    private List<SearchFbsProdResult> mapQueryList = new ArrayList<>();

    /**
     * A new search restarts at page 1 and sets totalCount to 1; otherwise the page advances by
     * one.
     */
    private void checkNewSearch(){
        if(isNewSearch){
            this.currentPage = 1;
            setTotalCount(1);
        }else{
            this.currentPage += 1;
        }
    }
    public  static int getTotalPage()                    { return totalPage; }
    public         int getTotalCount()                   { return totalCount; }
    public static void setTotalCount(int totalCount) { FlashbuyMgr.totalCount = totalCount; }
    public static void setTotalPage(int totalPage)   { FlashbuyMgr.totalPage  = totalPage;  }

    /*  地圖 策略
         2 頁需向 API 要一次, 當地圖 向下滑 需要下一頁時
         例 呼叫第 二、三 頁 以此類推
     */
    public List<SearchFbsProdResult> mapQueryDataBack(List<SearchFbsProdResult> returnDataList, int page){

        // Returns list items (page-1)*10 up to page*10, capped at totalCount. E.g. page 3 with
        // totalCount 25 gives indexes 20 to 25.
        int firstIndex;
        int lastIndex;
        List<SearchFbsProdResult> dataList;

        // 根據 listView 的頁數, 抓取地圖可用的先成推派的列表 資料
        firstIndex = ( page - 1 ) * 10;

        lastIndex  = ( page ) * 10;

        if(this.isNewSearch) // 地圖新搜尋 , 清空 資料集
        {
            this.mapQueryList = new ArrayList<SearchFbsProdResult>();
        }

        // 1. 如果 返回的頁數 是可用的頁數
        // 2. 把資料 依序 添加 到資料集內
        if(page + 1 == lastQueriedPage && returnDataList != null) // 因為判斷式會向後推所以判斷值要加1
        {
            // Appended only for the page last requested, so a reply for any other page is not
            // added.
            for(SearchFbsProdResult searchPOIResult : returnDataList)
            {
                this.mapQueryList.add(searchPOIResult);
            }
        }

        // 3. 此次跟後端 請求, 返回頁數 所對應到 地圖推派的可用頁數資料

        /*
             如果是第一次查詢          從開始撈10筆 to      第10筆
             * 但是度量 如果 比 10小     從開始撈10筆 to    總筆數為止

             如果是第二 - N次查詢      從開始撈10筆 to      第20筆
             *  但是度量 如果 比 20小   從開始撈10筆 to    總筆數為止
         */
        if(lastIndex > totalCount)
        {
            lastIndex = totalCount;
        }

        // subList needs 0 <= firstIndex <= lastIndex <= mapQueryList.size(), or it throws
        // IndexOutOfBoundsException. The returned view is backed by mapQueryList.
        dataList = this.mapQueryList.subList(firstIndex, lastIndex);

        return dataList;
    }

    public void queryProductList( BaseActivity  context             ,
                                  FlashbuyConditionVO conditionVo       ,
                                  String        token             ,
                                  String        deviceId          ,
                                  int           pageIndex         ,
                                  boolean       isNewSearching     )
    {

        this.isNewSearch = isNewSearching;

        if(!isNewSearch)
        {
            /*
                條件:
                    1. request 頁碼 小於等於 上次查詢的頁碼
                    2. request 頁碼為偶數 (2, 4, 6, 8...)
                返回:
                    透過 OnProcessCompletedListener 通知, 不再向 API 請求
             */
            if(pageIndex <= lastQueriedPage || pageIndex % 2 != 1)
            {
                ((OnProcessCompletedListener)context).onProcessCompleted("flashBuy/getProductList", null);
                return;
            }
        }

        // conditionVo and its user location must be non-null.
        LatLngVo uLatLng  = conditionVo.getuLatlng();
        this.lastQueriedPage     = pageIndex + 1; // 抓下一頁

        // Since lastQueriedPage is pageIndex+1, this sends (pageIndex+1)/2: list page 1 goes to
        // API page 1, page 3 to page 2, page 5 to page 3.
        int request = (lastQueriedPage / 2) ;

        /* [因為推派版面 是地圖上的平面(map), 但是其他API 是以清單(list)的模版回傳, 所以這邊PAGE的策略:]
            每兩頁 向 API 請求一次  ex:
                        第1頁  ->  API 第1頁
                        第3頁  ->  API 第2頁
                        第5頁  ->  API 第3頁
                        ...
        */
        GetFlashbuyProductList getProductList = new GetFlashbuyProductList(context, token, conditionVo,
                                                                            request, uLatLng.getLat() ,uLatLng.getLng());
        getProductList.execute("");
    }

    /**
     * Asks for one API page per call using currentPage directly, not the two-pages-per-request map
     * scheme.
     */
    public void queryProductList( BaseActivity  context             ,
                                  FlashbuyConditionVO conditionVo       ,
                                  boolean       isNewSearch       ,
                                  String        token             ,
                                  String        deviceId           )
    {
        // 判斷是否為新搜尋重置現行頁碼
        this.isNewSearch = isNewSearch;

        LatLngVo uLatLng  = conditionVo.getuLatlng();

        checkNewSearch(); // 檢查是否為新搜尋查詢

        GetFlashbuyProductList flashbuyProductList = new GetFlashbuyProductList(context, token, conditionVo,
                                                                                this.currentPage, uLatLng.getLat(), uLatLng.getLng());
        flashbuyProductList.execute("");
    }

}
