/*
 * Shows the privacy part of the review form. onCreate builds a ReviewPrivacySection and subscribes
 * to the whiteboard's a for the review data key. Each module that arrives only triggers a draft
 * refresh: the cell gets the whiteboard's i value for the review model key, and the module's own
 * contents are not passed to the cell.
 */
package tw.com.zaltalin.android.business.review.write.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateModule;


import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.review.write.agent2.ReviewPrivacySection;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;

public final class ReviewPrivacyAgent extends BaseAgent {
    private ReviewPrivacySection mViewCell;

    public ReviewPrivacyAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override
    public r getSectionCellInterface() {
            // Null until onCreate runs.
            return (r) mViewCell;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();
        mViewCell = new ReviewPrivacySection(context);
        getWhiteBoard().a(ReviewConstants.INSTANCE.getReviewDataKey())
                .subscribe(new BaseSubscriber() {
                    // The module goes to BaseSubscriber's onNext and nowhere else. The draft is
                    // passed without a cast, unlike the other review agents.
                    protected void handleResult(ZaltalinReviewTemplateModule result) {
                        super.onNext(result);
                        mViewCell.setDraft(getWhiteBoard().i(ReviewConstants.INSTANCE.getReviewModelKey()));
                        updateAgentCell();
                    }

                    @Override
                    public void onNext(Object o) {
                        // A value of another type throws ClassCastException before any refresh.
                        handleResult((ZaltalinReviewTemplateModule) o);
                    }
                });

    }
}
