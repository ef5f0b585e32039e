/*
 * Reads named values from an Intent, first from a query parameter of its data URI and then, if
 * that gives nothing usable, from the extra of the same name. Parse and lookup errors are printed
 * and treated as a miss.
 */
package tw.com.zaltalin.android.custom.intent

import android.content.Intent
import java.net.URLDecoder

object IntentHelper {
    fun getIntExtraOrQuery(intent: Intent, name: String, defaultValue: Int): Int {
        try {
            val data = intent.data
            data?.let {
                val queryValue = it.getQueryParameter(name)
                if (!queryValue.isNullOrEmpty()) {
                    // A non-numeric value such as "abc" throws here, and the catch below then
                    // falls back to the extra.
                    return queryValue.toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return intent.getIntExtra(name, defaultValue)
    }

    fun getStringExtraOrQuery(intent: Intent, name: String): String? {
        try {
            val data = intent.data
            data?.let {
                val queryValue = it.getQueryParameter(name)
                // Unlike the int and boolean readers, an empty query value is returned as it is
                // instead of falling through to the extra.
                if (queryValue != null)
                    return queryValue
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val value = intent.getStringExtra(name)
            return value
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun getBooleanExtraOrQuery(intent: Intent, name: String, defaultValue: Boolean): Boolean {
        try {
            val data = intent.data
            data?.let {
                val queryValue = it.getQueryParameter(name)
                if (!queryValue.isNullOrEmpty())
                    // Any non-empty value other than "true" in any letter case gives false, with
                    // no fallback to the extra.
                    return java.lang.Boolean.parseBoolean(queryValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return intent.getBooleanExtra(name, defaultValue)
    }

    /**
     * Reads only the query parameter, never the extras, and returns an empty list instead of null
     * when nothing is found.
     */
    fun getStringListExtra(intent: Intent, name: String): ArrayList<String> {
        val list = arrayListOf<String>()

        try {
            val data = intent.data
            data?.let {
                val queryValue = it.getQueryParameter(name)
                if (!queryValue.isNullOrEmpty())
                    // "a,,b," splits into a, "", b, "" and only trailing empties are dropped,
                    // giving [a, "", b]; if decoding throws partway, items already added are kept.
                    for (query in queryValue.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                        list.add(URLDecoder.decode(query, "UTF-8"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

    fun getStringArrayExtra(intent: Intent, name: String): Array<String>? {
        return intent.getStringArrayExtra(name)
    }
}
