/*
 * Static helpers shared by screens: alert and loading dialogs, dp conversion, a lazily initialised
 * image loader, search-field styling, keyboard hiding and keyboard open/close detection. The three
 * showAlertDialog overloads all funnel into createAlertDialog. setImageFromUrl goes through
 * getImageLoader, so the loader is initialised before its first display call.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import tw.com.zaltalin.ipeenapp.R;

/**
 * 畫面共用工具：對話框、載入中、dp 換算、圖片載入、鍵盤開關
 */
public class ZaltalinUIHelper {

	/** Told when the soft keyboard opens or closes. */
	public interface OnKeyboardOnAndCloseListener {
		void onKeyboardOpen();

		void onKeyboardClose();
	}

	public static ProgressDialog createLoadingDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		// Not cancelable, so the back key cannot dismiss it; the caller must call dismiss.
		dialog.setCancelable(false);
		return dialog;
	}

	public static int convertDpToPixel(float dp, Context context) {
		// The float result is truncated. For example, 3 dp at density 1.5 is 4.5 and becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** A builder with the message, and the OK and cancel buttons for the listeners given. */
	public static AlertDialog.Builder createAlertDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
		// A null or empty title leaves the dialog with no title text.
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		// The OK button is always added. With a null listener, a tap just dismisses the dialog.
		builder.setPositiveButton(R.string.dialog_ok, okListener);
		// Without a cancel listener, no negative button is shown at all.
		if (cancelListener != null) {
			builder.setNegativeButton(R.string.cancel, cancelListener);
		}
		return builder;
	}

	public static void showAlertDialog(Context context, String message) {
		createAlertDialog(context, null, message, null, null).show();
	}

	public static void showAlertDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
		createAlertDialog(context, null, message, okListener, null).show();
	}

	public static void showAlertDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		createAlertDialog(context, title, message, okListener, cancelListener).show();
	}

	public static ImageLoader getImageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// Initialises the shared singleton only once, from the application context rather than the
		// caller's. Later calls reuse that first configuration.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}

	public static void setImageFromUrl(String url, ImageView view) {
		getImageLoader(view.getContext()).displayImage(url, view);
	}

	/** White query text on the toolbar's search field. */
	public static void searchViewTheme(Activity activity, SearchView searchView) {
		TextView text = (TextView) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
		// The inner text view is looked up by appcompat's id. If the search view has no such
		// child, nothing is styled.
		if (text != null) {
			text.setTextColor(Color.WHITE);
			text.setHintTextColor(Color.LTGRAY);
		}
	}

	/** Hides the soft keyboard and takes the focus off the focused view. */
	public static void unFocus(Activity activity) {
		View focused = activity.getCurrentFocus();
		// With nothing focused there is no window token to hide the keyboard from, so the call
		// does nothing.
		if (focused != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			focused.clearFocus();
		}
	}

	/**
	 * Watches the screen's visible height: when more than the action bar's height of it is covered,
	 * the keyboard is taken as open. The listener hears each change once.
	 */
	public static void setOnKeyBoardOnAndOffListener(Activity activity, final int actionBarHeight,
			final OnKeyboardOnAndCloseListener listener) {
		final View root = activity.getWindow().getDecorView();
		// Added to the decor view's observer, so it runs on every layout pass of the window for as
		// long as that view lives.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Starts false, so no close event fires while the keyboard stays shut. Only changes of
			// state are reported.
			private boolean open;

			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				root.getWindowVisibleDisplayFrame(visible);
				// This is the height hidden from the window. With actionBarHeight 56, the
				// threshold below is 112 px, so a 700 px keyboard counts as open and a 60 px
				// status bar does not.
				int covered = root.getHeight() - visible.height();
				boolean nowOpen = covered > actionBarHeight * 2;
				if (nowOpen != open) {
					open = nowOpen;
					if (open) {
						listener.onKeyboardOpen();
					} else {
						listener.onKeyboardClose();
					}
				}
			}
		});
	}
}
