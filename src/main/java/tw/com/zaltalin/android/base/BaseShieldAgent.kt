/*
 * Base for shield agents that holds one optional payload of type T and forwards toasts to a
 * BaseActivity host. Registered actions are routed through one RunOnce instance per agent.
 */
package tw.com.zaltalin.android.base

import android.content.Context
import com.dianping.agentsdk.framework.j
import com.dianping.shield.base.a_2
import tw.com.zaltalin.android.custom.once.RunOnce

abstract class BaseShieldAgent<T>(context: Context) : a_2(context) {

    //--------------------------------------------------------------------------------------------
    // region Override
    //--------------------------------------------------------------------------------------------

    override fun a(flag: Int): j.a_2 {
        // Returns NONE for every flag, and the argument is not read.
        return j.a_2.NONE
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Property(ies)
    //--------------------------------------------------------------------------------------------

    private var data: T? = null
    //--------------------------------------------------------------------------------------------
    // endregion
    // region Public API(s)
    //--------------------------------------------------------------------------------------------

    fun getData(): T? {
        // Null until setData or setPayload has run. Both setters write the same field, so getData
        // and getPayload always return the same value.
        return this.data
    }

    fun getPayload(): T? {
        return this.data
    }

    fun setData(data: T) {
        this.data = data
    }

    fun setPayload(payload: T) {
        this.data = payload
    }

    fun showToast(msg: String?) {
        // Calls o() up to three times. The toast is shown only when o() returns a BaseActivity,
        // and is dropped otherwise.
        if (o() != null && o() is BaseActivity) {
            (o() as BaseActivity).showToast(msg)
        }
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Encapsulation
    //--------------------------------------------------------------------------------------------

    private val callbacks: RunOnce = RunOnce()

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Protected API(s)
    //--------------------------------------------------------------------------------------------

    protected fun registerAction(flag: Int, func: () -> Unit) {
        // Every registration on this agent goes through the same callbacks object, so RunOnce
        // interprets the flag across all calls made here.
        this.callbacks.runOnce(flag, func)
    }

    //--------------------------------------------------------------------------------------------
    // endregion
}
