/*
 * Shows three FragMedias tabs, built with the arguments "all", "tasteNews" and "media", in a
 * ViewPager linked to a SlidingTabLayout. The intent extra openTasteNews chooses whether the pager
 * opens on the taste news tab or the first tab.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.common.MyPagerFragmentAdapter;
import tw.com.zaltalin.ipeenapp.view.common.SlidingTabLayout;

public class ActMediaList extends POIBaseActivity {
    private boolean isTastenewsPage;
    private FragMedias mFragDefault;
    private FragMedias mFragTasteNews;
    private FragMedias mFragMedia;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_media_list);

        // Defaults to false when the extra is absent, which opens the first tab.
        isTastenewsPage = getIntent().getBooleanExtra("openTasteNews", false);

        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.view_pager_tab);
        mViewPager = (ViewPager) findViewById(R.id.review_tabs);

        // Fragments and titles are parallel lists: the fragment at index i gets the title at index
        // i, so the add order of the two must match.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();
        mFragDefault = FragMedias.newInstance("all");
        mFragTasteNews = FragMedias.newInstance("tasteNews");
        mFragMedia = FragMedias.newInstance("media");
        fragments.add(mFragDefault);
        fragments.add(mFragTasteNews);
        fragments.add(mFragMedia);
        tabTitles.add(getResources().getString(R.string.media_all));
        tabTitles.add(getResources().getString(R.string.tastenews));
        tabTitles.add(getResources().getString(R.string.media));

        mViewPager.setAdapter(new MyPagerFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        if (isTastenewsPage) {
            // Index 1 is mFragTasteNews, following the add order above.
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        tabs.setViewPager(mViewPager);
    }
}
