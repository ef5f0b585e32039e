/*
 * Holds extra details about a place. Most list-like details are String arrays, while email, seat
 * and the two timestamps are single strings, and SalesInfo and WebSite carry the structured parts;
 * every field is plain storage with a getter and setter.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

/**
 * Poi附加資訊
 *
 */
public class PoiAdditionalInfo {
	/**
	 * Each array field stays null when never set, so callers must check for null before reading
	 * its length or elements.
	 */
	private String[] businessInfo; // 提供其他商業資訊，定時定點、預約、宅配
	private String[] creditCardType; // 接受刷卡種類
	private String email; // 店家 email
	private String[] parking; // 停車場
	private String[] payway; // 其他支付資訊
	private String[] publicTransportLocation; // 其他公共交通工具
	private SalesInfo salesInfo; // 銷售資訊
	private String seat; // 座位
	/**
	 * Both timestamps are kept as strings with no parsing, so their format is whatever the setter
	 * was given.
	 */
	private String timeCreated; // 建立時間
	private String timeModified; // 修改時間
	private WebSite[] websites; // 官網

	/**
	 * Each array getter returns the stored array itself, so changing its elements changes this
	 * object too.
	 */
	public String[] getBusinessInfo() {
		return businessInfo;
	}

	public String[] getCreditCardType() {
		return creditCardType;
	}

	public String getEmail() {
		return email;
	}

	public String[] getParking() {
		return parking;
	}

	public String[] getPayway() {
		return payway;
	}

	public String[] getPublicTransportLocation() {
		return publicTransportLocation;
	}

	public SalesInfo getSalesInfo() {
		return salesInfo;
	}

	public String getSeat() {
		return seat;
	}

	public String getTimeCreated() {
		return timeCreated;
	}

	public String getTimeModified() {
		return timeModified;
	}

	public WebSite[] getWebsites() {
		return websites;
	}

	public void setBusinessInfo(String[] businessInfo) {
		this.businessInfo = businessInfo;
	}

	public void setCreditCardType(String[] creditCardType) {
		this.creditCardType = creditCardType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setParking(String[] parking) {
		this.parking = parking;
	}

	public void setPayway(String[] payway) {
		this.payway = payway;
	}

	public void setPublicTransportLocation(String[] publicTransportLocation) {
		this.publicTransportLocation = publicTransportLocation;
	}

	public void setSalesInfo(SalesInfo salesInfo) {
		this.salesInfo = salesInfo;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	public void setTimeModified(String timeModified) {
		this.timeModified = timeModified;
	}

	public void setWebsites(WebSite[] websites) {
		this.websites = websites;
	}


}
