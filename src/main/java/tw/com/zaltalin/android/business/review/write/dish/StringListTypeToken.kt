package tw.com.zaltalin.android.business.review.write.dish

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the ArrayList<String> type argument available at runtime for Gson.
 */
class StringListTypeToken : TypeToken<ArrayList<String>>() {
    // For transmission of type information
}
