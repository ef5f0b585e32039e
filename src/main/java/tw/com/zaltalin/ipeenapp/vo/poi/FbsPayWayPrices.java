/*
 * Pairs a pay-way string with its price; price is a boxed Integer, so it can be null, and unboxing
 * it then throws NullPointerException.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

public class FbsPayWayPrices implements Serializable {
    private String payWay;
    private Integer price;

    public String getPayWay() {
        return payWay;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
