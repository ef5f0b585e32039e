package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including balance, in and out, so amounts must be parsed before any
 * arithmetic. A missing key leaves the field null.
 */
public class MyFeedbackVo {
    private String balance;
    /**
     * Read from the JSON key "grant_date". The other fields use their own names as keys.
     */
    @SerializedName("grant_date") private String grantDate;
    private String in;
    private String item;
    private String out;
    private String summary;
    /**
     * @return the balance
     */
    public String getBalance() {
        return balance;
    }
    /**
     * @return the grantDate
     */
    public String getGrantDate() {
        return grantDate;
    }
    /**
     * @return the in
     */
    public String getIn() {
        return in;
    }
    /**
     * @return the item
     */
    public String getItem() {
        return item;
    }
    /**
     * @return the out
     */
    public String getOut() {
        return out;
    }
    /**
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }
    /**
     * @param balance the balance to set
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }
    /**
     * @param grantDate the grantDate to set
     */
    public void setGrantDate(String grantDate) {
        this.grantDate = grantDate;
    }
    /**
     * @param in the in to set
     */
    public void setIn(String in) {
        this.in = in;
    }
    /**
     * @param item the item to set
     */
    public void setItem(String item) {
        this.item = item;
    }
    /**
     * @param out the out to set
     */
    public void setOut(String out) {
        this.out = out;
    }
    /**
     * @param summary the summary to set
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

}
