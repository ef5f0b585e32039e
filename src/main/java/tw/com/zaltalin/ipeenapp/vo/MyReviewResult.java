package tw.com.zaltalin.ipeenapp.vo;

import tw.com.zaltalin.ipeenapp.model.ReviewedPoiData;

/**
 * The array stays null until set, so check it before iterating. totalPage and userTotal are ints
 * and read as 0 when unset.
 */
public class MyReviewResult {
    private ReviewedPoiData[] reviewedPoiData;
    private int totalPage;
    private int userTotal;
    /**
     * @return the reviewedPoiData
     */
    public ReviewedPoiData[] getReviewedPoiData() {
        return reviewedPoiData;
    }
    /**
     * @return the totalPage
     */
    public int getTotalPage() {
        return totalPage;
    }
    /**
     * @return the userTotal
     */
    public int getUserTotal() {
        return userTotal;
    }
    /**
     * @param reviewedPoiData the reviewedPoiData to set
     */
    public void setReviewedPoiData(ReviewedPoiData[] reviewedPoiData) {
        this.reviewedPoiData = reviewedPoiData;
    }
    /**
     * @param totalPage the totalPage to set
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
    /**
     * @param userTotal the userTotal to set
     */
    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

}
