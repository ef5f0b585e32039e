/*
 * Builds the web page addresses by appending a fixed path to the single HOST constant, so changing
 * HOST moves both pages.
 */
package tw.com.zaltalin.android.base

/**
 * Web pages of the www host that the app opens in its web container.
 */
object WebUrls {
    private const val HOST = "https://www.zaltalin.com"

    /** The page where a member adds a shop that the search doesn't find. */
    fun addPoiUrl(): String = "$HOST/poi/add"

    /** Help and feedback. */
    fun feedbackUrl(): String = "$HOST/feedback"
}
