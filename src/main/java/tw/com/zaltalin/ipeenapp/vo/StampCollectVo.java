/*
 * Holds one stamp transaction record filled from JSON. It has getters only and no setters, so
 * values come from Gson's reflection.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StampCollectVo  implements Serializable {
    private String cost;
    private String gain;
    /**
     * The two annotated fields map the JSON keys "pay_amount" and "pay_date"; the other fields use
     * their own names as keys.
     */
    @SerializedName("pay_amount") private String payAmount;
    @SerializedName("pay_date") private String payDate;
    private String points;
    /**
     * @return the cost
     */
    public String getCost() {
        return cost;
    }
    /**
     * @return the gain
     */
    public String getGain() {
        return gain;
    }
    /**
     * @return the payAmount
     */
    public String getPayAmount() {
        return payAmount;
    }
    /**
     * @return the payDate
     */
    public String getPayDate() {
        return payDate;
    }
    /**
     * @return the points
     */
    public String getPoints() {
        return points;
    }
    /**
     * payDate and payAmount print without quotes and the other fields print quoted. Unset fields
     * concatenate as the text null, for example StampCollectVo{payDate=null, payAmount=null,
     * gain='null', cost='null', points='null'}.
     */
    @Override
    public String toString() {
        return "StampCollectVo{" +
                "payDate=" + payDate +
                ", payAmount=" + payAmount +
                ", gain='" + gain + '\'' +
                ", cost='" + cost + '\'' +
                ", points='" + points + '\'' +
                '}';
    }

}
