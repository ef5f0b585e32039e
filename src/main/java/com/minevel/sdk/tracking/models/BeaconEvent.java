/*
 * Event subclass whose constructor sets the id to the current time in milliseconds and the type
 * code to 11, exposing two int values and one double.
 */
package com.minevel.sdk.tracking.models;

public class BeaconEvent extends Event {
    private double h;
    private int a;
    private int g;

    public BeaconEvent() {
        h = 0.0;
        a("" + System.currentTimeMillis());
        a(11);
    }

    public int a() {
        return a;
    }

    public int b() {
        return g;
    }

    public double c() {
        return h;
    }
}
