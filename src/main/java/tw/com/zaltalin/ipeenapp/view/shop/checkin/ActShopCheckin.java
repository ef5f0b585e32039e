package tw.com.zaltalin.ipeenapp.view.shop.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.GetCheckinByShop;
import tw.com.zaltalin.ipeenapp.view.ZaltalinInnerWebActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;
import tw.com.zaltalin.ipeenapp.view.poi.POIBaseActivity;
import tw.com.zaltalin.ipeenapp.vo.CheckinVo;

/**
 * Lists check-ins for one shop. Tapping an entry opens its page in the inner web activity.
 */
public class ActShopCheckin
    extends POIBaseActivity
    implements AdapterView.OnItemClickListener, OnProcessCompletedListener {

    private ActShopCheckin activity;
    private static final int REQUEST_CODE_ACT_CHECKIN_DETAIL = 1;
    private List<CheckinVo> checkinList;
    private DsAdaCheckinList checkinAdapter;
    private ListView listView;
    private String token, deviceId;
    private String mTitle;
    private String sId;

    /**
     * 這個 activity 由外部取得 sId 後把 sId 帶入
     * 會呼叫 shop 上面的 checkin api 來拿資料
     * facet: tw.com.zaltalin.ipeenapp.biz.cmd.shop.GetCheckinByShop
     * msgType: GET_SHOP_LIVE_SHARES
     */
    protected void onCreate(final Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.view_shop_checkin);

        /* Init global objects */
        this.sId = this.getIntent().getExtras().getString("sId");
        this.mTitle = this.getResources().getString(R.string.w_webpage_shop_checkin);
        this.activity = this;
        // The token and device id are read once. They are reused for the request and for every
        // item URL.
        this.token = this.getToken();
        this.deviceId = this.getDeviceId_2();

        /* Init components */
        this.listView = (ListView) this.findViewById(R.id.listview_shop_news);

        /* Assign a list component's adapters */
        this.checkinList = new ArrayList<CheckinVo>();
        // The adapter wraps checkinList itself. Update it in place, then call
        // notifyDataSetChanged; never replace the list.
        this.checkinAdapter = new DsAdaCheckinList(this, this.checkinList);
        this.listView.setAdapter(checkinAdapter);
        this.listView.setOnItemClickListener(this);

        /* Process the getting shop data dialog */
        new GetCheckinByShop(this, token, deviceId, sId).execute("");
    }

    protected void onStart() {
        super.onStart();
        // update title because we need to let system knows we are dynamic
        this.getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been clicked.
     *
     * @param anAdapterView The AdapterView where the click happened.
     * @param aView         The view within the AdapterView that was clicked (this will be a view provided by the adapter)
     * @param aPosition     The position of the view in the adapter.
     * @param anId          The row id of the item that was clicked.
     */
    public void onItemClick(final AdapterView<?> anAdapterView, final View aView, final int aPosition, final long anId) {
        CheckinVo itemView = (CheckinVo) listView.getItemAtPosition(aPosition);
        Bundle theBundle = new Bundle();
        Intent theIntent = new Intent();
        theBundle.putString("title", mTitle);
        // Each item URL is combined with the session token before it is opened.
        theBundle.putString("url", ZaltalinWebActivity.composeUrl(token, itemView.getUrl()));
        theIntent.putExtras(theBundle);
        theIntent.setClass(activity, ZaltalinInnerWebActivity.class);
        this.startActivityForResult(theIntent, REQUEST_CODE_ACT_CHECKIN_DETAIL);
    }

    /**
     * Update UI after retrieving the checkin data
     */
    public void listViewChanged(CheckinVo[] vos) {
        // The whole list is replaced, so an empty array leaves the screen empty.
        checkinList.clear();
        for (CheckinVo vo : vos) {
            checkinList.add(vo);
        }
        checkinAdapter.notifyDataSetChanged();
    }

    /**
     * 從 web 中取得資料回來後, 更新列表
     */
    public void onProcessCompleted(final String aMsgType, final Object aReturnValue) {
        // Other message types are ignored. A null result leaves the current list untouched.
        if (aMsgType.equals("GET_SHOP_LIVE_SHARES")) {
            CheckinVo[] checkinList = (CheckinVo[]) aReturnValue;
            if (checkinList != null) {
                this.listViewChanged(checkinList);
            }
        }
    }
}
