/*
 * Describes a product voucher: product id, link and name, whether it has been used, and the Poi
 * shop where it applies.
 */
package tw.com.zaltalin.ipeenapp.vo.flashbuy;

import tw.com.zaltalin.ipeenapp.vo.poi.Poi;

/**
 * Voucher-優惠券
 * 
 */
public class Voucher {
    private String productId;// 產品 ID
    private String productUrl; // 產品連結
    private String name; // 產品名稱
    /**
     * A primitive boolean, so it reads false when never set; isUsed exposes it under the JavaBean
     * naming for boolean getters.
     */
    private boolean used;
    private Poi shop;
    

    public String getName() {
        return name;
    }
    
    public String getProductId() {
        return productId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public Poi getShop() {
        return shop;
    }

    public boolean isUsed() {
        return used;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setShop(Poi shop) {
        this.shop = shop;
    }
    public void setUsed(boolean used) {
        this.used = used;
    }
}
