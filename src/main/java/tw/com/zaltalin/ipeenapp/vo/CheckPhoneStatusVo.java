/*
 * Result of a phone status check: the phone number, its qualification status and an expiry, all
 * kept as strings.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

public class CheckPhoneStatusVo {

    private String phone;
    /**
     * Gson fills status from the JSON key qualified, so renaming the Java field leaves the
     * expected JSON unchanged.
     */
    @SerializedName("qualified")
    private String status;
    private String expire;

    public String getExpire() {
        return expire;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
