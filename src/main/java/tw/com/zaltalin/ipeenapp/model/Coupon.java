/*
 * Holds one of the user's coupons as Gson fills it from JSON. Status and type arrive as plain
 * ints, and the enums estatus and etype stay null until convertEnum maps them. Because those two
 * fields are transient, Gson skips them and Java serialization drops them, so a Coupon that has
 * just been parsed or deserialized needs convertEnum again before its enums are read. Each enum
 * keeps a lazily built code-to-constant map, and an unknown code maps to null.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/**
 * 我的優惠券. status 與 type 以數字傳來, convertEnum 後才有 estatus 與 etype.
 */
public class Coupon implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("cp_id")
    private String cpId;
    private String content;
    private String photo;
    private String thumb;
    private boolean sharable;
    @SerializedName("share_token")
    private String shareToken;
    private Date start;
    private Date end;
    /**
     * The raw status code from JSON, one of the Status codes 0 to 3; only convertEnum reads it,
     * through Status.getStatus.
     */
    private int status;
    private int type;
    /**
     * Derived from status by convertEnum; null before that call or when the code has no matching
     * constant.
     */
    private transient Status estatus;
    private transient Type etype;
    private List<CouponRestrictionVo> restrictions;
    private String notes;
    @SerializedName("get_link")
    private String getLink;
    private String distance;
    private List<ShopVo> shops;

    /**
     * 把數字狀態與類型轉成 enum
     */
    public void convertEnum() {
        // Both lookups return null for a code not listed in the enum, for example status 7, so
        // callers of getEstatus and getEtype must allow null.
        estatus = Status.getStatus(status);
        etype = Type.getType(type);
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isSharable() {
        return sharable;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Status getEstatus() {
        return estatus;
    }

    public void setEstatus(Status estatus) {
        this.estatus = estatus;
    }

    public Type getEtype() {
        return etype;
    }

    public void setEtype(Type etype) {
        this.etype = etype;
    }

    public List<CouponRestrictionVo> getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(List<CouponRestrictionVo> restrictions) {
        this.restrictions = restrictions;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getGetLink() {
        return getLink;
    }

    public void setGetLink(String getLink) {
        this.getLink = getLink;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<ShopVo> getShops() {
        return shops;
    }

    public void setShops(List<ShopVo> shops) {
        this.shops = shops;
    }

    /**
     * 使用限制
     */
    public static class CouponRestrictionVo implements Serializable {
        private String condition;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }
    }

    /**
     * 優惠券狀態, 代碼即 GET_MY_COUPONS 的 status 參數
     */
    public enum Status {
        /**
         * The first number of each constant is the code matched against the JSON status; the
         * second is kept as resIcon.
         */
        COUPON_STATUS_USABLE(0, 2130837978), COUPON_STATUS_USED(1, 2130837979),
        COUPON_STATUS_NOTSTARTED(2, 2130837976), COUPON_STATUS_UNTAKEN(3, 2130837977);

        private final int statusCode;
        private final int resIcon;
        /**
         * Filled on the first getStatus call and reused afterwards; each code appears once, so a
         * later constant with the same code would replace an earlier one.
         */
        private static Map<Integer, Status> mapping;

        Status(int statusCode, int resIcon) {
            this.statusCode = statusCode;
            this.resIcon = resIcon;
        }

        public static Status getStatus(int code) {
            if (mapping == null) {
                mapping = new HashMap<Integer, Status>();
                for (Status s : values()) {
                    mapping.put(s.statusCode, s);
                }
            }
            // Example: code 2 returns COUPON_STATUS_NOTSTARTED, and code 4 returns null.
            return mapping.get(code);
        }

        public int getStatusCode() {
            return statusCode;
        }

        /**
         * getResForOne and getResForList both return resIcon, so the single and list views get the
         * same value.
         */
        public int getResForOne() {
            return resIcon;
        }

        public int getResForList() {
            return resIcon;
        }
    }

    /**
     * 優惠券類型
     */
    public enum Type {
        /**
         * As in Status, the first number is the JSON type code, stored in a field also named
         * statusCode, and the second is resIcon.
         */
        COUPON_TYPE_MIX(0, 2130837972), COUPON_TYPE_REDUCE(1, 2130837973),
        COUPON_TYPE_DISCOUNT(2, 2130837975), COUPON_TYPE_FREE(3, 2130837974);

        private final int statusCode;
        private final int resIcon;
        private static Map<Integer, Type> mapping;

        Type(int statusCode, int resIcon) {
            this.statusCode = statusCode;
            this.resIcon = resIcon;
        }

        public static Type getType(int code) {
            if (mapping == null) {
                mapping = new HashMap<Integer, Type>();
                for (Type t : values()) {
                    mapping.put(t.statusCode, t);
                }
            }
            // Example: code 3 returns COUPON_TYPE_FREE; a code outside 0 to 3 returns null.
            return mapping.get(code);
        }

        public int getStatusCode() {
            return statusCode;
        }

        public int getResForOne() {
            return resIcon;
        }

        public int getResForList() {
            return resIcon;
        }
    }
}
