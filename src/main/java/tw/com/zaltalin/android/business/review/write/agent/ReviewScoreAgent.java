/*
 * Shows the score part of the review form and reports score changes. onCreate builds a ScoreAgent
 * cell, registers a callback that sends each new score to the whiteboard under the score-changed
 * action, and then subscribes to the whiteboard's a for the review data key. Each template module
 * gives the cell the draft from the whiteboard's i and the module's score section, followed by a
 * refresh.
 */
package tw.com.zaltalin.android.business.review.write.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewTemplateModule;

import rx.functions.Func1;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.review.write.agent2.ScoreAgent;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft;

public final class ReviewScoreAgent extends BaseAgent {
    private ScoreAgent mViewCell;

    public ReviewScoreAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
    }

    @Override
    public r getSectionCellInterface() {
        // Null before onCreate has run.
        return (r)(this.mViewCell);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mViewCell = new ScoreAgent(this.getContext());
        // publish every score change to the whiteboard
        this.mViewCell.setScoreCallback(new Func1<Integer, Integer>() {
            @Override
            public final Integer call(Integer it) {
                getWhiteBoard().a(ReviewConstants.INSTANCE.getReviewScoreChangedAction(), it.intValue());
                return it;
            }
        });
        this.getWhiteBoard().a(ReviewConstants.INSTANCE.getReviewDataKey())
                .subscribe(new BaseSubscriber() {
                    // Calls BaseSubscriber's onNext so the override is not re-entered. The result
                    // must be non-null because its score section is read.
                    protected void handleResult(ZaltalinReviewTemplateModule result) {
                        super.onNext(result);
                        mViewCell.setDraft((ReviewDraft) getWhiteBoard().i(ReviewConstants.INSTANCE.getReviewModelKey()));
                        mViewCell.setSection(result.getScoreSection());
                        updateAgentCell();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Any non-module value throws ClassCastException.
                        handleResult((ZaltalinReviewTemplateModule) o);
                    }
                });
    }

}
