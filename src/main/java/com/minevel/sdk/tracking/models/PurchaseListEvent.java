/*
 * Event subclass with type code 5 and a millisecond-time id, exposing a list of strings and a
 * double.
 */
package com.minevel.sdk.tracking.models;

import java.util.ArrayList;

public class PurchaseListEvent extends Event {

	private ArrayList<String> a;
	private double g;

	
	public PurchaseListEvent() {
		a("" + System.currentTimeMillis());
		a(5);
	}
	
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> a() {
		return this.a;
	}
	
	public double b() {
		return this.g;
	}


}
