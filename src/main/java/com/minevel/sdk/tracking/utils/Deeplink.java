/*
 * Immutable, serializable pair of a link string and a Long timestamp. d() hands out one shared
 * empty instance, with an empty link and timestamp 0, which serves as the default. Other instances
 * copy both fields from a j object through the package-private constructor.
 */
package com.minevel.sdk.tracking.utils;

import java.io.Serializable;

public class Deeplink implements Serializable {

    private final Long b;
    private final String a;
    private static final Deeplink c = new Deeplink();

    private Deeplink() {
        b = 0L;
        a = "";
    }

    Deeplink(j source) {
        b = source.b;
        a = source.a;
    }

    public static Deeplink d() {
        return c;
    }

    public String a() {
        return a;
    }

    public Long b() {
        return b;
    }

    // true when there is no link or no timestamp
    public boolean c() {
        return a == null || "".equals(a) || b == 0L;
    }


    @Override
    public String toString() {
        return "Deeplink(mLink=" + this.a + ", mTimestamp=" + this.b + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Reference equality returns true at once; otherwise both fields are compared null-safely,
        // so a deserialized copy of the shared empty instance, which is a new object, still equals
        // d().
        if(o != this) {
            if(o == null) {
                return false;
            }

            if(!(o instanceof Deeplink)) {
                return false;
            }

            Deeplink other = (Deeplink)o;
            if(this.a == null ? other.a != null : !this.a.equals(other.a)) {
                return false;
            }

            if(this.b == null ? other.b != null : !this.b.equals(other.b)) {
                return false;
            }
        }

        return true;
    }
}
