/*
 * Shows the stored search history as a TagsCell section whose payload is built locally from
 * SearchHistory, not fetched. The list is rebuilt at creation, when the clear action is tapped,
 * and whenever city_changed or history_changed is observed on the whiteboard. SearchHotWordsAgent
 * passes history_changed after a hot word is tapped, which is how a tapped word shows up here.
 */
package tw.com.zaltalin.android.business.search.agent;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.dianping.agentsdk.framework.y;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWords;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWordsResponse;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import rx.functions.Action1;
import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.business.search.SearchHistory;
import tw.com.zaltalin.android.business.search.category.TagsCell;
import tw.com.zaltalin.ipeenapp.R;

public final class SearchHistoryAgent extends SearchBaseAgent {
    /**
     * Created in onCreate; getSectionCellInterface and requestHistory throw if they run before it
     * exists.
     */
    private TagsCell mViewCell;

    public SearchHistoryAgent(Fragment activity, l pageContainer,
            q<?> config) {
        super(activity, pageContainer, config);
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
        // The cell must exist before the header setters and requestHistory below, since they all
        // use it.
        this.mViewCell = new TagsCell(context, whiteBoard);
        TagsCell tagsCell = this.mViewCell;
        if (tagsCell == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        tagsCell.setTitle(getContext().getString(R.string.search_history));
        TagsCell tagsCell2 = this.mViewCell;
        if (tagsCell2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        tagsCell2.setActionText(getContext().getString(R.string.search_clear_history));
        TagsCell tagsCell3 = this.mViewCell;
        if (tagsCell3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        // Clearing rebuilds an empty list. updateAgentCell then drops the section, because
        // TagsCell.getItemCount returns 0 for an empty list.
        tagsCell3.setActionListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SearchHistory.INSTANCE.clearHistory();
                SearchHistoryAgent.this.requestHistory();
                SearchHistoryAgent.this.updateAgentCell();
            }
        });
        // The first build calls no updateAgentCell, unlike the listeners and subscribers below.
        requestHistory();
        // Reloads on city_changed as well as on history_changed; each subscription is handed to
        // addSubscription.
        Subscription subscription = getWhiteBoard().a("tw.com.zaltalin.search.city_changed").subscribe(new Action1<Object>() {
            @Override
            public final void call(Object obj) {
                SearchHistoryAgent.this.requestHistory();
                SearchHistoryAgent.this.updateAgentCell();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscription, "whiteBoard.getObservable\u2026tCell()\n                }");
        addSubscription(subscription);
        Subscription historySubscription = getWhiteBoard().a("tw.com.zaltalin.search.history_changed").subscribe(new Action1<Object>() {
            @Override
            public final void call(Object obj) {
                SearchHistoryAgent.this.requestHistory();
                SearchHistoryAgent.this.updateAgentCell();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(historySubscription, "whiteBoard.getObservable\u2026tCell()\n                }");
        addSubscription(historySubscription);
    }

    /**
     * Turns each stored string into a ZaltalinSearchHotWords whose jump url searches for it; for
     * example, "beef noodle" becomes keywords=beef%20noodle through Uri.encode. Code 200 is set
     * because TagsCell shows rows only for code 200 with a non-empty list. This cell has no item
     * click listener, so tapping a history tag opens its url without adding it to history again.
     */
    private final void requestHistory() {
        ZaltalinSearchHotWordsResponse zaltalinSearchHotWordsResponse = new ZaltalinSearchHotWordsResponse();
        ArrayList<String> loadHistory = SearchHistory.INSTANCE.loadHistory();
        ArrayList<ZaltalinSearchHotWords> arrayList = new ArrayList<>();
        for (String str : loadHistory) {
            ZaltalinSearchHotWords zaltalinSearchHotWords = new ZaltalinSearchHotWords();
            Intrinsics.checkExpressionValueIsNotNull(str, "history");
            zaltalinSearchHotWords.setName(str);
            zaltalinSearchHotWords.setJumpUrl("zaltalin://www.zaltalin.com/poi/list?keywords=" + Uri.encode(zaltalinSearchHotWords.getName()));
            arrayList.add(zaltalinSearchHotWords);
        }
        zaltalinSearchHotWordsResponse.setCode(200);
        zaltalinSearchHotWordsResponse.setData((List) arrayList);
        TagsCell tagsCell = this.mViewCell;
        if (tagsCell == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewCell");
        }
        tagsCell.setPayload(zaltalinSearchHotWordsResponse);
    }
}
