/*
 * Declares one group with a single entry that pairs the name "add_dish_content" with AddDishAgent;
 * a() is overridden to return true.
 */
package tw.com.zaltalin.android.business.review.write.modules;

import com.dianping.shield.e.c_2;
import com.dianping.shield.e.d_2;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.business.review.write.agent.AddDishAgent;

/**
 * 新增菜肴
 */
public final class AddDishModule extends c_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public ArrayList<ArrayList<d_2>> d() {
        // A new outer list is built on every call.
        ArrayList list = new ArrayList();
        List agentList = CollectionsKt.arrayListOf((Object[]) (new d_2[]{new d_2("add_dish_content", AddDishAgent.class)}));
        list.add(agentList);
        return list;
    }
}
