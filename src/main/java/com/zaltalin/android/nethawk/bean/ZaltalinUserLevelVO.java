/*
 * Holds an icon string, an int level and a level name. The int is 0 until set. The constructor
 * starts both strings empty and their getters read null back as an empty string, so neither getter
 * ever returns null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserLevelVO implements Serializable {
    private String icon;
    private int level;
    private String levelName;

    public ZaltalinUserLevelVO() {
        this.icon = "";
        this.levelName = "";
    }

    public final String getIcon() {
        return this.icon == null ? "" : this.icon;
    }

    public final void setIcon(String value) {
        this.icon = value;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getLevelName() {
        return this.levelName == null ? "" : this.levelName;
    }

    public final void setLevelName(String value) {
        this.levelName = value;
    }
}
