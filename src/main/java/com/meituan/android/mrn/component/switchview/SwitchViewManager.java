/*
 * Exposes SwitchView to React under the name MRNSwitchView, creating one view per instance and
 * forwarding each prop to the matching setter.
 */
package com.meituan.android.mrn.component.switchview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class SwitchViewManager extends SimpleViewManager<SwitchView> {
    @Override
    protected SwitchView createViewInstance(ThemedReactContext reactContext) {
        return new SwitchView(reactContext);
    }

    @Override
    public String getName() {
        return "MRNSwitchView";
    }

    @ReactProp(name = "disabled", defaultBoolean = false)
    public void setDisabled(SwitchView view, boolean disabled) {
        view.setDisabled(disabled);
    }

    /**
     * Color props arrive as a nullable Integer; SwitchView ignores null and keeps the previous
     * color.
     */
    @ReactProp(name = "onTintColor", customType = "Color")
    public void setOnTintColor(SwitchView view, Integer onTintColor) {
        view.setOnTintColor(onTintColor);
    }

    @ReactProp(name = "thumbTintColor", customType = "Color")
    public void setThumbTintColor(SwitchView view, Integer thumbTintColor) {
        view.setThumbTintColor(thumbTintColor);
    }

    @ReactProp(name = "tintColor", customType = "Color")
    public void setTintColor(SwitchView view, Integer tintColor) {
        view.setTintColor(tintColor);
    }

    /**
     * Applies the value with no animation and no change event, so updates coming from JS are not
     * sent back as topChange.
     */
    @ReactProp(name = "value", defaultBoolean = false)
    public void setValue(SwitchView view, boolean value) {
        view.setValue(value);
    }
}
