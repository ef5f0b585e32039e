/*
 * Shared base for shop screens. Subclasses keep the shop id in sId and record the member's action
 * and the shop status with the two setters, then call renewMenuItem() to rebuild the options menu.
 * Screens are opened for a result, with a shared-element transition when the platform allows it.
 * doReviewPOI() opens the review page for the current shop.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.constants.PoiStatus;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.UserAction;

/**
 * Base of the shop pages: the shop id they show, the member's actions on that shop and its open
 * status, the command results they take in, and the way they open one another.
 */
public class POIBaseActivity extends BaseActivity implements OnProcessCompletedListener {

	/** Request code of the review page, also used to ask for a login first. */
	public static final int REQUEST_CODE_REVIEW = 9910;

	protected String sId;
	/**
	 * Setting these fields does not redraw the menu by itself; renewMenuItem() requests that.
	 */
	protected UserAction mUserAction;
	protected PoiStatus mPoiStatus;

	protected void setMenuUsrAction(UserAction userAction) {
		mUserAction = userAction;
	}

	protected void setMenuPoiStatus(PoiStatus status) {
		mPoiStatus = status;
	}

	/** Rebuilds the options menu from the current user action and status. */
	protected void renewMenuItem() {
		supportInvalidateOptionsMenu();
	}

	public void doStartActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/** From API 21 the tapped view moves into the opened page under the transition name. */
	public void doStartActivityForResult(Intent intent, int requestCode, View sharedView, String transitionName) {
		if (Build.VERSION.SDK_INT >= 21 && sharedView != null) {
			// The name is set on the view before the options are built, so the view and the opened
			// page are matched under the same name.
			sharedView.setTransitionName(transitionName);
			startActivityForResult(intent, requestCode,
					ActivityOptions.makeSceneTransitionAnimation(this, sharedView, transitionName).toBundle());
		} else {
			startActivityForResult(intent, requestCode);
		}
	}

	/** Opens the review page for this shop; a member not logged in is sent to log in first. */
	public void doReviewPOI() {
		String token = getTokenWithLogin(REQUEST_CODE_REVIEW);
		// Nothing is opened when either the token or the shop id is null.
		if (token != null && sId != null) {
			Intent intent = new Intent(this, ActPOIReview.class);
			// The review page gets the current action-bar title, or an empty string when there is
			// no action bar.
			intent.putExtra("title", getSupportActionBar() != null ? String.valueOf(getSupportActionBar().getTitle()) : "");
			intent.putExtra("url", ActPOIReview.composeUrl(token, "/review/appUserReview/" + sId));
			startActivityForResult(intent, REQUEST_CODE_REVIEW);
		}
	}

	/**
	 * Every result is ignored here; subclasses that send commands override this method.
	 */
	@Override
	public void onProcessCompleted(String api, Object rsp) {
	}
}
