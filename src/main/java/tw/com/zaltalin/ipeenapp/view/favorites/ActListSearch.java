/*
 * Runs a keyword search over either the user's collected shops or reviewed shops and shows the
 * matches in a paged list; the "from" value in the search intent's app data chooses which.
 * handleIntent builds the search conditions and starts the first request. Each result returns
 * through onProcessCompleted, which replaces the list for page 1 and appends to it for later
 * pages. LisScrollNextPage shares the page counter, page total and last-visible index with this
 * activity, and requests the next page when the list is scrolled to its end. Tapping a row opens
 * that shop's detail activity.
 */
package tw.com.zaltalin.ipeenapp.view.favorites;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.FavoritesMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.favorites.GetMyFavorites;
import tw.com.zaltalin.ipeenapp.biz.cmd.favorites.GetMyReviewShops;
import tw.com.zaltalin.ipeenapp.model.ReviewedPoiData;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.common.DsAdaPOIList;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.vo.CollectCondiVo;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;
import tw.com.zaltalin.ipeenapp.vo.MyFavoritesResult;
import tw.com.zaltalin.ipeenapp.vo.MyReviewResult;

/**
 * 我的收藏搜尋結果
 */
public class ActListSearch extends BaseActivity implements OnItemClickListener,
        OnProcessCompletedListener {

    private static final String TAG = ActListSearch.class.getSimpleName();

    /**
     * Request code for opening a shop's detail screen from a tapped row.
     */
    private static final int REQUEST_CODE_SHOP = 10001;

    /**
     * The adapter is built over this same list object, which is only cleared or appended to after
     * onCreate, so notifyDataSetChanged picks up every change.
     */
    private List<SearchPOIResult> mResultList;

    private ListView mResultListView;
    /**
     * Made visible when the result reports a zero user total.
     */
    private TextView mEmptyResult;

    /**
     * Made visible when the user total is non-zero but the result has no pages.
     */
    private View mEmptyView;

    DsAdaPOIList mDsAdaPOIList;
    /**
     * Selects the searched list: 1 means reviewed shops and any other value means collected shops;
     * it stays 0 when no app data arrives.
     */
    int mFrom;
    /**
     * Total page count from the last favorites result; LisScrollNextPage compares it with the list
     * size to decide whether to load more.
     */
    int mTotal;
    /**
     * One past the index of the last visible row, kept current by LisScrollNextPage.onScroll.
     */
    int visibleLastIndex = 0;
    private int seletcedIndex = 0;

    private String mQuery;

    private CollectCondiVo condiVo;
    private LatLngVo uLastLoc; // 使用者經緯度
    private String token, mDeviceId;

    /**
     * 目前頁數
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_list_search);

        // The location must be read before handleIntent, because setConditionVo copies its
        // latitude and longitude into the conditions.
        uLastLoc = locationServiceInitial();

        token = getToken();
        mDeviceId = getDeviceId_2();

        // Starts the first search from the launching intent; it does nothing unless the intent's
        // action is ACTION_SEARCH.
        handleIntent(getIntent());

        mResultListView = (ListView) findViewById(R.id.collect_list_view);
        mEmptyResult = (TextView) findViewById(R.id.empty_result);
        mEmptyView = findViewById(R.id.layout_empty);

        mResultList = new ArrayList<SearchPOIResult>();
        mDsAdaPOIList = new DsAdaPOIList(this,
                android.R.layout.simple_expandable_list_item_1, mResultList, mResultListView);

        mResultListView.setAdapter(mDsAdaPOIList);
        mResultListView.setOnItemClickListener(this);

        // Loads further pages at the end of the list and pauses image loading while scrolling.
        mResultListView.setOnScrollListener(new LisScrollNextPage(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // 取得目前點擊到的店家編號
        SearchPOIResult vo = (SearchPOIResult) mResultListView.getItemAtPosition(position);
        int selectSid = vo.getsId();

        // 建立傳遞的訊息 Bundle 與 Intent
        Bundle bundle = new Bundle();
        Intent intent = new Intent();

        // 放入 Bundle 訊息
        bundle.putString("s_id", String.valueOf(selectSid));

        // 設置 Intent
        intent.putExtras(bundle);
        intent.setClass(this, ActPOIInfo.class);

        startActivityForResult(intent, REQUEST_CODE_SHOP);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title follows the searched list: 1 shows the reviewed title and any other value the
        // collected title.
        switch (mFrom) {
            case 1:
                getSupportActionBar().setTitle(R.string.my_review);
                break;

            default:
                getSupportActionBar().setTitle(R.string.my_collect);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button simply closes this screen.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            // 取得輸入的關鍵字字串
            mQuery = intent.getStringExtra(SearchManager.QUERY);

            // 從 Intent 中取得 AppDataBundle 參數
            Bundle appData = intent.getBundleExtra(SearchManager.APP_DATA);
            if (null != appData) {
                // Defaults to 0, the collected list, when the key is absent.
                mFrom = appData.getInt("from", 0);
            }

            setConditionVo();

            switch (mFrom) {
                case 1:
                    reviewedSearch();
                    break;

                default:
                    collectedSearch();
                    break;
            }
        }
    }

    /**
     * Package-visible so LisScrollNextPage can request further pages; it shows the loading
     * indicator, and onProcessCompleted closes it.
     */
    final void collectedSearch() {
        showLoading();
        new GetMyFavorites(this, token, mDeviceId, condiVo, currentPage, this).execute("");
    }

    final void reviewedSearch() {
        showLoading();
        new GetMyReviewShops(this, token, mDeviceId, condiVo, currentPage, this).execute("");
    }

    private void setConditionVo() {
        // For both lists the conditions use the first star and sort values, channel and category
        // 0, and the type "COLLECT"; only the keyword and the user location vary.
        String star = StarMenu.ITEM_VALUES[0];
        String distance = SortMenu.COLLECTED_VALUES[0];

        condiVo = new CollectCondiVo();
        condiVo.setStar(star);
        condiVo.setChannelId(0);
        condiVo.setCateId(0);
        condiVo.setType("COLLECT");
        condiVo.setuLat(uLastLoc.getLat());
        condiVo.setuLng(uLastLoc.getLng());
        condiVo.setSort(distance);
        condiVo.setKeyword(mQuery);
    }

    /**
     * Replaces the list contents; a null argument only clears the list, which the empty-result
     * branches rely on.
     */
    private void setResultList(List<SearchPOIResult> resultList) {
        mResultList.clear();
        if (resultList != null) {
            for (SearchPOIResult vo : resultList) {
                mResultList.add(vo);
            }
        }
        mDsAdaPOIList.notifyDataSetChanged();
    }

    protected void appendPOIData(List<SearchPOIResult> resultList) {
        // Does nothing if either list is null, leaving the adapter untouched.
        if (mResultList != null && resultList != null) {
            for (SearchPOIResult vo : resultList) {
                mResultList.add(vo);
            }
            mDsAdaPOIList.notifyDataSetChanged();
        }
    }

    @Override
    public void onProcessCompleted(String apiName, Object result) {

        // The finally block closes the loading indicator even if a cast or conversion throws.
        try {
            List<SearchPOIResult> resultList = null;
            // apiName tells which request finished; the two cases differ only in how rows and
            // totals are read.
            switch (apiName) {
                case "GET_MY_FAVORITES":
                    MyFavoritesResult favoritesResult = (MyFavoritesResult) result;
                    resultList = FavoritesMgr.covertToSearchResult(favoritesResult.getFavoritesData());
                    int userTotal = favoritesResult.getUserTotal();
                    mTotal = favoritesResult.getTotalPage();

                    // There are three outcomes: a zero user total shows empty_result, zero pages
                    // shows layout_empty, and otherwise rows are shown. For example, page 1
                    // replaces the list and scrolls to the top, while page 3 appends and keeps the
                    // scroll position.
                    if (userTotal == 0) {
                        mResultListView.setEmptyView(mEmptyResult);
                        mEmptyResult.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        setResultList(null);
                    } else if (mTotal == 0) {
                        mResultListView.setEmptyView(mEmptyView);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyResult.setVisibility(View.GONE);
                        setResultList(null);
                    } else {
                        if (currentPage == 1) {
                            setResultList(resultList);
                            seletcedIndex = 0;
                        } else {
                            appendPOIData(resultList);
                            // Points just above the last visible row; the selection is applied
                            // only when the index is 0, so an appended page leaves the list in
                            // place unless exactly one row was visible.
                            seletcedIndex = visibleLastIndex - 1;
                        }
                        if (seletcedIndex == 0) {
                            mResultListView.setSelection(seletcedIndex);
                        }
                    }
                    break;

                case "GET_MY_REVIEW_SHOPS":
                    MyReviewResult reviewResult = (MyReviewResult) result;
                    ReviewedPoiData[] dataTmp = reviewResult.getReviewedPoiData();
                    // Rows are converted only when data is present; otherwise resultList stays
                    // null, so setResultList clears the list and appendPOIData skips.
                    if (dataTmp != null) {
                        resultList = FavoritesMgr.covertToSearchResult(dataTmp);
                    }
                    userTotal = reviewResult.getUserTotal();
                    // The page count is kept in a local variable here, so mTotal keeps its earlier
                    // value.
                    int totalPage = reviewResult.getTotalPage();

                    if (userTotal == 0) {
                        mResultListView.setEmptyView(mEmptyResult);
                        mEmptyResult.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        setResultList(null);
                    } else if (totalPage == 0) {
                        mResultListView.setEmptyView(mEmptyView);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyResult.setVisibility(View.GONE);
                        setResultList(null);
                    } else {
                        if (currentPage == 1) {
                            setResultList(resultList);
                            seletcedIndex = 0;
                        } else {
                            appendPOIData(resultList);
                            seletcedIndex = visibleLastIndex - 1;
                        }
                        if (seletcedIndex == 0) {
                            mResultListView.setSelection(seletcedIndex);
                        }
                    }
                    break;
            }
        } finally {
            closeLoading();
        }
    }
}
