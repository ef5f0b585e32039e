/*
 * Process-wide in-memory map from Integer keys to Boolean flags, lost when the process ends;
 * callers read and write the live map directly.
 */
package tw.com.zaltalin.android.custom.storage;

import java.util.HashMap;

/**
 * 記憶體內以 Integer 為 key 的布林旗標暫存
 */
public final class FlagCache {

    public static final FlagCache instance = new FlagCache();

    private static final HashMap<Integer, Boolean> flags = new HashMap<>();

    private FlagCache() {}

    public final HashMap<Integer, Boolean> getFlags() {
        return flags;
    }

}
