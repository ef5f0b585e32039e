/*
 * Event subclass whose constructor sets the id to the current time in milliseconds and the type
 * code to 12; exposes one string.
 */
package com.minevel.sdk.tracking.models;

public class AdvertisingEvent extends Event {

    private String a;

    public AdvertisingEvent() {
        a("" + System.currentTimeMillis());
        a(12);
    }

    public String a() {
        return a;
    }
}
