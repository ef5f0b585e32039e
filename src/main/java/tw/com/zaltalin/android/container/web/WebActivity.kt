/*
 * Hosts a single ZaltaLinWebFragment and builds its arguments from the launching intent. All
 * extras are copied first. Then the data URI's encoded query is parsed into string entries, with
 * special handling for a url parameter that carries its own query. Activity results are forwarded
 * to the fragment. The back key is swallowed while the fragment reports that back navigation is
 * disabled.
 */
package tw.com.zaltalin.android.container.web

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.KeyEvent
import java.net.URLDecoder
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.ipeenapp.R

open class WebActivity : BaseActivity() {

    private var webFragment:ZaltaLinWebFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarMode(0)
        setContentView(R.layout.activity_one_fragment)
        // initViews runs before the fragment exists, so the parsed arguments are fixed when the
        // fragment is created.
        webFragment = Fragment.instantiate(this, ZaltaLinWebFragment::class.java.name, initViews()) as ZaltaLinWebFragment?
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, webFragment!!).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        webFragment?.let {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                if(it.isBackEnabled) {
                    return super.onKeyDown(keyCode,event)
                } else {
                    // Returning false without calling super means the activity's default back
                    // handling is never started for this key press.
                    return false
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    protected fun initViews(): Bundle {
        val headersBun = Bundle();
        var bun = intent.extras
        if (bun != null) {
            headersBun.putAll(bun)
        }
        val uri = intent.data

        try {
            if (uri != null) {
                var query = uri.encodedQuery
                if (!TextUtils.isEmpty(query)) {
                    val indexUrl = query!!.indexOf("url=")
                    val indexQuestion = query!!.indexOf("?")
                    if (indexUrl == 0 && indexQuestion > indexUrl) {
                        val urlQuery = query!!.substring(4);
                        headersBun.putString("url", URLDecoder.decode(urlQuery))
                    } else {
                        if (indexUrl in 1..(indexQuestion - 1)) {
                            val urlQuery = query!!.substring(indexUrl + 4);
                            headersBun.putString("url", URLDecoder.decode(urlQuery))
                            query = query!!.substring(0, indexUrl)
                        }
                        query!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
                            val parts = it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Pairs with no value are skipped; an existing key from the extras is
                            // overwritten by the query value.
                            if (parts.size > 1) {
                                headersBun.putString(parts[0], URLDecoder.decode(parts[1]))
                            }
                        }
                    }
                }
            }
        }catch (e: Exception) {
            // On any parse error the failure is reported, and the bundle built so far is still
            // returned, so the copied extras survive.
            com.dianping.util.ErrorReporter.report("WebActivity handleIntentError", android.util.Log.getStackTraceString(e))
        }
        return headersBun

    }


}
