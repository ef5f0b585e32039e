/*
 * Holds a showModule flag and the text and URL strings of a button. showModule defaults to false,
 * and the class does not clear or check the button strings when it is false. Their getters return
 * "" in place of null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinIndexLottoEntryVO implements Serializable {

    private boolean showModule;
    private String btnText = "";
    private String btnUrl = "";

    public final boolean getShowModule() {
        return showModule;
    }

    public final void setShowModule(final boolean showModule) {
        this.showModule = showModule;
    }

    public final String getBtnText() {
        return btnText == null ? "" : btnText;
    }

    public final void setBtnText(String value) {
        this.btnText = value;
    }

    public final String getBtnUrl() {
        return btnUrl == null ? "" : btnUrl;
    }

    public final void setBtnUrl(String value) {
        this.btnUrl = value;
    }
}
