/*
 * Holds a single integer user id as the whole request payload. The id is 0 until set.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class UserAttentionRequest implements Serializable {

    private int userId;

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
