/*
 * Hosts the add-dish fragment and keeps the user from leaving while the fragment reports its
 * dishes as not valid, asking for confirmation first. Back presses and isFinishable both run that
 * same check, and only the dialog's OK button then finishes the activity. initViews takes the
 * photo limit and place id from the launching intent's data URI.
 */
package tw.com.zaltalin.android.business.review.write;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.base.dialog.TextInputDialog;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.dish.AddDishFragment;
import tw.com.zaltalin.ipeenapp.R;

public final class AddDishActivity extends BaseFragmentActivity{

    private AddDishFragment mPresenter;
    @Override
    public boolean isFinishable() {
        // Returning false stops the caller from finishing; the dialog's OK button finishes the
        // activity instead.
        if(null != mPresenter && !mPresenter.checkDishesValid()){
            showExitConfirmDialog();
            return false;
        }
        return super.isFinishable();
    }

    @Override
    public void onBackPressed() {
        if(null != mPresenter && !mPresenter.checkDishesValid()){
            showExitConfirmDialog();
        }else{
            super.onBackPressed();
        }
    }

    private void showExitConfirmDialog(){
        // The OK button ignores any entered text and finishes; the cancel button uses the shared
        // DismissAction to close the dialog.
        new TextInputDialog(this, R.style.Theme_Zaltalin_Dialog)
                .setMessage(getString(R.string.add_dish_check_tip))
                .setPositiveInputButton(getString(R.string.common_ok), R.color.grape_red, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String input) {
                        finishFromDialog(AddDishActivity.this);
                        return Unit.INSTANCE;
                    }
                }).setNegativeButton(getString(R.string.common_cancel), R.color.black_7f, DismissAction.instance).show();
    }

    /**
     * Static helper called from the anonymous dialog callback.
     */
    public static final void finishFromDialog(AddDishActivity presenter) {
        presenter.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBarMode(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment initViews() {
        int poiId = 0;
        // Kept as the limit when the data URI is missing or has no limit parameter.
        int maxPhotoNum = ReviewConstants.Companion.getMaxPhotoCount();
        if(null != getIntent() && null != getIntent().getData()){
            if(null != getIntent().getData().getQueryParameter(ReviewConstants.Companion.getMaxKey())){
                maxPhotoNum = Integer.parseInt(getIntent().getData().getQueryParameter(ReviewConstants.Companion.getMaxKey()));
            }
            // Once a data URI is present the place id parameter is required: a missing or
            // non-numeric value makes parseInt throw NumberFormatException.
            poiId = Integer.parseInt(getIntent().getData().getQueryParameter(ReviewConstants.Companion.getPoiIdKey()));
        }
        mPresenter = AddDishFragment.Companion.newInstance(maxPhotoNum, poiId);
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
