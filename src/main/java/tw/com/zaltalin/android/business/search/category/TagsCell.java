/*
 * Renders a titled section with an optional action link and a flow of tappable word tags. The
 * owning agent stores a ZaltalinSearchHotWordsResponse and sets the title, action text and
 * listeners. onCreateView inflates the container, and onBindView pushes the stored header values
 * and word list into the views. Tapping a tag opens its jump url, with the page's area and city
 * appended by SearchUrlBuilder, and then forwards the view to the optional item click listener.
 * The section has one row only for a code-200 response that contains words.
 */
package tw.com.zaltalin.android.business.search.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.agentsdk.framework.y;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWords;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWordsResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.business.search.SearchUrlBuilder;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.navigation.ViewExtensionsKt;
import tw.com.zaltalin.android.custom.widget.tagflow.FlowLayout;
import tw.com.zaltalin.android.custom.widget.tagflow.TagAdapter;
import tw.com.zaltalin.android.custom.widget.tagflow.TagFlowLayout;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Section cell with a title, an optional action text and a flow of word tags from an
 * ZaltalinSearchHotWordsResponse. The history agent and the hot-words agent both use it.
 */
public final class TagsCell extends BaseShieldAgent<ZaltalinSearchHotWordsResponse> {

    /**
     * Passed to SearchUrlBuilder on each tag tap, so the url carries the area and city ids that
     * are current at tap time.
     */
    private final y whiteBoard;
    /**
     * Null until onCreateView, so every use checks it first.
     */
    private TextView actionView;
    private View.OnClickListener actionListener;
    private View.OnClickListener itemClickListener;
    private String actionText;
    /**
     * title and actionText are kept here because the setters may run before the views exist;
     * updateHeader applies them on bind.
     */
    private String title;
    /**
     * The last list handed to the tag adapter; updateTags compares against it to skip rebuilding.
     */
    private List<ZaltalinSearchHotWords> hotWords;
    private TextView titleView;
    private TagFlowLayout tagFlowLayout;

    /**
     * Makes one tag view per word. All tags share one click listener, which finds its word through
     * the key_data tag.
     */
    private final class HotWordsAdapter extends TagAdapter<ZaltalinSearchHotWords> {
        /**
         * Opens the word's jump url through the router when the tag carries a word, and throws if
         * that url is null. It then calls the item click listener, even when no word was found.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Object tag = view.getTag(R.id.key_data);
                ZaltalinSearchHotWords words = (ZaltalinSearchHotWords) (!(tag instanceof ZaltalinSearchHotWords) ? null : tag);
                if (words != null) {
                    SearchUrlBuilder a = SearchUrlBuilder.INSTANCE;
                    String jumpUrl = words.getJumpUrl();
                    if (jumpUrl == null) {
                        Intrinsics.throwNpe();
                    }
                    String buildUrl = a.buildUrl(jumpUrl, TagsCell.this.getWhiteBoard());
                    Context context = TagsCell.this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    ZaltalinRouterKt.openUriString$default(context, buildUrl, 0, 0, 6, null);
                }
                View.OnClickListener itemClickListener = TagsCell.this.getItemClickListener();
                if (itemClickListener != null) {
                    itemClickListener.onClick(view);
                }
            }
        };

        public HotWordsAdapter(List<ZaltalinSearchHotWords> hotWords) {
            super(hotWords);
            Intrinsics.checkParameterIsNotNull(hotWords, "hotWords");
        }

        @Override
        public View getView(FlowLayout flowLayout, int i, ZaltalinSearchHotWords zaltalinSearchHotWords) {
            View inflate = LayoutInflater.from(TagsCell.this.getContext()).inflate(R.layout.search_main_tags_item, (ViewGroup) flowLayout, false);
            View findViewById = inflate.findViewById(R.id.tagBody);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById<TextView>(R.id.tagBody)");
            ((TextView) findViewById).setText(zaltalinSearchHotWords != null ? zaltalinSearchHotWords.getName() : null);
            inflate.setTag(R.id.key_data, zaltalinSearchHotWords);
            inflate.setOnClickListener(this.clickListener);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "itemView");
            return inflate;
        }
    }

    public TagsCell(Context context, y whiteBoard) {
        super(context);
        Intrinsics.checkParameterIsNotNull(whiteBoard, "whiteBoard");
        this.whiteBoard = whiteBoard;
    }

    public final y getWhiteBoard() {
        return this.whiteBoard;
    }

    public final View.OnClickListener getActionListener() {
        return this.actionListener;
    }

    public final View.OnClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.search_main_tags_container, viewGroup, false);
        this.titleView = (TextView) inflate.findViewById(R.id.titleView);
        this.actionView = (TextView) inflate.findViewById(R.id.actionView);
        TextView textView = this.actionView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    View.OnClickListener actionListener = TagsCell.this.getActionListener();
                    if (actionListener != null) {
                        actionListener.onClick(view);
                    }
                }
            });
        }
        View findViewById = inflate.findViewById(R.id.tagFlowLayout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "rootView.findViewById(R.id.tagFlowLayout)");
        this.tagFlowLayout = (TagFlowLayout) findViewById;
        updateTags();
        Intrinsics.checkExpressionValueIsNotNull(inflate, "rootView");
        return inflate;
    }

    public final void setActionListener(View.OnClickListener onClickListener) {
        this.actionListener = onClickListener;
    }

    /**
     * Tags are refreshed before the header; repeating this is cheap because updateTags skips a
     * list that has not changed.
     */
    @Override
    public void onBindView(View view, int i, int i2, ViewGroup viewGroup) {
        updateTags();
        updateHeader();
    }

    @Override
    public int getViewType(int i) {
        // Every row uses the same view type, 1.
        return 1;
    }

    public final void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    /**
     * Before onCreateView this only stores the text; it reaches the view on bind.
     */
    public final void setTitle(String str) {
        this.title = str;
        updateHeader();
    }

    public final void setActionText(String str) {
        this.actionText = str;
        updateHeader();
    }

    // The action view is shown only when there is non-blank action text
    private final void updateHeader() {
        // These calls do nothing until the views exist. For example, action text made only of
        // spaces is blank, so the action view is hidden.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.title);
        }
        TextView textView2 = this.actionView;
        if (textView2 != null) {
            textView2.setText(this.actionText);
        }
        if (this.actionText != null && !StringsKt.isBlank((CharSequence) this.actionText)) {
            TextView textView3 = this.actionView;
            if (textView3 != null) {
                ViewExtensionsKt.show((View) textView3);
            }
        } else {
            TextView textView4 = this.actionView;
            if (textView4 != null) {
                ViewExtensionsKt.hide((View) textView4);
            }
        }
    }

    // Rebuilds the tag adapter only when the word list has changed
    private final void updateTags() {
        // A missing response or list becomes an empty list. The check uses List equality, so the
        // first call (hotWords null) always installs an adapter, and a new list whose elements
        // compare equal to the old ones keeps the current tags.
        ZaltalinSearchHotWordsResponse data = getData();
        List<ZaltalinSearchHotWords> data2 = data != null ? data.getData() : null;
        if (data2 == null) {
            data2 = new ArrayList<>();
        }
        if (!Intrinsics.areEqual(data2, this.hotWords)) {
            HotWordsAdapter tagAdapter = new HotWordsAdapter(data2);
            TagFlowLayout tagFlowLayout = this.tagFlowLayout;
            if (tagFlowLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tagFlowLayout");
            }
            tagFlowLayout.setAdapter(tagAdapter);
            tagAdapter.notifyDataChanged();
            this.hotWords = data2;
        }
    }

    @Override
    public int getItemCount() {
        ZaltalinSearchHotWordsResponse data = getData();
        int i = 1;
        if (data != null && data.getCode() == 200) {
            ZaltalinSearchHotWordsResponse data2 = getData();
            if (data2 != null) {
                List<ZaltalinSearchHotWords> data3 = data2.getData();
                if (data3 != null && !data3.isEmpty()) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getPosition(int i, int i2) {
        return 0;
    }
}
