// Stand-in for the Titans converted resource: content with its mime type and where it came from.
package com.dianping.titans.a;

import java.io.InputStream;

public class c_2 {
    public enum a_2 {
        LOCAL_ID
    }

    public final String mimeType;
    public final InputStream stream;
    public final a_2 source;

    public c_2(String mimeType, InputStream stream, a_2 source) {
        this.mimeType = mimeType;
        this.stream = stream;
        this.source = source;
    }
}
