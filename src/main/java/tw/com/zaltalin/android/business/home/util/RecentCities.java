/*
 * Builds a most-recent-first city list from a copy of the caller's list, moving a matching city to
 * the front instead of adding it twice.
 */
package tw.com.zaltalin.android.business.home.util;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecentCities {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Returns a copy of the list with the city moved to the front, keeping at most four entries.
    public final ArrayList<ZaltalinCity> addRecentCity(ArrayList<ZaltalinCity> list, ZaltalinCity city) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(city, "city");
        ArrayList<ZaltalinCity> recent = new ArrayList<>();
        for (ZaltalinCity item : list) {
            recent.add(item);
        }
        int foundIndex = -1;
        int index = 0;
        for (ZaltalinCity item : recent) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // A match needs the same id and names that are equal under a null-safe comparison. If
            // several entries match, only the last one found is removed.
            if (item.getCityId() == city.getCityId() && Intrinsics.areEqual(item.getCityName(), city.getCityName())) {
                foundIndex = index;
            }
            index = nextIndex;
        }
        if (foundIndex > -1) {
            recent.remove(foundIndex);
        }
        recent.add(0, city);
        // Only one entry is dropped. An input of four with no match ends at four, but an input of
        // six with no match ends at six.
        if (recent.size() > 4) {
            recent.remove(recent.size() - 1);
        }
        return recent;
    }
}
