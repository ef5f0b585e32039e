/*
 * Holds process-wide login state and change notifications in a singleton. The login user is kept
 * in two places, the session store that callers observe and ProfileLocalRepo, and the save methods
 * write both. Review changes are posted into the shared WhiteBoard under fixed keys and read back
 * through the matching observe methods, so a post reaches only observers that subscribed before
 * it. The plain fields loggedIn, userKey, userId, token and source start false or empty, and none
 * of the methods here read them.
 */
package tw.com.zaltalin.android.base

import com.dianping.agentsdk.framework.y
import com.zaltalin.android.nethawk.bean.ZaltalinReviewDetailModule
import com.zaltalin.android.nethawk.bean.ZaltalinReviewVO
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO
import rx.Observable
import tw.com.zaltalin.android.base.status.ZaltalinUser
import tw.com.zaltalin.android.business.profile.ProfileLocalRepo

/**
 * <pre>
 * desc   : ZALTALIN APP 中進行登入資訊管理類別
</pre> *
 */

object MainBoard {

    //--------------------------------------------------------------------------------------------
    // region Property(ies)
    //--------------------------------------------------------------------------------------------

    var loggedIn = false

    var userKey = ""

    var userId = ""

    var token = ""

    var source = ""

    /**
     * One board shared by all callers, and every post and observe method here goes through it.
     */
    val whiteBoard = WhiteBoard()

    val extras = HashMap<String, String>()

    /** Set when extras change; the forward-host interceptor merges them once and clears it. */
    var isForwardExtraChanged = false
    //--------------------------------------------------------------------------------------------
    // endregion
    // region Public API(s)
    //--------------------------------------------------------------------------------------------

    fun setLoginStatus(status: LoginStatus) {
        sessionStore.a("key_login_status", status)
    }

    fun observeLoginStatus(): Observable<LoginStatus> {
        return sessionStore.a<LoginStatus>("key_login_status")
    }

    fun saveLoginUser(user: ZaltalinUser) {
        // When a user is already stored, it is updated in place with updateSelf and the same
        // instance is written back, so existing references to it see the change. Otherwise the
        // given user becomes the stored one. The cast throws ClassCastException if the stored
        // value is not a ZaltalinUser.
        val instance = sessionStore.h("key_login_user")
        when (instance) {
            null -> {
                sessionStore.a("key_login_user", user)
                ProfileLocalRepo.companion.getInstance().saveUser(user)
            }
            else -> {
                (instance as ZaltalinUser).updateSelf(user)
                sessionStore.a("key_login_user", instance)
                ProfileLocalRepo.companion.getInstance().saveUser(instance)
            }
        }
    }

    /**
     * Same rule as saveLoginUser, but a missing user is built from the profile with
     * ZaltalinUser.from.
     */
    fun updateLoginUserProfile(user: ZaltalinUserProfileVO) {
        val instance = sessionStore.h("key_login_user")
        when (instance) {
            null -> {
                val iu = ZaltalinUser.createFromProfile(user)
                sessionStore.a("key_login_user", iu)
                ProfileLocalRepo.companion.getInstance().saveUser(iu)
            }
            else -> {
                (instance as ZaltalinUser).updateSelf(user)
                sessionStore.a("key_login_user", instance)
                ProfileLocalRepo.companion.getInstance().saveUser(instance)
            }
        }
    }

    /**
     * 保存當前使用者
     */
    fun saveCurrentUser() {
        // Copies the repository user into the session store only when LoginManager reports a
        // login. The loggedIn field here is not consulted.
        if (tw.com.zaltalin.android.business.account.LoginManager.INSTANCE.isLoggedIn) {
            val instance = ProfileLocalRepo.companion.getInstance().getUser()
            sessionStore.a("key_login_user", instance)
        }
    }

    fun observeLoginUser(): Observable<ZaltalinUser> {
        return sessionStore.a<ZaltalinUser>("key_login_user")
    }

    fun getLoginUser(): ZaltalinUser {
        // With no stored user, a new ZaltalinUser("-1") is returned on each call and is not stored,
        // so changes to it are lost.
        val obj = sessionStore.h("key_login_user") ?: return ZaltalinUser("-1")
        return obj as ZaltalinUser
    }

    fun clearLoginUser() {
        // Clears the session entry and the repository copy together, matching the two writes made
        // by the save methods.
        sessionStore.c("key_login_user")
        ProfileLocalRepo.companion.getInstance().clearUser()
    }

    /**
     * 通知刪除日記
     */
    fun postReviewDelete(reviewDetail: ZaltalinReviewDetailModule) {
        whiteBoard.putSerializable("key_change_review_delete", reviewDetail)
    }

    fun observeReviewDelete(): Observable<ZaltalinReviewDetailModule> {
        // The cast is unchecked. The stream carries whatever bundle.get returns for this key,
        // which is the module passed to postReviewDelete.
        return whiteBoard.observe("key_change_review_delete") as Observable<ZaltalinReviewDetailModule>
    }


    /**
     * 通知日記修改
     */
    fun postReviewDetail(reviewDetail: ZaltalinReviewVO) {
        whiteBoard.putSerializable("key_change_review_detail", reviewDetail)
    }

    fun observeReviewDetail(): Observable<ZaltalinReviewVO> {
        return whiteBoard.observe("key_change_review_detail") as Observable<ZaltalinReviewVO>
    }

    fun postReviewPoiId(poiId: Int) {
        // The Int is emitted boxed, read back from the board's bundle after it is written.
        whiteBoard.putInt("key_change_review_poi_id", poiId)
    }

    fun observeReviewPoiId(): Observable<Int> {
        // The board creates the subject for this key on the first observe call, so a poiId posted
        // before anyone subscribed is never delivered.
        return whiteBoard.observe("key_change_review_poi_id") as Observable<Int>
    }

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Private API(s)
    //--------------------------------------------------------------------------------------------

    private val sessionStore = y()

    //--------------------------------------------------------------------------------------------
    // endregion
    // region Encapsulation
    //--------------------------------------------------------------------------------------------

    enum class LoginStatus {
        /**
         * <pre>
         * LOGIN for 登入成功
         * LOGOUT for 登出狀態
        </pre> *
         */
        LOGIN,
        LOGOUT
    }
    //--------------------------------------------------------------------------------------------
    // endregion
}
