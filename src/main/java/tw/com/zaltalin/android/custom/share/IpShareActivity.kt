/*
 * Hosts a share dialog as a screen that returns a result: onCreate reads share parameters from the
 * launching intent, builds a ShareDialog, and wires both its Facebook dialog and its own selection
 * callback so they end in finishWithResult. finishWithResult puts the status and message into the
 * result intent and closes the screen without animation. Facebook's share flow reports back
 * through onActivityResult, which must forward to the CallbackManager registered in onCreate, or
 * the Facebook success, error and cancel callbacks never run. A click event is logged only when a
 * content id was passed in.
 */
package tw.com.zaltalin.android.custom.share

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.meituan.android.common.statistics.entity.EventName
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger

/**
 * This Activity manages a ShareDialog and Customized ShareDialog using an internal CallbackManager. The Activity will finish itself
 * after sharing finished or canceled. In order to use this custom share module,
 * use startActivityForResult method and deal with the result.
 *
 * intent.extra:
 *      "SHARE_MSG": share message
 *      "SHARE_RESULT": share result (status): [failed, success, cancel]
 */
class IpShareActivity : Activity() {

    /**
     * Created in onCreate and used by both the Facebook callback registration and
     * onActivityResult; it is null before onCreate, so the forwarding call is null-safe.
     */
    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null

    private var flavorList = arrayListOf<String>()
    private var flavorContent: HashMap<String, String> = hashMapOf()

    private var contentId = ""
    private var bannerId = ""
    private var dotMap = hashMapOf<String, String>()
    /********************************************
     * Activity lifecycle methods
     *******************************************/

    private fun loadIntentExtras() {

        // The assignments run in order inside one try, so the first missing or mistyped extra
        // skips the rest: a missing "cid" leaves bannerId and dotMap at their empty defaults while
        // the flavor fields are already set.
        try {
            flavorList = intent.getSerializableExtra("SHARE_PARAM_FLAVOR_LIST") as ArrayList<String>
            flavorContent = intent.getSerializableExtra("SHARE_PARAM_FLAVOR_CONTENT") as HashMap<String, String>
            contentId = intent.getStringExtra("cid")!!
            bannerId = intent.getStringExtra("bid")!!
            dotMap = intent.getSerializableExtra("dotMap") as HashMap<String, String>
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is forced only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // handle incoming intent which contains share data
        loadIntentExtras()

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)

        // Registered before show so the Facebook dialog's outcome maps to the same result strings
        // the custom dialog produces.
        shareDialog?.facebookShareDialog?.registerCallback(callbackManager,
                object : FacebookCallback<Sharer.Result> {

                    override fun onSuccess(result: Sharer.Result) {
                        finishWithResult(ShareResult("success", "", ""))
                    }

                    override fun onError(e: FacebookException) {
                        finishWithResult(ShareResult("failed", "", ""))
                    }

                    override fun onCancel() {
                        finishWithResult(ShareResult("cancel", "", ""))
                    }
                })

        shareDialog?.setShareData(flavorList, flavorContent, {
            shareResult ->

            // dot collecting
            if (contentId.isNotEmpty()) {
                StatisticsLogger.newEventBuilder()
                        .setCid(contentId)
                        .setBid(bannerId)
                        .setEventName(EventName.CLICK).apply {
                            // mapKeys is used only for its side effect: putLabel is called once
                            // for each dotMap entry, and the returned map is discarded.
                            dotMap.mapKeys { putLabel(it.key, it.value) }
                        }.putLabel("title", shareResult.title).send()
            }

            // share status
            if (shareResult.result.isNotEmpty()) {
                // An empty status skips this whiteboard write, and finishWithResult also ignores
                // it, so the dialog is dismissed but the activity stays open.
                MainBoard.whiteBoard.putString("KEY_SHARE_STATUS", shareResult.result)
            }

            // complete
            shareDialog?.dismiss()
            finishWithResult(shareResult)
        })

        shareDialog?.setOnCancelListener { finishWithResult(ShareResult("cancel", "", "")) }
        shareDialog?.show()
    }




    /********************************************
     * Private
     *******************************************/
    private fun finishWithResult(result: ShareResult) {
        // Only a non-empty status ends the activity; a cancel still returns RESULT_OK, so callers
        // read SHARE_RESULT to tell outcomes apart.
        if (result.result.isNotEmpty()) {
            val intent = Intent().apply {
                this.putExtra("SHARE_MSG", result.msg)
                this.putExtra("SHARE_RESULT", result.result)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
            // Called right after finish with zero animations so the screen closes without a
            // transition.
            overridePendingTransition(0, 0)
        }
    }


    /********************************************
     * Facebook callback
     *******************************************/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the Facebook SDK deliver the share dialog's outcome to the callback
        // registered in onCreate.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
