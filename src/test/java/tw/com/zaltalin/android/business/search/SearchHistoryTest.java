/*
 * Checks the search history singleton: adding a term that is already there moves it to the front
 * instead of adding it twice, and after more than ten adds only the ten newest terms remain,
 * newest first.
 */
package tw.com.zaltalin.android.business.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void historyKeepsTenTermsNewestFirstEachOnce() {
        SearchHistory history = SearchHistory.INSTANCE;
        // INSTANCE is shared by every test in the run, so the history is cleared first to make the
        // expected lists independent of earlier adds.
        history.clearHistory();
        history.addHistory("火鍋");
        history.addHistory("咖啡");
        history.addHistory("火鍋");
        assertEquals(Arrays.asList("火鍋", "咖啡"), history.loadHistory());

        for (int i = 0; i < 12; i++) {
            history.addHistory("term" + i);
        }
        assertEquals(10, history.loadHistory().size());
        assertEquals("term11", history.loadHistory().get(0));
        // Twelve adds follow the first two terms, so the newest ten run from term11 at index 0
        // down to term2 at index 9; term0, term1 and both first terms have been dropped.
        assertEquals("term2", history.loadHistory().get(9));
    }
}
