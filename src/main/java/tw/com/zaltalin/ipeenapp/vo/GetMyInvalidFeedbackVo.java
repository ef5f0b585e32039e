/*
 * Response with a total held as a string and an array of MyUnGrantedFeedbackVo entries; the total
 * must be parsed before doing arithmetic on it.
 */
package tw.com.zaltalin.ipeenapp.vo;

public class GetMyInvalidFeedbackVo {

    private String total;
    private MyUnGrantedFeedbackVo[] feedbacks;

    public GetMyInvalidFeedbackVo(){}

    public MyUnGrantedFeedbackVo[] getFeedbacks() {
        return feedbacks;
    }

    public String getTotal() {
        return total;
    }

    public void setFeedbacks(MyUnGrantedFeedbackVo[] feedbacks) {
        this.feedbacks = feedbacks;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
