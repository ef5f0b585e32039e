/*
 * Hosts the review-writing fragment and asks for confirmation before leaving while the fragment
 * reports its form as not valid. Back presses and isFinishable share that check; in the dialog,
 * "go on editing" runs ContinueEditAction, which does nothing itself, and "give up" finishes the
 * activity. initViews reads place id, star rating, review id and an assets string from the
 * launching intent's data URI and passes them to the fragment.
 */
package tw.com.zaltalin.android.business.review.write;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.base.dialog.TextInputDialog;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.dish.ReviewWriteFragment;
import tw.com.zaltalin.ipeenapp.R;

public final class AddReviewActivity extends BaseFragmentActivity {

    private ReviewWriteFragment mPresenter;

    @Override
    public boolean isFinishable() {
        // Returning false stops the caller from finishing; only the dialog's give-up button
        // finishes the activity.
        if(null != mPresenter && !mPresenter.isFormValid()){
            showExitConfirmDialog();
            return false;
        }
        return super.isFinishable();
    }


    @Override
    public void onBackPressed() {
        if(null != mPresenter && !mPresenter.isFormValid()){
            showExitConfirmDialog();
        }else{
            super.onBackPressed();
        }
    }


    private void showExitConfirmDialog(){
        new TextInputDialog(this, R.style.Theme_Zaltalin_Dialog)
                .setMessage(getString(R.string.ugc_review_back_check_tip))
                .setPositiveInputButton(
                        getString(R.string.ugc_review_go_on_edit),
                        R.color.blue,
                        ContinueEditAction.instance)
                .setNegativeButton(getString(R.string.common_give_up), R.color.grape_red, new Function1<TextInputDialog, Unit>() {
                    @Override
                    public Unit invoke(TextInputDialog dialog) {
                        finishFromDialog(AddReviewActivity.this);
                        return Unit.INSTANCE;
                    }
                })
                .show();
    }

    /**
     * Static helper called from the anonymous dialog callback.
     */
    public static final void finishFromDialog(AddReviewActivity presenter) {
        presenter.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBarMode(1);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, replacing the back icon on the title bar set up there.
        setBackIcon(R.drawable.close_black);
    }

    @Override
    public Fragment initViews() {
        int poiId = 0;
        String assets = null;
        // Defaults sent to the fragment when the data URI lacks a value: rating -1 and review id
        // 0.
        int rating = -1;
        long reviewId = 0L;
        if(null != getIntent() && null != getIntent().getData()){
            // The place id parameter is required whenever a data URI is present: a missing or
            // non-numeric value makes parseInt throw NumberFormatException.
            poiId = Integer.parseInt(getIntent().getData().getQueryParameter(ReviewConstants.Companion.getPoiIdKey()));
            // A missing or empty star value keeps -1; a query such as star value 4 gives 4, while
            // a non-numeric value throws.
            rating = TextUtils.isEmpty(getIntent().getData().getQueryParameter(ReviewConstants.Companion.getStarKey())) ? rating :
                    Integer.parseInt(getIntent().getData().getQueryParameter(ReviewConstants.Companion.getStarKey()));
            // Same rule for the review id, parsed as a long.
            reviewId = TextUtils.isEmpty(getIntent().getData().getQueryParameter(ReviewConstants.Companion.getReviewIdKey())) ? reviewId :
                    Long.parseLong(getIntent().getData().getQueryParameter(ReviewConstants.Companion.getReviewIdKey()));
            // Passed on as is, and null when the parameter is absent.
            assets = getIntent().getData().getQueryParameter(ReviewConstants.Companion.getAssetsKey());
        }
        mPresenter = ReviewWriteFragment.Companion.newInstance(poiId, reviewId, rating, assets);
        return mPresenter;
    }

    private HashMap _$_findViewCache;

    /**
     * Each id is looked up with findViewById once and then served from the map; a null result is
     * stored but looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View cacheView = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (cacheView == null) {
            cacheView = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), cacheView);
        }
        return cacheView;
    }
}
