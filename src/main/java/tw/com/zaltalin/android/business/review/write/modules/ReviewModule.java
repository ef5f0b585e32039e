/*
 * Declares the agents of the review form as one group of six entries, each pairing a module name
 * string with an agent class; a() is overridden to return true.
 */
package tw.com.zaltalin.android.business.review.write.modules;

import com.dianping.shield.e.c_2;
import com.dianping.shield.e.d_2;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.business.review.write.agent.ReviewContentAgent;
import tw.com.zaltalin.android.business.review.write.agent.ReviewPriceAgent;
import tw.com.zaltalin.android.business.review.write.agent.ReviewPrivacyAgent;
import tw.com.zaltalin.android.business.review.write.agent.ReviewRecommendAgent;
import tw.com.zaltalin.android.business.review.write.agent.ReviewScoreAgent;
import tw.com.zaltalin.android.business.review.write.agent.ReviewUploadPhotoAgent;

public final class ReviewModule extends c_2 {
    @Override
    public boolean a() {
        return true;
    }

    @Override
    public ArrayList<ArrayList<d_2>> d() {
        // A fresh outer list is built on each call and holds one inner list.
        ArrayList list = new ArrayList();
        // Entries are listed as score, photo upload, content, recommend, price, then privacy. The
        // name strings must stay distinct from one another.
        List agentList = CollectionsKt.arrayListOf((Object[]) (new d_2[]{
                new d_2("ugc_score_module", ReviewScoreAgent.class),
                new d_2("ugc_photo_module", ReviewUploadPhotoAgent.class),
                new d_2("ugc_content_module", ReviewContentAgent.class),
                new d_2("ugc_recommend_module", ReviewRecommendAgent.class),
                new d_2("ugc_price_module", ReviewPriceAgent.class),
                new d_2("ugc_privacy_module", ReviewPrivacyAgent.class)}));
        list.add(agentList);
        return list;
    }
}
