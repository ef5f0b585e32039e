/*
 * Top-level start-up helpers: the setup of shared state, the background fetches, and the route to
 * the main page.
 */
package tw.com.zaltalin.android.custom.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.base.EnvLocalRepo.Companion as EnvLocal

/**
 * Sets up the state the pages read from the start: the install's union id, kept in EnvLocalRepo
 * and handed to AppInfo, and the logged-in user restored from the profile store.
 */
fun initAppState(context: Context) {
    val repo = EnvLocal.getInstance()
    // The id is written only when none is stored yet, so it is taken from localUuid once and then
    // reused on every later start.
    if (repo.unionId.isEmpty()) {
        repo.setUnionId(AppInfo.INSTANCE.localUuid)
    }
    // AppInfo gets the stored id, which may differ from the current localUuid.
    AppInfo.INSTANCE.setUnionId(repo.unionId)
    MainBoard.saveCurrentUser()
}

/**
 * Starts the background work the pages rely on: the city and district lists are fetched again.
 */
fun initAppServices(context: Context) {
    ZaltalinRouterKt.requestCityList(context)
    ZaltalinRouterKt.requestAdminList(context)
}

/**
 * Opens the main page through its route, on top of the pages below it (as openHome does).
 */
fun Activity.startMainPage() {
    StartActivityAction(Uri.parse("zaltalin://www.zaltalin.com/home"), this, Intent.FLAG_ACTIVITY_CLEAR_TOP, -1).launchUri()
}
