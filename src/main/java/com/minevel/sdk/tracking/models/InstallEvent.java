/*
 * Event with type code 13 whose id and referrer string come from the constructor, not from the
 * clock.
 */
package com.minevel.sdk.tracking.models;

public class InstallEvent extends Event {
    private String a;


    public InstallEvent(String eventId, String referrer) {
        a(13);
        a(eventId);
        this.a = referrer;
    }



}
