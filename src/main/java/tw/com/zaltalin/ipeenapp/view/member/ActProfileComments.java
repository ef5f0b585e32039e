/*
 * Lists the member's articles in one channel after the token-checking base activity reports a
 * login. GetMyComment is sent with the "channel_id" extra (0 when missing), the token and the
 * device id. The CommentVo array it returns backs a two-line list. Tapping a row opens that
 * article's url and title in the web activity.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyComment;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNeedTokenActivity;
import tw.com.zaltalin.ipeenapp.vo.CommentVo;

/**
 * 我的文章：列出會員在 "channel_id" 頻道寫的文章，點選後以網頁開啟
 */
public class ActProfileComments extends ZaltalinNeedTokenActivity implements OnProcessCompletedListener {

	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_profile_comments);
		mList = (ListView) findViewById(R.id.profile_comments_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoginSuccess() {
		showLoading();
		new GetMyComment(this, getIntent().getIntExtra("channel_id", 0), getToken(), getDeviceId_2()).execute("");
	}

	@Override
	protected void onLoginFailed() {
		finish();
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		try {
			if (GetMyComment.API_TYPE.equals(api) && rsp != null) {
				final CommentVo[] comments = (CommentVo[]) rsp;
				// The two-line adapter is bound to text1 only for its default text. getView then
				// overwrites text1 with the title and text2 with the post time.
				mList.setAdapter(new ArrayAdapter<CommentVo>(this, android.R.layout.simple_list_item_2,
						android.R.id.text1, Arrays.asList(comments)) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View row = super.getView(position, convertView, parent);
						((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
						((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getPostTime());
						return row;
					}
				});
				// The listener reads the same final array the adapter shows, so a row's position
				// indexes straight into its article.
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						BaseListener.openWebActivity(ActProfileComments.this, comments[position].getUrl(),
								comments[position].getTitle());
					}
				});
			}
		} finally {
			// Running in finally, this closes the indicator for any callback, including other APIs
			// and a null reply.
			closeLoading();
		}
	}
}
