/*
 * One deal product from a search, filled by Gson from JSON. The price fields and price_off_type
 * stay strings as sent. convertEnum must run after parsing to fill the transient priceOffTypeObj
 * and, when a nearest shop is present, its reviewStarObj from the raw float star value. Both
 * derived fields are skipped by Gson and lost on Java serialization, so they are null until
 * convertEnum is called again.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import tw.com.zaltalin.ipeenapp.model.constants.FbsPriceOffType;
import tw.com.zaltalin.ipeenapp.model.constants.ReviewStar;

/**
 * 好康商品搜尋結果, priceOffType 於 convertEnum 後轉為 priceOffTypeObj
 */
public class SearchFbsProdResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("product_id")
    private String productId;
    private String name;
    private String photo;
    private String url;
    private String price;
    @SerializedName("price_off")
    private String priceOff;
    @SerializedName("face_value")
    private String faceValue;
    /**
     * The raw code text that convertEnum passes to FbsPriceOffType.getStatus; getPriceOffTypeObj
     * gives the converted value.
     */
    @SerializedName("price_off_type")
    private String priceOffType;
    @SerializedName("multi_shop")
    private boolean multiShop;
    private ClosestShop shop;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceOff() {
        return priceOff;
    }

    public void setPriceOff(String priceOff) {
        this.priceOff = priceOff;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getPriceOffType() {
        return priceOffType;
    }

    public void setPriceOffType(String priceOffType) {
        this.priceOffType = priceOffType;
    }

    public boolean isMultiShop() {
        return multiShop;
    }

    public void setMultiShop(boolean multiShop) {
        this.multiShop = multiShop;
    }

    public ClosestShop getShop() {
        return shop;
    }

    public void setShop(ClosestShop shop) {
        this.shop = shop;
    }

    /**
     * Null until convertEnum runs; transient, so neither Gson nor Java serialization keeps it.
     */
    private transient FbsPriceOffType priceOffTypeObj;

    public FbsPriceOffType getPriceOffTypeObj() {
        return priceOffTypeObj;
    }

    /**
     * 把 string 轉成 enum
     */
    public void convertEnum() {
        // The product's own type is always converted, while the shop's star is converted only when
        // the reply includes a shop.
        priceOffTypeObj = FbsPriceOffType.getStatus(priceOffType);
        // A reply without "shop" leaves shop null, and this check keeps convertEnum from failing
        // on it.
        if (shop != null) {
            shop.reviewStarObj = ReviewStar.getStatus(shop.reviewStar);
        }
    }

    /**
     * 離使用者最近的分店
     */
    public static class ClosestShop implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        @SerializedName("branch_name")
        private String branchName;
        private String address;
        private double lat;
        private double lng;
        @SerializedName("review_star")
        private float reviewStar;
        /**
         * Set from outside this nested class by the enclosing convertEnum; stays null when
         * convertEnum never runs.
         */
        private transient ReviewStar reviewStarObj;
        @SerializedName("total_reviews")
        private int totalReviews;

        public String getName() {
            return name;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public ReviewStar getReviewStarObj() {
            return reviewStarObj;
        }

        public int getTotalReviews() {
            return totalReviews;
        }
    }
}
