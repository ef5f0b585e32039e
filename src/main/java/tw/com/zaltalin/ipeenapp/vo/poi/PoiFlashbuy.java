/*
 * Holds one flash-buy offer for a place: link, title, price, face value, per-payment-way prices,
 * product id and a price-off type. The price-off type is kept twice, as a raw string and as an
 * FbsPriceOffType. The enum is always rebuilt from the string by convertEnum, which
 * getPriceOffTypeObj calls on every read, so the string is what decides the result.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;
import java.util.List;

import tw.com.zaltalin.ipeenapp.model.constants.FbsPriceOffType;

public class PoiFlashbuy implements Serializable {

	private String url;
	private String title;
	private int price;
	private int faceValue;
	/**
	 * Stored and returned as given, with no copy, so changes a caller makes to the list show up
	 * here.
	 */
	private List<FbsPayWayPrices> payWayPrices;
	private String prodId;

	/**
	 * Raw price-off code and the only input convertEnum reads, so changing it changes what
	 * getPriceOffTypeObj returns next time.
	 */
	private String priceOffType;

	/** set this to private, always use getter and setter to access. **/
	private FbsPriceOffType priceOffTypeObj;

	public void convertEnum() {
		this.priceOffTypeObj = FbsPriceOffType.getStatus(this.priceOffType);
	}

	public int getFaceValue() {
		return faceValue;
	}

	public List<FbsPayWayPrices> getPayWayPrices() {
		return payWayPrices;
	}

	public int getPrice() {
		return price;
	}

	public String getPriceOffType() {
		return priceOffType;
	}

	/**
	 * Rebuilds the enum from priceOffType before returning it, so any value passed to
	 * setPriceOffTypeObj is overwritten on this call.
	 */
	public FbsPriceOffType getPriceOffTypeObj() {
		convertEnum();
		return priceOffTypeObj;
	}

	public String getProdId() {
		return prodId;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}

	public void setPayWayPrices(List<FbsPayWayPrices> payWayPrices) {
		this.payWayPrices = payWayPrices;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPriceOffType(String priceOffType) {
		this.priceOffType = priceOffType;
	}

	public void setPriceOffTypeObj(FbsPriceOffType priceOffTypeObj) {
		this.priceOffTypeObj = priceOffTypeObj;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
