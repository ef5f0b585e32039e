/*
 * Gathers each kind of offer for a place: coupons, flash-buy items, codes, point cards, user
 * discounts, and an ordering array. coupons holds the Coupon subclass, whose status and type enums
 * stay null until convertEnum is run on each element, while the other groups use BonusDetail
 * directly.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 優惠
 *
 */
public class PoiBonus implements Serializable {
    private List<Coupon> coupons; // 使用優惠
    private List<PoiFlashbuy> flashbuys;// 閃玩商品
    private List<BonusDetail> kokos;// 優惠代碼
    private List<BonusDetail> pointCards;// 集點好康
    /**
     * Gson fills sort from the bonusSort key; the list getters return each list as stored, so any
     * ordering by sort has to be applied by the caller.
     */
    @SerializedName("bonusSort")
    private String[] sort; // 優惠呈現順序
    private List<BonusDetail> useKoKos;// 使用優惠代碼
    private List<BonusDetail> userDiscounts;// 使用者優惠

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public List<PoiFlashbuy> getFlashbuys() {
        return flashbuys;
    }

    public List<BonusDetail> getKokos() {
        return kokos;
    }

    public List<BonusDetail> getPointCards() {
        return pointCards;
    }

    public String[] getSort() {
        return sort;
    }

    public List<BonusDetail> getUseKoKos() {
        return useKoKos;
    }

    public List<BonusDetail> getUserDiscounts() {
        return userDiscounts;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setFlashbuys(List<PoiFlashbuy> flashbuys) {
        this.flashbuys = flashbuys;
    }

    public void setKokos(List<BonusDetail> kokos) {
        this.kokos = kokos;
    }

    public void setPointCards(List<BonusDetail> pointCards) {
        this.pointCards = pointCards;
    }

    public void setSort(String[] sort) {
        this.sort = sort;
    }

    public void setUseKoKos(List<BonusDetail> useKoKos) {
        this.useKoKos = useKoKos;
    }

    public void setUserDiscounts(List<BonusDetail> userDiscounts) {
        this.userDiscounts = userDiscounts;
    }

}
