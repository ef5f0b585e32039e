/*
 * Fetches hot search words for the current city and shows them in a TagsCell section. When a word
 * is tapped, TagsCell opens its url first. This agent's item listener then adds the word to
 * SearchHistory and passes history_changed, which makes SearchHistoryAgent rebuild its list.
 * Observing city_changed on the whiteboard triggers a new request.
 */
package tw.com.zaltalin.android.business.search.agent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.y;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWords;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWordsResponse;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.HotWordsGET;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import rx.functions.Action1;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.search.SearchHistory;
import tw.com.zaltalin.android.business.search.category.TagsCell;
import tw.com.zaltalin.ipeenapp.R;

public final class SearchHotWordsAgent extends SearchBaseAgent {
    private TagsCell mViewCell;

    public SearchHotWordsAgent(Fragment activity, l pageContainer,
            q<?> config) {
        super(activity, pageContainer, config);
    }

    /**
     * Static accessor that the response callback uses; it throws if onCreate has not created the
     * cell yet.
     */
    public static final TagsCell access$getMViewCell$p(SearchHotWordsAgent agent) {
        TagsCell tagsCell = agent.mViewCell;
        if (tagsCell == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return tagsCell;
    }

    public static final void access$setMViewCell$p(SearchHotWordsAgent agent, TagsCell tagsCell) {
        agent.mViewCell = tagsCell;
    }

    @Override
    public r getSectionCellInterface() {
        TagsCell tagsCell = this.mViewCell;
        if (tagsCell == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        return tagsCell;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getContext();
        y whiteBoard = getWhiteBoard();
        Intrinsics.checkExpressionValueIsNotNull(whiteBoard, "whiteBoard");
        this.mViewCell = new TagsCell(context, whiteBoard);
        TagsCell tagsCell = this.mViewCell;
        if (tagsCell == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        tagsCell.setTitle(getContext().getString(R.string.search_hot_words));
        TagsCell tagsCell2 = this.mViewCell;
        if (tagsCell2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        // Runs after TagsCell's own click handling. Views without a ZaltalinSearchHotWords tag are
        // ignored, and a word with a null name throws a NullPointerException.
        tagsCell2.setItemClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Object tag = view.getTag(R.id.key_data);
                ZaltalinSearchHotWords zaltalinSearchHotWords = (ZaltalinSearchHotWords) (!(tag instanceof ZaltalinSearchHotWords) ? null : tag);
                if (zaltalinSearchHotWords != null) {
                    SearchHistory instance = SearchHistory.INSTANCE;
                    String name = zaltalinSearchHotWords.getName();
                    if (name == null) {
                        Intrinsics.throwNpe();
                    }
                    instance.addHistory(name);
                    SearchHotWordsAgent.this.getWhiteBoard().a("tw.com.zaltalin.search.history_changed", true);
                }
            }
        });
        // Neither this call nor the city_changed subscriber calls updateAgentCell, because
        // handleResult refreshes the section when the response arrives.
        requestHotWords();
        Subscription subscription = getWhiteBoard().a("tw.com.zaltalin.search.city_changed").subscribe(new Action1<Object>() {
            @Override
            public final void call(Object obj) {
                SearchHotWordsAgent.this.requestHotWords();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026Words()\n                }");
        addSubscription(subscription);
    }

    /**
     * Sends the chosen city from getLogicChooseCityId together with the located city and the
     * coordinates. The response is stored with setData whatever its code; TagsCell.getItemCount
     * then hides the section unless the code is 200 and the list is non-empty.
     */
    private final void requestHotWords() {
        HotWordsGET hotWordsGET = new HotWordsGET();
        hotWordsGET.setChooseCityId(getLogicChooseCityId());
        hotWordsGET.setLocateCityId(locateCityId());
        hotWordsGET.setLat(lat());
        hotWordsGET.setLng(lng());
        get((ApiRequest) hotWordsGET, new BaseSubscriber() {
            public void handleResult(ZaltalinSearchHotWordsResponse result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                SearchHotWordsAgent.access$getMViewCell$p(SearchHotWordsAgent.this).setData(result);
                SearchHotWordsAgent.this.updateAgentCell();
            }

            @Override
            public void onNext(Object o) {
                // A value that is not a ZaltalinSearchHotWordsResponse fails this cast with a
                // ClassCastException.
                handleResult((ZaltalinSearchHotWordsResponse) o);
            }
        });
    }

}
