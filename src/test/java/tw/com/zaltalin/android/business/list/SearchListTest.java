/*
 * Drives the search page and the shop list it opens against the stub server, with the city on
 * CityManager set to id 1. One test types a keyword, follows the started intent into ListActivity
 * and narrows the rows through the category popup's three columns, including two picks made back
 * to back. The other seeds forty extra shops and opens the list straight from its route to check
 * the last row. The helpers find views by type, read row texts after a fixed layout and click
 * filter rows built from a column's adapter.
 */
package tw.com.zaltalin.android.business.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.zaltalin.ServedPages.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import tw.com.zaltalin.android.business.home.widget.LoadingMoreView;
import tw.com.zaltalin.android.business.search.SearchActivity;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.ServedPages;
import tw.com.zaltalin.stub.server.ApiServer;

/** A keyword typed on the search page lists the matching shops; a filter narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest {
    @Rule
    public final ServedPages pages = new ServedPages();

    /**
     * Walks depth-first with the root included, adding every view of the type to found and
     * returning it. A get(0) at a call site is therefore the first match in tree order.
     */
    static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The shop names of the result rows. */
    static List<String> shops(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<String> names = new ArrayList<>();
        for (TextView text : all(list, TextView.class, new ArrayList<>())) {
            names.add(text.getText().toString());
        }
        return names;
    }

    /** Taps the row of the filter column that shows the name. */
    static void pick(ListView column, String name) {
        // Each row is built fresh from the adapter rather than taken from the column. Its click
        // reaches only a listener set on the row's first TextView itself, not the ListView's
        // item-click listener.
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            TextView row = all(column.getAdapter().getView(i, null, column), TextView.class, new ArrayList<>()).get(0);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        // Reached when no row of the column shows the name.
        throw new AssertionError("no filter row " + name);
    }

    @Test
    public void keywordSearchListsShopsAndFilterNarrowsThem() throws Exception {
        pages.start();
        Application app = RuntimeEnvironment.getApplication();
        ZaltalinCity taichung = new ZaltalinCity();
        taichung.setCityId(1);
        taichung.setCityName("台中市");
        CityManager.Companion.getInstance().setCity(taichung);

        Activity search = pages.open(SearchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/search")));
        // The first EditText in the window is taken as the search box, and the editor action
        // submits it as the keyboard's search key would.
        EditText input = all(search.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0);
        input.setText("台中");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        ListActivity list = pages.open(ListActivity.class, next);
        RecyclerView rows = all(list.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
        waitFor(() -> shops(rows).contains("逢甲火鍋城"));
        assertTrue(shops(rows).containsAll(Arrays.asList("台中珍珠奶茶創始店", "逢甲火鍋城", "草悟道咖啡")));

        // The category tab: all categories / 美食 / 咖啡.
        View tab = null;
        // The loop does not break, so the last TextView reading 全部分類 is the one clicked.
        for (TextView text : all(list.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.getText().toString().equals("全部分類")) {
                tab = text;
            }
        }
        tab.performClick();
        // The tab opens a PopupWindow, read through the application's shadow. Its three ListView
        // columns are then picked from left to right.
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        List<ListView> columns = all(panel, ListView.class, new ArrayList<>());
        pick(columns.get(0), "全部分類");
        pick(columns.get(1), "美食");
        pick(columns.get(2), "咖啡");
        // Narrowing to 咖啡 drops the hot-pot shop. The next assertions check that the coffee shop
        // stays and the other two are gone.
        waitFor(() -> !shops(rows).contains("逢甲火鍋城"));
        assertTrue(shops(rows).contains("草悟道咖啡"));
        assertTrue(!shops(rows).contains("逢甲火鍋城") && !shops(rows).contains("台中珍珠奶茶創始店"));

        // A second pick before the first one's list arrives: the list follows the second pick.
        pick(columns.get(2), "小吃");
        // No wait separates the two picks, so the check is that 逢甲火鍋城 shows and 台中珍珠奶茶創始店 does
        // not.
        pick(columns.get(2), "火鍋");
        waitFor(() -> shops(rows).contains("逢甲火鍋城"));
        assertTrue(shops(rows).contains("逢甲火鍋城") && !shops(rows).contains("台中珍珠奶茶創始店"));
    }

    /** A list longer than a page ends in the loading row, which shows its spinner, not the retry text. */
    @Test
    public void longListEndsInLoadingRow() throws Exception {
        ApiServer server = pages.start();
        // Forty copies of shop 11, with ids 100 to 139, make the result longer than one page.
        for (int i = 0; i < 40; i++) {
            JsonObject shop = server.data.find("shops", "poiId", 11).deepCopy();
            shop.addProperty("poiId", 100 + i);
            server.data.list("shops").add(shop);
        }
        ZaltalinCity taichung = new ZaltalinCity();
        taichung.setCityId(1);
        CityManager.Companion.getInstance().setCity(taichung);

        // The route carries the keyword itself, so the list opens without the search page.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("zaltalin://www.zaltalin.com/poi/list?keywords=台中"));
        ListActivity list = pages.open(ListActivity.class, route);
        RecyclerView rows = all(list.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
        waitFor(() -> shops(rows).contains("逢甲火鍋城"));
        // Takes the first loading row in the list. Its spinner image must show and its retry text
        // must stay hidden.
        LoadingMoreView loading = all(rows, LoadingMoreView.class, new ArrayList<>()).get(0);
        assertTrue(loading.getMImageView().isShown());
        assertFalse(loading.getMTextView().isShown());
    }
}
