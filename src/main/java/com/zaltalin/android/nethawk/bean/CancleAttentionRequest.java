/*
 * Serializable request carrying a user id and an unbind id as plain ints, both defaulting to 0 and
 * stored without checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class CancleAttentionRequest implements Serializable {
    private int unbindId;
    private int userId;

    public final int getUnbindId() {
        return this.unbindId;
    }

    public final void setUnbindId(int unbindId) {
        this.unbindId = unbindId;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
