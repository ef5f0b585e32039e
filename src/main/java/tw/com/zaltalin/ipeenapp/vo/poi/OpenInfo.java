/*
 * Holds opening details: a nullable open flag, public holiday text, an optional note, and opening
 * hours as BusinessHours arrays keyed by Integer, the same map shape that OpenTimeMapDeserializer
 * produces.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;
import java.util.Map;

public class OpenInfo implements Serializable{
	/**
	 * Sets every field except note, which stays null until setNote is called.
	 */
	public OpenInfo(Boolean openStatus, String publicHolidays,
			Map<Integer, BusinessHours[]> openTime) {
		this.openStatus = openStatus;
		this.publicHolidays = publicHolidays;
		this.openTime = openTime;
	}
	private String note;
	private Boolean openStatus;
	private String publicHolidays;
	private Map<Integer, BusinessHours[]> openTime;

	public String getNote() {
		return note;
	}
	public Map<Integer, BusinessHours[]> getOpenTime() {
		return openTime;
	}
	public String getPublicHolidays() {
		return publicHolidays;
	}

	/**
	 * Returns a Boolean that may be null; unboxing it straight into a boolean would then throw
	 * NullPointerException.
	 */
	public Boolean isOpenStatus() {
		return openStatus;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOpenStatus(Boolean openStatus) {
		this.openStatus = openStatus;
	}

	public void setOpenTime(Map<Integer, BusinessHours[]> openTime) {
		this.openTime = openTime;
	}

	public void setPublicHolidays(String publicHolidays) {
		this.publicHolidays = publicHolidays;
	}
	
}
