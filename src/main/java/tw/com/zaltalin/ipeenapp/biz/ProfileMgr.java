/*
 * Static entry points for the signed-in member's profile. Most methods build one member command
 * with the member id and token and start it with execute, then return before any result exists;
 * results go to the listener passed in, where there is one. Avatar, level and logout act only on
 * the local database through the DAOs and send no request. Logout removes the stored account
 * together with its coupons, favorites and login-related settings.
 */
package tw.com.zaltalin.ipeenapp.biz;

import android.content.Context;
import android.graphics.Bitmap;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyBadge;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyComment;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyFeedback;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyProfile;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyStamp;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetMyUnGrantedFeedback;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.GetStampDetail;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.UpdatePassword;
import tw.com.zaltalin.ipeenapp.biz.cmd.member.UpdatePersonalData;
import tw.com.zaltalin.ipeenapp.model.ZaltalinAccount;
import tw.com.zaltalin.ipeenapp.model.dao.CouponDao;
import tw.com.zaltalin.ipeenapp.model.dao.FavoritesDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinAccountDao;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class ProfileMgr {
	private static final String TAG = ProfileMgr.class.getSimpleName();

	/**
	 * Pages feedback the member has not been granted, using currentPage and countPerPage; the
	 * listener goes to the command, which receives the result.
	 */
	public static void getInvalidFeedbackData(Context context, String memberId, String token, int currentPage, int countPerPage, OnProcessCompletedListener listener) {
		GetMyUnGrantedFeedback getMyFeedback = new GetMyUnGrantedFeedback(context, memberId, token, currentPage, countPerPage, listener);
		getMyFeedback.execute("");
	}

	/**
	 * Returns false in every case.
	 */
	public static boolean getMemberCardDisplayStatus() {
		
		return false;
	}

	public static void getProfileBadge(Context context, String memberId, String token) {
		GetMyBadge getMyBadge = new GetMyBadge(context, memberId, token);
		getMyBadge.execute("");
	}

	/**
	 * The timestamp goes to the comment command unchanged.
	 */
	public static void getProfileComments(Context context, int timestamp, String memberId, String token) {
		GetMyComment getMyComment = new GetMyComment(context, timestamp, memberId, token);
		getMyComment.execute("");
	}

	public static void getProfileData(Context context, String memberId, String token) {
		GetMyProfile getMyProfile = new GetMyProfile(context, memberId, token);
		getMyProfile.execute("");
	}

	/**
	 * Other methods here treat a null from getAccount as meaning no account is stored, so callers
	 * should expect null.
	 */
	public static ZaltalinAccount getProfileDataFromDb(Context context) {
		ZaltalinAccountDao zaltalinDao = new ZaltalinAccountDao(context);
		return zaltalinDao.getAccount();
	}

	public static void getProfileStampById(Context context, String stampId, String memberId, String token) {
		GetStampDetail getStampDetail = new GetStampDetail(context, stampId, memberId, token);
		getStampDetail.execute("");
	}

	/**
	 * lastUpdateTime and the coordinates pass unchanged to the stamp command.
	 */
	public static void getProfileStamps(Context context, String memberId, String token, String lastUpdateTime, double latitude, double longitude) {
		GetMyStamp getMyStamp = new GetMyStamp(context, memberId, token, lastUpdateTime, latitude, longitude);
		getMyStamp.execute("");
	}

	/**
	 * Same paging and listener handling as getInvalidFeedbackData, but for granted feedback.
	 */
	public static void getValidFeedbackData(Context context, String memberId, String token, int currentPage, int countPerPage, OnProcessCompletedListener listener) {
		GetMyFeedback getMyFeedback = new GetMyFeedback(context, memberId, token, currentPage, countPerPage, listener);
		getMyFeedback.execute("");
	}

	/**
	 * Returns true in every case, whether or not an account was stored or anything was deleted.
	 */
	public static boolean logout(Context context, String memberId) {
		boolean isSuccess = true;

		ZaltalinAccountDao zaltalinAccountDao = new ZaltalinAccountDao(context);
		CouponDao couponDao = new CouponDao(context);
		FavoritesDao favDao = new FavoritesDao(context);

		ZaltalinConfigDao configDao = new ZaltalinConfigDao(context);

		ZaltalinAccount acc = zaltalinAccountDao.getAccount();
		// Coupons, favorites and the login alert time are cleared only together with an existing
		// account, and the phone number display flag is set to false in the same step.
		if (acc != null) {
			zaltalinAccountDao.delete(acc);
			couponDao.delete();
			favDao.delete();

			configDao.delete("login_alert_time");
			configDao.updateIsDisplayPhoneNumber(false);
		}

		return isSuccess;
	}

	/**
	 * Changes only the locally stored avatar name; uploadAvatar sends the picture itself.
	 */
	public static void updateAvatar(Context context, String photoName) {
		// 更新使用者更換的新頭像
		ZaltalinAccountDao zaltalinAccountDao = new ZaltalinAccountDao(context);
		ZaltalinAccount acc = zaltalinAccountDao.getAccount();
		if (acc != null) {
			acc.setAvator(photoName);
			zaltalinAccountDao.updateProfile(acc);
		}
	}

	/**
	 * A null or empty date sends nothing; otherwise only the birth field is set on the update
	 * command.
	 */
	public static void updateBirthday(Context context, String memberId, String token, String date) {
		if (date != null && !date.equals("")) {
			UpdatePersonalData updatePersonalData = new UpdatePersonalData(context, memberId, token);
			updatePersonalData.setBirth(date);
			updatePersonalData.execute("");
		}
	}

	/**
	 * Local only, like updateAvatar; with no stored account nothing changes.
	 */
	public static void updateLevel(Context context, String level) {
		// 更新使用者更換的新等級
		ZaltalinAccountDao zaltalinAccountDao = new ZaltalinAccountDao(context);
		ZaltalinAccount acc = zaltalinAccountDao.getAccount();
		if (acc != null) {
			acc.setLevel(level);
			zaltalinAccountDao.updateProfile(acc);
		}
	}

	/**
	 * Unlike birthday and sex, the nickname is sent even when null or empty, and execute gets an
	 * empty array instead of one empty string.
	 */
	public static void updateNickname(Context context, String memberId, String token, String nickName) {
		UpdatePersonalData updatePersonalData = new UpdatePersonalData(context, memberId, token);
		updatePersonalData.setNickname(nickName);
		updatePersonalData.execute(new String[0]);
	}

	/**
	 * Any exception from building or starting the command is logged and swallowed, so the caller
	 * gets no sign of failure.
	 */
	public static void updatePassword(Context context, String memberId, String token, String oldPassword, String newPassword) {
		try {
			UpdatePassword updatePassword = new UpdatePassword(context, memberId, token, oldPassword, newPassword);
			updatePassword.execute("");
		} catch(Exception err) {
			AppLog.e(TAG, err.toString());
		}
	}

	/**
	 * Same guard as updateBirthday: a null or empty value sends nothing.
	 */
	public static void updateSex(Context context, String memberId, String token, String sex) {
		if (sex != null && !sex.equals("")) {
			UpdatePersonalData updatePersonalData = new UpdatePersonalData(context, memberId, token);
			updatePersonalData.setSex(sex);
			updatePersonalData.execute("");
		}
	}

	/**
	 * Hands the bitmap to FileUploadUtil; the local avatar name is not changed here.
	 */
	public static void uploadAvatar(Context context, Bitmap bitmap) {
		FileUploadUtil.executeUploadPicture(context, bitmap);
	}
	
}
