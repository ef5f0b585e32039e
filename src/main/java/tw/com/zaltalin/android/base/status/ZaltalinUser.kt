/*
 * Holds the signed-in user's profile and account details as one serializable object. The data
 * class takes only userId in its constructor, so equals, hashCode and toString use the id alone.
 * All other fields are mutable and are filled from server value objects through initBy and the
 * updateSelf overloads, each with its own rules about which empty values may overwrite stored
 * data. toProfileVO goes the other way and builds a profile value object from this user.
 */
package tw.com.zaltalin.android.base.status

import android.support.annotation.Keep
import com.zaltalin.android.nethawk.bean.ZaltalinActiveUserVO
import com.zaltalin.android.nethawk.bean.ZaltalinUserAccountShowVO
import com.zaltalin.android.nethawk.bean.ZaltalinUserLevelVO
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO
import tw.com.zaltalin.android.business.account.LoginManager
import java.io.Serializable

@Keep
data class ZaltalinUser(val userId: String) : Serializable {

    var userLevelVO: ZaltalinUserLevelVO? = null
    var attentionCount: String? = null
    var intro: String? = null
    var ugcCount: Int = 0
    var unreadMsgCount: Int = 0
    var nickName: String? = null
    var blogCount: Int = 0
    var fansCount: String? = null
    var photoUrl: String? = null
    var bigPhotoUrl: String? = null
    var activeUserVO: ZaltalinActiveUserVO? = null
    var realName: String? = null
    var gender: Int = 0
    var iDCardNoShow: String? = null
    var iDCardNoUpdatable: Boolean? = null
    var realNameUpdatable: Boolean? = null
    var birthdayShow: String? = null
    var birthdayUpdatable: Boolean? = null
    var addressShow: String? = null
    var sexUpdatable: Boolean? = null
    var bangCountDesc: String? = null
    var popularCountDesc: String? = null
    var regionName: String? = null

    /**
     * Stays -1 when userId is not a decimal integer; toProfileVO passes this value on as the
     * profile's userId.
     */
    var userIdInt = -1

    init {
        // A blank id is rejected before parsing, so a ZaltalinUser never holds an empty userId.
        if (userId.isEmpty()) {
            throw IllegalStateException("UserID is empty!")
        }

        // For example, "1024" gives 1024, while "u1024" or a value past Int.MAX_VALUE throws
        // NumberFormatException, which is only printed, so userIdInt stays -1.
        try {
            userIdInt = Integer.parseInt(userId)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * Copies only non-empty strings, positive counts and non-null objects; anything else keeps
         * the ZaltalinUserProfileVO default. The three description fields become "" when null, and
         * hasAttention is always false.
         */
        fun toProfileVO(user: ZaltalinUser): ZaltalinUserProfileVO {
            val vo = ZaltalinUserProfileVO()
            if (!user.nickName.isNullOrEmpty()) {
                vo.nickName = user.nickName!!
            }

            if (!user.bigPhotoUrl.isNullOrEmpty()) {
                vo.bigPhotoUrl = user.bigPhotoUrl!!
            }

            if (!user.photoUrl.isNullOrEmpty()) {
                vo.photoUrl = user.photoUrl!!
            }

            if (user.blogCount > 0) {
                vo.blogCount = user.blogCount
            }

            if (!user.attentionCount.isNullOrEmpty()) {
                vo.attentionCount = user.attentionCount!!
            }

            if (!user.fansCount.isNullOrEmpty()) {
                vo.fansCount = user.fansCount!!
            }

            if (user.userLevelVO != null) {
                vo.userLevelVO = user.userLevelVO
            }

            if (user.ugcCount > 0) {
                vo.ugcCount = user.ugcCount
            }

            if (user.activeUserVO != null) {
                vo.activeUserVO = user.activeUserVO
            }

            if (!user.intro.isNullOrEmpty()) {
                vo.intro = user.intro!!
            }

            if (user.unreadMsgCount > 0) {
                vo.unreadMsgCount = user.unreadMsgCount
            }

            vo.bangCountDesc = user.bangCountDesc ?: ""

            vo.popularCountDesc = user.popularCountDesc ?: ""

            vo.regionName = user.regionName ?: ""

            vo.hasAttention = false

            // Uses the parsed integer and not the string id, so an unparsable id arrives as -1.
            vo.userId = user.userIdInt
            return vo
        }

        /**
         * The id comes from LoginManager and not from the profile, so this throws
         * IllegalStateException through init when that id is empty.
         */
        fun createFromProfile(user: ZaltalinUserProfileVO): ZaltalinUser {
            val zaltalinUser = ZaltalinUser(LoginManager.INSTANCE.userId)
            zaltalinUser.initBy(user)
            return zaltalinUser
        }
    }

    /**
     * Copies the fourteen profile fields unconditionally, nulls and zeros included, and leaves the
     * account fields (realName, gender, the show and updatable values) untouched.
     */
    fun initBy(user: ZaltalinUserProfileVO) {
        nickName = user.nickName
        bigPhotoUrl = user.bigPhotoUrl
        photoUrl = user.photoUrl
        intro = user.intro
        fansCount = user.fansCount
        blogCount = user.blogCount
        unreadMsgCount = user.unreadMsgCount
        ugcCount = user.ugcCount
        popularCountDesc = user.popularCountDesc
        attentionCount = user.attentionCount
        bangCountDesc = user.bangCountDesc
        regionName = user.regionName
        activeUserVO = user.activeUserVO
        userLevelVO = user.userLevelVO
    }

    /**
     * Merges account-page data. The text fields and gender change only when the new value is
     * non-empty or positive, so a blank response keeps what is stored. The three updatable flags
     * and sexUpdatable are always overwritten.
     */
    fun updateSelf(user: ZaltalinUserAccountShowVO) {
        if (user.realName.isNotEmpty()) {
            realName = user.realName
        }

        if (user.gender > 0) {
            gender = user.gender
        }

        iDCardNoUpdatable = user.idcardNoUpdatable

        realNameUpdatable = user.realNameUpdatable

        if (user.birthdayShow.isNotEmpty()) {
            birthdayShow = user.birthdayShow
        }

        birthdayUpdatable = user.birthdayUpdatable

        if (user.addressShow.isNotEmpty()) {
            addressShow = user.addressShow
        }

        if (user.idcardNoShow.isNotEmpty()) {
            iDCardNoShow = user.idcardNoShow
        }

        sexUpdatable = user.sexUpdatable
    }

    /**
     * Only nickName and the two photo URLs are protected from empty values. Every other profile
     * field is overwritten as given, so a zero count or null intro replaces the stored one.
     */
    fun updateSelf(user: ZaltalinUserProfileVO) {
        if (!user.nickName.isNullOrEmpty()) {
            nickName = user.nickName
        }

        if (!user.bigPhotoUrl.isNullOrEmpty()) {
            bigPhotoUrl = user.bigPhotoUrl
        }

        if (!user.photoUrl.isNullOrEmpty()) {
            photoUrl = user.photoUrl
        }

        blogCount = user.blogCount

        attentionCount = user.attentionCount

        fansCount = user.fansCount

        userLevelVO = user.userLevelVO

        ugcCount = user.ugcCount

        activeUserVO = user.activeUserVO

        intro = user.intro

        unreadMsgCount = user.unreadMsgCount

        bangCountDesc = user.bangCountDesc

        popularCountDesc = user.popularCountDesc

        regionName = user.regionName
    }

    /**
     * Profile fields follow the same rules as the profile overload. Account fields are taken only
     * when the other user has them, for example a source with gender 0 and a null
     * realNameUpdatable keeps this user's gender and flag, so merging a profile-only user does not
     * erase account details.
     */
    fun updateSelf(user: ZaltalinUser) {
        if (!user.nickName.isNullOrEmpty()) {
            nickName = user.nickName
        }

        if (!user.bigPhotoUrl.isNullOrEmpty()) {
            bigPhotoUrl = user.bigPhotoUrl
        }

        if (!user.photoUrl.isNullOrEmpty()) {
            photoUrl = user.photoUrl
        }

        blogCount = user.blogCount

        attentionCount = user.attentionCount

        fansCount = user.fansCount

        userLevelVO = user.userLevelVO

        ugcCount = user.ugcCount

        activeUserVO = user.activeUserVO

        intro = user.intro

        unreadMsgCount = user.unreadMsgCount

        bangCountDesc = user.bangCountDesc

        popularCountDesc = user.popularCountDesc

        regionName = user.regionName

        if (!user.realName.isNullOrEmpty()) {
            realName = user.realName
        }

        if (user.gender > 0) {
            gender = user.gender
        }

        if (user.iDCardNoUpdatable != null) {
            iDCardNoUpdatable = user.iDCardNoUpdatable
        }

        if (user.realNameUpdatable != null) {
            realNameUpdatable = user.realNameUpdatable
        }

        if (!user.birthdayShow.isNullOrEmpty()) {
            birthdayShow = user.birthdayShow
        }

        if (user.birthdayUpdatable != null) {
            birthdayUpdatable = user.birthdayUpdatable
        }

        if (!user.addressShow.isNullOrEmpty()) {
            addressShow = user.addressShow
        }

        if (!user.iDCardNoShow.isNullOrEmpty()) {
            iDCardNoShow = user.iDCardNoShow
        }

        if (user.sexUpdatable != null) {
            sexUpdatable = user.sexUpdatable
        }
    }
}
