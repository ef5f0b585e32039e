/*
 * Holds a place's star rating and review count, both boxed, so either may be null when never set.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 使用者評論line上的星星數量.
 *
 */
public class Review implements Serializable {
    private Float star;
    /**
     * Gson reads and writes this field under the JSON key total instead of its field name.
     */
    @SerializedName("total")
    private Integer totalReview;

    /**
     * 星星數量
     *
     * @return
     */
    public Float getStar() {
        return star;
    }

    public Integer getTotalReview() {
        return totalReview;
    }

    public void setStar(Float star) {
        this.star = star;
    }

    public void setTotalReview(Integer totalReview) {
        this.totalReview = totalReview;
    }

}
