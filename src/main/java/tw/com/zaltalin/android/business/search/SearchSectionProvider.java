/*
 * Declares the search screen's sections as three groups of (key, agent class) pairs: the input and
 * icons agents together, then hot words, then history.
 */
package tw.com.zaltalin.android.business.search;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;

import tw.com.zaltalin.android.business.search.agent.SearchHistoryAgent;
import tw.com.zaltalin.android.business.search.agent.SearchHotWordsAgent;
import tw.com.zaltalin.android.business.search.agent.SearchIconsAgent;
import tw.com.zaltalin.android.business.search.agent.SearchInputAgent;

public final class SearchSectionProvider extends com.dianping.shield.e.c_2 {
   @Override
   public boolean a() {
      return true;
   }

   @Override
   public ArrayList<ArrayList<com.dianping.shield.e.d_2>> d() {
      // Group order and order inside each group follow the nesting here; each key string is paired
      // with the agent class that serves it.
      return CollectionsKt.arrayListOf(new ArrayList[]{CollectionsKt.arrayListOf(new com.dianping.shield.e.d_2[]{new com.dianping.shield.e.d_2("search_main_input", SearchInputAgent.class), new com.dianping.shield.e.d_2("search_main_icons", SearchIconsAgent.class)}), CollectionsKt.arrayListOf(new com.dianping.shield.e.d_2[]{new com.dianping.shield.e.d_2("search_main_hot_words", SearchHotWordsAgent.class)}), CollectionsKt.arrayListOf(new com.dianping.shield.e.d_2[]{new com.dianping.shield.e.d_2("search_main_history", SearchHistoryAgent.class)})});
   }
}
