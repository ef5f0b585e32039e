/*
 * Lists the comments of one shop. onCreate reads the shop id and name, binds an empty list to the
 * adapter and starts GetCommentsByShop. onProcessCompleted either fills that list or, when exactly
 * one comment comes back, opens it straight away in ZaltalinWebActivity. Since the list stays
 * empty in that case, onActivityResult closes this screen when the comment page returns, so the
 * user goes back past it.
 */
package tw.com.zaltalin.ipeenapp.view.shop.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.GetCommentsByShop;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;
import tw.com.zaltalin.ipeenapp.vo.CommentVo;

public class ActShopComments extends ZaltalinNavigationActivity implements AdapterView.OnItemClickListener, OnProcessCompletedListener {

    private String token, deviceId, sId, mTitle;
    private ListView listView;
    private List<CommentVo> list;
    private DsAdaCommentsList dsAdaCommentsList;
    private ActShopComments activity;
    /**
     * Request code shared by doCommentDetail and onActivityResult to recognise a return from a
     * comment page.
     */
    private static final int REQUEST_CODE_ACT_COMMENT_DETAIL = 1;

    protected void onActivityResult(final int aRequestCode, final int aResultCode, final Intent aData) {
        switch (aRequestCode) {
            case (REQUEST_CODE_ACT_COMMENT_DETAIL): {
                // Example: the server returns one comment, the list is never filled, so on return
                // size() is 0 and the activity finishes with RESULT_CANCELED; with two or more
                // comments the list stays open.
                if (this.list.size() == 0) {
                    this.setResult(RESULT_CANCELED);
                    this.finish();
                }
            }
            break;
            default:
                super.onActivityResult(aRequestCode, aResultCode, aData);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_shop_comment);

        // encapsulate parameter
        Bundle theExtras = this.getIntent().getExtras();
        this.sId = theExtras.getString("sId");
        // The shop name serves as the action bar title and as the title passed to each comment
        // page.
        this.mTitle = theExtras.getString("shopName");

        this.token = getToken();
        this.deviceId = getDeviceId_2();
        this.activity = this;

        this.listView = (ListView) this.findViewById(R.id.listview_shop_comments);
        this.list = new ArrayList<CommentVo>();
        this.dsAdaCommentsList = new DsAdaCommentsList(this, this.list);
        this.listView.setAdapter(dsAdaCommentsList);
        this.listView.setOnItemClickListener(this);

        /* Process the getting shop data dialog */
        new GetCommentsByShop(this, deviceId, sId).execute("");
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CommentVo itemView = (CommentVo) listView.getItemAtPosition(position);
        this.doCommentDetail(itemView);
    }

    private void doCommentDetail(final CommentVo aVo) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("title", mTitle);
        // The comment URL is combined with the token by ZaltalinWebActivity.composeUrl before it
        // is passed on.
        bundle.putString("url", ZaltalinWebActivity.composeUrl(token, aVo.getUrl()));
        intent.putExtras(bundle);
        intent.setClass(this.activity, ZaltalinWebActivity.class);
        this.startActivityForResult(intent, REQUEST_CODE_ACT_COMMENT_DETAIL);
    }

    public void onProcessCompleted(final String aMsgType, final Object aReturnValue) {
        try {
            if (aMsgType.equals("GET_SHOP_COMMENTS")) {
                List<CommentVo> commentList = (List<CommentVo>) aReturnValue;
                // a single comment is opened directly
                if (commentList.size() == 1) {
                    this.doCommentDetail(commentList.get(0));
                }
                else {
                    // Zero comments also land here, which clears the list and leaves it empty.
                    this.list.clear();
                    for (CommentVo commentVo : commentList) {
                        this.list.add(commentVo);
                    }
                    this.dsAdaCommentsList.notifyDataSetChanged();
                }
            }
        }
        finally {
            // The loading indicator is closed in finally, so it goes away even for other message
            // types or if the cast or list handling throws.
            this.closeLoading();
        }
    }

    protected void onStart() {
        super.onStart();
        // update title because we need to let system knows we are dynamic
        this.getSupportActionBar().setTitle(mTitle);
    }
}
