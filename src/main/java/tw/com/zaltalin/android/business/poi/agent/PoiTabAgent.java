/*
 * Keeps a POI page's tab bar in step with its agent sections. Agent names are grouped: the first
 * group is the header, and each later group maps to one tab. refreshTab rebuilds the visible tabs
 * from agent counts published on the whiteboard under WB_AGENT_COUNT. A tab tap maps the shown
 * position back to its group, picks that group's first agent with content and passes it to the
 * cell manager, while scrollReach and scrollOut show or hide the pinned top tab view and move the
 * selection as sections pass. mStartObserve and a one-shot scroll listener keep scroll callbacks
 * from moving the selection right after a tap.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dianping.agentsdk.b.b_2;
import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.shield.c.g_2;
import com.dianping.shield.c.i;
import com.dianping.shield.d.j;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.poi.agent2.TabAgent;
import tw.com.zaltalin.android.business.poi.config.PoiBaseAgent;
import tw.com.zaltalin.android.business.poi.fragment.PoiDetailFragment;
import tw.com.zaltalin.android.business.poi.view.PoiTabView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.android.custom.widget.ScrollableTabLayout;

public final class PoiTabAgent extends PoiBaseAgent implements j {
    /**
     * Built in the constructor from two 104dp values and returned unchanged by defineHotZone.
     */
    private final g_2 mHotZoneYRange;
    private ScrollableTabLayout.OnTabSelectedListener mTabSelectedListener;
    /**
     * Latest count per agent name from the whiteboard; an agent has content only when its entry is
     * non-null and nonzero, and a name missing from the map counts as empty.
     */
    private HashMap<String, Integer> mAgentCount;
    /**
     * Pinned at the top of the fragment and hidden until scrolling or a tap makes it visible.
     */
    private PoiTabView mTopTabView;
    /**
     * Section keys in the same order as mTabNameList; each key also equals the first agent of the
     * matching group, which is how a tap finds its group.
     */
    private ArrayList<String> tabList;
    /**
     * Tab titles already logged as viewed; it is never cleared, so each title is logged at most
     * once per agent instance.
     */
    private final HashMap<String, Boolean> mDotMap;
    /**
     * Titles of the tabs now shown, a subset of mTabNameList in the same order; tab positions from
     * the layout index into this list.
     */
    private final ArrayList<String> mCurTabList;
    /**
     * Every possible tab title; index k names the group at index k + 1 of mIndexAgentList.
     */
    private ArrayList<String> mTabNameList;
    // The first group holds the header agents; each later group belongs to the tab at (group index - 1).
    private ArrayList<ArrayList<String>> mIndexAgentList;
    private TabAgent mViewCell;
    /**
     * While true, setTabIndex returns at once, so scroll callbacks leave the selected tab alone.
     */
    private boolean mStartObserve;
    /**
     * Position in mCurTabList of the last selected tab, or 0 after a negative index was requested.
     */
    private int mIndex;

    public PoiTabAgent(Fragment fragment, l bridge, q<?> host) {
        super(fragment, bridge, host);

        // Both bounds are 104dp, the same value later passed with a tapped tab's target agent.
        int top = org.jetbrains.anko.DimensionsKt.dip(getContext(), 104);
        int bottom = org.jetbrains.anko.DimensionsKt.dip(getContext(), 104);
        this.mHotZoneYRange = new g_2(top, bottom);
        this.mAgentCount = new HashMap();
        this.mTopTabView = new PoiTabView(getContext());
        this.tabList = CollectionsKt.arrayListOf(new String[]{"PROMOTION", "RECOMMEND", "REVIEWS", "GUESS_LIKE"});
        this.mDotMap = new HashMap();
        this.mCurTabList = new ArrayList();
        this.mTabNameList = CollectionsKt.arrayListOf(new String[]{"優惠訊息", "特色介紹", "網友評鑑", "更多推薦"});
        this.mIndexAgentList = CollectionsKt.arrayListOf(new ArrayList[]{CollectionsKt.arrayListOf(new String[]{"HEADER", "TITLE_INFO", "OPEN_TIME", "ADDRESS", "TAB"}),
                CollectionsKt.arrayListOf(new String[]{"PROMOTION"}),
                CollectionsKt.arrayListOf(new String[]{"RECOMMEND", "REPORT"}),
                CollectionsKt.arrayListOf(new String[]{"REVIEWS", "BLOG"}),
                CollectionsKt.arrayListOf(new String[]{"GUESS_LIKE"})});
    }


    @Override
    public g_2 defineHotZone() {
        return this.mHotZoneYRange;
    }

    @Override
    public r getSectionCellInterface() {
        // A new TabAgent is built on each call; the listener field is only assigned in onCreate,
        // so it is null before that.
        this.mViewCell = new TabAgent(this.getContext());
        this.mViewCell.setTabListener(this.mTabSelectedListener);
        this.mViewCell.setTabs(this.mCurTabList, poiId());
        return mViewCell;
    }

    @Override
    public Set<String> observerAgents() {
        // Flattens every group, header included, into one set, so each grouped agent is observed
        // and a name listed twice appears once.
        HashSet set = new HashSet();
        Iterable agentLists = this.mIndexAgentList;
        Iterator listIterator = agentLists.iterator();

        while (listIterator.hasNext()) {
            ArrayList agentList = (ArrayList) listIterator.next();
            Iterable agents = agentList;
            Iterator agentIterator = agents.iterator();

            while (agentIterator.hasNext()) {
                Object agent = agentIterator.next();
                String agentName = (String) agent;
                set.add(agentName);
            }
        }

        return (Set) set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only after a tab tap; it waits for the scroll to go idle, then handles one later
        // scroll and removes itself.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the RecyclerView idle state, so observing starts only once the
                // tap-driven scroll has settled.
                if (newState == 0) {
                    PoiTabAgent.this.mStartObserve = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (PoiTabAgent.this.mStartObserve) {
                    // A negative dy steps the selection back one tab; at index 0 this asks for -1,
                    // which setTabSelectIndex turns into the base title.
                    if (dy < 0) {
                        PoiTabAgent.this.setTabSelectIndex(PoiTabAgent.this.mIndex - 1);
                    }

                    // The flag is cleared 100 ms later, so setTabIndex stays blocked for scroll
                    // callbacks within that window.
                    PoiTabAgent.this.mTopTabView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            PoiTabAgent.this.mStartObserve = false;
                        }
                    }, 100L);
                    // Removing itself means only the first scroll after idle is handled by this
                    // listener.
                    PoiTabAgent.this.getPoiFragment().getRecyclerView().removeOnScrollListener(this);
                }

            }
        };
        this.mTabSelectedListener = new ScrollableTabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(View v, int position, boolean select) {
                // Removing first keeps at most one copy of the listener registered when tabs are
                // tapped repeatedly.
                PoiTabAgent.this.getPoiFragment().getRecyclerView().removeOnScrollListener(scrollListener);
                if (select) {
                    // Scroll-driven selection stays enabled during the tapped scroll until the
                    // listener sees the idle state.
                    PoiTabAgent.this.mStartObserve = false;
                    // Maps the shown position back to the full list: with visible tabs [second
                    // title, third title], position 1 gives realIndex 2 and key REVIEWS.
                    int realIndex = PoiTabAgent.this.mTabNameList.indexOf(PoiTabAgent.this.mCurTabList.get(position));
                    String realTabKey = (String) PoiTabAgent.this.tabList.get(realIndex);
                    StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_t551zutc").setEventName(EventName.CLICK).putLabel("poi_id", PoiTabAgent.this.poiId()).putLabel("tab_title", (String) PoiTabAgent.this.mTabNameList.get(realIndex)).send();
                    Iterable agentLists = PoiTabAgent.this.mIndexAgentList;
                    Object matchedAgent = null;
                    Iterator listIterator = agentLists.iterator();

                    // Find the first agent of the selected tab's group that has content.
                    while (listIterator.hasNext()) {
                        Object element = listIterator.next();
                        ArrayList agentList = (ArrayList) element;
                        // Only a group whose first agent equals the key matches, so REVIEWS
                        // selects the group [REVIEWS, BLOG].
                        if (Intrinsics.areEqual((String) agentList.get(0), realTabKey)) {
                            Iterable agents = (Iterable) agentList;
                            Iterator agentIterator = agents.iterator();

                            Object agent;
                            while (true) {
                                if (agentIterator.hasNext()) {
                                    agent = agentIterator.next();
                                    String agentName = (String) agent;
                                    boolean hasCount;
                                    // With REVIEWS at count 0 and BLOG at 5, BLOG is chosen; if no
                                    // agent of the group has content, matchedAgent stays null.
                                    if (PoiTabAgent.this.mAgentCount.get(agentName) != null) {
                                        Integer count = (Integer) PoiTabAgent.this.mAgentCount.get(agentName);
                                        hasCount = count == null || count != 0;
                                    } else {
                                        hasCount = false;
                                    }
                                    if (!hasCount) {
                                        continue;
                                    }
                                } else {
                                    agent = null;
                                }
                                matchedAgent = agent;
                                break;
                            }
                        }
                    }

                    String targetAgentName = (String) matchedAgent;
                    AgentInterface targetAgent = PoiTabAgent.this.getPoiFragment().getHostAgentManager().findAgent(targetAgentName);
                    // 0 is View.VISIBLE, so a tap always reveals the top bar.
                    PoiTabAgent.this.mTopTabView.setVisibility(0);
                    PoiTabAgent.this.setTabSelectIndex(position);
                    b_2 cellManager = PoiTabAgent.this.getPoiFragment().getCellManager2();
                    Context context = PoiTabAgent.this.getContext();
                    cellManager.a(targetAgent, 0, 0, org.jetbrains.anko.DimensionsKt.dip(context, 104));
                    // Added after the jump so that the idle state at the end of this scroll sets
                    // mStartObserve.
                    PoiTabAgent.this.getPoiFragment().getRecyclerView().addOnScrollListener(scrollListener);
                    PoiTabAgent.this.updateAgentCell();
                }

            }
        };
        // Starts with every title; refreshTab replaces them with the visible ones once counts
        // arrive.
        this.mTopTabView.getMTabLayout().setTabs(this.mTabNameList);
        this.mTopTabView.getMTabLayout().setOnTabSelectedListener(this.mTabSelectedListener);
        // 8 is View.GONE; scrollReach and scrollOut decide when it appears.
        this.mTopTabView.setVisibility(8);
        this.getPoiFragment().setSectionView(this.mTopTabView, PoiDetailFragment.LayoutPosition.TOP);

        // Each count map published under WB_AGENT_COUNT rebuilds the tabs; the subscription goes
        // to addSubscription.
        Subscription subscription = this.getWhiteBoard().getObservable("WB_AGENT_COUNT").subscribe(new BaseSubscriber() {
            public void onAgentCount(HashMap t) {
                PoiTabAgent.this.refreshTab(t);
            }

            @Override
            public void onNext(Object o) {
                // Each value is cast to HashMap, so any other type published on this key throws
                // ClassCastException.
                onAgentCount((HashMap) o);
            }
        });
        this.addSubscription(subscription);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The two-argument call here is paired with the one-argument call in onPause.
        this.getPoiFragment().getCellManager2().a(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.getPoiFragment().getCellManager2().a((j) this);
    }

    @Override
    public void scrollReach(String sectionName, i scrollDirection) {
        PoiTabView tabView;
        // A header section reached going down or while static hides the bar; any other section
        // shows it; a header reached going up leaves visibility unchanged.
        if (CollectionsKt.contains((Iterable) this.mIndexAgentList.get(0), sectionName) && (scrollDirection == i.DOWN || scrollDirection == i.STATIC)) {
            tabView = this.mTopTabView;
            int visibility = 8;
            tabView.setVisibility(visibility);
        } else if (!CollectionsKt.contains((Iterable) this.mIndexAgentList.get(0), sectionName)) {
            tabView = this.mTopTabView;
            tabView.setVisibility(0);
        }

        // Every reached section updates the selection, unless mStartObserve blocks it.
        this.setTabIndex(sectionName, scrollDirection, true);
    }

    @Override
    public void scrollOut(String sectionName, i scrollDirection) {
        // Leaving a non-header section going up or while static shows the bar; scrollOut never
        // changes the selection.
        if (!CollectionsKt.contains((Iterable) this.mIndexAgentList.get(0), sectionName) && (scrollDirection == i.UP || scrollDirection == i.STATIC)) {
            this.mTopTabView.setVisibility(0);
        }

    }

    /**
     * Returns true as soon as any group satisfies the matcher; REPORT passes LastItemMatcher
     * through [RECOMMEND, REPORT], and PROMOTION passes both matchers.
     */
    private final boolean isIndex(String scrollAgent, Function2 matcher) {
        Iterator iterator = this.mIndexAgentList.iterator();

        ArrayList agentList;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            agentList = (ArrayList) iterator.next();
        } while (!((Boolean) matcher.invoke(agentList, scrollAgent)).booleanValue());

        return true;
    }

    /**
     * Uses the first group containing the agent, with the header group mapped to the first title,
     * and returns that title's position in mCurTabList: -1 when its tab is hidden, and 0 for an
     * agent in no group. BLOG gives the third title, so with visible [second title, third title]
     * the result is 1.
     */
    private final int findTabIndex(String scrollAgent) {
        int index = 0;
        Iterator iterator = this.mIndexAgentList.iterator();

        while (iterator.hasNext()) {
            ArrayList item = (ArrayList) iterator.next();
            // index is advanced before the check, so itemIndex is the position of the group being
            // tested.
            int itemIndex = index++;

            if (CollectionsKt.indexOf((List) item, scrollAgent) != -1) {
                String tabTitle;
                if (itemIndex != 0) {
                    tabTitle = (String) this.mTabNameList.get(itemIndex - 1);
                } else {
                    tabTitle = (String) this.mTabNameList.get(0);
                }
                index = this.mCurTabList.indexOf(tabTitle);
                return index;
            }
        }

        return 0;
    }

    /**
     * For the last agent of a group going up without isReached, the next tab is chosen, except
     * that realIndex 3 gives 2. For the first agent going down without isReached, the previous tab
     * is chosen, with a floor of 0. In every other case realIndex is kept. For example, realIndex
     * 1 with a last agent going up gives 2.
     */
    private final void setTabIndex(String scrollAgent, i scrollDirection, boolean isReached) {
        if (!this.mStartObserve) {
            int tabIndex = 0;
            int realIndex = this.findTabIndex(scrollAgent);
            if (this.isIndex(scrollAgent, (Function2) LastItemMatcher.INSTANCE) && scrollDirection == i.UP && !isReached) {
                if (realIndex == this.mTabNameList.size() - 1) {
                    tabIndex = 2;
                } else {
                    tabIndex = realIndex + 1;
                }
            } else if (this.isIndex(scrollAgent, (Function2) FirstItemMatcher.INSTANCE) && scrollDirection == i.DOWN && !isReached) {
                tabIndex = realIndex;
                if (realIndex != 0) {
                    tabIndex = realIndex - 1;
                }
            } else {
                tabIndex = realIndex;
            }

            this.setTabSelectIndex(tabIndex);
        }
    }

    /**
     * A negative index, from findTabIndex's -1 or from stepping back from 0, shows the base title
     * and selects 0; any other index must be below mCurTabList's size or get throws.
     */
    private final void setTabSelectIndex(int tabIndex) {
        int realIndex;
        if (tabIndex < 0) {
            String baseTitle = "基礎信息";
            this.setMTabTitle(baseTitle);
            realIndex = 0;
        } else {
            String tabTitle = (String) this.mCurTabList.get(tabIndex);
            this.setMTabTitle(tabTitle);
            realIndex = tabIndex;
        }

        // mIndex keeps the chosen position for the scroll listener's step back.
        this.mIndex = realIndex;
        this.mTopTabView.getMTabLayout().selectTab(realIndex, false);
    }

    /**
     * Replaces the count map and rebuilds mCurTabList in place, in group order; counts {PROMOTION:
     * 0, REPORT: 3, REVIEWS: 1} give the second and third titles, since a group needs one agent
     * with a non-null, nonzero count.
     */
    private final void refreshTab(HashMap countMap) {
        this.mAgentCount = countMap;
        this.mCurTabList.clear();
        Iterable agentLists = this.mIndexAgentList;
        int groupIndex = 0;
        Iterator iterator = agentLists.iterator();

        Iterator agentIterator;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int item = groupIndex++;

            ArrayList agentList = (ArrayList) element;
            // The header group has no tab of its own.
            if (item != 0) {
                agentIterator = agentList.iterator();

                while (agentIterator.hasNext()) {
                    Object agent = agentIterator.next();
                    String agentName = (String) agent;
                    if (this.mAgentCount.get(agentName) != null) {
                        Integer count = (Integer) this.mAgentCount.get(agentName);
                        if (count == null || count != 0) {
                            this.mCurTabList.add(this.mTabNameList.get(item - 1));
                            // Stops at the first agent with content, so each title is added once
                            // however many of its agents have content.
                            break;
                        }
                    }
                }
            }
        }

        iterator = ((Iterable) this.mCurTabList).iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();

            String tabTitle = (String) element;
            // Logs a view event only for titles not yet in mDotMap, then marks them.
            if (this.mDotMap.get(tabTitle) == null) {
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_t551zutc").setEventName(EventName.MODEL_VIEW).putLabel("poi_id", poiId()).putLabel("tab_title", tabTitle).send();
                this.mDotMap.put(tabTitle, true);
            }
        }

        // The top bar gets the rebuilt list here; getSectionCellInterface passes this same list
        // object to each new TabAgent.
        this.mTopTabView.getMTabLayout().setTabs(this.mCurTabList);
    }
}
