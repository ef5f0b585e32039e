/*
 * Section agent for the footprint heading. onCreate builds a TabAdapter, then subscribes with the
 * user-profile key; each ZaltalinUserProfileVO received is handed to the adapter, followed by
 * updateAgentCell.
 */
package tw.com.zaltalin.android.business.profile.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinUserProfileVO;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;
import rx.functions.Action1;

import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.profile.adapter.TabAdapter;
import tw.com.zaltalin.android.business.profile.constants.ProfileKeys;

/**
 * 標題 足跡
 */
public final class ProfileFootprintTabAgent extends BaseAgent {
    /**
     * Null until onCreate; getSectionCellInterface throws an uninitialized-property exception if
     * it runs first.
     */
    private TabAdapter mViewCell;

    @Override
    public r getSectionCellInterface() {
        TabAdapter viewCell = this.mViewCell;
        if (viewCell == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }

        return (r) viewCell;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        this.mViewCell = new TabAdapter(context);
        // The adapter exists before this subscription, so even a value delivered during subscribe
        // has a cell to update.
        Subscription subscription = this.getWhiteBoard().a(ProfileKeys.INSTANCE.getUserProfileKey()).subscribe(new Action1() {
            public final void handleProfile(ZaltalinUserProfileVO profile) {
                TabAdapter viewCell = ProfileFootprintTabAgent.this.mViewCell;
                if (viewCell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
                }

                // The heading takes each profile as it arrives, with no filtering, and the cell is
                // then updated.
                viewCell.setData(profile);
                ProfileFootprintTabAgent.this.updateAgentCell();
            }

            @Override
            public void call(Object value) {
                this.handleProfile((ZaltalinUserProfileVO) value);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026ateAgentCell()\n        })");
        // Added with addSubscription, like the subscriptions in the other profile agents.
        this.addSubscription(subscription);
    }

    public ProfileFootprintTabAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }
}
