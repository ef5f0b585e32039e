/*
 * Event subclass built with a millisecond-time id and type code 7, exposing one string.
 */
package com.minevel.sdk.tracking.models;

public class CampaignTrackingEvent extends Event {

	String a;

	public CampaignTrackingEvent() {
		a("" + System.currentTimeMillis());
		a(7);
	}

	public String a()
	{
		return this.a;

	}

}
