/*
 * Combines a shop search hit as Gson reads it with status objects derived from it: raw flags and
 * the star value come from JSON, and convertEnum maps them to ShopOpenStatus, ShopCollectStatus,
 * ShopReviewStatus and ZaltalinStar values. isBonusContainFlashbuy checks the bonus list for the
 * flash-buy key defined in ZaltalinBonus. The Obj setters write the same fields convertEnum
 * writes, so whichever runs last wins. Unlike the other shop beans here, lat and lng are Doubles
 * and the address field reads the addr key.
 */
package tw.com.zaltalin.ipeenapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinBonus;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinStar;
import tw.com.zaltalin.ipeenapp.model.constants.ShopCollectStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopOpenStatus;
import tw.com.zaltalin.ipeenapp.model.constants.ShopReviewStatus;
import tw.com.zaltalin.ipeenapp.vo.poi.Review;

/**
 * Search hit read from JSON. The raw fields isOpen, isCollected, isReviewed and zaltalinStar feed the
 * ...Obj fields, which stay null until convertEnum runs.
 */
public class SearchPOIResult implements Serializable {
	/**
	 * Fixed serial version; change it only when the serialised form must stop matching objects
	 * already written.
	 */
	private static final long serialVersionUID = 1L;
	private String photo, tel, master;
	/**
	 * Boxed Double, so a missing coordinate is null rather than 0.0; unboxing it before a null
	 * check throws NullPointerException.
	 */
	private Double lat;
	private Double lng;
	private String name;
	@SerializedName("s_id")
	private int sId;
	/**
	 * Reads the addr key; getAddress and setAddress use the longer name.
	 */
	@SerializedName("addr")
	private String address;
	private String thumb;
	private String branch;
	@SerializedName("total_comments")
	private int totalComments;
	@SerializedName("average_price")
	private String averagePrice;
	/**
	 * Raw bonus keys from the JSON; isBonusContainFlashbuy searches this list.
	 */
	private List<String> bonus;
	/**
	 * Boxed so a missing collected or reviewed key stays null instead of defaulting to false.
	 */
	@SerializedName("collected")
	private Boolean isCollected;
	@SerializedName("reviewed")
	private Boolean isReviewed;
	/**
	 * Primitive flags, so has_discount, has_feedback or has_offset missing from the JSON reads as
	 * false.
	 */
	@SerializedName("has_discount")
	private boolean isDiscount;
	@SerializedName("has_feedback")
	private boolean isFeedback;
	@SerializedName("has_offset")
	private boolean isOffset;
	/**
	 * Boxed with no rename: read from the isOpen key and null when absent, which convertEnum keeps
	 * as a null isOpenObj rather than CLOSE.
	 */
	private Boolean isOpen;
	/**
	 * Read from the closed key and separate from isOpen; convertEnum ignores it, so the two can
	 * disagree.
	 */
	@SerializedName("closed")
	private Boolean closed;

	public Boolean getClosed() {
		return closed;
	}

	public void setClosed(Boolean closed) {
		this.closed = closed;
	}

	private ShopOpenStatus isOpenObj;
	private ShopReviewStatus isReviewedObj;
	private ShopCollectStatus isCollectedObj;
	/**
	 * No JSON rename and no link to other fields; it only passes through its accessors.
	 */
	private String range;
	private ZaltalinStar zaltalinStarObj;
	private Review review;
	/**
	 * Primitive float, so a missing zaltalin_star reads as 0. convertEnum passes that 0 to
	 * ZaltalinStar.getStatus like any other value.
	 */
	@SerializedName("zaltalin_star")
	private float zaltalinStar;
	/**
	 * The feedback string is separate from the isFeedback flag read from has_feedback, and
	 * discounts is likewise separate from has_discount.
	 */
	private String feedback;
	private List<String> discounts;
	

	/**
	 * Returns false for a null or empty bonus list; otherwise it returns whether the list holds an
	 * element equal to ZaltalinBonus.FLASHBUY's key value. For example, a list holding "a" and
	 * that key gives true, and a list holding only "a" gives false.
	 */
	public boolean isBonusContainFlashbuy() 
	{
		boolean result=false;
		List<String> bonusList = getBonus();
		if(bonusList!=null && !bonusList.isEmpty())
		{
			result= bonusList.contains(ZaltalinBonus.FLASHBUY.getKeyValue());
		}
		
		return result;
	}
	
	/**
	 * Rebuilds the status objects from the raw fields. Call it after deserialising, and again
	 * after changing isOpen, isCollected, isReviewed or zaltalinStar, since the Obj fields are not
	 * kept in sync.
	 */
	public void convertEnum() 
	{
		if (isOpen == null) 
		{
			isOpenObj = null;//還有null
		}
		else if(isOpen)
		{
			isOpenObj = ShopOpenStatus.OPEN;
		}
		else
		{
			isOpenObj = ShopOpenStatus.CLOSE;
		}
		
		// A null isCollected or isReviewed is treated as false, so it maps to UNCOLLECT or
		// UNREVIEW.
		if (Boolean.TRUE.equals(isCollected)) 
		{
			isCollectedObj = ShopCollectStatus.COLLECTED;
		}
		else
		{
			isCollectedObj = ShopCollectStatus.UNCOLLECT;
		}
		
		if (Boolean.TRUE.equals(isReviewed)) 
		{
			isReviewedObj = ShopReviewStatus.REVIEWED;
		}
		else
		{
			isReviewedObj =ShopReviewStatus.UNREVIEW;
		}
		
		// Reassigned on every call, so any value put in through setZaltalinStarObj is replaced
		// each time convertEnum runs.
		zaltalinStarObj = ZaltalinStar.getStatus(zaltalinStar);
	}
	
	public Review getReview() {
		return review;
	}

	public void setReview(Review review) {
		this.review = review;
	}

	public ZaltalinStar getZaltalinStarObj() {
		return zaltalinStarObj;
	}

	/**
	 * Overwritten by the next convertEnum call, which rebuilds the value from zaltalinStar.
	 */
	public void setZaltalinStarObj(ZaltalinStar zaltalinStarObj) {
		this.zaltalinStarObj = zaltalinStarObj;
	}

	public float getZaltalinStar() {
		return zaltalinStar;
	}

	public void setZaltalinStar(float zaltalinStar) {
		this.zaltalinStar = zaltalinStar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public int getsId() {
		return sId;
	}

	public void setsId(int sId) {
		this.sId = sId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getTotalComments() {
		return totalComments;
	}

	public void setTotalComments(int totalComments) {
		this.totalComments = totalComments;
	}

	/**
	 * Returns the raw Boolean, which can be null; after convertEnum, getIsCollectedObj always
	 * holds a non-null status, because both branches there assign one.
	 */
	public Boolean getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(Boolean isCollected) {
		this.isCollected = isCollected;
	}

	public Boolean getIsReviewed() {
		return isReviewed;
	}

	public void setIsReviewed(Boolean isReviewed) {
		this.isReviewed = isReviewed;
	}

	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public boolean isFeedback() {
		return isFeedback;
	}

	public void setFeedback(boolean isFeedback) {
		this.isFeedback = isFeedback;
	}

	public boolean isOffset() {
		return isOffset;
	}

	public void setOffset(boolean isOffset) {
		this.isOffset = isOffset;
	}

	/**
	 * Returns the boxed value, null when the key was missing; unlike isDiscount and the other
	 * primitive flags it needs a null check before use in a condition.
	 */
	public Boolean isOpen() {
		return isOpen;
	}

	public void setOpen(Boolean isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * Null before convertEnum runs, and still null after it when isOpen is null.
	 */
	public ShopOpenStatus getIsOpenObj() {
		return isOpenObj;
	}

	public void setIsOpenObj(ShopOpenStatus isOpenObj) {
		this.isOpenObj = isOpenObj;
	}

	public ShopReviewStatus getIsReviewedObj() {
		return isReviewedObj;
	}

	public void setIsReviewedObj(ShopReviewStatus isReviewedObj) {
		this.isReviewedObj = isReviewedObj;
	}

	public ShopCollectStatus getIsCollectedObj() {
		return isCollectedObj;
	}

	public void setIsCollectedObj(ShopCollectStatus isCollectedObj) {
		this.isCollectedObj = isCollectedObj;
	}

	public List<String> getBonus() {
		return bonus;
	}

	public void setBonus(List<String> bonus) {
		this.bonus = bonus;
	}


	public String getFeedback() {
		return feedback;
	}


	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}


	public List<String> getDiscounts() {
		return discounts;
	}


	public void setDiscounts(List<String> discounts) {
		this.discounts = discounts;
	}

	

}
