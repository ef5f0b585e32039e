// Stand-in for the Minevel tracking SDK's tracker: keeps the app's events in order and stores them
// on the device through StorageDataHandler; it sends none.
package com.minevel.sdk.tracking;

import android.content.Context;
import android.location.Location;

import com.minevel.sdk.tracking.models.CategoryEvent;
import com.minevel.sdk.tracking.models.Event;
import com.minevel.sdk.tracking.models.LocationEvent;
import com.minevel.sdk.tracking.models.LoginEvent;
import com.minevel.sdk.tracking.utils.StorageDataHandler;

import java.io.IOException;
import java.util.ArrayList;

public class a_2 {
    static final String EVENTS_FILE = "minevel_events";
    private static a_2 instance;

    private final Context context;
    private final String appId;
    private final ArrayList<Event> events = new ArrayList<>();

    private a_2(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** The one tracker of the app, made on the first call. */
    public static synchronized a_2 a(Context context, String appId, String domain) {
        if (instance == null) {
            instance = new a_2(context, appId);
        }
        return instance;
    }

    static synchronized a_2 a() {
        return instance;
    }

    /** A category the member looked at. */
    public void c(String category) {
        track(new CategoryEvent(category));
    }

    public void a(Location location) {
        track(new LocationEvent(location.getLatitude() + "," + location.getLongitude(), location.getProvider()));
    }

    /** A login through another app's account (its app id) by that account's user id. */
    public void a(String otherAppId, String userId) {
        track(new LoginEvent(userId, null));
    }

    public void a(String email) {
        track(new LoginEvent(null, email));
    }

    public void b(String userId) {
        track(new LoginEvent(userId, null));
    }

    void track(Event event) {
        synchronized (events) {
            events.add(event);
            try {
                StorageDataHandler.writeObject(context, EVENTS_FILE, events);
            } catch (IOException e) {
                n.c("Minevel SDK Error ", String.valueOf(e));
            }
        }
    }
}
