/*
 * Plain holder for a media report's name and date, with the shops it covers. The date stays a
 * String, and the shops array is null until set.
 */
package tw.com.zaltalin.ipeenapp.vo;

/**
 * 媒體報導與其報導的店家
 */
public class MediaInfoListVo {
    private String name;
    private String date;
    private ShopVo[] shops;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ShopVo[] getShops() {
        return shops;
    }

    public void setShops(ShopVo[] shops) {
        this.shops = shops;
    }
}
