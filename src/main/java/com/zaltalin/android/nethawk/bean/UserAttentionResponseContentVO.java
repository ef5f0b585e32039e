/*
 * Holds a single boolean, hasFollowed, which is false until set. It is the object type carried in
 * UserAttentionResponse's msg field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class UserAttentionResponseContentVO implements Serializable {

    private boolean hasFollowed;

    public final boolean getHasFollowed() {
        return hasFollowed;
    }

    public final void setHasFollowed(boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
    }
}
