/*
 * Shows the announcement list. search starts GetAnnouncement with the token, pushId and device id,
 * and the result arrives in onProcessCompleted under "GET_ANNOUNCEMENT_LIST", where it refills
 * newsList in place and refreshes DsAdaNewsList. Tapping a row sends MarkReadAnnouncement, and a
 * "/markReadAnnouncement.php" result of "true" opens the news in ZaltalinWebActivity. Coming back
 * from that page calls search again, so the list is reloaded. search shows the loading indicator,
 * and every callback closes it.
 */
package tw.com.zaltalin.ipeenapp.view.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.badge.MarkReadAnnouncement;
import tw.com.zaltalin.ipeenapp.biz.cmd.setting.GetAnnouncement;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;
import tw.com.zaltalin.ipeenapp.vo.NewsVo;

public class ActListNews extends ZaltalinNavigationActivity implements AdapterView.OnItemClickListener, OnProcessCompletedListener {

    private static final String TAG = ActListNews.class.getSimpleName();
    private static final int REQUEST_CODE_DETAIL = 1;
    /**
     * This is appended to a non-null news link. It starts with "&", so it extends an existing
     * query string: "page?id=5" becomes "page?id=5&in_app=1".
     */
    private static final String SUFFIX = "&in_app=1";
    private ActListNews activity;
    private ZaltalinConfigDao configDao;
    private String pushId;

    private ListView listView;
    private List<NewsVo> newsList;
    private DsAdaNewsList dsAdaNewsList;

    private void search() {
        showLoading();
        new GetAnnouncement(this, getToken(), pushId, getDeviceId_2()).execute("");
    }

    /**
     * Exceptions from the refresh are logged rather than thrown, so a failed redraw does not abort
     * the callback.
     */
    public void listViewChanged() {
        try {
            dsAdaNewsList.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.e(TAG, "error", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the detail page reloads the list.
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                //從詳細頁面返回
                search();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_news_list);

        activity = this;
        configDao = new ZaltalinConfigDao(this);
        // The config value stored under this key is sent with both the list request and the
        // mark-read request.
        pushId = configDao.getConfig("YOUR_GCM_SENDER_ID");

        listView = (ListView) findViewById(R.id.list_view);
        newsList = new ArrayList<>();
        // The adapter holds newsList itself, so setNewsList must change that list's contents
        // rather than replace the field.
        dsAdaNewsList = new DsAdaNewsList(
                this,
                android.R.layout.simple_expandable_list_item_1,
                newsList
        );
        listView.setAdapter(dsAdaNewsList);
        listView.setOnItemClickListener(this);

        search();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's NewsVo is handed to MarkReadAnnouncement. The page opens only when that
        // request's callback reports success.
        NewsVo dto = (NewsVo) parent.getItemAtPosition(position);
        new MarkReadAnnouncement(
                activity,
                dto,
                activity.getToken(),
                pushId,
                activity.getDeviceId_2()
        ).execute("");
    }
    @Override
    public void onProcessCompleted(String funCode, Object obj) {
        // The finally block closes the loading indicator for every funCode, including the early
        // return. It also runs after a mark-read request, which never called showLoading.
        try {
            if (funCode.equals("GET_ANNOUNCEMENT_LIST")) {
                //取得最新消息
                List<NewsVo> list = null;
                // A null result leaves list null, so setNewsList keeps the current rows. An empty
                // array clears them.
                if (obj != null) {
                    NewsVo arr[] = (NewsVo[]) obj;
                    list = new ArrayList<>();
                    for (int i = 0; i < arr.length; i++) {
                        list.add(arr[i]);
                    }
                }

                setNewsList(list);
                listViewChanged();

            } else if (funCode.equals("/markReadAnnouncement.php")) {

                // 資料不存在
                if (obj == null) {
                    return;
                }

                JSONObject json = (JSONObject) obj;
                try {
                    if (json.getString("result").equals("true")) {
                        // The callback's JSON holds the NewsVo object itself under "news", not a
                        // JSON string.
                        NewsVo newsVo = (NewsVo) json.get("news");
                        String url = "";
                        // Without a link, the web page gets an empty url and only the content.
                        if (newsVo.getLink() != null) {
                            url = newsVo.getLink() + SUFFIX;
                            AppLog.d(TAG, "news url=>" + url);
                        }
                        ZaltalinWebActivity.openMe(activity, newsVo.getContent(), url,  REQUEST_CODE_DETAIL);
                    }
                } catch (JSONException e) {
                    AppLog.e(TAG, e.getMessage());
                }


            }
        } finally {
            closeLoading();
        }

    }

    public void setNewsList(List<NewsVo> newsVos) {
        // Null is ignored. Otherwise the list is cleared and refilled in the given order.
        if (newsVos != null) {
            newsList.clear();
            for (NewsVo newsVo : newsVos) {
                newsList.add(newsVo);
            }
        }
    }

}
