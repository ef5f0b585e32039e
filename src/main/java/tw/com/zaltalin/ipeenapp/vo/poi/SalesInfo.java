/*
 * Groups three string arrays for an offer: ways to buy, ways to receive and sales channels. Each
 * array is stored and returned as given, with no copy.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

public class SalesInfo {

    private String[] buyWay;
    private String[] receiveWay;
    private String[] salesChannel;

    public String[] getBuyWay() {
        return buyWay;
    }

    public String[] getReceiveWay() {
        return receiveWay;
    }

    public String[] getSalesChannel() {
        return salesChannel;
    }

    public void setBuyWay(String[] buyWay) {
        this.buyWay = buyWay;
    }

    public void setReceiveWay(String[] receiveWay) {
        this.receiveWay = receiveWay;
    }

    public void setSalesChannel(String[] salesChannel) {
        this.salesChannel = salesChannel;
    }

}
