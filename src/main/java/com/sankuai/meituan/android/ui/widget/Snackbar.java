/*
 * Shows a short message, either as a Toast or as a view added to the window's content container.
 * make finds that container, inflates a SnackbarLayout and stores the text, duration and gravity.
 * show either builds a Toast at once or registers managerCallback with SnackbarManager. The
 * manager's onShow and onTimeout are posted to a main-looper Handler, which runs showView and
 * onTimeout on the UI thread. showView attaches the view and waits for layout, while hideView
 * dismisses the snackbar with the manager and removes the view. The manager tells snackbars apart
 * by their managerCallback object.
 */
package com.sankuai.meituan.android.ui.widget;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import tw.com.zaltalin.ipeenapp.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Snackbars providing lightweight feedback about an operation. They show a brief message.
 *
 * <p>Simple example:
 *
 * <pre>
 * Snackbar.make(view, "message", duration).show();
 * </pre>
 */
final class Snackbar {
    /**
     * Manager callbacks may arrive on any thread; sending them through this main-looper handler
     * keeps all view changes on the UI thread, with message.obj carrying the target snackbar.
     */
    private static final Handler callbackHandler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // MSG_SHOW and MSG_DISMISS are compile-time constants, so they can serve as
                    // case labels here even though they are declared further down.
                    switch (message.what) {
                        case MSG_SHOW:
                            ((Snackbar) message.obj).showView();
                            return true;
                        case MSG_DISMISS:
                            ((Snackbar) message.obj).onTimeout();
                            return true;
                        default: break;
                    }
                    // Returning false lets the Handler fall back to its own handleMessage for an
                    // unknown code.
                    return false;
                }
            });

    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;

    /**
     * Show the Snackbar as a Toast when notifications are enabled
     */
    public static final int TYPE_TOAST = 1;
    /**
     * Default display mode
     */
    public static final int TYPE_AUTO = 2;

    /**
     * show() takes the Toast path for TYPE_TOAST only when areNotificationsEnabled is true; with
     * TYPE_AUTO it goes through SnackbarManager unless the context is an Application.
     */
    private int displayMode = TYPE_AUTO;

    /**
     * isShown() returns this flag; showView and onTimeout branch on it to choose between showing
     * and pausing or hiding.
     */
    private boolean shown = false;

    /**
     * Shown with {@link Toast#LENGTH_LONG} when displayed as a Toast.
     */
    public static final int LENGTH_LONG = 0;

    /**
     * Shown with {@link Toast#LENGTH_LONG} when displayed as a Toast.
     */
    public static final int ALWAYS_SHOW_DURATION = -2;

    /**
     * Callback class for {@link Snackbar} instances.
     */
    public abstract static class Callback2 {

        /**
         * hideView calls this after telling the manager to dismiss this snackbar.
         */
        public void onShown(Snackbar snackbar) {}

        /**
         * pauseTimeout calls this after asking the manager to pause this snackbar.
         */
        public void onDismissed(Snackbar snackbar) {}
    }

    private final Context context;
    /**
     * The container chosen by findSuitableParent; showView adds the view to it, and setGravity
     * checks its type.
     */
    private final ViewGroup parentView;
    /**
     * Inflated against parentView but not attached to it, so it carries layout params of the
     * parent's type; the same view serves as Toast content and as the in-window bar.
     */
    private final SnackbarLayout view;
    /**
     * Passed to SnackbarManager.show; for a Toast, LENGTH_LONG and ALWAYS_SHOW_DURATION become
     * Toast.LENGTH_LONG and any other value becomes Toast.LENGTH_SHORT.
     */
    private int duration;
    private int gravity;
    /**
     * SnackbarManager keys show, pause, dismiss and isCurrent on this object's identity, so the
     * same instance must reach each of them.
     */
    private SnackbarManager.Callback managerCallback;
    private Callback2 callback;

    private Snackbar(ViewGroup parent) {
        parentView = parent;
        context = parent.getContext();

        final LayoutInflater inflater =
                LayoutInflater.from(context);
        // The layout's root must be a SnackbarLayout, or this cast throws ClassCastException.
        view = (SnackbarLayout) inflater.inflate(R.layout.snackbar_design_layout, parentView, false);

        // Both callbacks only post a message, so the work they trigger runs later on the main
        // looper, in the order the messages arrive.
        managerCallback = new SnackbarManager.Callback() {
            @Override
            public void onShow() {
                Message message = callbackHandler.obtainMessage(MSG_SHOW, Snackbar.this);
                callbackHandler.sendMessage(message);
            }

            @Override
            public void onTimeout() {
                Message message = callbackHandler.obtainMessage(MSG_DISMISS, Snackbar.this);
                callbackHandler.sendMessage(message);
            }
        };

    }

    /**
     * Prefers the window's android.R.id.content container. Without it, the method takes the
     * topmost ViewGroup ancestor, or the view itself when the view is a ViewGroup with no
     * ViewGroup parent. A plain view with no parent yields null.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup currentGroup = (ViewGroup) view.getRootView().findViewById(android.R.id.content);

        if (currentGroup == null) {
            // Walk up to the topmost parent group
            ViewGroup fallback = getParentGroup(view);
            currentGroup = fallback;

            while (fallback != null) {
                final ViewGroup parent = getParentGroup(fallback);

                if (parent == null) {
                    break;
                } else {
                    currentGroup = parent;
                    fallback = parent;
                }
            }

            if (currentGroup == null && view instanceof ViewGroup) {
                currentGroup = (ViewGroup) view;
            }
        }

        return currentGroup;
    }

    /**
     * Logs and returns null when no container is found, so callers must check the result before
     * calling show().
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        final ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            Log.w("Snackbar", "No suitable parent found from the given view. Please provide a valid view.");
            return null;
        }

        final Snackbar snackbar = new Snackbar(parent);
        snackbar.setText2(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    public static Snackbar make(View view, CharSequence text, int duration, int gravity) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        if(snackbar == null) {
            return null;
        }
        snackbar.setGravity(gravity);
        return snackbar;
    }

    /**
     * Returns false below API 19 and whenever the reflective lookup of checkOpNoThrow or
     * OP_POST_NOTIFICATION throws. Otherwise it returns true only when the op mode for this uid
     * and package equals MODE_ALLOWED.
     */
    public static boolean areNotificationsEnabled(Context context) {
        boolean enabled = false;
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager =
                    (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsManagerClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field modeField = appOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored.
                int value = (Integer) modeField.get(Integer.class);
                int result = (Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg);
                enabled = result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }

    /**
     * Returns null when the view is unattached or its parent is not a ViewGroup, as happens at the
     * top of a window's hierarchy.
     */
    private static ViewGroup getParentGroup(View view) {
        final ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            return (ViewGroup) parent;
        }

        return null;
    }

    /**
     * Show the view as a Toast
     */
    private void showToast() {
        // The Toast shows the same inflated view, placed with the stored gravity and no offsets.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        if (duration == LENGTH_LONG || duration == ALWAYS_SHOW_DURATION) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Show the view as a SnackBar
     */
    private void showView() {
        // addView throws if the view already has a parent, so a repeated MSG_SHOW must not add the
        // view twice.
        if (view.getParent() == null) {
            parentView.addView(view);
        }

        view.setOnAttachStateChangeListener(new SnackbarLayout.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {}

            @Override
            public void onViewDetachedFromWindow(View child) {
                // hideView is posted rather than called here, so its removeView runs after the
                // current detach dispatch returns.
                if (isShownByManager()) {
                    // If the view is being detached from its parent window, dismiss the view
                    // internally, without animation

                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideView();
                        }
                    });
                }
            }
        });
        // A view that is already laid out is handled at once. Otherwise a layout listener, which
        // clears itself on its first call, runs the same check after the first layout pass.
        if (ViewCompat.isLaidOut(view)) {
            if (isShown()) {
                onLayoutReady();
            } else {
                pauseTimeout();
            }
        } else {
            view.setOnLayoutChangeListener(new SnackbarLayout.OnLayoutChangeListener() {

                @Override
                public void onLayoutChanged(View view, int i, int i1, int i2, int i3) {
                    Snackbar.this.view.setOnLayoutChangeListener(null);
                    if (isShown()) {
                        onLayoutReady();
                    } else {
                        pauseTimeout();
                    }
                }
            });
        }

    }


    // Called when the view has changed its layout, and is ready to be positioned & shown
    void onLayoutReady() {}

    // Called on timeout while the view is shown and visible
    private void onShown() {}

    // Called when the time out occurs
    private void onTimeout() {
        // When the timeout fires, a bar that is shown and visible stays in place and onShown runs;
        // in any other state hideView removes it.
        if (isShown() && view.getVisibility() == View.VISIBLE) {
            onShown();
        } else {
            // Just hide the bar now
            hideView();
        }
    }

    /**
     * The pause is keyed by managerCallback, and the callback is then notified through
     * onDismissed.
     */
    private void pauseTimeout() {
        SnackbarManager.getInstance().pause(managerCallback);
        if (callback != null) {
            callback.onDismissed(this);
        }
    }

    /**
     * The manager is told first, then the callback, and then the view is removed; a null or
     * non-ViewGroup parent skips the removal.
     */
    private void hideView() {
        SnackbarManager.getInstance().dismiss(managerCallback);
        if (callback != null) {
            callback.onShown(this);
        }
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public View getView() {
        return view;
    }


    /**
     * Writes into the message view found in onFinishInflate and returns this so calls can be
     * chained.
     */
    public Snackbar setText2(CharSequence message) {
        view.getMessageView().setText(message);
        return this;
    }

    /**
     * Sets the gravity; it is applied to the view's layout params when the parent is a FrameLayout.
     */
    public void setGravity(int gravity) {
        // Stored before the parent check, so showToast uses it whatever the container type.
        this.gravity = gravity;
        if(parentView == null) {
            return;
        }
        // Only FrameLayout params carry gravity. The new params copy just the width and height, so
        // margins from the inflated params are dropped. For other containers, gravity takes effect
        // only in Toast mode.
        if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getView().getLayoutParams().width, getView().getLayoutParams().height);
            params.gravity = gravity;
            getView().setLayoutParams(params);
        }
    }


    public Snackbar setDuration(int duration) {
        this.duration = duration;

        return this;
    }


    /**
     * An Application context, or TYPE_TOAST with notifications enabled, shows a Toast at once.
     * Otherwise the manager is asked to show the snackbar and answers through
     * managerCallback.onShow, which leads to showView.
     */
    public void show() {
        if (context instanceof Application || (displayMode == TYPE_TOAST && areNotificationsEnabled(context))) {
            showToast();
            return;
        }

        SnackbarManager.getInstance().show(duration, managerCallback);

    }

    public boolean isShownByManager() {
        return SnackbarManager.getInstance().isCurrent(managerCallback);
    }

    public boolean isShown() {
        return shown;
    }


    /**
     * The view for each snackbar.
     */
    public static class SnackbarLayout extends LinearLayout {

        /**
         * Both child views are looked up in onFinishInflate and are null before that, so
         * getMessageView and onMeasure depend on inflation having finished.
         */
        private TextView messageView;
        private Button actionView;

        /**
         * While it is -1 or 0, onMeasure always takes the horizontal branch, because the vertical
         * branch needs a positive width.
         */
        private int maxInlineActionWidth = -1;

        /**
         * Each kind of listener has a single slot; its setter replaces the previous listener, and
         * null clears it.
         */
        private OnLayoutChangeListener layoutListener;
        private OnAttachStateChangeListener attachListener;

        /**
         * Read in the constructor after super has applied any XML padding; fitSystemWindows
         * restores these values below API 20.
         */
        private int paddingLeft = 0;
        private int paddingRight = 0;
        private int paddingTop = 0;

        private int minWidth = -1;

        public SnackbarLayout(Context context) {
            this(context, null);
        }

        /**
         * Inflates the included children into this layout, makes it clickable and marks it as a
         * polite accessibility live region. The insets listener replaces only the bottom padding,
         * setting it to the system window's bottom inset.
         */
        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            setClickable(true);
            LayoutInflater.from(context).inflate(R.layout.snackbar_design_layout_include, this);
            ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
            ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            ViewCompat.setFitsSystemWindows(this, true);
            ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Copy over the bottom inset as padding
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                            insets.getSystemWindowInsetBottom());
                    return insets;

                }
            });
        }

        /**
         * Returns whether the orientation or the message view's vertical padding differ from the given values.
         */
        private boolean shouldUpdatePadding(int newOrientation, int newTopPadding, int newBottompadding) {
            // Only compares and changes nothing. For example, with orientation HORIZONTAL and
            // message padding 14 top and 14 bottom, (HORIZONTAL, 14, 14) gives false, while
            // (VERTICAL, 14, 14) or (HORIZONTAL, 24, 24) gives true.
            boolean changed = newOrientation != getOrientation() ;
            changed |= messageView.getPaddingTop() != newTopPadding || messageView.getPaddingBottom() != newBottompadding;
            return changed;
        }

        @Override
        protected boolean fitSystemWindows(Rect insets) {
            boolean result = super.fitSystemWindows(insets);
            // On these older levels super may replace all padding with the insets, so left, top
            // and right are put back and only the bottom keeps the inset.
            if (Build.VERSION.SDK_INT < 20) {
                // Restore the initial left, top and right padding
                setPadding(paddingLeft, paddingTop, paddingRight, getPaddingBottom());
            }
            return result;
        }

        Button getActionView() {
            return actionView;
        }

        TextView getMessageView() {
            return messageView;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (attachListener != null) {
                attachListener.onViewAttachedToWindow(this);
            }
            // Requesting insets on every attach lets the listener set the bottom padding for the
            // window the view has just joined.
            ViewCompat.requestApplyInsets(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (attachListener != null) {
                // Snackbar's detach listener uses this call to hide a bar that the manager still
                // treats as current.
                attachListener.onViewDetachedFromWindow(this);
            }
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();

            messageView = (TextView) findViewById(R.id.snackbar_text);
            actionView = (Button) findViewById(R.id.snackbar_action);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (layoutListener != null) {
                // Runs after super.onLayout, so the listener is called once the children have been
                // positioned, and it receives this view's bounds.
                layoutListener.onLayoutChanged(this, l, t, r, b);
            }
        }



        @SuppressLint("Range")
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final int multiLineVPadding =
                    getResources().getDimensionPixelSize(R.dimen.snackbar_design_padding_vertical_2lines);
            final int singleLineVPadding =
                    getResources().getDimensionPixelSize(R.dimen.snackbar_design_padding_vertical);
            boolean isMultiLine = false;
            try {
                // getLayout returns null before the text has been laid out; the resulting
                // exception is caught, and the text counts as one line.
                isMultiLine = messageView.getLayout().getLineCount() > 1;
            } catch (Exception e) {
                // the layout may not be available yet; treat as a single line
            }
            boolean remeasure = false;
            // A multi-line message whose action is wider than maxInlineActionWidth is checked
            // against a vertical arrangement whose bottom padding is multi minus single; for
            // example, 24 and 14 give top 24 and bottom 10. Every other case is checked against a
            // horizontal arrangement with equal top and bottom padding.
            if (isMultiLine && maxInlineActionWidth > 0 &&
                    actionView.getMeasuredWidth() > maxInlineActionWidth) {
                remeasure = shouldUpdatePadding(VERTICAL, multiLineVPadding,
                        multiLineVPadding - singleLineVPadding);
            } else {
                final int messagePadding = isMultiLine ? multiLineVPadding : singleLineVPadding;
                remeasure = shouldUpdatePadding(HORIZONTAL, messagePadding, messagePadding);
            }

            // A second pass with the same specs runs only when the check reports a difference.
            if (remeasure) {
                // Measure again
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        }


        /* package */interface OnLayoutChangeListener {

            void onLayoutChanged(View view, int left, int top, int right, int bottom);
        }

        interface OnAttachStateChangeListener {

            void onViewAttachedToWindow(View v);

            void onViewDetachedFromWindow(View v);
        }

        void setOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
            attachListener = listener;
        }

        void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
            layoutListener = listener;
        }
    }

}
