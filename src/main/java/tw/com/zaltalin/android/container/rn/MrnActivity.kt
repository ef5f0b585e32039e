/*
 * Hosts React Native screens on MRNBaseActivity and supplies the app's React packages, its loading
 * and error views, and handling for an invalid login token. Facebook SDK callbacks go through the
 * shared CallbackManager from CallbackHolder. The same instance is given to FBSDKPackage and fed
 * every activity result. Login state is reset in onCreate, and any pending login is cancelled in
 * onDestroy. showTokenInvalidDialog logs the user out and keeps only one prompt on screen at a
 * time.
 */
package tw.com.zaltalin.android.container.rn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.facebook.CallbackManager
import com.facebook.react.ReactPackage
import com.facebook.reactnative.androidsdk.FBSDKPackage
import com.meituan.android.mrn.container.MRNBaseActivity
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.container.rn.rnmodule.ZaltaLinReactPackage
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt
import tw.com.zaltalin.ipeenapp.R

class MrnActivity : MRNBaseActivity() {


    /**
     * Set while the token-invalid dialog is showing; either button clears it, so a later expiry
     * can prompt again.
     */
    private var tokenInvalidShown = false
    /**
     * Assigned in onCreate; if getErrorView is called before then, the lateinit read throws.
     */
    private lateinit var errorView: View

    override fun getErrorView(): View {
        return errorView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request code, so Facebook login and share flows registered on the manager
        // receive their results.
        getCallbackManager().onActivityResult(requestCode, resultCode, data)
        // Result of the share flow
        if (requestCode == 3111 && resultCode == Activity.RESULT_OK) {
            // A missing intent or extra stores an empty string, so the whiteboard key is always
            // written after a successful result.
            val shareStatus = if (data != null) data.getStringExtra("SHARE_RESULT") ?: "" else ""
            MainBoard.whiteBoard.putString("KEY_SHARE_STATUS", shareStatus)
            if (data != null && !data.getStringExtra("SHARE_MSG").isNullOrEmpty()) {
                Toast.makeText(this, data.getStringExtra("SHARE_MSG"), Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.INSTANCE.resetLoginState()
        // The loading layout is swapped in only when the base progress view is a ViewGroup. It is
        // inflated with attachToRoot false and then added by hand, so it gets layout params from
        // that parent.
        if ((getProgressView() as? ViewGroup) != null) {
            val loadingView = getProgressView() as ViewGroup
            val vs = layoutInflater.inflate(R.layout.mrn_loading, loadingView, false)
            loadingView.removeAllViews()
            loadingView.addView(vs)
        }
        // Inflated with no parent, so it has no layout params until the base class attaches it.
        errorView = layoutInflater.inflate(R.layout.mrn_error,null,false);

    }


    override fun onDestroy() {
        super.onDestroy()
        LoginManager.INSTANCE.cancelLogin()
    }

    override fun getPackages(): MutableList<ReactPackage> = arrayListOf(
            ZaltaLinReactPackage(),
            FBSDKPackage(CallbackHolder.INSTANCE.callbackManager)
    )

    protected fun getCallbackManager(): CallbackManager = CallbackHolder.INSTANCE.callbackManager

    fun showTokenInvalidDialog() {
        // Logout runs on every call, even while the dialog is already showing; only the dialog
        // itself is de-duplicated.
        LoginManager.INSTANCE.logout()
        if (tokenInvalidShown) {
            return
        }
        tokenInvalidShown = true
        TextInputDialog(this)
                .setMessage(getString(R.string.token_invalid_content))
                .setPositiveInputButton(getString(R.string.token_invalid_ok)) {
                    tokenInvalidShown = false
                    ZaltalinRouterKt.openWelcomePage(this@MrnActivity)
                }
                .setNegativeButton(getString(R.string.token_invalid_cancel)) {
                    tokenInvalidShown = false
                    it.dismiss()
                }.show()
    }


}
