/*
 * Specializes the zxing barcode capture screen to accept only links whose scheme is http, https,
 * imeituan, meituanpayment or dianping. An accepted decode goes back to the caller as the
 * result_url extra with RESULT_OK, and the screen closes. Any other result shows an error dialog,
 * and preview restarts once it is dismissed, so scanning continues. Camera errors show a dialog
 * that can only close the screen, and Back returns RESULT_CANCELED.
 */
package com.meituan.android.mrn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.google.zxing.client.android.CaptureActivity;

import tw.com.zaltalin.ipeenapp.R;

import java.util.Arrays;
import java.util.List;

/**
 * @description: 自定义扫描的CaptureActivity
 */

public class CustomCaptureActivity extends CaptureActivity {

  /**
   * 弹出认证错误提示，确认或取消后重新开始预览
   */
  private void checkCameraPermission() {
    // Both the positive button and cancelling the dialog restart preview after a 10L delay, so the
    // scanner does not stay paused.
    AlertDialog.Builder builder = new AlertDialog.Builder(CustomCaptureActivity.this);
    builder.setMessage("认证错误");
    builder.setPositiveButton(R.string.mrn_dialog_positive,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            restartPreviewAfterDelay(10L);
          }
        });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        restartPreviewAfterDelay(10L);
      }
    });
    builder.show();
  }

  @Override protected void onResultDecoded(String rawResult) {
    List<String> validSchemes = Arrays.asList("http", "https", "imeituan", "meituanpayment","dianping");
    if (!TextUtils.isEmpty(rawResult)) {
      Uri data = Uri.parse(rawResult);
      String scheme = data.getScheme();
      if (scheme != null && validSchemes != null && validSchemes.contains(scheme.toLowerCase())) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result_url", rawResult);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
        return;
      }
    }
    checkCameraPermission();
  }

  @Override protected void onCameraError() {
    AlertDialog.Builder builder = new AlertDialog.Builder(CustomCaptureActivity.this);
    builder.setMessage("");
    builder.setPositiveButton(R.string.mrn_dialog_positive,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            CustomCaptureActivity.this.finish();
          }
        });
    // The dialog is not cancelable, so its button, which finishes the activity, is the only way
    // out.
    builder.setCancelable(false);
    builder.show();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so this call comes ahead of
    // super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(Activity.RESULT_CANCELED);
      this.finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
