/*
 * Shows a bottom-anchored, screen-wide menu dialog whose Edit, Delete and Cancel rows are built in
 * code with Anko, with a divider above, between and below the rows. Every row shares one click
 * handler that dismisses the dialog and, for Edit or Delete, forwards to an optional
 * ActionListener set through setListener. The handler reads the listener through the static
 * getListener accessor at click time, so it may be set any time before a row is tapped. The layout
 * and window sizing are done in onCreate.
 */
package tw.com.zaltalin.android.business.review.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


import tw.com.zaltalin.ipeenapp.R;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.Sdk25PropertiesKt;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.C$$Anko$Factories$Sdk25View;
import org.jetbrains.anko.C$$Anko$Factories$CustomViews;
import org.jetbrains.anko._LinearLayout;

public final class ReviewActionDialog extends Dialog {
    /**
     * Stays null until setListener is called; with no listener, Edit and Delete only close the
     * dialog.
     */
    private ActionListener listener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            // Dispatches on the row id assigned in createMenuItem, and any other id is ignored.
            // Dismissal comes before the callback, so the dialog is already closing when onEdit or
            // onDelete runs.
            switch (view.getId()) {
                case R.id.reviewActionCancel:
                    ReviewActionDialog.this.dismiss();
                    break;
                case R.id.reviewActionDelete:
                    ReviewActionDialog.this.dismiss();
                    ActionListener it = ReviewActionDialog.getListener(ReviewActionDialog.this);
                    if (it != null) {
                        it.onDelete();
                    }
                    break;
                case R.id.reviewActionEdit:
                    ReviewActionDialog.this.dismiss();
                    ActionListener it2 = ReviewActionDialog.getListener(ReviewActionDialog.this);
                    if (it2 != null) {
                        it2.onEdit();
                    }
                    break;
            }
        }
    };

    public interface ActionListener {
        void onDelete();

        void onEdit();
    }

    /**
     * Builds a 1dp tall, full-width gray view inside a throwaway AnkoContext and returns it;
     * onCreate calls it once per divider because a view can belong to only one parent.
     */
    private final View createDivider() {
        Context ctx = getContext();
        AnkoContext<Context> ui = new AnkoContext<>(ctx, ctx);
        ViewManager manager = (ViewManager) ui;
        View divider = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getVIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(manager), 0));
        CustomViewPropertiesKt.setBackgroundColorResource(divider, R.color.gray_eb);
        divider.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(divider.getContext(), 1)));
        AnkoInternals.INSTANCE.addView(manager, divider);
        return ui.getView();
    }

    /**
     * Builds one 64dp tall row: a 20sp TextView with the given id, text and color resource,
     * centred text (17 is Gravity.CENTER), a selector background and the shared click handler. The
     * id is what clickListener later switches on.
     */
    private final View createMenuItem(String text, int id, int color) {
        Context ctx = getContext();
        AnkoContext<Context> ui = new AnkoContext<>(ctx, ctx);
        ViewManager manager = (ViewManager) ui;
        View itemView = (View) C$$Anko$Factories$Sdk25View.INSTANCE.getTEXT_VIEW().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(manager), 0));
        TextView menuItem = (TextView) itemView;
        menuItem.setId(id);
        menuItem.setText((CharSequence) text);
        menuItem.setTextSize(20.0f);
        CustomViewPropertiesKt.setTextColorResource(menuItem, color);
        View view = (View) menuItem;
        Sdk25PropertiesKt.setBackgroundResource(view, R.drawable.common_selector);
        menuItem.setGravity(17);
        menuItem.setOnClickListener(this.clickListener);
        menuItem.setLayoutParams(new LinearLayout.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), DimensionsKt.dip(view.getContext(), 64)));
        AnkoInternals.INSTANCE.addView(manager, itemView);
        return ui.getView();
    }

    public ReviewActionDialog(Context context) {
        super(context, R.style.ShareDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public static final ActionListener getListener(ReviewActionDialog dialog) {
        return dialog.listener;
    }

    /**
     * Replaces any earlier listener; a null argument fails the Kotlin null check.
     */
    public final void setListener(ActionListener actionListener) {
        Intrinsics.checkParameterIsNotNull(actionListener, "listener");
        this.listener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        AnkoContext<Context> ui = new AnkoContext<>(context, context);
        ViewManager manager = (ViewManager) ui;
        View root = (View) C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(AnkoInternals.INSTANCE.wrapContextIfNeeded(AnkoInternals.INSTANCE.getContext(manager), 0));
        _LinearLayout layout = (_LinearLayout) root;
        // Row order from top to bottom is divider, Edit, divider, Delete, divider, Cancel,
        // divider; Edit and Delete use grape_red, Cancel uses black_7f.
        layout.addView(createDivider());
        String string = context.getString(R.string.review_bottom_menu_edit);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.review_bottom_menu_edit)");
        layout.addView(createMenuItem(string, R.id.reviewActionEdit, R.color.grape_red));
        layout.addView(createDivider());
        string = context.getString(R.string.review_bottom_menu_delete);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.review_bottom_menu_delete)");
        layout.addView(createMenuItem(string, R.id.reviewActionDelete, R.color.grape_red));
        layout.addView(createDivider());
        string = context.getString(R.string.common_cancel);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.common_cancel)");
        layout.addView(createMenuItem(string, R.id.reviewActionCancel, R.color.black_7f));
        layout.addView(createDivider());
        // Width matches the parent and height wraps the children, so the dialog is as tall as its
        // seven stacked views.
        layout.setLayoutParams(new ViewGroup.LayoutParams(CustomLayoutPropertiesKt.getMatchParent(), CustomLayoutPropertiesKt.getWrapContent()));
        AnkoInternals.INSTANCE.addView(manager, root);
        setContentView(ui.getView());
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        WindowManager.LayoutParams params = window.getAttributes();
        // 80 is Gravity.BOTTOM, pinning the window to the bottom of the screen.
        params.gravity = 80;
        Point it2 = new Point();
        Window window2 = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window2, "window");
        // getSize fills the point with the display size in pixels; its x becomes the window width,
        // so the sheet spans the whole display width.
        window2.getWindowManager().getDefaultDisplay().getSize(it2);
        Window window3 = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window3, "window");
        window3.getAttributes().width = it2.x;
        // A tap outside dismisses without calling the listener, the same as Cancel.
        setCanceledOnTouchOutside(true);
    }
}
