/*
 * Shows the signed-in member's profile screen. After login succeeds, the activity requests the
 * profile through ProfileMgr using the stored token and device id. The reply arrives in
 * onProcessCompleted as "GET_MY_PROFILE", which stores the ProfileVo and only then builds the UI,
 * so nothing that reads mProfileVo may run earlier. The header shows name, level, experience and
 * prac text, and ProfileAdapter lists three sections: per-channel article counts, data rows
 * (feedback, coupons, point cards, badges) and settings. A nickname change comes back as
 * "UPDATE_PERSONAL_DATA", and an OK photo result triggers a fresh profile request.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ProfileMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinCategoryDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNeedTokenActivity;
import tw.com.zaltalin.ipeenapp.view.bonus.member.ActMembershipCard;
import tw.com.zaltalin.ipeenapp.view.coupon.list.ActListCoupon;
import tw.com.zaltalin.ipeenapp.view.koko.ActUsedKoko;
import tw.com.zaltalin.ipeenapp.view.member.stamp.ActMyStampList;
import tw.com.zaltalin.ipeenapp.vo.ChannelVo;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo.CommentVo;

public class ActProfileData extends ZaltalinNeedTokenActivity implements OnProcessCompletedListener {

	/**
	 * onActivityResult treats a RESULT_OK carrying this code as a changed photo and requests the
	 * whole profile again.
	 */
	public static final int REQUEST_CODE_PHOTO = 1;

	private ImageView mAvatar;
	/**
	 * Stays null until "GET_MY_PROFILE" arrives; _initUI and ProfileAdapter dereference it, so
	 * they must only run after that reply.
	 */
	private ProfileVo mProfileVo;
	/**
	 * Set in onLoginSuccess and reused for the photo reload and the nickname update; the nickname
	 * listener captures the value it had when _initUI ran.
	 */
	private String token;
	private String deviceId;

	/**
	 * Runs on every "GET_MY_PROFILE" reply, so a second fetch replaces the adapter and all click
	 * listeners with ones built from the fresh ProfileVo.
	 */
	private void _initUI() {
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new ProfileAdapter(ActProfileData.this, mProfileVo));
		((TextView) findViewById(R.id.profiledata_txt_name)).setText(mProfileVo.getName());
		((TextView) findViewById(R.id.userdata_txt_level)).setText(getResources().getString(R.string.text_zaltalin_level, mProfileVo.getLv()));
		((TextView) findViewById(R.id.userdata_txt_exp)).setText(getResources().getString(R.string.text_accumulated_exp, mProfileVo.getAllPv(), mProfileVo.getDailyPv()));
		((TextView) findViewById(R.id.userdata_txt_prac)).setText(getResources().getString(R.string.txtform_prac, mProfileVo.getPrac()));
		mAvatar = (ImageView) findViewById(R.id.profiledata_img_avatar);
		ZaltalinUIHelper.setImageFromUrl(mProfileVo.getPhoto(), mAvatar);
		findViewById(R.id.profiledata_btn_icon).setOnClickListener(new LisUploadPicture(ActProfileData.this));
		// The nickname dialog is built now with the current name as preset text; it keeps that
		// text until _initUI runs again.
		findViewById(R.id.profiledata_btn_nickname).setOnClickListener(new LisChangeNickname(ActProfileData.this, token, deviceId, mProfileVo.getName()));
		findViewById(R.id.userdata_btn_membercard).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActProfileData.this, ActMembershipCard.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled result, is left to the base class.
		if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {
			ProfileMgr.getProfileData(ActProfileData.this, token, deviceId);
			updateSlidingMenu();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves through backToMainActivity instead of the default finish.
		backToMainActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the empty layout is set here; it is filled after login succeeds and the profile
		// reply arrives.
		setContentView(R.layout.activity_profile_data);
	}

	@Override
	protected void onLoginFailed() {
		// Without a login there is no token to request the profile with, so the screen closes.
		finish();
	}

	@Override
	protected void onLoginSuccess() {
		token = getToken();
		deviceId = getDeviceId_2();
		ProfileMgr.getProfileData(ActProfileData.this, token, deviceId);
	}

	@Override
	public void onProcessCompleted(String cmd, Object obj) {
		// The finally block closes the loading indicator for every command, including unknown
		// ones, and even if the cast or UI building throws.
		try {
			if (cmd.equals("GET_MY_PROFILE")) {
				mProfileVo = (ProfileVo) obj;
				_initUI();
			} else if (cmd.equals("UPDATE_PERSONAL_DATA")) {
				// The new name is read back from the local account store rather than from obj.
				String nick = new ZaltalinAccountDao(ActProfileData.this).getAccount().getNick();
				((TextView) findViewById(R.id.profiledata_txt_name)).setText(nick);
				updateSlidingMenu();
			}
		} finally {
			closeLoading();
		}
	}

	/**
	 * Builds the nickname dialog once, in the constructor, and shows that same dialog on each
	 * click. The context must be an Activity because of the cast. OK sends the edited text through
	 * ProfileMgr.updateNickname, and cancel only dismisses.
	 */
	public static class LisChangeNickname extends BaseListener {

		private Context mContext;
		private final AlertDialog mDialog;
		private String mNickName;

		public LisChangeNickname(final Context context, final String token, final String deviceId, String nickName) {
			mContext = context;
			// The focused view serves only as the parent for layout parameters; attachToRoot is
			// false, so the content is not added to it.
			View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.content_dialog_change_nickname, (ViewGroup) ((Activity) mContext).getCurrentFocus(), false);
			final EditText editText = (EditText) dialogContent.findViewById(R.id.dialog_change_nickname_edt_nickname);
			editText.setText(nickName);
			// Places the cursor after the preset name.
			editText.setSelection(editText.getText().length());
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(context.getResources().getString(R.string.nickname_input));
			builder.setView(dialogContent);
			builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The text is sent as typed; empty or unchanged names are passed on as they
					// are.
					ProfileMgr.updateNickname(context, token, deviceId, editText.getText().toString());
				}
			});
			builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			mDialog = builder.create();
		}

		@Override
		public void onClick(View v) {
			mDialog.show();
		}

	}

	/**
	 * Serves exactly three sections, at positions 0 to 2, matching ROW_ARTICLE, ROW_DATA and
	 * ROW_SETTINGS. Each section inflates row_profile_section and adds row_partition children to
	 * its container.
	 */
	static class ProfileAdapter extends BaseAdapter {

		private static final int ROW_ARTICLE = 0;
		private static final int ROW_DATA = 1;
		private static final int ROW_SETTINGS = 2;
		Context mContext;
		ProfileVo mProfileVo;
		private final LayoutInflater mInflater;
		private final List<ChannelVo> mChannelVos;
		final ZaltalinConfigDao mZaltalinConfigDao;
		private final Resources mRes;

		ProfileAdapter(Context context, ProfileVo profileVo) {
			mContext = context;
			mProfileVo = profileVo;
			mRes = mContext.getResources();
			mZaltalinConfigDao = new ZaltalinConfigDao(mContext);
			mInflater = LayoutInflater.from(context);
			// The channel list is read once, at construction, from the local category store; later
			// changes need a new adapter.
			mChannelVos = new ZaltalinCategoryDao(mContext).queryAllChannel();
		}

		/**
		 * Like the other _create*Row helpers, this returns the row without adding it; _setRowData
		 * does the adding.
		 */
		private View _createBadgeRow(ViewGroup parent) {
			View row = mInflater.inflate(R.layout.row_partition, parent, false);
			row.findViewById(R.id.partition_rl_main).setVisibility(ViewGroup.VISIBLE);
			row.findViewById(R.id.partition_rl_main).setBackgroundResource(R.drawable.ic_badge_1);
			// The divider is hidden because _setRowData adds the badge row last in the data
			// section.
			row.findViewById(R.id.partition_view_divder).setVisibility(ViewGroup.GONE);
			((TextView) row.findViewById(R.id.partition_txt_label)).setText(mContext.getResources().getString(R.string.label_badges));
			((TextView) row.findViewById(R.id.partition_txt_data)).setText(mProfileVo.getBadges());
			((TextView) row.findViewById(R.id.partition_txt_action)).setText(mRes.getString(R.string.act_see_all_badges));
			row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActMyBadge.class);
					mContext.startActivity(intent);
				}
			});
			return row;
		}

		private View _createCardPointView(ViewGroup parent) {
			View row = mInflater.inflate(R.layout.row_partition, parent, false);
			row.findViewById(R.id.partition_rl_main).setVisibility(ViewGroup.VISIBLE);
			row.findViewById(R.id.partition_rl_main).setBackgroundResource(R.drawable.ic_point_card);
			((TextView) row.findViewById(R.id.partition_txt_label)).setText(mContext.getResources().getString(R.string.label_point));
			((TextView) row.findViewById(R.id.partition_txt_data)).setText(mProfileVo.getPointCards());
			((TextView) row.findViewById(R.id.partition_txt_action)).setText(mRes.getString(R.string.act_see_all_point));
			row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActMyStampList.class);
					mContext.startActivity(intent);
				}
			});
			return row;
		}

		private View _createCouponRow(ViewGroup parent) {
			View row = mInflater.inflate(R.layout.row_partition, parent, false);
			row.findViewById(R.id.partition_rl_main).setVisibility(ViewGroup.VISIBLE);
			row.findViewById(R.id.partition_rl_main).setBackgroundResource(R.drawable.ic_coupon);
			((TextView) row.findViewById(R.id.partition_txt_label)).setText(mContext.getResources().getString(R.string.label_coupons));
			((TextView) row.findViewById(R.id.partition_txt_data)).setText(mProfileVo.getCoupons());
			((TextView) row.findViewById(R.id.partition_txt_action)).setText(mRes.getString(R.string.act_see_all_point));
			row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActListCoupon.class);
					// The coupon list is told it has a parent screen.
					intent.putExtra("hasParent", true);
					mContext.startActivity(intent);
				}
			});
			return row;
		}

		private View _createFeedbackRow(ViewGroup parent) {
			View row = mInflater.inflate(R.layout.row_partition, parent, false);
			row.findViewById(R.id.partition_rl_main).setVisibility(ViewGroup.VISIBLE);
			row.findViewById(R.id.partition_rl_main).setBackgroundResource(R.drawable.ic_feedback);
			((TextView) row.findViewById(R.id.partition_txt_label)).setText(mRes.getString(R.string.label_feedback));
			((TextView) row.findViewById(R.id.partition_txt_data)).setText(mProfileVo.getFeedback());
			((TextView) row.findViewById(R.id.partition_txt_action)).setText(mRes.getString(R.string.act_check_feedback));
			row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActUsedKoko.class);
					intent.putExtra("hasParent", true);
					mContext.startActivity(intent);
				}
			});
			return row;
		}

		/**
		 * Scans all profile comments for a matching channel id. If several match, the last one
		 * wins; if none match, the result is "0". Example: comments (1,"3"), (2,"5") with id "2"
		 * give "5", and id "7" gives "0".
		 */
		private String _findChannelArticleCounts(String id) {
			String target = "0";
			for (CommentVo comment : mProfileVo.getComments()) {
				if (comment.getChannelId().equals(id)) {
					target = comment.getCount();
				}
			}
			return target;
		}

		/**
		 * Unlike the _create* helpers, this adds its row to parent itself. Each toggle of the
		 * checkbox writes the setting to local config at once.
		 */
		private void _setPhoneSettingRow(ViewGroup parent) {
			View row = mInflater.inflate(R.layout.row_partition, parent, false);
			row.findViewById(R.id.partition_chk_main).setVisibility(ViewGroup.VISIBLE);
			((TextView) row.findViewById(R.id.partition_txt_label)).setText(mRes.getString(R.string.row_show_phonenumber));
			row.findViewById(R.id.partition_txt_data).setVisibility(ViewGroup.GONE);
			row.findViewById(R.id.partition_txt_action).setVisibility(ViewGroup.GONE);
			row.findViewById(R.id.partition_view_divder).setVisibility(ViewGroup.GONE);
			CheckBox checkBox = (CheckBox) row.findViewById(R.id.partition_chk_main);
			checkBox.setChecked(mZaltalinConfigDao.isDisplayPhoneNumber());
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mZaltalinConfigDao.updateIsDisplayPhoneNumber(isChecked);

				}
			});
			parent.addView(row);
		}

		/**
		 * Adds a row for each channel after index 0 and hides the divider on the last one.
		 * Example: with 4 channels, rows are built for indices 1 to 3 and index 3 has no divider.
		 * With 0 or 1 channels, no rows are added.
		 */
		private void _setRowArticle(View convertView) {
			((TextView) convertView.findViewById(R.id.partition_txt_label)).setText(mContext.getResources().getString(R.string.label_article));
			ViewGroup container = (ViewGroup) convertView.findViewById(R.id.profile_section_ll_container);
			final int size = mChannelVos.size();
			for (int i = 0; i < size; i++) {
				// the first channel gets no row
				if (i != 0) {
					View row = mInflater.inflate(R.layout.row_partition, container, false);
					if (i == size - 1) {
						row.findViewById(R.id.partition_view_divder).setVisibility(View.GONE);
					}
					final ChannelVo vo = mChannelVos.get(i);

					((TextView) row.findViewById(R.id.partition_txt_label)).setText(vo.getName());
					((TextView) row.findViewById(R.id.partition_txt_data)).setText(_findChannelArticleCounts(String.valueOf(vo.getClassId())));
					((TextView) row.findViewById(R.id.partition_txt_action)).setText(mContext.getResources().getString(R.string.act_lookAll));
					row.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ActProfileComments.class);
							// The comments screen receives the numeric class id, not the string
							// form used for counting.
							intent.putExtra("channel_id", vo.getClassId());
							mContext.startActivity(intent);
						}
					});
					container.addView(row);
				}
			}
		}

		/**
		 * Rows are added in a fixed order: feedback, coupons, point cards, badges.
		 */
		private void _setRowData(View convertView) {
			((TextView) convertView.findViewById(R.id.partition_txt_label)).setText(mContext.getResources().getString(R.string.label_data));
			final ViewGroup container = (ViewGroup) convertView.findViewById(R.id.profile_section_ll_container);
			container.addView(_createFeedbackRow(container));
			container.addView(_createCouponRow(container));
			container.addView(_createCardPointView(container));
			container.addView(_createBadgeRow(container));
		}

		private void _setRowSettings(View convertView) {
			((TextView) convertView.findViewById(R.id.partition_txt_label)).setText(mContext.getResources().getString(R.string.label_setting));
			ViewGroup container = (ViewGroup) convertView.findViewById(R.id.profile_section_ll_container);
			View row = mInflater.inflate(R.layout.row_partition, container, false);
			((TextView) row.findViewById(R.id.partition_txt_label)).setText(mRes.getString(R.string.act_account_setting));
			row.findViewById(R.id.partition_txt_data).setVisibility(ViewGroup.GONE);
			row.findViewById(R.id.partition_txt_action).setVisibility(ViewGroup.GONE);
			row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActAccountSetting.class);
					Bundle bundle = new Bundle();
					// The whole ProfileVo travels to the account settings screen as a serialized
					// extra.
					bundle.putSerializable("profileVo", mProfileVo);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			container.addView(row);
			// 有綁定手機時才能設定是否顯示電話號碼
			if (mProfileVo.isValidphone()) {
				_setPhoneSettingRow(container);
			}

		}

		@Override
		public int getCount() {
			// The count is fixed at three because the sections come from a fixed layout, not from
			// a data list.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			// No item objects back the rows, so items are null and ids are 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a fresh section is inflated on each call. Every section
			// appends children with addView, so reusing a recycled view would stack duplicate
			// rows.
			convertView = mInflater.inflate(R.layout.row_profile_section, parent, false);
			switch (position) {
				case ROW_ARTICLE:
					_setRowArticle(convertView);
					break;
				case ROW_DATA:
					_setRowData(convertView);
					break;
				case ROW_SETTINGS:
					_setRowSettings(convertView);
					break;
			}

			return convertView;
		}

	}

}
