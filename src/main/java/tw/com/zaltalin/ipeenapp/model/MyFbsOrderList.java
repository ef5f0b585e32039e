/*
 * One order in the user's deal-order list, filled by Gson from JSON through the SerializedName
 * keys. Dates arrive and stay as strings, with no parsing. The first shop of the order comes as a
 * nested object whose fields only Gson sets.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * 我的好康訂單
 */
public class MyFbsOrderList {
    @SerializedName("order_id")
    private String orderId;
    private String name;
    private String photo;
    private String url;
    /**
     * orderDate and availableDate are kept as the text the server sends; nothing here checks their
     * format.
     */
    @SerializedName("order_date")
    private String orderDate;
    @SerializedName("available_date")
    private String availableDate;
    @SerializedName("expire_desc")
    private String expireDesc;
    /**
     * Gson matches the JSON string against the constant names, so it must be exactly "expired" or
     * "refund" in lower case; there is no setter, so only parsing sets it.
     */
    @SerializedName("expire_status")
    private ExpireStatus expireStatus;
    @SerializedName("multi_shop")
    private boolean multiShop;
    private boolean special;
    private FirstShop shop;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public ExpireStatus getExpireStatus() {
        return expireStatus;
    }

    /** Why an order can no longer be used: it ran out, or it was paid back. */
    public enum ExpireStatus {
        expired, refund
    }

    public boolean isMultiShop() {
        return multiShop;
    }

    public void setMultiShop(boolean multiShop) {
        this.multiShop = multiShop;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public FirstShop getShop() {
        return shop;
    }

    public void setShop(FirstShop shop) {
        this.shop = shop;
    }

    /**
     * 訂單的第一家分店
     */
    public static class FirstShop {
        /**
         * name and branchName have getters only; Gson writes them straight into the fields through
         * the branch_name key.
         */
        private String name;
        @SerializedName("branch_name")
        private String branchName;

        public String getName() {
            return name;
        }

        public String getBranchName() {
            return branchName;
        }
    }
}
