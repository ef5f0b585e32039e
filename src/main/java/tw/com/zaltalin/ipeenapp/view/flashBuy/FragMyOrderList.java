/*
 * Shows the user's flash-buy orders for one status in a ListView; newInstance passes the status
 * string as the "type" argument. onCreateView wires the list, the adapter and the scroll listener,
 * fills the current-user label, and starts the first fetch through MyFbsVoucherMgr. The manager
 * reports back through onProcessCompleted or onProcessError. Results replace or extend mVchrs
 * depending on isNewSearch. The scroll listener sets that flag to false and fetches again when the
 * user stops at the last loaded row while the manager's total shows more items.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.MyFbsVoucherMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetMyVoucherList.MyVoucherStatus;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.MyFbsOrderList;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

/**
 * 我的折價券
 */
@SuppressWarnings("unused")
public class FragMyOrderList extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        OnProcessCompletedListener {
    private static final String TAG = FragMyOrderList.class.getSimpleName();

    private TextView mEmptyViewText2_1, mEmptyViewText2_2;
    private ImageView mGotoproductBtn;

    private RelativeLayout mEmptyView;

    // 我的折價券列表物件
    private ListView mListview;
    /**
     * Wraps the order rows; notifyDataSetChanged is called after each change to mVchrs.
     */
    ArrayAdapter<MyFbsOrderList> adapter;


    private String mType;

    /**
     * True for the first fetch, which replaces the list; set to false before paging so later
     * results are appended.
     */
    boolean isNewSearch = true;

    /**
     * Set by the scroll listener to the first visible index plus the visible count, which is one
     * past the last visible row.
     */
    int visibleLastIndex = 0; // 最后的可视项索引

    private String mToken;

    ActListMyOrder mActivity;

    private FragMyOrderList orderFrag;
    private ZaltalinAccountDao accountDao;
    private List<MyFbsOrderList> mVchrs = new ArrayList<MyFbsOrderList>();

    /**
     * The type goes into the arguments bundle, which onCreate reads back into mType.
     */
    public static FragMyOrderList newInstance(String type) {
        FragMyOrderList fragment = new FragMyOrderList();
        Bundle param = new Bundle();
        param.putString("type", type);
        fragment.setArguments(param);

        return fragment;
    }

    public FragMyOrderList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle b = getArguments();

        if (b != null) {

            mType = b.getString("type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.act_flshbuy_my_sl, container,
                false);

        // The host must be ActListMyOrder or the cast throws; its token, loading indicator and
        // error handler are used throughout.
        mActivity = (ActListMyOrder)getActivity();// 我的orderAct
        // 取得使用者TOKEN
        mToken = mActivity.getToken();

        orderFrag = this;
        accountDao = new ZaltalinAccountDao(mActivity);

        mEmptyView = (RelativeLayout)view.findViewById(R.id.act_flshbuy_my_sl_layout_empty);

        mEmptyViewText2_1 = (TextView)view.findViewById(R.id.act_flshbuy_my_sl_text_current_user);
        mEmptyViewText2_2 = (TextView)view.findViewById(R.id.act_flshbuy_my_sl_text_empty_list_message);

        mGotoproductBtn = (ImageView)view.findViewById(R.id.act_flshbuy_my_sl_btn_goto_product);

        mListview = (ListView)view.findViewById(R.id.act_flshbuy_my_sl_lis);

        // The adapter gets mVchrs and the MyVoucherStatus mapped from mType.
        adapter = new DsAdaFbsMyVchrListAdapter(view.getContext(), android.R.layout.simple_expandable_list_item_1, mVchrs, MyVoucherStatus.getStatus(mType));

        mListview.setAdapter(adapter);

        mGotoproductBtn.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
        mListview.setOnScrollListener(new LisScrollNextPage());

        // With a token, the user label is filled only while it is still empty. The account nick is
        // formatted into the localized template, and an empty nick is used when the account or its
        // nick is null.
        if (mToken != null) {
            CharSequence txt = mEmptyViewText2_1.getText();
            String str = txt == null ? "" : txt.toString();

            if (txt == null || "".equals(str)) {
                ZaltalinAccount account = accountDao.getAccount();
                String nick = "";

                if (account != null) {
                    nick = account.getNick();
                }
                nick = nick == null ? "" : nick;
                String formatString = mActivity.getResources().getString(R.string.act_flshbuy_my_sl_text_current_user);

                mEmptyViewText2_1.setText(String.format(formatString, nick));
            }
        }

        // The first fetch runs with isNewSearch still true.
        _search();

        return view;

    }

    /**
     * Fills the empty-state message with the label for the current type. A type matching none of
     * USABLE, USED or INVALID formats an empty label into it.
     */
    void notiDataEmpty(boolean isEmpty) {
        String format = mActivity.getResources().getString(R.string.act_flshbuy_my_sl_text_empty_list_message);

        String s = "";

        if (mType.equals(MyVoucherStatus.USABLE.getApiString())) {
            s = mActivity.getResources().getString(R.string.title_can_use);
        } else if (mType.equals(MyVoucherStatus.USED.getApiString())) {
            s = mActivity.getResources().getString(R.string.title_is_used);
        } else if (mType.equals(MyVoucherStatus.INVALID.getApiString())) {
            s = mActivity.getResources().getString(R.string.title_is_invalid);
        }

        String text = String.format(format, s);
        mEmptyViewText2_2.setText(text);

        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.act_flshbuy_my_sl_btn_goto_product:

                intent = new Intent(FragMyOrderList.this.mActivity, ActListProduct.class);
                startActivity(intent);
                FragMyOrderList.this.mActivity.finish();
                break;
        }

    }

    /**
     * Fetches for the current type and tells the manager whether this is a new search; results
     * come back through onProcessCompleted.
     */
    final void _search() {
        MyFbsVoucherMgr.getMyVoucher(this.mActivity, this.mToken, MyVoucherStatus.getStatus(mType), isNewSearch, this.orderFrag);
    }

    /**
     * A new search clears the list first, otherwise the new rows are appended. Exceptions while
     * refreshing the views are logged, not thrown.
     */
    private void renewListViewData(List<MyFbsOrderList> newLists) {
        if (mVchrs != null && newLists != null) {
            if (this.isNewSearch) {
                mVchrs.clear();
            }

            for (MyFbsOrderList list : newLists) {
                mVchrs.add(list);
            }
            try {
                adapter.notifyDataSetChanged();// 更新物件資料
                notiDataEmpty(mVchrs == null || mVchrs.size() == 0);
            } catch (Exception e) {
                AppLog.e(TAG, "error", e);
            }
        }
    }

    @Override
    public void onProcessCompleted(String action, Object result) {
        try {
            // Only the order-list action is handled; the finally block closes the loading
            // indicator whatever the action or outcome.
            if (action.equals("flashBuy/getOrderList")) {
                if (result != null) {
                    int index = 0;

                    if (isNewSearch) {
                        index = 0;
                    } else {
                        // Keeps the last previously visible row in view: with visibleLastIndex 20,
                        // the selection goes to index 19 after the new page is appended.
                        index = visibleLastIndex - 1;
                    }
                    renewListViewData((List<MyFbsOrderList>) result);
                    mListview.setSelection(index);
                }
            }
        } finally {
            this.mActivity.closeLoading();
        }
    }

    @Override
    public void onProcessError(String action, int resultCode, String resultDesc, JSONObject json) {
        // Errors are passed to the host activity unchanged.
        mActivity.onProcessError(action, resultCode, resultDesc, json);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the voucher detail with the order's URL and its id converted to a string.
        MyFbsOrderList obj = (MyFbsOrderList) mListview.getItemAtPosition(position);

        Bundle b = new Bundle();
        Intent intent = new Intent(mActivity, ActVchrDetail.class);

        b.putString("url", obj.getUrl());
        b.putString("orderId", "" + obj.getOrderId());

        intent.putExtras(b);

        startActivity(intent);
    }

    /**
     * Extends the image loader's pause listener, so image loads pause while scrolling and
     * flinging, and adds paging on top of it.
     */
    class LisScrollNextPage extends PauseOnScrollListener {
        public LisScrollNextPage() {
            super(ImageLoader.getInstance(), true, true);
        }

        @Override
        public void onScroll(AbsListView view, int firstIndex, int visibleCount, int totalCount) {
            super.onScroll(view, firstIndex, visibleCount, totalCount);

            FragMyOrderList.this.visibleLastIndex = firstIndex + visibleCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            super.onScrollStateChanged(listView, scrollState);

            int itemCount = FragMyOrderList.this.adapter.getCount();

            // Loads the next page only once scrolling stops, the last visible row is the last
            // loaded row, and the manager's total is larger. Example: first index 12 with 8
            // visible and 20 rows loaded triggers a fetch for a total of 35, but not for a total
            // of 20.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && FragMyOrderList.this.visibleLastIndex == itemCount
                    && MyFbsVoucherMgr.getTotalCount() > itemCount) {
                // 捲到最後一筆且還有資料時載入下一頁
                FragMyOrderList.this.mActivity.showLoading();
                FragMyOrderList.this.isNewSearch = false;
                FragMyOrderList.this._search();

            }

        }

    }
}
