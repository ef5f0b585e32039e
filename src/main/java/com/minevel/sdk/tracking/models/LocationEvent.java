/*
 * Event subclass with type code 8 and a millisecond-time id, holding a location name and id that
 * only the two-argument constructor fills.
 */
package com.minevel.sdk.tracking.models;

public class LocationEvent extends Event {

	private String a;
	private String g;

	public LocationEvent() {
		a("" + System.currentTimeMillis());
		a(8);
	}

	public LocationEvent(String locationName, String locationId) {
		a("" + System.currentTimeMillis());
		a(8);
		this.g = locationId;
		this.a = locationName;
	}

	public String a() {
		return a;
	}

	public String b() {
		return g;
	}
}
