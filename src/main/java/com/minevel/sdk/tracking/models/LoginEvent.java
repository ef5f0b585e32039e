/*
 * Event subclass with type code 1 and a millisecond-time id; the two-argument constructor stores a
 * user id, returned by a(), and an email, returned by b().
 */
package com.minevel.sdk.tracking.models;

public class LoginEvent extends Event {

	private String a;
	private String g;


	public LoginEvent() {
		a("" + System.currentTimeMillis());
		a(1);
	}

	public LoginEvent(String userId, String email) {
		a("" + System.currentTimeMillis());
		a(1);
		this.a = userId;
		this.g = email;
	}


	public String a() {
		return a;
	}

	public String b() {
		return g;
	}


}
