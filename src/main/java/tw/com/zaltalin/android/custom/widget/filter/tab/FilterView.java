package tw.com.zaltalin.android.custom.widget.filter.tab;

import android.view.View;

/**
 * 資料展示的View
 */
public interface FilterView {
    /**
     * 資料展示的View
     *
     * @return View
     */
    View getView2();

    /**
     * 設定選取結束後的資料回傳
     *
     * @param listener OnFilterResultListener
     */
    void setOnFilterResultListener(OnFilterResultListener listener);

    /**
     * The group its results are reported under.
     */
    String getResultGroup();
}
