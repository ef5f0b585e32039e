/*
 * Shows one ProfileInfoView for the bound user profile and passes its follow clicks on to an
 * outside listener. createView builds the view and keeps it in followView. bindView, refresh and
 * setFollowed all act on that stored view, so they do nothing until createView has run.
 * getItemCount gives one row once a profile is set and none before.
 */
package tw.com.zaltalin.android.business.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.business.profile.card.ProfileInfoView;

public final class FollowAdapter extends BaseShieldAgent<ZaltalinUserProfileVO> implements r {
    /**
     * Read when a click happens, so a listener set after the view exists still gets clicks; while
     * it is null, clicks are dropped.
     */
    private ProfileInfoView.OnFollowClickListener followListener;
    /**
     * Last view built by createView; bindView fills this one, not the convertView it is given.
     */
    private ProfileInfoView followView;

    public FollowAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public int getViewType(int position) {
        return 1;
    }

    @Override
    public int getSpanCount(int position, int viewType) {
        return 1;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        this.followView = new ProfileInfoView(context);
        if (this.followView == null) {
            Intrinsics.throwNpe();
        }
        this.followView.setOnFollowClickListener(new ProfileInfoView.OnFollowClickListener() {
            @Override
            public void onFollowClick(View v, boolean follow) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                ProfileInfoView.OnFollowClickListener listener = FollowAdapter.this.getFollowListener();
                if (listener != null) {
                    listener.onFollowClick(v, follow);
                }
            }
        });
        if (followView == null) {
            Intrinsics.throwNpe();
        }
        return (View) followView;
    }

    @Override
    public int getItemCount() {
        // One row when a profile is bound, zero otherwise.
        if (getData() != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void bindView(View convertView, int position, int viewType, ViewGroup parent) {
        if (getData() != null) {
            if (this.followView != null) {
                this.followView.setProfile(getData());
            }
        }
    }

    public final ProfileInfoView.OnFollowClickListener getFollowListener() {
        return this.followListener;
    }

    public final void setFollowListener(ProfileInfoView.OnFollowClickListener onFollowClickListener) {
        this.followListener = onFollowClickListener;
    }

    /**
     * Delegates to the view's release and has no effect before createView.
     */
    public final void refresh() {
        if (this.followView != null) {
            this.followView.release();
        }
    }

    /**
     * Updates the stored view's follow state directly, without binding the profile again.
     */
    public final void setFollowed(boolean followed) {
        if (this.followView != null) {
            this.followView.setFollowed(followed);
        }
    }
}
