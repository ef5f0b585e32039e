/*
 * Event subclass built with a millisecond-time id and type code 4, exposing a list of strings.
 */
package com.minevel.sdk.tracking.models;

import java.util.ArrayList;

public class CartListEvent extends Event {

	private ArrayList<String> a;

	public CartListEvent() {
		a("" + System.currentTimeMillis());
		a(4);
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> a() {
		return this.a;

	}
}
