/*
 * Lists the sub-items of one bonus menu entry whose "more" flag was clicked. The entry arrives as
 * the serializable "menuVo" extra put there by LisMenuItemClick. Its items are loaded once in
 * onCreate, and clicks on them go back through LisMenuItemClick with request code 0. onStart sets
 * the title from the entry's type, and the home button returns to MainActivity.
 */
package tw.com.zaltalin.ipeenapp.view.search.bonus;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.view.ZaltalinNavigationActivity;
import tw.com.zaltalin.ipeenapp.view.search.DsAdaSearchMore;
import tw.com.zaltalin.ipeenapp.view.startup.MainActivity;
import tw.com.zaltalin.ipeenapp.vo.SearchMenuVo;

public class ActBonusSearchMore extends ZaltalinNavigationActivity {
    private static final String TAG = ActBonusSearchMore.class.getSimpleName();

    private SearchMenuVo mMenuVo;
    private ListView menuView;
    /**
     * Public static, so each onCreate replaces the list and adapter for the whole process, and the
     * most recently created screen owns them.
     */
    public static List<SearchMenuVo> menuList;
    public static DsAdaSearchMore dsAdaSearchMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_shop_more_view);
        // Needs the "menuVo" extra; without extras this throws.
        mMenuVo = (SearchMenuVo) getIntent().getExtras().getSerializable("menuVo");
        menuView = (ListView) findViewById(R.id.list);
        menuList = new ArrayList<>();
        dsAdaSearchMore = new DsAdaSearchMore(this, android.R.layout.simple_expandable_list_item_1, menuList, menuView);
        menuView.setAdapter(dsAdaSearchMore);
        menuView.setOnItemClickListener(new LisMenuItemClick(this, 0));
        // Loaded only once here, not on each start, unlike the top menu screen.
        setMenuList(SearchShopMgr.querySearchMenuByMore(this, mMenuVo));
        dsAdaSearchMore.notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list the adapter holds; a null source leaves it empty.
     */
    public void setMenuList(List<SearchMenuVo> srcMenuList) {
        menuList.clear();
        if (srcMenuList != null) {
            for (SearchMenuVo menuVo : srcMenuList) {
                menuList.add(menuVo);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes the activities above MainActivity when it is already in the
                // task, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // AREA, FOOD and TRAVEL each get their own title; any other type keeps the current title.
        switch (mMenuVo.getType()) {
            case AREA:
                getSupportActionBar().setTitle(getResources().getString(R.string.txt_by_area));
                break;
            case FOOD:
                getSupportActionBar().setTitle(getResources().getString(R.string.txt_by_food));
                break;
            case TRAVEL:
                getSupportActionBar().setTitle(getResources().getString(R.string.txt_by_travel));
                break;
            default:
                break;
        }
    }
}
