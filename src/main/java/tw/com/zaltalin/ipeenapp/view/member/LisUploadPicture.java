/*
 * Offers a choice of taking a photo, picking from the album or cancelling in a dialog built once
 * in the constructor and shown on each click. The first two choices start ActPhotoConfirm for a
 * result with request code 1 and an int extra "type" of 0 or 1; cancel does nothing. The context
 * passed in must be an Activity, since results return to it.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import tw.com.zaltalin.ipeenapp.view.BaseListener;

public class LisUploadPicture extends BaseListener {

	Activity mContext;
	/**
	 * These values equal the positions of the three items in the dialog list, 0, 1 and 2, which is
	 * how which is matched.
	 */
	public static final int CASE_FROM_CAMERA = 0;
	public static final int CASE_FROM_ALBUM = CASE_FROM_CAMERA + 1;
	public static final int CASE_CANCEL = CASE_FROM_ALBUM + 1;
	private final AlertDialog.Builder mBuilder;
	public LisUploadPicture(final Context context) {
		mContext = (Activity) context;
		mBuilder = new AlertDialog.Builder(mContext);
		mBuilder.setItems(new String[] { "拍照", "從相簿挑選", "取消" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {

						// The intent is built for every choice but only the camera and album cases
						// start it.
						Intent intent = new Intent(mContext, ActPhotoConfirm.class);
						
						
						switch (which) {
						case CASE_FROM_CAMERA:
								intent.putExtra("type", 0);
							mContext.startActivityForResult(intent, 1);
							break;
						case CASE_FROM_ALBUM:
								intent.putExtra("type", 1);
								mContext.startActivityForResult(intent, 1);
							break;
						case CASE_CANCEL:
							break;
						default:
							break;
						}

					}
				});

	}

	@Override
	public void onClick(final View view) {
		mBuilder.show();
	}

}
