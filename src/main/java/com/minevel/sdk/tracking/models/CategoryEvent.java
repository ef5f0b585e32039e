/*
 * Event subclass with type code 2 and a millisecond-time id, carrying one category string that
 * only the second constructor sets.
 */
package com.minevel.sdk.tracking.models;

public class CategoryEvent extends Event {

	private String a;


	public CategoryEvent() {
		a("" + System.currentTimeMillis());
		a(2);
	}

    public CategoryEvent(String category) {
        a("" + System.currentTimeMillis());
        a(2);
        this.a = category;
    }

	public String a() {
		return a;
	}
}
