/*
 * Shows the review's content section. onCreate builds a ReviewContentSection, then subscribes to
 * what the whiteboard's a returns for the review data key. Each delivered template module gives
 * the cell the current draft, read through the whiteboard's i with the review model key, plus the
 * module's content section, and then refreshes the cell.
 */
package tw.com.zaltalin.android.business.review.write.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateModule;


import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.review.write.agent2.ReviewContentSection;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft;

public final class ReviewContentAgent extends BaseAgent {
    private ReviewContentSection mViewCell;

    public ReviewContentAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override

    public r getSectionCellInterface() {
        // Null until onCreate has built the section.
        return (r) mViewCell;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewCell = new ReviewContentSection(getContext());
        getWhiteBoard().a(ReviewConstants.INSTANCE.getReviewDataKey())
                .subscribe(new BaseSubscriber() {
                    // Calls BaseSubscriber's onNext directly, so the onNext override below is not
                    // entered again. The result must be non-null because its content section is
                    // read.
                    protected void handleResult(ZaltalinReviewTemplateModule result) {
                        super.onNext(result);
                        mViewCell.setDraft((ReviewDraft) getWhiteBoard().i(ReviewConstants.INSTANCE.getReviewModelKey()));
                        mViewCell.setSection(result.getContentSection());
                        updateAgentCell();
                    }

                    @Override
                    public void onNext(Object o) {
                        // A value that is not a ZaltalinReviewTemplateModule throws
                        // ClassCastException here.
                        handleResult((ZaltalinReviewTemplateModule) o);
                    }
                });

    }

    @Override

    public void onDestroy() {
        super.onDestroy();

    }
}
