/*
 * Tests that RecentCities.addRecentCity keeps a bounded, newest-first history without duplicates,
 * by comparing only the city ids.
 */
package tw.com.zaltalin.android.business.home;

import static org.junit.Assert.assertEquals;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.zaltalin.android.business.home.util.RecentCities;

@RunWith(RobolectricTestRunner.class)
public class CityHistoryTest {

    /**
     * A minimal city whose name is derived from its id, for example 3 gives "city3".
     */
    private static ZaltalinCity city(int id) {
        ZaltalinCity city = new ZaltalinCity();
        city.setCityId(id);
        city.setCityName("city" + id);
        return city;
    }

    /**
     * Reduces a history to its id sequence so that order can be asserted directly.
     */
    private static List<Integer> ids(List<ZaltalinCity> cities) {
        List<Integer> ids = new ArrayList<>();
        for (ZaltalinCity city : cities) {
            ids.add(city.getCityId());
        }
        return ids;
    }

    @Test
    public void switchedCitiesAreKeptFourNewestFirst() {
        RecentCities recent = new RecentCities();
        ArrayList<ZaltalinCity> history = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            // The returned list is reassigned each time, so the test follows whatever list the
            // method hands back.
            history = recent.addRecentCity(history, city(id));
        }
        // Five adds and four kept: the ids go in as 1..5, come out newest first, and 1 is dropped.
        assertEquals(Arrays.asList(5, 4, 3, 2), ids(history));
        // Re-adding 3 moves it to the front instead of adding a second copy, so 5,4,3,2 becomes
        // 3,5,4,2.
        history = recent.addRecentCity(history, city(3));
        assertEquals(Arrays.asList(3, 5, 4, 2), ids(history));
    }
}
