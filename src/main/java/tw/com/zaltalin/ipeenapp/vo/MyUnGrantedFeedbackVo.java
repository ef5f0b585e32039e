package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

/**
 * All values are kept as text, including payAmount and feedback, so parse them before comparing or
 * summing.
 */
public class MyUnGrantedFeedbackVo {
    /**
     * Bound to "apply_date", and payAmount is bound to "pay_amount", so renaming either field does
     * not change the JSON key.
     */
    @SerializedName("apply_date") private String applyDate;
    private String feedback;
    @SerializedName("pay_amount") private String payAmount;
    private String serial;
    private String shop;
    /**
     * @return the applyDate
     */
    public String getApplyDate() {
        return applyDate;
    }
    /**
     * @return the feedback
     */
    public String getFeedback() {
        return feedback;
    }
    /**
     * @return the payAmount
     */
    public String getPayAmount() {
        return payAmount;
    }
    /**
     * @return the serial
     */
    public String getSerial() {
        return serial;
    }
    /**
     * @return the shop
     */
    public String getShop() {
        return shop;
    }
    /**
     * @param applyDate the applyDate to set
     */
    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
    /**
     * @param feedback the feedback to set
     */
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
    /**
     * @param payAmount the payAmount to set
     */
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
    /**
     * @param serial the serial to set
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }
    /**
     * @param shop the shop to set
     */
    public void setShop(String shop) {
        this.shop = shop;
    }

}
