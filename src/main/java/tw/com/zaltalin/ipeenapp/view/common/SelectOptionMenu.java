/*
 * Base for drop-down option menus. A picker view toggles a menu view open and closed with fade
 * animations and an arrow icon, and a shaded area behind the menu closes it. Menus joined with
 * setMenuGroup close each other, so opening one hides the others without animation. pickerClicked
 * records whether this menu was opened and drives the toggle. Subclasses fill the menu, call
 * closeAll after a pick, and report the choice through OnMenuSelectedListener.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;

public abstract class SelectOptionMenu {
    protected Resources resources;

    protected View pickerView;
    public TextView mPickerText;
    protected View menuView;
    protected View shadedAreaView;
    protected ImageView icon;
    public Activity activity;
    public OnMenuSelectedListener onSelectedListener;
    protected boolean pickerClicked = false;
    /**
     * Other menus to close when this one is toggled or dismissed; null or empty means there are
     * none.
     */
    protected SelectOptionMenu[] menuGroup;

    protected SelectOptionMenu(Context context, View pickerView, TextView mPickerText, View menuView, View shadedAreaView, ImageView icon) {
        this(context, pickerView, mPickerText, menuView, shadedAreaView, icon, null);
    }

    protected SelectOptionMenu(Context context, View pickerView, TextView mPickerText, View menuView, View shadedAreaView, ImageView icon, OnMenuSelectedListener onSelectedListener) {
        // The context must be an Activity or this cast throws ClassCastException; it is kept for
        // loading animations and as the context passed to the listener.
        activity = (Activity) context;
        resources = context.getResources();
        this.pickerView = pickerView;
        this.mPickerText = mPickerText;
        this.menuView = menuView;
        this.shadedAreaView = shadedAreaView;
        this.icon = icon;
        this.onSelectedListener = onSelectedListener;
        this.pickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every menu in the group is closed without animation and has its flag cleared
                // before this menu's own flag is read to decide between opening and closing.
                if (menuGroup != null && menuGroup.length > 0) {
                    for (SelectOptionMenu som : menuGroup) {
                        som.closeMenu(false);
                        som.resetPickerClicked();
                    }
                }
                // A set flag means the previous click opened this menu, so this click closes it
                // with animation.
                if (pickerClicked) {
                    closeMenu(true);
                } else {
                    // onMenuOpened runs before openMenu so a subclass can prepare content before
                    // the menu shows.
                    onMenuOpened();
                    openMenu();
                    pickerClicked = true;
                }
            }

        });

        this.shadedAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAll();
            }
        });


    }

    abstract protected void onMenuOpened();

    /**
     * Closes this menu with animation and the group's menus without it, clearing every open flag.
     */
    public void closeAll() {
        closeMenu(true);
        if (menuGroup != null && menuGroup.length > 0) {
            for (SelectOptionMenu som : menuGroup) {
                som.closeMenu(false);
                som.resetPickerClicked();
            }
        }
    }

    /**
     * The flag is reset and the view hidden whether or not animation is requested; the arrow icon
     * is pointed down again.
     */
    public void closeMenu(boolean animate) {
        resetPickerClicked();
        if (animate) {
            Animation outAnima = AnimationUtils.loadAnimation(activity, R.anim.alpha_out);
            menuView.startAnimation(outAnima);
        }
        menuView.setVisibility(View.INVISIBLE);
        icon.setBackgroundResource(R.drawable.ic_arrowbottom);
    }

    public String getDisplay() {
        return mPickerText.getText().toString();
    }

    public boolean isPickerClicked() {
        return pickerClicked;
    }

    public void openMenu() {
        Animation inAnima = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
        menuView.startAnimation(inAnima);
        menuView.setVisibility(View.VISIBLE);
        icon.setBackgroundResource(R.drawable.ic_arrowtop);
    }

    public void resetPickerClicked() {
        pickerClicked = false;
    }

    public void setMenuGroup(SelectOptionMenu[] menuGroup) {
        this.menuGroup = menuGroup;
    }

    public void setOnSelectedListener(OnMenuSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * key is the chosen item's value: an Integer range in RangeMenu and a String in SingleMenu.
     */
    public interface OnMenuSelectedListener {
        public void onSelected(Context context, Object key);
    }
}
