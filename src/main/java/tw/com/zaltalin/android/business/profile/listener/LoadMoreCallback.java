package tw.com.zaltalin.android.business.profile.listener;

/**
 * 加載更多的回調
 */
public interface LoadMoreCallback {

    /**
     * 加載更多
     */
    void loadMore();

    /**
     * 是否加載出錯
     */
    boolean hasError();

    /**
     * 是否加載完畢
     */
    boolean isEnd();
}
