/*
 * Keeps a registry of debug items keyed by int id, shows them as a dialog list, and lets other
 * code run an item's behaviour only while it is switched on. The static block registers four
 * items, and ids 0 and 3 are handled by defaultProvider. showDebugMenu labels each item with its
 * handler's description or its on/off state, and a click passes the item to that handler's
 * execute. Handlers are looked up in the strong map first, then the weak one.
 */
package com.sankuai.meituan.android.knb.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dianping.titansadapter.UserAgentHelper;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.Res;
import com.sankuai.meituan.android.knb.http.OkHttpWebResourceLoader;

import java.lang.ref.WeakReference;

/**
 * This is debug menu manager.
 *
 */
public final class DebugMenu {
    /**
     * SparseArray keeps keys sorted, so the menu lists items in ascending id order and an index
     * maps to the same item in every loop.
     */
    private static final SparseArray<DebugItem> debugItems = new SparseArray<>();
    private static final SparseArray<DebugItemHandler> debugProviders = new SparseArray<>();
    /**
     * Weakly held handlers; an entry yields null once its handler is collected, so the registrant
     * must keep it alive.
     */
    private static final SparseArray<WeakReference<DebugItemHandler>> providerRefs = new SparseArray<>();

    /**
     * For id 0 it describes the UA that will be sent, and for other ids it returns null so the
     * menu falls back to the on/off label. Ids 1 and 2 get no handler here, so clicking them does
     * nothing unless another handler is registered.
     */
    private static final DebugItemHandler defaultProvider = new DebugItemHandler() {

        @Override
        public String describe(int id) {
            if (id == 0) {
                return "will use: " + UserAgentHelper.getUserAgent();
            }
            return null;
        }

        @Override
        public void execute(int id, DebugItem item) {
            if (id == 0) {
                item.toggle();
            } else if (id == 3) {
                item.toggle();
                // Copies the new state of item 3 into the loader's static mock flag.
                OkHttpWebResourceLoader.mockEnabled = item.enabled;
            }
        }
    };

    // add default debug items
    static {
        // Registration errors are rethrown only when KnbManager.isDebug is true at class-load
        // time; otherwise they are swallowed.
        try {
            // swap TitansX and TitansNoX in the user agent
            registerItem(0, new DebugItem("TitansX/TitansNoX UA转换") {
                // Set on the first call, after which every call returns it regardless of args.
                String cachedUserAgent;

                @Override
                public <T> T invoke(Class<T> t, Object... args) {
                    String userAgentToUse;
                    if (!TextUtils.isEmpty(cachedUserAgent)) {
                        userAgentToUse = cachedUserAgent;
                    } else {
                        // args[0] must be the UA string. For example, "X TitansX/1" becomes "X
                        // TitansNoX/1", while a string with neither token is returned unchanged.
                        String userAgentSource = (String) args[0];
                        if (userAgentSource.contains("TitansX")) {
                            userAgentToUse = userAgentSource.replaceAll("TitansX", "TitansNoX");
                        } else if (userAgentSource.contains("TitansNoX")) {
                            userAgentToUse = userAgentSource.replaceAll("TitansNoX", "TitansX");
                        } else {
                            userAgentToUse = userAgentSource;
                        }
                        cachedUserAgent = userAgentToUse;
                    }
                    return t.cast(userAgentToUse);
                }
            }, defaultProvider);
            // reload page
            registerItem(1, new DebugItem("刷新"), null);

            registerItem(2, new DebugItem("复制URL"), null);

            registerItem(3, new DebugItem("AppMock"), defaultProvider);
        } catch (Throwable e) {
            if (KnbManager.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Replaces any item already at this id; with a null provider, no strong handler is added.
     */
    private static void registerItem(int id, DebugItem item, DebugItemHandler provider) {
        debugItems.put(id, item);
        if (provider != null) {
            registerProvider(id, provider);
        }
    }

    /**
     * A strong handler wins over a weak one at the same id, and the result is null if the weak
     * handler was collected.
     */
    private static DebugItemHandler findProvider(int id) {
        DebugItemHandler itemHandler = debugProviders.get(id);
        if (itemHandler != null) {
            return itemHandler;
        } else {
            WeakReference<DebugItemHandler> weakRef = providerRefs.get(id);
            if (weakRef != null) {
                return weakRef.get();
            } else {
                return null;
            }
        }
    }

    /**
     * enabled starts false, and the base invoke returns null, so dispatch yields null for items
     * that do not override it.
     */
    public static class DebugItem {
        boolean enabled;
        final String label;

        DebugItem(String label) {
            this.label = label;
        }

        <T> T invoke(Class<T> cls, Object... args) {
            return null;
        }

        public final boolean toggle() {
            enabled = !enabled;
            return enabled;
        }

        public String getStateLabel() {
            return enabled ? "开" : "关";
        }
    }

    public interface DebugItemHandler {

        String describe(int id);

        void execute(int id, DebugItem item);
    }

    public static void showDebugMenu(Activity activity) {
        // A null activity throws only in debug mode and is otherwise ignored.
        if (activity == null) {
            if (KnbManager.isDebug()) {
                throw new NullPointerException();
            }
            return;
        }
        // Each label is the item name, then a newline and the description when it is not empty,
        // for example "AppMock\n关" while item 3 is off.
        final String[] labelArray = new String[debugItems.size()];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < labelArray.length; i++) {
            if (i > 0) {
                // The builder is reused, so it is cleared before each new label.
                builder.delete(0, builder.length());
            }
            builder.append(debugItems.valueAt(i).label);
            int itemId = debugItems.keyAt(i);
            DebugItemHandler handler = findProvider(itemId);
            String goods = null;
            if (handler != null) {
                goods = handler.describe(itemId);
            }
            if (goods == null) {
                goods = debugItems.valueAt(i).getStateLabel();
            }
            if (!TextUtils.isEmpty(goods)) {
                builder.append('\n');
                builder.append(goods);
            }
            labelArray[i] = builder.toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(Res.string.knb_debug_title))
                .setItems(labelArray, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into labelArray; it matches debugItems as long as no
                        // item is registered while the dialog is open.
                        int id = debugItems.keyAt(which);
                        DebugItemHandler handler = findProvider(id);
                        if (handler != null) {
                            handler.execute(id, debugItems.valueAt(which));
                        }
                    }
                })
                .show();
    }

    /**
     * Returns null when the id is unknown, the item is off, or invoke throws outside debug mode.
     */
    public static <T> T dispatch(int id, Class<T> cls, Object... args) {
        try {
            DebugItem debugItem = debugItems.get(id);
            if (debugItem != null && debugItem.enabled) {
                return debugItem.invoke(cls, args);
            }
        } catch (Throwable e) {
            if (KnbManager.isDebug()) {
                throw e;
            }
        }
        return null;
    }

    /**
     * You can handle your own debug action.
     */
    public static void registerProvider(int id, DebugItemHandler handler) {
        // Strongly held, and it takes precedence over any weak handler at the same id.
        debugProviders.put(id, handler);
    }

    /**
     * You can handle your own debug action.
     */
    public static void registerWeakProvider(int id, DebugItemHandler handler) {
        providerRefs.put(id, new WeakReference<>(handler));
    }

}
