/*
 * Carries activity launch parameters as a Parcelable: a Bundle of extras plus several string
 * fields. When built from an Intent, the strings and the jump URL list come from IntentHelper,
 * which prefers a query parameter on the intent's URI over an extra of the same name. Lists go
 * into and out of the Bundle through the put and get methods, and putExtrasInto copies that Bundle
 * onto an outgoing Intent.
 */
package tw.com.zaltalin.android.custom.intent

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

open class ActivityParams : Parcelable {

    /**
     * Holds only what the put methods, onCreate or a parcel put into it; the string fields below
     * are never stored here.
     */
    private var extras = Bundle()

    open var url: String? = null

    private var jumpUrls = arrayListOf<String>()
    private var referer: String? = null
    private var source: String? = null
    private var pushMsgRowKey: String? = null
    private var backurl: String? = null
    private var textinfo: String? = null
    private var cityid: String? = null

    constructor()

    constructor(intent: Intent?) {
        intent?.let {
            parseIntent(it)
        }
    }

    constructor(parcel: Parcel) {
        // writeToParcel always writes this non-null field first, and the non-null assertion relies
        // on that; the strings must then be read in exactly the order they are written.
        extras = parcel.readBundle(ActivityParams::class.java.classLoader)!!

        url = parcel.readString()
        referer = parcel.readString()
        source = parcel.readString()
        pushMsgRowKey = parcel.readString()
        backurl = parcel.readString()
        textinfo = parcel.readString()
        cityid = parcel.readString()
    }

    private fun parseIntent(intent: Intent) {
        backurl = IntentHelper.getStringExtraOrQuery(intent, "backurl")
        cityid = IntentHelper.getStringExtraOrQuery(intent, "cityid")
        pushMsgRowKey = IntentHelper.getStringExtraOrQuery(intent, "pushmsgrowkey")
        textinfo = IntentHelper.getStringExtraOrQuery(intent, "textinfo")
        jumpUrls = IntentHelper.getStringListExtra(intent, "jumpurls")
    }

    /**
     * Replaces the whole Bundle, so any lists put earlier are dropped.
     */
    protected fun onCreate(extras: Bundle) {
        this.extras = extras
    }

    fun putParcelableList(key: String, params: ArrayList<out Parcelable>) {
        extras.putParcelableArrayList(key, params)
    }

    fun putExtrasInto(intent: Intent) {
        intent.putExtras(extras)
    }

    fun putStringList(key: String, params: ArrayList<String>) {
        extras.putStringArrayList(key, params)
    }

    @Suppress("UNCHECKED_CAST")
    fun<T:Parcelable> getParcelableList(key: String) : ArrayList<T>? {
        // Returns null when the key is absent; the cast does not check element types, so a wrong T
        // fails only when an element is used.
        return if (extras.containsKey(key)) extras.getParcelableArrayList<Parcelable>(key) as ArrayList<T> else null
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getStringList(key: String) : ArrayList<String>? {
        return if (extras.containsKey(key)) extras.getStringArrayList(key) else null
    }

    open fun getNonEmptyUrl() : String {
        // Null and "" both yield "".
        return if (url.isNullOrEmpty()) "" else url!!
    }

    protected fun getExtras() : Bundle {
        // Hands out the live Bundle rather than a copy, so edits made through it show in
        // putExtrasInto and writeToParcel.
        return extras
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(extras)
        parcel.writeString(url)
        parcel.writeString(referer)
        parcel.writeString(source)
        parcel.writeString(pushMsgRowKey)
        parcel.writeString(backurl)
        parcel.writeString(textinfo)
        parcel.writeString(cityid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityParams> {
            override fun createFromParcel(parcel: Parcel) : ActivityParams {
                return ActivityParams(parcel)
            }

            override fun newArray(size: Int): Array<ActivityParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
