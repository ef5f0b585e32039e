package tw.com.zaltalin.android.container.rn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.facebook.f_2
import com.facebook.react.h
import com.facebook.reactnative.androidsdk.a_2
import com.meituan.android.mrn.container.MRNBaseActivity
import tw.com.zaltalin.android.base.AppGlobals
import tw.com.zaltalin.android.base.dialog.TextInputDialog
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.container.rn.rnmodule.ZaltaLinReactPackage
import tw.com.zaltalin.android.custom.navigation.openWelcomePage
import tw.com.zaltalin.ipeenapp.R

class MrnActivity : MRNBaseActivity() {


    private var tokenInvalidShown = false
    private lateinit var errorView: View

    override fun l(): View {
        return errorView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getCallbackManager().a(requestCode, resultCode, data)
        // Result of the share flow
        if (requestCode == 3111 && resultCode == Activity.RESULT_OK) {
            val shareStatus = if (data != null) data.getStringExtra("SHARE_RESULT") ?: "" else ""
            AppGlobals.getWhiteBoard().putString("KEY_SHARE_STATUS", shareStatus)
            if (data != null && data.getStringExtra("SHARE_MSG").isNotEmpty()) {
                Toast.makeText(this, data.getStringExtra("SHARE_MSG"), Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.resetLoginState()
        if ((k() as? ViewGroup) != null) {
            val loadingView = k() as ViewGroup
            val vs = layoutInflater.inflate(R.layout.mrn_loading, loadingView, false)
            loadingView.removeAllViews()
            loadingView.addView(vs)
        }
        errorView = layoutInflater.inflate(R.layout.mrn_error,null,false);

    }


    override fun onDestroy() {
        super.onDestroy()
        LoginManager.cancelLogin()
    }

    override fun u_(): MutableList<h> = arrayListOf(
            ZaltaLinReactPackage(),
            a_2(CallbackHolder.callbackManager)
    )

    protected fun getCallbackManager(): f_2 = CallbackHolder.callbackManager

    fun showTokenInvalidDialog() {
        LoginManager.logout()
        if (tokenInvalidShown) {
            return
        }
        tokenInvalidShown = true
        TextInputDialog(this)
                .setMessage(getString(R.string.token_invalid_content))
                .setPositiveInputButton(getString(R.string.token_invalid_ok)) {
                    tokenInvalidShown = false
                    this@MrnActivity.openWelcomePage()
                }
                .setNegativeButton(getString(R.string.token_invalid_cancel)) {
                    tokenInvalidShown = false
                    it.dismiss()
                }.show()
    }


}
