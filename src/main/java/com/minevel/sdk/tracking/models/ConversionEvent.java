/*
 * Event subclass given a millisecond-time id and type code 6, exposing one string.
 */
package com.minevel.sdk.tracking.models;

public class ConversionEvent extends Event {

	private String a;


	public ConversionEvent() {
		a("" + System.currentTimeMillis());
		a(6);
	}


	public String a() {
		return a;

	}
}
