/*
 * Keeps values in a Bundle and pushes each newly written value to the observers of its key. Each
 * key gets one PublishSubject, created on the first observe call and shared by every later
 * observer. A put on a key nobody has observed only updates the bundle.
 */
package tw.com.zaltalin.android.base

import android.os.Bundle
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.Subject
import java.io.Serializable

/**
 * <pre>
 * desc   : 以 Bundle 保存資料並通知訂閱者
</pre> *
 */

class WhiteBoard(bundle: Bundle? = null) {

    //--------------------------------------------------------------------------------------------
    // region Property(ies)
    //--------------------------------------------------------------------------------------------

    private val boardName: String = "White_Board_Data"

    /**
     * Uses the passed Bundle when one is given, so writes go into the caller's own bundle
     * instance.
     */
    private var bundle: Bundle = bundle ?: Bundle()
    //--------------------------------------------------------------------------------------------
    // endregion
    // region Public API(s)
    //--------------------------------------------------------------------------------------------

    /**
     * 觀察變化
     */
    fun observe(key: String): Observable<Any> {
        if (subjects.containsKey(key)) {
            // A PublishSubject does not replay, so a new subscriber gets only the values put after
            // it subscribed, not the one already in the bundle.
            return subjects[key]!!.asObservable()
        }
        val subject = PublishSubject.create<Any>() as Subject<Any, Any>
        subjects[key] = subject
        return subject.asObservable()
    }

    /**
     * 存取資料 同時觸發訂閱變化
     */
    fun putInt(key: String?, value: Int) {
        // The bundle is written before notifying because notifyObservers reads the value back from
        // it.
        bundle.putInt(key, value)
        notifyObservers(key)
    }

    fun putSerializable(key: String?, value: Serializable?) {
        bundle.putSerializable(key, value)
        notifyObservers(key)
    }

    fun putString(key: String?, value: String?) {
        bundle.putString(key, value)
        notifyObservers(key)
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Property
    //--------------------------------------------------------------------------------------------

    private val subjects = HashMap<String, Subject<Any, Any>>()

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Private API(s)
    //--------------------------------------------------------------------------------------------
    private fun notifyObservers(key: String?) {
        if (subjects.containsKey(key)) {
            // A null key never matches, since observe only registers non-null keys. A null value
            // from putSerializable or putString is emitted as null.
            subjects[key]?.onNext(bundle.get(key))
        }
    }

    //--------------------------------------------------------------------------------------------
    // endregion
}
