/*
 * Drives the header section of a profile page: it loads a user's profile, shows it in a
 * FollowAdapter cell, and lets the viewer follow or unfollow that user. onCreate must run first,
 * because it sets mUserId and builds mViewCell, which every other method uses. The profile loads
 * once at creation and again on each login event, while a logout only clears the followed state.
 * Follow clicks pass through a login check, disable the clicked view and send either a follow or a
 * cancel request, and both re-enable the view when the request ends.
 */
package tw.com.zaltalin.android.business.profile.agent

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.dianping.agentsdk.framework.l
import com.dianping.agentsdk.framework.q
import com.dianping.agentsdk.framework.r
import com.zaltalin.android.nethawk.bean.AttentionFriendRequest
import com.zaltalin.android.nethawk.bean.AttentionResponse
import com.zaltalin.android.nethawk.bean.CancleAttentionRequest
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileResponse
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO
import com.zaltalin.android.nethawk.request.AttentionFriendModelGET
import com.zaltalin.android.nethawk.request.CancleAttentionFriendModelGET
import com.zaltalin.android.nethawk.request.GetProfileGET
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.io.Serializable
import tw.com.zaltalin.android.base.BaseActivity
import tw.com.zaltalin.android.base.BaseSubscriber
import tw.com.zaltalin.android.base.MainBoard
import tw.com.zaltalin.android.base.agent.BaseAgent
import tw.com.zaltalin.android.business.account.LoginManager
import tw.com.zaltalin.android.business.profile.adapter.FollowAdapter
import tw.com.zaltalin.android.business.profile.constants.ProfileKeys
import tw.com.zaltalin.android.business.profile.card.ProfileInfoView

/**
 * 功能：个人资料页面 - 用户基本信息
 */

class ProfileHeadAgent(fragment: Fragment, config: l, holder: q<*>) : BaseAgent(fragment, config, holder) {
    /**
     * Id of the profile owner, used by the profile request and as the target of both follow
     * requests; it stays 0 until onCreate sets it.
     */
    private var mUserId: Int = 0
    /**
     * Null until the first successful profile response, so review count events arriving earlier
     * are ignored.
     */
    private var mUserProfileVO: ZaltalinUserProfileVO? = null
    /**
     * Declared lateinit, so reading it before onCreate throws
     * UninitializedPropertyAccessException; getSectionCellInterface relies on onCreate having run.
     */
    private lateinit var mViewCell: FollowAdapter

    override fun getSectionCellInterface(): r? {
        return mViewCell
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        mUserId = whiteBoard.e(ProfileKeys.userIdKey)

        mViewCell = FollowAdapter(context)
        mViewCell.setFollowListener(object : ProfileInfoView.OnFollowClickListener {
            override fun onFollowClick(view: View, follow: Boolean) {
                // The action is handed to requireLogin instead of running directly. Disabling the
                // view first blocks repeat taps until a request callback enables it again.
                LoginManager.INSTANCE.requireLogin(context) {
                    view.isEnabled = false
                    if (follow) {
                        sendAttentionRequest(mUserId, view)
                    } else {
                        sendCancelAttentionRequest(mUserId, view)
                    }
                }
            }
        })

        sendProfileRequest()

        // Results are moved to the main thread because the handler updates the cell. A login
        // reloads the profile so the follow state matches the new viewer, and other statuses do
        // nothing.
        addSubscription(MainBoard.observeLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<MainBoard.LoginStatus> {
                    override fun call(loginStatus: MainBoard.LoginStatus?) {
                        if (loginStatus == MainBoard.LoginStatus.LOGIN) {
                            sendProfileRequest()
                        } else if (loginStatus == MainBoard.LoginStatus.LOGOUT) {
                            mViewCell.setFollowed(false)
                        }
                    }
                }))

        addSubscription(whiteBoard.a<Any>(ProfileKeys.reviewCountChangeKey)
                .subscribe(object : Action1<Any> {
                    override fun call(o: Any?) {
                        if (mUserProfileVO != null) {
                            // The event value is added to the cached count, for example 5 plus 1
                            // gives 6, and a negative value lowers it. The updated object is then
                            // passed to whiteBoard under userProfileKey.
                            mUserProfileVO!!.ugcCount = (o as Int) + mUserProfileVO!!.ugcCount
                            whiteBoard.a(ProfileKeys.userProfileKey, mUserProfileVO as Serializable)
                        }
                    }
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewCell.refresh()
    }

    private fun sendProfileRequest() {
        try {
            val profileRequest = GetProfileGET()
            profileRequest.setUserId(mUserId)
            get(profileRequest, object : BaseSubscriber<ZaltalinUserProfileResponse>() {
                public override fun onNext(userProfileResponse: ZaltalinUserProfileResponse) {
                    // Only code 200 with non-null data is applied. Any other response leaves the
                    // cell, the title and mUserProfileVO unchanged.
                    if (userProfileResponse.code == 200 && userProfileResponse.data != null) {
                        mViewCell.setData(userProfileResponse.data!!)
                        mUserProfileVO = userProfileResponse.data
                        updateAgentCell()

                        // The title is set only when the context is a BaseActivity.
                        if (context is BaseActivity)
                            (context as BaseActivity).setTitle(userProfileResponse.data?.nickName)
                        whiteBoard.a(ProfileKeys.userProfileKey, userProfileResponse.data as Serializable)
                    }
                }
            })
        } catch (e: Exception) {
            // This catch covers only building and sending the request; problems with the response
            // reach the subscriber instead.
            e.printStackTrace()
        }

    }

    fun sendAttentionRequest(userId: Int, view: View) {
        val request = AttentionFriendModelGET()
        val requestVo = AttentionFriendRequest()
        requestVo.attentionId = userId
        // The viewer's id is parsed from LoginManager's string, and parseInt throws
        // NumberFormatException if that string is not numeric.
        requestVo.userId = Integer.parseInt(LoginManager.INSTANCE.getUserId())
        request.setRequest(requestVo)

        post(request, object : BaseSubscriber<AttentionResponse>() {
            override fun onCompleted() {
                // Both onCompleted and onError enable the view, so the button is usable again on
                // either path.
                view.isEnabled = true
            }

            override fun onError(e: Throwable?) {
                view.isEnabled = true
            }

            public override fun onNext(attentionResponse: AttentionResponse) {
                // Only code 200 marks the user as followed. Any other code just shows the server
                // message.
                if (attentionResponse.code == 200) {
                    toast(attentionResponse.msg)
                    mViewCell.setFollowed(true)
                } else {
                    toast(attentionResponse.msg)
                }
                view.isEnabled = true
            }
        })
    }

    fun sendCancelAttentionRequest(userId: Int, view: View) {
        val request = CancleAttentionFriendModelGET()
        val requestVo = CancleAttentionRequest()
        // unbindId carries the target user in the same way that attentionId does in the follow
        // request.
        requestVo.unbindId = userId
        requestVo.userId = Integer.parseInt(LoginManager.INSTANCE.getUserId())
        request.setRequest(requestVo)

        post(request, object : BaseSubscriber<AttentionResponse>() {
            override fun onCompleted() {
                view.isEnabled = true
            }

            override fun onError(e: Throwable?) {
                view.isEnabled = true
            }

            public override fun onNext(attentionResponse: AttentionResponse) {
                if (attentionResponse.code == 200) {
                    toast(attentionResponse.msg)
                    // A successful cancel clears the followed state, which mirrors
                    // sendAttentionRequest.
                    mViewCell.setFollowed(false)
                } else {
                    toast(attentionResponse.msg)
                }
                view.isEnabled = true
            }
        })
    }
}
