/*
 * Section agent for the empty-footprint state. onCreate builds an EmptyUgcAdapter, then subscribes
 * with the user-profile key, passing each ZaltalinUserProfileVO it receives to the adapter and
 * calling updateAgentCell.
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
import tw.com.zaltalin.android.business.profile.adapter.EmptyUgcAdapter;
import tw.com.zaltalin.android.business.profile.constants.ProfileKeys;

/**
 * 沒有足跡
 */
public final class ProfileFootprintNoDataAgent extends BaseAgent {
    /**
     * Null until onCreate; getSectionCellInterface throws if it is called before then.
     */
    private EmptyUgcAdapter mViewCell;

    @Override
    public r getSectionCellInterface() {
        EmptyUgcAdapter viewCell = this.mViewCell;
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
        this.mViewCell = new EmptyUgcAdapter(context);
        // The adapter is created before subscribing, so a value delivered at once on subscribe
        // already finds it.
        Subscription subscription = this.getWhiteBoard().a(ProfileKeys.INSTANCE.getUserProfileKey()).subscribe(new Action1() {
            public final void handleProfile(ZaltalinUserProfileVO profile) {
                EmptyUgcAdapter viewCell = ProfileFootprintNoDataAgent.this.mViewCell;
                if (viewCell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
                }

                // Every profile is forwarded with no check on its counts, then updateAgentCell is
                // called.
                viewCell.setData(profile);
                ProfileFootprintNoDataAgent.this.updateAgentCell();
            }

            @Override
            public void call(Object value) {
                this.handleProfile((ZaltalinUserProfileVO) value);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026ateAgentCell()\n        })");
        // Added with addSubscription, as the other profile agents do with theirs.
        this.addSubscription(subscription);
    }

    public ProfileFootprintNoDataAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }
}
