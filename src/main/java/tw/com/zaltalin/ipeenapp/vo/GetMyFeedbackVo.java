/*
 * Response holding a balance as a string and an array of MyFeedbackVo entries; both stay null
 * until set or filled from parsed data.
 */
package tw.com.zaltalin.ipeenapp.vo;

public class GetMyFeedbackVo {

    private String balance;
    
    private MyFeedbackVo[] feedbacks;

    public GetMyFeedbackVo(){}

    public String getBalance() {
        return balance;
    }

    public MyFeedbackVo[] getFeedbacks() {
        return feedbacks;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFeedbacks(MyFeedbackVo[] feedbacks) {
        this.feedbacks = feedbacks;
    }
    
    
}
