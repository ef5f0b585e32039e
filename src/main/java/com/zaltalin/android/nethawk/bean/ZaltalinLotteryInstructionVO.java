/*
 * Holds two strings, instruction text and a help URL. The getters return "" in place of a stored
 * null, and the setters keep any value given.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinLotteryInstructionVO implements Serializable {
    private String instruction = "";
    private String helpUrl = "";

    public final String getInstruction() {
        String result = this.instruction;
        if(this.instruction == null) {
            result = "";
        }

        return result;
    }

    public final void setInstruction(String value) {
        this.instruction = value;
    }

    public final String getHelpUrl() {
        // Treat "" as no link, since null never comes out of this getter.
        String result = this.helpUrl;
        if(this.helpUrl == null) {
            result = "";
        }

        return result;
    }

    public final void setHelpUrl(String value) {
        this.helpUrl = value;
    }
}
