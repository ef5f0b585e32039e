/*
 * Event subclass given a millisecond-time id and type code 3, exposing one string.
 */
package com.minevel.sdk.tracking.models;

public class ItemEvent extends Event {

	private String a;

	public ItemEvent() {
		a("" + System.currentTimeMillis());
		a(3);
	}

	public String a() {
		return a;
	}
}
