package tw.com.zaltalin.android.custom.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import tw.com.zaltalin.android.base.AppInfo
import tw.com.zaltalin.android.base.EnvLocalRepo.Companion as EnvLocal

/**
 * Sets up the state the pages read from the start: the install's union id, kept in EnvLocalRepo
 * and handed to AppInfo.
 */
fun initAppState(context: Context) {
    val repo = EnvLocal.getInstance()
    if (repo.unionId.isEmpty()) {
        repo.setUnionId(AppInfo.INSTANCE.localUuid)
    }
    AppInfo.INSTANCE.setUnionId(repo.unionId)
}

/**
 * Starts the background work the pages rely on.
 */
fun initAppServices(context: Context) {
}

/**
 * Opens the main page through its route, on top of the pages below it (as openHome does).
 */
fun Activity.startMainPage() {
    StartActivityAction(Uri.parse("zaltalin://www.zaltalin.com/home"), this, Intent.FLAG_ACTIVITY_CLEAR_TOP, -1).launchUri()
}
