/*
 * Reports whether LocationHelper currently holds a located city, that is, whether getLocateCity
 * returns non-null.
 */
package tw.com.zaltalin.android.custom.location;

public final class CityChecker {

    public static final CityChecker INSTANCE = new CityChecker();

    private CityChecker() {

    }

    public final boolean hasCity() {
        return LocationHelper.Companion.getInstance().getLocateCity() != null;
    }
}
