/*
 * Shows one stamp card passed in the "data" extra as a serializable MyStamp. Its name goes in a
 * header and its collect records fill a two-line list. Nothing is fetched, so the screen shows
 * only what the passed object holds.
 */
package tw.com.zaltalin.ipeenapp.view.member.stamp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.MyStamp;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.StampCollectVo;

/**
 * 集點紀錄：列出 "data" 集點卡每次消費的日期、金額與得到的點數
 */
public class ActMyStampDetail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_stamp_detail);
		MyStamp stamp = (MyStamp) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.my_stamp_detail_name)).setText(stamp.getName());
		// A null record list becomes an empty list, so the screen shows no rows.
		List<StampCollectVo> records = stamp.getCollectRecord() != null ? stamp.getCollectRecord()
				: new ArrayList<StampCollectVo>();
		((ListView) findViewById(R.id.my_stamp_detail_records)).setAdapter(new ArrayAdapter<StampCollectVo>(this,
				android.R.layout.simple_list_item_2, android.R.id.text1, records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				StampCollectVo record = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(record.getPayDate() + "  $" + record.getPayAmount());
				((TextView) row.findViewById(android.R.id.text2)).setText(record.getPoints());
				return row;
			}
		});
	}
}
