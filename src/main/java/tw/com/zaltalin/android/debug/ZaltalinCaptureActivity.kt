/*
 * Routes text decoded by the QR scanner to one of several debug actions, checked in order. A query
 * with the marker string registers the app for mocking with the server, and success sets a
 * preference flag. A portm scheme stores the whole uri as the mock url and turns mocking on. Text
 * containing triggerLxDebugMode switches Statistics into debug and mock mode, and any other text
 * opens as a link through parseBrowsableIntent.
 */
package tw.com.zaltalin.android.debug

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.text.TextUtils
import com.google.zxing.client.android.CaptureActivity
import com.meituan.android.common.statistics.Statistics
import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.network.ApiClient
import tw.com.zaltalin.android.network.mock.AppMockService
import tw.com.zaltalin.android.network.mock.MockPreferences

/**
 * Scanner that handles debug QR codes: app mock registration, mock server urls and the Lx debug mode.
 */
class ZaltalinCaptureActivity : CaptureActivity(){

  override fun onResultDecoded(qrCode: String?) {
    handleQrUri(qrCode)
  }

  private fun handleQrUri(qrUri: String?): Boolean {
    val uri = Uri.parse(qrUri)

    // Checked first, so a uri with both the marker and a portm scheme takes this path.
    if (uri != null && uri.query != null && ("_=0__0&uid=" in uri.query!!)) {
      val appModel = ApiClient.getInstance()
      // The request runs on an io thread and its result arrives on the main thread, so the
      // preference write and finish run on the UI thread.
      appModel.retrofit.create(AppMockService::class.java)
          .registerAppmock(AppInfo.INSTANCE.unionId, qrUri!!)
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(
              rx.functions.Action1<Void> {
                // Only success sets enable_app_mock; the activity closes on both success and
                // failure.
                PreferenceManager.getDefaultSharedPreferences(this).edit().apply {
                  putBoolean("enable_app_mock", true)
                  apply()
                }

                finish()
              },
              rx.functions.Action1<Throwable> { finish() }
          )

      // Returns at once; the scanner stays open until the request completes.
      return true
    }

    // The scheme is lowercased, so PORTM and portm both match.
    if (uri != null && uri.scheme != null && "portm" == uri.scheme!!.lowercase()) {
      PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().apply {
        putString(MockPreferences.INSTANCE.urlKey, uri.toString())
        putBoolean(MockPreferences.INSTANCE.enableKey, true)
        apply()
      }

      finish()

      return true
    } else if (!TextUtils.isEmpty(qrUri) && qrUri!!.contains("triggerLxDebugMode")) {
      Statistics.enableDebug()
      Statistics.enableMock()
      Statistics.setMockUri(Uri.parse(qrUri))
      startActivity(parseBrowsableIntent(qrUri))

      return true
    } else {
      // Unlike the branches above, this one does not finish the scanner and returns false.
      startActivity(parseBrowsableIntent(qrUri))
    }
    return false
  }

  private fun parseBrowsableIntent(qrUri: String?): Intent {
    val intent = Intent.parseUri(qrUri, 0)
    // Adding BROWSABLE and clearing component and selector limit the intent to activities that
    // accept links from a browser, not a named component.
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.setComponent(null)
    intent.setSelector(null)
    // Clearing every uri-grant flag means the opened activity gets no access to this app's content
    // uris.
    intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
    return intent
  }
}
