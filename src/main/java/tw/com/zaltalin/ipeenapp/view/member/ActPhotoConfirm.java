/*
 * Picks a new avatar and uploads it. onCreate opens the camera or the gallery, and
 * onActivityResult loads the returned picture into mBitmap and the preview. If nothing usable
 * comes back, the screen closes. Submit uploads mBitmap through FileUploadUtil. On success
 * onProcessCompleted returns RESULT_OK; otherwise it shows an error dialog.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.FileUploadUtil;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

/**
 * 更換頭像：依 "type" 開啟相機（0）或相簿（1），顯示選到的照片，確認後上傳
 */
public class ActPhotoConfirm extends BaseActivity implements OnProcessCompletedListener {

	private static final int REQUEST_CODE_PICK = 1;

	private ImageView mPhoto;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_photo_confirm);
		mPhoto = (ImageView) findViewById(R.id.photo_confirm_image);
		findViewById(R.id.photo_confirm_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping submit before a picture has loaded does nothing.
				if (mBitmap != null) {
					showLoading();
					FileUploadUtil.executeUploadPicture(ActPhotoConfirm.this, mBitmap);
				}
			}
		});
		// The picker starts only when there is no saved state, so a recreated activity does not
		// open it a second time.
		if (savedInstanceState == null) {
			// Any "type" other than 0 opens the gallery.
			Intent pick = getIntent().getIntExtra("type", 0) == 0
					? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					: new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pick, REQUEST_CODE_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_PICK) {
			return;
		}
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		try {
			// A camera intent with no output file returns a small bitmap in the "data" extra.
			// Otherwise the picked image's Uri is loaded through the content resolver.
			mBitmap = data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap
					? (Bitmap) data.getExtras().get("data")
					: MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			mPhoto.setImageBitmap(mBitmap);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		closeLoading();
		if (FileUploadUtil.API_TYPE.equals(api)) {
			FileUploadUtil.UploadTask.ResultVo vo = (FileUploadUtil.UploadTask.ResultVo) rsp;
			if (vo != null && vo.isResult()) {
				setResult(RESULT_OK);
				finish();
			} else {
				new AlertDialog.Builder(this).setMessage(R.string.photo_upload_failed)
						.setNeutralButton(R.string.btn_ok, null).show();
			}
		}
	}
}
