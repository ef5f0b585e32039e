/*
 * Shows one focus feature in a list. onCreate reads the "focusId" extra and starts GetFocus; its
 * result comes back through onProcessCompleted and becomes a DsAdsFocusDetail adapter.
 * LisScrollNextPage saves the scroll position in visibleLastIndex, so each reload returns the list
 * there. When a login screen returns, onActivityResult adds or removes a shop from the collection,
 * and the result of that call triggers a reload. The share menu item builds a DiaShareToFriends
 * dialog.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.AddToCollect;
import tw.com.zaltalin.ipeenapp.biz.cmd.shop.RemoveCollected;
import tw.com.zaltalin.ipeenapp.biz.cmd.top.GetFocus;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.common.DiaShareToFriends;
import tw.com.zaltalin.ipeenapp.vo.FocusVo;
import tw.com.zaltalin.ipeenapp.vo.ShareToFriendVo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class ActFocus extends ZaltalinNavigationActivity implements
		OnProcessCompletedListener {
	
	private DsAdsFocusDetail focusDetailAdapter;
	private String focusId;
	ListView listView;
	int visibleLastIndex = 0; // 這個只是記錄ListView最後一個顯示的index
	
	/**
	 * Static, so every instance of this activity shares it. After login, a non-null shopVo is
	 * added to the collection when isAddCollected is true and removed when it is false.
	 */
	protected static ShopVo shopVo;
	protected static boolean isAddCollected = false;
	protected final int REQUEST_CODE_LOGIN = 2;
	private ActFocus activity;
	private FocusVo focusVo;
	private DiaShareToFriends shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_focus);

		focusId = getIntent().getStringExtra("focusId");
		activity = this;

		listView = (ListView) this.findViewById(R.id.listViewReport);
		LisScrollNextPage listener = new LisScrollNextPage(this);
		listView.setOnScrollListener(listener);

		// The loading indicator is closed in onProcessCompleted's finally block, whatever tag
		// arrives.
		showLoading();
		getFocusData();
	}

	/**
	 * 取得專題內容
	 */
	private void getFocusData() {
		new GetFocus(this, getToken(), getDeviceId_2(), focusId).execute("");
	}

	/**
	 * listView 的資料改變時使用
	 */
	public void listViewChanged() {
		// Any exception is logged instead of thrown, including one from focusDetailAdapter still
		// being null before the first result.
		try {
			focusDetailAdapter.notifyDataSetChanged();
			listView.setSelection(visibleLastIndex);
		} catch (Exception e) {
			AppLog.e(ActFocus.class.getSimpleName(), "error", e);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// Once the share dialog exists, it receives every result in place of super.
		if (shareDialog != null) {
			shareDialog.onActivityResult(requestCode, resultCode,
					data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
			if (resultCode == RESULT_OK) {
				// The login screen must return an Intent whose extras hold "token"; a null token
				// does nothing.
				Bundle extras = data.getExtras();
				String loginToken = extras.getString("token");
				if (loginToken != null) {
					// 有登入訊息
					if (shopVo != null && isAddCollected) {
						// 代表是要收藏商家
						new AddToCollect(activity, shopVo.getsId(),
								loginToken).execute("");
					} else if (shopVo != null && !isAddCollected) {
						// 代表是要取消收藏商家
						new RemoveCollected(activity, shopVo.getsId(),
								loginToken).execute("");
					}
				}
			}
			break;
		}
	}

	public ActFocus() {
	}

	@Override
	public void onProcessCompleted(String requestTag, Object Object) {
		try {
			// GET_FOCUS replaces the adapter with one built from the new FocusVo. The add and
			// remove collection tags only refetch, so the list refreshes through this same branch.
			if (requestTag.equals("GET_FOCUS")) {
				// 取得特輯內容
				focusVo = (FocusVo) Object;
				focusDetailAdapter = new DsAdsFocusDetail(this, focusVo);
				listView.setAdapter(focusDetailAdapter);
				listViewChanged();
			} else if (requestTag.equals("/addCollection.php")
					|| requestTag.equals("/removeCollection.php")) {
				// 收藏
				getFocusData();
			}
		} finally {
			closeLoading();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.act_focus, menu);

		MenuItem itemShare = menu.findItem(R.id.action_share);
		itemShare
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = false;
		switch (item.getItemId()) {
		case R.id.action_share:
			if (focusVo != null) {
				doShareToFriend(focusVo);
			}
			// The item counts as consumed even while focusVo is still null, in which case nothing
			// happens.
			isConsumed = true;
			break;

		default:
			isConsumed = super.onOptionsItemSelected(item);
			break;
		}
		return isConsumed;
	}

	/*
	 * 外部分享
	 */
	private void doShareToFriend(FocusVo focusVo) {
		ShareToFriendVo shareToFriendVo = null;
		if (focusVo != null) {
			// The link adds the focus id to a fixed base. The formatted hint text, holding the
			// title and the link, goes unchanged into the SMS, Line, email and WeChat fields.
			String shareLink = "http://www.foodguide.example/focus/"
					+ focusVo.getFocusId();
			String shareStr = activity.getResources().getString(
					R.string.txt_share_to_friends_hint, focusVo.getTitle(),
					shareLink);

			shareToFriendVo = new ShareToFriendVo();
			shareToFriendVo.setSmsContent(shareStr);
			shareToFriendVo.setLineContent(shareStr);
			shareToFriendVo.setEmailContent(shareStr);
			shareToFriendVo.setShareLink(shareLink);
			shareToFriendVo.setSharePhoto(focusVo.getPhoto());
            shareToFriendVo.setWechatContent(shareStr);
		}

		if (shareToFriendVo != null) {
			String[] diaShareLabels = activity.getResources().getStringArray(
					R.array.array_dia_share_labels);
			// Kept in the field so that onActivityResult can forward results to it.
			shareDialog = new DiaShareToFriends(activity, shareToFriendVo,
					diaShareLabels);
		}

		if (shareDialog != null) {
			shareDialog.show();
		}
	}
}
