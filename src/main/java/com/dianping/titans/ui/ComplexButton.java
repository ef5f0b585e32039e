/*
 * A title bar button that shows either a text title or an icon inside a FrameLayout, never both at
 * once. Content arrives three ways. setContent takes title and image strings and downloads http
 * images on a background thread. setImage takes a ready bitmap. setPendingState stores a title,
 * icon resource and listener, which applyPendingState shows later. Touches tint the icon gray
 * while pressed, and performClick notifies an extra OnPerformClickListener after a handled click.
 */
package com.dianping.titans.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.titans.util.ImageUtils;
import com.sankuai.meituan.android.knb.Res;

public class ComplexButton extends FrameLayout {
    /**
     * initViews creates both children and always adds them; visibility settings decide which one
     * shows.
     */
    public TextView titleView;
    public ImageView iconView;

    /**
     * setContent and setImage set this flag, and setContent uses it to choose the visible child. A
     * later setContent call with neither image nor title keeps the earlier choice.
     */
    private boolean hasImage;
    private int iconResId = -1; // Pending icon resource, -1 if none.
    private String titleText = ""; // Title text.

    private OnClickListener pendingClickListener;
    /**
     * Read in the constructor before initViews so the new TextView picks them up; later changes go
     * through setTextColor and setTextSize.
     */
    private int textColor;
    private float textSize;

    public interface OnPerformClickListener {
        void onPerformClick(View view);
    }

    /**
     * Called after a click that a listener handled; when null, no extra notification is sent.
     */
    OnPerformClickListener performClickListener;

    public ComplexButton(Context context) {
        this(context, null);
    }

    public ComplexButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The styled attributes are read before initViews because the child views take the color
        // and size when they are created; the TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, Res.styleable.ComplexButton);

        textColor = a.getColor(Res.styleable.ComplexButton_textColor, getContext().getResources().getColor(Res.color.titlebar_action_hint_text_color));
        textSize = a.getDimension(Res.styleable.ComplexButton_textSize, getContext().getResources().getDimension(Res.dimen.text_size_15));

        a.recycle();

        initViews();
    }

    public static Bitmap loadImage(Context context, String url) {
        // A blocking download with a timeout argument of 60000, so it must run off the main
        // thread. The bitmap is scaled, and null is returned when the download fails.
        Bitmap downloaded = ImageUtils.downloadBitmap(url, 60000);
        if (downloaded != null) {
            return ImageUtils.scaleBitmap(context, downloaded, false);
        }
        return null;
    }

    private void initViews() {
        titleView = new TextView(getContext());
        iconView = new ImageView(getContext());

        // Both children share one LayoutParams instance: width wraps the content and height fills
        // the button.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        titleView.setLayoutParams(lp);
        iconView.setLayoutParams(lp);

        // Uses COMPLEX_UNIT_PX because getDimension already returned pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextColor(textColor);
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        iconView.setBackgroundColor(Color.TRANSPARENT);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon is added first, so the title would draw above it.
        addView(iconView);
        addView(titleView);
    }

    // Shows the pending icon or title, or hides the button if neither is set.
    public void applyPendingState() {
        // An icon resource other than -1 wins over any title, and when neither is set the whole
        // button is hidden. This method never sets the button itself to VISIBLE, so a button
        // hidden earlier stays hidden.
        if (iconResId != -1) {
            iconView.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
            iconView.setImageResource(iconResId);
        } else if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(VISIBLE);
            iconView.setVisibility(GONE);
            titleView.setText(titleText);
        } else {
            setVisibility(GONE);
        }

        // The click listener is replaced only when one is pending, so a null keeps the current
        // listener.
        if (pendingClickListener != null) {
            setOnClickListener(pendingClickListener);
        }
    }

    /**
     * Forces the button visible and into icon mode. The listener is always set, even when null,
     * while a null bitmap leaves the previous image in place.
     */
    public void setImage(Bitmap bitmap, OnClickListener l) {
        setVisibility(VISIBLE);
        hasImage = true;
        titleView.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        setOnClickListener(l);
        if(null != bitmap) {
            Bitmap scaledBitmap;
            scaledBitmap = ImageUtils.scaleBitmap(getContext(), bitmap, false);
            iconView.setImageBitmap(scaledBitmap);
        }
    }

    /**
     * Stores content for applyPendingState. With preferJsSetting false nothing changes on screen
     * until applyPendingState is called.
     */
    public void setPendingState(String title, int resId, OnClickListener l, boolean preferJsSetting) {
        iconResId = resId;
        titleText = title;
        pendingClickListener = l;
        if (preferJsSetting) {
            applyPendingState();
        }
    }

    /**
     * @param title    empty title or null should be treated the same.
     * @param img      empty img or null should be treated the same.
     * @param isHidden is button hidden
     * @param l        ClickListener of the nvButton.
     */
    public void setContent(final String title, final String img, final boolean isHidden, OnClickListener l) {
        if (isHidden) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Show img if img is set and visible, no matter whether title exists
            if (!TextUtils.isEmpty(img)) {
                hasImage = true;
                // Images starting with http, which includes https, are fetched off the UI thread
                // and posted back to iconView; loadImage has already scaled them. Any other
                // string, such as a file or content URI, is set directly.
                if (img.startsWith("http")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap downloaded = loadImage(getContext(), img);
                            if (downloaded != null) {
                                iconView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        iconView.setImageBitmap(downloaded);
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    iconView.setImageURI(Uri.parse(img));
                }
            } else if (!TextUtils.isEmpty(title)) {
                hasImage = false;
                titleView.setText(title);
            }
            // Visibility is set right away, so a remote image's icon stays empty until the
            // download posts back.
            titleView.setVisibility(hasImage ? GONE : VISIBLE);
            iconView.setVisibility(hasImage ? VISIBLE : GONE);

            // Unlike setImage, a null listener here keeps the current one.
            if (l != null) {
                setOnClickListener(l);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action codes 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. The icon is
        // multiplied with gray while pressed, and the filter is cleared on release or cancel.
        if (0 == event.getAction()) {
            iconView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        if (1 == event.getAction() || 3 == event.getAction()) {
            iconView.setColorFilter(null);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The extra listener fires only when super reports that a click listener ran, so a button
        // with no click listener never notifies it.
        if (super.performClick()) {
            if (performClickListener != null) {
                performClickListener.onPerformClick(this);
            }
            return true;
        } else {
            return false;
        }
    }

    public void setPerformClickListener(OnPerformClickListener listener) {
        performClickListener = listener;
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Unlike the constructor, this calls setTextSize(float), which takes scaled pixels.
     */
    public void setTextSize(int size) {
        titleView.setTextSize(size);
    }
}
