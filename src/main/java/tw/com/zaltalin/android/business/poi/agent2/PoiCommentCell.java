/*
 * Lays out a POI page's comment block: a header row, one row per comment, and a footer view type
 * for an empty list. updateComments stores the module data and id and resets the exposure state.
 * The count and view-type methods derive the layout from the comment list, and bindView fills each
 * row according to its view class. Clicks and views are reported through StatisticsLogger with the
 * poi id. pendingExposure and exposedPositions limit the header view event and each comment's view
 * event to at most once per update.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentItem;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentListModuleDataItem;
import com.zaltalin.android.nethawk.bean.ZaltalinShopCommentPageInfo;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;
import tw.com.zaltalin.android.business.poi.view.CommentItemView;
import tw.com.zaltalin.android.business.poi.view.PoiHeaderView;
import tw.com.zaltalin.android.business.poi.view.PoiSectionHeaderView;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class PoiCommentCell extends BasePoiConfig<Object> implements com.dianping.shield.d.d_2 {
    // rows already reported as viewed, reset when new data arrives
    private final HashMap<Integer, Boolean> exposedPositions = new HashMap<>();
    /**
     * Null until updateComments runs; every count and view-type method treats null like an empty
     * list.
     */
    private ZaltalinShopCommentListModuleDataItem commentData;
    /**
     * Holds the header from the latest type-0 createView; each new creation replaces it.
     */
    private PoiHeaderView headerView;
    private String poiId = "";
    /**
     * Set by updateComments and cleared once the header view event is sent. That event therefore
     * goes out at most once per data update, and only when the "view all" subtitle is shown.
     */
    private boolean pendingExposure;

    /**
     * A single footer instance returned for every type-2 row; bindView rewrites its fixed texts on
     * each bind.
     */
    private final PoiSectionHeaderView footerView = new PoiSectionHeaderView(this.context);

    @Override
    public View createView(ViewGroup parent, int viewType) {
        View poiSectionHeaderView;
        // View types match getItemViewType: 0 is the header, 1 a comment row and 2 the footer. Any
        // other value falls back to a comment row.
        switch (viewType) {
            case 0:
                // A new header is built for each type-0 request and stored in the field. Its fixed
                // title is set once here rather than in bindView.
                this.headerView = new PoiHeaderView(this.context);
                PoiHeaderView poiHeaderView = this.headerView;
                if (poiHeaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mHeaderView");
                }
                poiHeaderView.setTitle("部落格文");
                poiSectionHeaderView = this.headerView;
                if (poiSectionHeaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mHeaderView");
                }
                return poiSectionHeaderView;
            case 1:
                poiSectionHeaderView = new CommentItemView(this.context);
                return poiSectionHeaderView;
            case 2:
                poiSectionHeaderView = this.footerView;
                return poiSectionHeaderView;
            default:
                poiSectionHeaderView = new CommentItemView(this.context);
                return poiSectionHeaderView;
        }
    }

    @Override
    public com.dianping.shield.c.c_2 a() {
        return com.dianping.shield.c.c_2.COMPLETE;
    }

    @Override
    public void bindView(View view, int sectionIndex, int rowIndex, ViewGroup parent) {
        // Branches on the view's class, not on rowIndex, so each path follows the type chosen in
        // createView.
        if (view instanceof PoiHeaderView) {
            if (this.commentData != null) {
                ZaltalinShopCommentListModuleDataItem commentListModuleDataItem = this.commentData;
                if (commentListModuleDataItem == null) {
                    Intrinsics.throwNpe();
                }
                // Once data is set, a null page info throws here.
                ZaltalinShopCommentPageInfo pageInfo = commentListModuleDataItem.getPageInfo();
                if (pageInfo == null) {
                    Intrinsics.throwNpe();
                }
                int totalCount = pageInfo.getTotalCount();
                commentListModuleDataItem = this.commentData;
                if (commentListModuleDataItem == null) {
                    Intrinsics.throwNpe();
                }
                // The "view all" link appears only when the server total exceeds the listed
                // comments. For example, a total of 12 with 3 listed gives the fixed prefix, then
                // 12, then the fixed suffix. A total of 3 falls through to the empty subtitle
                // below.
                if (totalCount > commentListModuleDataItem.getShopCommentList().size()) {
                    PoiHeaderView poiHeaderView = (PoiHeaderView) view;
                    StringBuilder append = new StringBuilder().append("查看全部 ");
                    ZaltalinShopCommentListModuleDataItem commentListModuleDataItem2 = this.commentData;
                    ZaltalinShopCommentPageInfo pageInfo2;
                    Integer count;
                    // Re-reads the total null-safely; with the checks above it yields the count
                    // already compared.
                    if (commentListModuleDataItem2 != null && (pageInfo2 = commentListModuleDataItem2.getPageInfo()) != null) {
                        count = pageInfo2.getTotalCount();
                    } else {
                        count = null;
                    }
                    String moreText = append.append(count).append(" 篇").toString();
                    ZaltalinShopCommentListModuleDataItem commentListModuleDataItem3 = this.commentData;
                    final class ViewAllClick extends Lambda implements Function0 {
                        ViewAllClick() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            logClick();
                            return Unit.INSTANCE;
                        }

                        public final void logClick() {
                            StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_80p2p8ab")
                                    .setEventName(EventName.CLICK)
                                    .putLabel("poi_id", PoiCommentCell.getPoiId(PoiCommentCell.this)).send();
                        }
                    }
                    // Passes the module's comment-list url (null without data) and the click
                    // logger along with the text.
                    poiHeaderView.setSubTitle(moreText,
                            commentListModuleDataItem3 != null ? commentListModuleDataItem3.getShopCommentListUrl() : null,
                            new ViewAllClick());
                    if (this.pendingExposure) {
                        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_88t2hc3o")
                                .setEventName(EventName.MODEL_VIEW).putLabel("poi_id", this.poiId).send();
                        this.pendingExposure = false;
                    }
                    return;
                }
            }
            // no "view all" link when every comment is already listed; url and click keep their defaults
            PoiHeaderView.setSubTitle$default((PoiHeaderView) view, "", null, null, 6, null);
        } else if (view instanceof CommentItemView) {
            // Row 0 is the header, so comment rows are shifted by one: row 1 shows list index 0.
            int position = rowIndex - 1;
            ZaltalinShopCommentListModuleDataItem commentListModuleDataItem4 = this.commentData;
            if (commentListModuleDataItem4 == null) {
                Intrinsics.throwNpe();
            }
            // Throws if commentData is null. getItemCount stops rows at list size + 1, so the last
            // comment row maps to index size - 1.
            ZaltalinShopCommentItem commentItem = (ZaltalinShopCommentItem) commentListModuleDataItem4.getShopCommentList().get(position);
            // Captures this row's comment and position. The title comes from the view's callback
            // argument and must be non-null.
            final class CommentClick extends Lambda implements Function1 {
                CommentClick() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    logClick((String) o);
                    return Unit.INSTANCE;
                }

                public final void logClick(String title) {
                    Intrinsics.checkParameterIsNotNull(title, "title");
                    StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_zvb5nevc")
                            .setEventName(EventName.CLICK)
                            .putLabel("poi_id", PoiCommentCell.getPoiId(PoiCommentCell.this))
                            .putLabel("author_id", Integer.valueOf(commentItem.getAuthorUserId()))
                            .putLabel("position_id", Integer.valueOf(position))
                            .putLabel("content_id", Integer.valueOf(commentItem.getId()))
                            .putLabel("title", title).send();
                }
            }
            ((CommentItemView) view).bind(commentItem, new CommentClick());
            // Sends the comment view event only for positions not yet recorded since the last
            // updateComments, then records the position.
            Object obj = this.exposedPositions.get(Integer.valueOf(position));
            if (obj == null) {
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_i1nm7umx")
                        .setEventName(EventName.MODEL_VIEW).putLabel("poi_id", this.poiId)
                        .putLabel("author_id", Integer.valueOf(commentItem.getAuthorUserId()))
                        .putLabel("position_id", Integer.valueOf(position))
                        .putLabel("content_id", Integer.valueOf(commentItem.getId()))
                        .putLabel("title", commentItem.getTitle()).send();
                this.exposedPositions.put(position, (Boolean) true);
            }
            commentListModuleDataItem4 = this.commentData;
            if (commentListModuleDataItem4 == null) {
                Intrinsics.throwNpe();
            }
            // rowIndex equals the list size only on the last comment row, which hides its
            // separator; earlier rows show it. For example, row 3 of a 3-comment list hides it.
            if (rowIndex == commentListModuleDataItem4.getShopCommentList().size()) {
                ((CommentItemView) view).setSepVisible(false);
                return;
            } else {
                ((CommentItemView) view).setSepVisible(true);
                return;
            }
        } else if (view instanceof PoiSectionHeaderView) {
            // The footer texts are fixed strings. Under Kotlin's default-argument mask, 6 leaves
            // the command's second and third arguments at their defaults.
            this.footerView.setSubTitle("你有部落格嘛？\n歡迎與食客聯繫^^");
            PoiSectionHeaderView.showCommand$default(this.footerView, "聯 繫 食 客", null, null, 6, null);
        }
    }

    @Override
    public int getItemCount(int sectionIndex) {
        ZaltalinShopCommentListModuleDataItem commentListModuleDataItem = this.commentData;
        List<ZaltalinShopCommentItem> list = null;
        // A null or empty list still yields 2 rows, a header plus a footer. Otherwise rows are
        // header plus comments, so 3 comments give 4 rows.
        if (com.google.android.gms.common.util.CollectionUtils.isEmpty((Collection) (commentListModuleDataItem != null ? commentListModuleDataItem.getShopCommentList() : null))) {
            return 2;
        }
        ZaltalinShopCommentListModuleDataItem commentListModuleDataItem2 = this.commentData;
        if (commentListModuleDataItem2 != null) {
            list = commentListModuleDataItem2.getShopCommentList();
        }
        if (list == null) {
            Intrinsics.throwNpe();
        }
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int sectionIndex, int rowIndex) {
        // Row 0 is always the header. Other rows are comment rows when the list has entries and
        // footer rows otherwise.
        if (rowIndex == 0) {
            return 0;
        }
        if (this.commentData != null) {
            ZaltalinShopCommentListModuleDataItem commentListModuleDataItem = this.commentData;
            if (!com.google.android.gms.common.util.CollectionUtils.isEmpty((Collection) (commentListModuleDataItem != null ? commentListModuleDataItem.getShopCommentList() : null))) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public int H_() {
        return 1;
    }

    @Override
    public p.b_2 getLinkMode(int i) {
        return p.b_2.DEFAULT;
    }

    @Override
    public long G_() {
        return 500;
    }

    /**
     * Sends a module view event with the current poi id on every call, with no flag limiting
     * repeats.
     */
    @Override
    public void f_(int i) {
        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_olywgven")
                .setEventName(EventName.MODEL_VIEW).putLabel("poi_id", this.poiId).send();
    }

    @Override
    public int getSectionCount() {
        ZaltalinShopCommentListModuleDataItem commentListModuleDataItem = this.commentData;
        // Returns 0 for a null or empty list, so the block has a section only with at least one
        // comment.
        return !com.google.android.gms.common.util.CollectionUtils.isEmpty((Collection) (commentListModuleDataItem != null ? commentListModuleDataItem.getShopCommentList() : null)) ? 1 : 0;
    }

    @Override
    public long c() {
        return 500;
    }

    /**
     * Replaces the data and id and re-arms the header view event. It also forgets which comment
     * positions were reported, so a fresh load reports them again.
     */
    public final void updateComments(ZaltalinShopCommentListModuleDataItem data, String poiId2) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(poiId2, "poiId");
        this.commentData = data;
        this.poiId = poiId2;
        this.pendingExposure = true;
        this.exposedPositions.clear();
    }

    public PoiCommentCell(Context context) {
        super(context);
    }

    /**
     * Static accessor the click loggers use to read the poi id current at click time.
     */
    public static final String getPoiId(PoiCommentCell cell) {
        return cell.poiId;
    }
}
