/*
 * Wraps a PoiAdditionalInfo with the sid it belongs to and a display string; all three are stored
 * as given and start out null.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

/**
 * 其他資訊
 *
 */
public class PoiAdditionalInfoDisplay {

	private String sid;
	private String display;
	private PoiAdditionalInfo poiAdditionalInfo;

	public String getDisplay() {
		return display;
	}

	public PoiAdditionalInfo getPoiAdditionalInfo() {
		return poiAdditionalInfo;
	}

	public String getSid() {
		return sid;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setPoiAdditionalInfo(PoiAdditionalInfo poiAdditionalInfo) {
		this.poiAdditionalInfo = poiAdditionalInfo;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
