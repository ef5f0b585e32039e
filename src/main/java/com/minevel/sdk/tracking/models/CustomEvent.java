/*
 * Event subclass given a millisecond-time id and type code 10, exposing two strings through a()
 * and b().
 */
package com.minevel.sdk.tracking.models;

public class CustomEvent extends Event {

	private String a;
	private String g;


	public CustomEvent() {
		a("" + System.currentTimeMillis());
		a(10);
	}


	public String a() {
		return this.a;

	}

	public String b() {
		return this.g;
	}
}
