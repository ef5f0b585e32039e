/*
 * Fragment that shows the profile sections inside a RecyclerView it builds itself. The user id
 * travels from Companion.newInstance, which stores it in the arguments bundle under the
 * ProfileKeys user-id key, to onCreateView, which reads it back with a default of 0 and passes it
 * on through F_(). getAgentConfigs supplies ProfileSectionConfig as the single config, and
 * onActivityCreated installs the RecyclerView as the agent container.
 */
package tw.com.zaltalin.android.business.profile;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.c_2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragment;
import tw.com.zaltalin.android.business.profile.config.ProfileSectionConfig;
import tw.com.zaltalin.android.business.profile.constants.ProfileKeys;

/**
 * A simple [Fragment] subclass.
 */
public final class ProfileFragment2 extends BaseFragment {
    private int argUserId;
    private HashMap cachedViews;
    public RecyclerView recyclerView;
    public static final ProfileFragment2.Companion companion = new ProfileFragment2.Companion((DefaultConstructorMarker) null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // A new RecyclerView is made on every onCreateView, so onActivityCreated below must run after this to use
        // the current one.
        this.recyclerView = new RecyclerView(this.getContext());
        if (this.getArguments() != null) {
            ProfileKeys keys = ProfileKeys.INSTANCE;
            Bundle arguments = this.getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }

            // Read with default 0, so arguments lacking the key give user id 0.
            this.argUserId = arguments.getInt(keys.getUserIdKey(), 0);
        }

        ProfileKeys profileKeys = ProfileKeys.INSTANCE;
        // Runs after argUserId is read, so the value from the arguments rather than the field's
        // default is passed on.
        this.F_().a(profileKeys.getUserIdKey(), this.argUserId);
        RecyclerView view;
        if ((view = this.recyclerView) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }

        return (View) view;
    }

    @Override
    protected ArrayList<c_2> getAgentConfigs() {
        // One-element list: ProfileSectionConfig is the only config supplied.
        return CollectionsKt.arrayListOf(new c_2[]{(c_2) (new ProfileSectionConfig())});
    }

    @Override
    public void clearCache() {
        // cachedViews may be null here, so the clear is guarded.
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView view;
        if ((view = this.recyclerView) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }

        // If onCreateView has not run, recyclerView is null and the property check above throws.
        this.setAgentContainerView((ViewGroup) view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    public static final class Companion {
        /**
         * Builds a fresh fragment whose arguments hold only userId, under the same key that
         * onCreateView reads.
         */
        public final ProfileFragment2 newInstance(int userId) {
            ProfileFragment2 fragment = new ProfileFragment2();
            Bundle args = new Bundle();
            int value = userId;
            ProfileKeys keys = ProfileKeys.INSTANCE;
            args.putInt(keys.getUserIdKey(), value);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
