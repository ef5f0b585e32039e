/*
 * Serializable request carrying a user id and an attention id as plain ints. Both default to 0 and
 * have no range checks, so zero or negative ids are stored as given.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class AttentionFriendRequest implements Serializable {
    private int attentionId;
    private int userId;

    public final int getAttentionId() {
        return this.attentionId;
    }

    public final void setAttentionId(int attentionId) {
        this.attentionId = attentionId;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
