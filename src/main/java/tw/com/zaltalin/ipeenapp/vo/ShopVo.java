/*
 * Holds one shop as parsed by Gson. Snake_case JSON keys such as s_id, zaltalin_star and is_open
 * map through @SerializedName, and the rest map by field name. It is Serializable, so a whole shop
 * with its bonus list can be put in an Intent or a Bundle. getZaltalinStarObj() turns the numeric
 * star value into a ZaltalinStar on each call, and every other member is plain storage.
 */
package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinStar;
import tw.com.zaltalin.ipeenapp.vo.poi.Review;

/**
 * 店家
 */
public class ShopVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The shop id is kept as a String.
     */
    @SerializedName("s_id")
    private String sId;
    private String name;
    private String branch;
    private String thumb;
    private String addr;
    private String tel;
    /**
     * A float that stays 0 when the key is absent; getZaltalinStarObj() reads it.
     */
    @SerializedName("zaltalin_star")
    private float zaltalinStar;
    /**
     * The average price is a String, so any arithmetic on it needs parsing by the caller.
     */
    @SerializedName("average_price")
    private String averagePrice;
    /**
     * A list of ShopBonusVo, left null when the key is absent from the JSON.
     */
    private List<ShopBonusVo> bonus;
    /**
     * Coordinates are Strings here, unlike the doubles in LatLngVo, and must be parsed before
     * numeric use.
     */
    private String lat;
    private String lng;
    @SerializedName("total_comments")
    private int totalComments;
    private String master;
    private String city;
    private String area;
    @SerializedName("post_area")
    private String postArea;
    private String feedback;
    /**
     * Primitive booleans such as this one read false when their key is missing.
     */
    @SerializedName("has_feedback")
    private boolean hasFeedBack;
    private boolean collected;
    /**
     * Boxed, so a missing is_open stays null. isOpen() returns that null, so callers must check it
     * before unboxing.
     */
    @SerializedName("is_open")
    private Boolean open;
    @SerializedName("user_reviewed")
    private boolean userReviewed;
    private Review review;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public float getZaltalinStar() {
        return zaltalinStar;
    }

    public void setZaltalinStar(float zaltalinStar) {
        this.zaltalinStar = zaltalinStar;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public List<ShopBonusVo> getBonus() {
        return bonus;
    }

    public void setBonus(List<ShopBonusVo> bonus) {
        this.bonus = bonus;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPostArea() {
        return postArea;
    }

    public void setPostArea(String postArea) {
        this.postArea = postArea;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public boolean isHasFeedBack() {
        return hasFeedBack;
    }

    public void setHasFeedBack(boolean hasFeedBack) {
        this.hasFeedBack = hasFeedBack;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public Boolean isOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public boolean isUserReviewed() {
        return userReviewed;
    }

    public void setUserReviewed(boolean userReviewed) {
        this.userReviewed = userReviewed;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public ZaltalinStar getZaltalinStarObj() {
        // Computed from the stored float on every call; nothing is cached.
        return ZaltalinStar.getStatus(zaltalinStar);
    }

    /**
     * 店家的優惠, type 如 flashbuys, feedback, offset, discounts
     */
    public static class ShopBonusVo implements Serializable {
        /**
         * The class is static, so Gson can create it without an enclosing ShopVo. It is
         * Serializable, so the bonus list can be serialized along with its shop.
         */
        private static final long serialVersionUID = 1L;
        /**
         * There is no setter, so this field is filled only by deserialization.
         */
        private String type;

        public String getType() {
            return type;
        }
    }
}
