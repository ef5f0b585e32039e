/*
 * Holds one reviewed shop as read by Gson, shaped like FavoritesData except that it adds category,
 * names the branch field branch and has no slave field. Raw fields are filled by deserialising;
 * eStatus is left for convertEnum, which derives it from the status string and must run after
 * status is set. Getters and setters copy values in and out with no checks, and nothing else keeps
 * eStatus in step with status.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.constants.PoiStatus;
import tw.com.zaltalin.ipeenapp.vo.poi.Review;

public class ReviewedPoiData implements Serializable{

    /**
     * No renames, so these eight strings match JSON keys of the same name; lat and lng are kept as
     * text, not numbers.
     */
    private String lat, lng, name, tel, addr, photo, master, category;
    /**
     * The JSON key s_id feeds sId, reached through getsId and setsId.
     */
    @SerializedName("s_id")
    private int sId;
    private int star;
    @SerializedName("total_comments")
    private int totalComments;
    /**
     * Primitive float, so a missing zaltalin_star reads as 0.
     */
    @SerializedName("zaltalin_star")
    private float zaltalinStar;
    /**
     * Not annotated, so Gson reads it only from an eStatus key; otherwise convertEnum fills it
     * from status.
     */
    private PoiStatus eStatus;
    @SerializedName("average_price")
    private String averagePrice;
    @SerializedName("u_dist")
    private String distance;
    private String thumb;

    /**
     * The annotation repeats the field name, so the key is branch either way.
     */
    @SerializedName("branch")
    private String branch;
    /**
     * The JSON key is reviewed while the field is isReviewed; isReviewed() and setReviewed read
     * and write it, and a missing key gives false.
     */
    @SerializedName("reviewed")
    private boolean isReviewed;
    @SerializedName("collected")
    private boolean isCollected;
    @SerializedName("has_discount")
    private boolean isDiscount;
    @SerializedName("has_feedback")
    private boolean isFeedback;
    @SerializedName("has_offset")
    private boolean isOffset;
    /**
     * Boxed Boolean read from the isOpen key; a missing key leaves null, which isOpen() returns as
     * is, so callers must check for null before unboxing.
     */
    private Boolean isOpen;
    /**
     * Raw status text; convertEnum reads it to set eStatus, and changing it later does not update
     * eStatus by itself.
     */
    private String status;
    /**
     * Gson turns the ub_adddate value into a Date using the date handling of whichever Gson
     * instance reads it.
     */
    @SerializedName("ub_adddate")
    private Date ubAddDate;

    /**
     * Bonus keys as plain strings, matched from the bonus key and returned as the same list
     * object.
     */
    private List<String> bonus;

    /**
     * No rename, so Gson fills this from a review key; it stays null when that key is absent.
     */
    private Review review;

    public float getZaltalinStar() {
        return zaltalinStar;
    }
    public Date getUbAddDate() {
        return ubAddDate;
    }

    public void setZaltalinStar(float zaltalinStar) {
        this.zaltalinStar = zaltalinStar;
    }
    public void setUbAddDate(Date ubAddDate) {
        this.ubAddDate = ubAddDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAveragePrice() {
        return averagePrice;
    }
    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isReviewed()
    {
        return isReviewed;
    }

    public void setReviewed(boolean isReviewed)
    {
        this.isReviewed = isReviewed;
    }

    public boolean isCollected()
    {
        return isCollected;
    }

    public void setCollected(boolean isCollected)
    {
        this.isCollected = isCollected;
    }

    public boolean isDiscount()
    {
        return isDiscount;
    }

    public void setDiscount(boolean isDiscount)
    {
        this.isDiscount = isDiscount;
    }

    public boolean isFeedback()
    {
        return isFeedback;
    }

    public void setFeedback(boolean isFeedback)
    {
        this.isFeedback = isFeedback;
    }

    public boolean isOffset()
    {
        return isOffset;
    }

    public void setOffset(boolean isOffset)
    {
        this.isOffset = isOffset;
    }

    public Boolean isOpen()
    {
        return isOpen;
    }

    public void setOpen(Boolean isOpen)
    {
        this.isOpen = isOpen;
    }


    public List<String> getBonus()
    {
        return bonus;
    }

    public void setBonus(List<String> bonus)
    {
        this.bonus = bonus;
    }

    public int getTotalComments() {
        return totalComments;
    }
    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Sets eStatus from status only when status is non-null; with a null status eStatus keeps
     * whatever it held before, so a status of "x" followed by setStatus(null) and another call
     * still yields PoiStatus.getStatus("x").
     */
    public void convertEnum()
    {
        if(getStatus() != null)
        {
            eStatus = PoiStatus.getStatus(status);
        }
    }

    public PoiStatus geteStatus() {
        return eStatus;
    }

    public void seteStatus(PoiStatus eStatus) {
        this.eStatus = eStatus;
    }
    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }


}
