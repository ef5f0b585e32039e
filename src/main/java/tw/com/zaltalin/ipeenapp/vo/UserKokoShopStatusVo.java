package tw.com.zaltalin.ipeenapp.vo;

import com.google.gson.annotations.SerializedName;

public class UserKokoShopStatusVo {
    /**
     * Bound to "num_coupons", not "couponNum". The two flags use snake_case keys, and koko uses
     * its field name as key.
     */
    @SerializedName("num_coupons")
    private int couponNum;
    @SerializedName("has_coupon")
    private boolean hasCoupon;
    @SerializedName("has_trans_today")
    private boolean hasTransToday;
    /**
     * Missing keys leave couponNum and koko at 0 and the flags at false, with no marker that a
     * value was absent.
     */
    private int koko;

    /**
     * @return the couponNum
     */
    public int getCouponNum() {
        return couponNum;
    }

    /**
     * @return the koko
     */
    public int getKoko() {
        return koko;
    }

    /**
     * @return the hasCoupon
     */
    public boolean isHasCoupon() {
        return hasCoupon;
    }

    /**
     * @return the hasTransToday
     */
    public boolean isHasTransToday() {
        return hasTransToday;
    }

    /**
     * @param couponNum the couponNum to set
     */
    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * @param hasCoupon the hasCoupon to set
     */
    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    /**
     * @param hasTransToday the hasTransToday to set
     */
    public void setHasTransToday(boolean hasTransToday) {
        this.hasTransToday = hasTransToday;
    }

    /**
     * @param koko the koko to set
     */
    public void setKoko(int koko) {
        this.koko = koko;
    }

}
