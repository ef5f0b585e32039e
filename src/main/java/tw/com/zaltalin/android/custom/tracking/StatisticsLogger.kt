/*
 * Sends analytics events to a statistics channel and, if debug mode was on when the object was
 * first used, logs each one. writeEvent maps positional arguments onto an EventInfo, and
 * EventBuilder2 collects labels and calls writeEvent with that same layout. updateTag2 separately
 * pushes a tag map that always includes the current city and user ids.
 */
package tw.com.zaltalin.android.custom.tracking

import android.text.TextUtils
import android.util.Log
import com.meituan.android.common.statistics.Statistics
import com.meituan.android.common.statistics.channel.Channel
import com.meituan.android.common.statistics.entity.BusinessInfo
import com.meituan.android.common.statistics.entity.EventInfo
import com.meituan.android.common.statistics.entity.EventName
import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.custom.city.CityManager.Companion as CityManagerCompanion

/**
 * Writes analytics events to the "zaltalin" channel. In debug mode it also logs each event.
 */
object StatisticsLogger {
    private var channelName = "zaltalin"

    private val channel: Channel
        get() = Statistics.getChannel(channelName)

    /**
     * Read once at object initialisation; later changes to debug mode are not seen.
     */
    private val debugEnabled: Boolean

    init {
        debugEnabled = AppInfo.INSTANCE.isDebugMode
    }

    private fun toText(`object`: Any?): String {
        return `object`?.toString() ?: ""
    }

    /**
     * For {a=1, b=2} this yields "{ key = a, value = 1, key = b, value = 2 }"; an empty map gives
     * "{  }" and null gives "null".
     */
    private fun mapToString(map: Map<String, Any>?): String {
        if (map == null) {
            return "null"
        }
        val builder = StringBuilder()
        builder.append("{ ")
        var i = 1
        val size = map.size
        for ((key, value) in map) {
            builder.append("key = ").append(key).append(", value = ").append(value)
            if (i < size) {
                builder.append(", ")
            }
            i++
        }
        builder.append(" }")
        return builder.toString()
    }

    @Suppress("UNCHECKED_CAST")
    private fun logDebug(vararg args: Any?) {
        if (!debugEnabled) {
            return
        }
        val argsCount = args.size
        if (argsCount > 0) {
            val channelName = channel.channelName
            // Mirrors writeEvent's argument layout; position 3 is skipped because element_id is
            // always empty.
            val nm = args[0] as EventName
            var cid = ""
            if (argsCount > 1) {
                cid = toText(args[1])
            }
            var bid = ""
            if (argsCount > 2) {
                bid = toText(args[2])
            }
            var index = ""
            if (argsCount > 4) {
                index = toText(args[4])
            }
            var eventType = ""
            if (argsCount > 5) {
                eventType = toText(args[5])
            }
            var map: Map<String, Any>? = null
            if (argsCount > 6) {
                map = args[6] as Map<String, Any>
            }
            val labelsDescription = mapToString(map)
            var businessInfo: BusinessInfo? = null
            if (argsCount > 7) {
                businessInfo = args[7] as BusinessInfo
            }
            val valueDescription = mapToString(businessInfo?.toMap())
            Log.i(this.javaClass.simpleName, "channel = " + channelName + ", nm = " + nm
                    + ", cid = " + cid + ", bid = " + bid + ", index = " + index
                    + ", eventType = " + eventType + ",\nlab = " + labelsDescription + ", val = " + valueDescription)
        } else {
            Log.e(this.javaClass.simpleName, "Error: No params!")
        }
    }

    fun newEventBuilder(): EventBuilder2 {
        return EventBuilder2()
    }

    /**
     * Copies the non-null entries of param, sets city_id and user_id over any entries with those
     * names, and nests the result under key; for key "k" and {a=1} the tag sent is {k={a=1,
     * city_id, user_id}}.
     */
    fun updateTag2(key: String, param: Map<String, Any>?) {
        val map = HashMap<String, Any>()
        param?.let {
            for (k in it.keys) {
                if (it[k] != null) {
                    val value = it[k] ?: ""
                    map[k] = value
                }
            }
        }

        map["city_id"] = CityManagerCompanion.getInstance().city.cityId
        map["user_id"] = LoginManager.INSTANCE.userId

        val userMap = HashMap<String, Any?>()
        userMap[key] = map
        channel.updateTag("zaltalin", userMap)
    }


    @Suppress("UNCHECKED_CAST")
    fun writeEvent(vararg args: Any?) {
        val argsCount = args.size
        if (argsCount > 0) {
            val eventInfo = EventInfo()

            eventInfo.nm = args[0] as EventName
            eventInfo.val_cid = if (argsCount > 1) toText(args[1]) else ""
            eventInfo.val_bid = if (argsCount > 2) toText(args[2]) else ""
            eventInfo.element_id = ""
            eventInfo.index = if (argsCount > 4) toText(args[4]) else ""
            eventInfo.event_type = if (argsCount > 5) toText(args[5]) else ""
            eventInfo.val_lab = if (argsCount > 6) args[6] as Map<String, Any> else null
            eventInfo.val_val = if (argsCount > 7) args[7] as BusinessInfo else null
            channel.writeEvent(eventInfo)
        }
        // Logging also runs with no args, where it reports an error in debug mode; its exceptions
        // are caught so they do not escape writeEvent.
        try {
            logDebug(*args)
        } catch (ex: Exception) {
            if (debugEnabled) {
                ex.printStackTrace()
            }
        }

    }

    class EventBuilder2 {
        private var eventName: EventName? = null
        /**
         * No setter exists, so every event from this builder is sent with index "0".
         */
        private var index: Int = 0
        private var elementId = ""
        private var cid = ""
        private var bid = ""
        private val labels = HashMap<String, Any>()
        /**
         * Receives the same entries as labels; send nests it under "custom", so each label is sent
         * twice, once at the top level and once nested.
         */
        private val customLabels = HashMap<String, Any>()

        private fun attachCustomLabels() {
            labels["custom"] = customLabels
        }

        fun setEventName(nm: EventName): EventBuilder2 {
            eventName = nm
            return this
        }

        fun setTitle(title: String): EventBuilder2 {
            labels["title"] = title
            customLabels["title"] = title
            return this
        }

        fun putLabel(key: String, value: Any?): EventBuilder2 {
            if (TextUtils.isEmpty(key)) {
                return this
            }
            // A null value is stored as ""; a top-level label keyed "custom" is replaced when send
            // attaches the nested map.
            labels[key] = value ?: ""
            customLabels[key] = value ?: ""
            return this
        }

        fun setCid(cid: String): EventBuilder2 {
            this.cid = cid
            return this
        }

        fun setBid(bid: String): EventBuilder2 {
            this.bid = bid
            return this
        }

        fun send() {
            attachCustomLabels()
            // Falls back to MGE when no name was set; the empty strings fill the unused element
            // and event type slots.
            writeEvent(eventName ?: EventName.MGE, cid, bid, "", index, "", labels)
        }

        fun sendModelView() {
            // Overrides any name given through setEventName.
            this.eventName = EventName.MODEL_VIEW
            send()
        }

        fun sendClick() {
            this.eventName = EventName.CLICK
            send()
        }
    }
}
