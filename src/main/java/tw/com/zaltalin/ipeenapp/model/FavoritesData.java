/*
 * Holds one saved shop as read by Gson, together with a PoiStatus derived from its raw status
 * string. Deserialising fills the raw fields, status included, but eStatus is filled only from a
 * key of that exact name, so callers run convertEnum afterwards to set it from status. Several
 * JSON keys differ from the field names, such as u_dist, branch, s_id and the has_ flags. Because
 * the class is Serializable, any non-null value held in its fields, such as the Review, must
 * itself be serializable for Java serialisation of the object to succeed.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.constants.PoiStatus;
import tw.com.zaltalin.ipeenapp.vo.poi.Review;

public class FavoritesData implements Serializable{
    /**
     * Fixed serial version; change it only when the serialised form must stop matching objects
     * already written.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ten strings with no rename, each matched to the JSON key of the same name; status arrives as
     * raw text, and only convertEnum turns it into eStatus.
     */
    private String lat, lng, name, tel, addr, photo, master, slave, status, thumb;
    @SerializedName("u_dist")
    private String distance;
    @SerializedName("branch")
    private String subName;
    /**
     * The JSON key s_id feeds sId, which is read and written through getsId and setsId.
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
    private List<String> bonus;
    /**
     * Gson turns the ub_adddate value into a Date using the date handling of whichever Gson
     * instance reads it.
     */
    @SerializedName("ub_adddate")
    private Date ubAddDate;

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public Date getUbAddDate() {
        return ubAddDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUbAddDate(Date ubAddDate) {
        this.ubAddDate = ubAddDate;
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

    public String getSlave() {
        return slave;
    }

    public void setSlave(String slave) {
        this.slave = slave;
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

    /**
     * Reads averagePrice, which is declared further down with the average_price key; fields may be
     * used before their declaration inside methods.
     */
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

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public float getZaltalinStar() {
        return zaltalinStar;
    }

    public void setZaltalinStar(float zaltalinStar) {
        this.zaltalinStar = zaltalinStar;
    }

    /**
     * These flags are declared after the accessors above but are matched by Gson the same way;
     * primitive booleans read as false when their key is missing.
     */
    @SerializedName("collected")
    private boolean isCollected;
    @SerializedName("has_discount")
    private boolean isDiscount;
    @SerializedName("has_feedback")
    private boolean isFeedback;
    @SerializedName("has_offset")
    private boolean isOffset;
    /**
     * Boxed Boolean with no rename, so the JSON key is isOpen and a missing key leaves null;
     * isOpen() returns that null, and unboxing it in a condition throws NullPointerException.
     */
    private Boolean isOpen;
    /**
     * No rename, so this reads the reviewed key and stays false when the key is absent.
     */
    private boolean reviewed;

    @SerializedName("average_price")
    private String averagePrice;



    public boolean isOffset()
    {
        return isOffset;
    }

    public void setOffset(boolean isOffset)
    {
        this.isOffset = isOffset;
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

    public Boolean isOpen()
    {
        return isOpen;
    }

    public void setOpen(Boolean isOpen)
    {
        this.isOpen = isOpen;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }



    /**
     * Sets eStatus from the raw status only when status is non-null. With a null status, eStatus
     * keeps its earlier value: after status "x" maps to PoiStatus.getStatus("x"), a later
     * setStatus(null) and convertEnum still leave that same value in geteStatus.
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

    /**
     * No rename, so Gson fills this from a review key; it sits next to its accessors rather than
     * with the other fields.
     */
    private Review review;

    /**
     * Returns the list object itself, so changes through it alter this shop's bonus list.
     */
    public List<String> getBonus()
    {
        return bonus;
    }

    public void setBonus(List<String> bonus)
    {
        this.bonus = bonus;
    }

    public Review getReview() {
        return review;
    }

    public void setReview(Review review) {
        this.review = review;
    }
}
