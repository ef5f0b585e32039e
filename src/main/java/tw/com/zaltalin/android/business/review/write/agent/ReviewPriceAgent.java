/*
 * Shows the price part of the review form. onCreate builds a ReviewPriceSection and subscribes to
 * the whiteboard's a for the review data key. On each template module, the cell receives the draft
 * from the whiteboard's i under the review model key and the module's price section, and then it
 * is refreshed.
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
import tw.com.zaltalin.android.business.review.write.agent2.ReviewPriceSection;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft;

public final class ReviewPriceAgent extends BaseAgent {
    private ReviewPriceSection mViewCell;

    public ReviewPriceAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override
    public r getSectionCellInterface() {
            // Null before onCreate runs.
            return (r) mViewCell;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();
        mViewCell = new ReviewPriceSection(context);
        getWhiteBoard().a(ReviewConstants.INSTANCE.getReviewDataKey())
                .subscribe(new BaseSubscriber() {
                    // Goes to the base class's onNext rather than the override, which avoids
                    // looping back here. A null result would fail when its price section is read.
                    protected void handleResult(ZaltalinReviewTemplateModule result) {
                        super.onNext(result);
                        mViewCell.setDraft((ReviewDraft) getWhiteBoard().i(ReviewConstants.INSTANCE.getReviewModelKey()));
                        mViewCell.setSection(result.getPriceSection());
                        updateAgentCell();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Casts each value; any other type throws ClassCastException.
                        handleResult((ZaltalinReviewTemplateModule) o);
                    }
                });
    }

}
