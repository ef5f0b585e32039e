/*
 * Carries one event's action, label and optional GaEventCategory.
 */
package tw.com.zaltalin.ipeenapp.vo;

import tw.com.zaltalin.ipeenapp.model.constants.GaEventCategory;

public class GaEventData {

    private String action;
    private String label;
    private GaEventCategory category;

    /**
     * Delegates to the three-argument constructor with a null category, so getCategory returns
     * null until setCategory is called.
     */
    public GaEventData(String action, String label) {
        this(action, label, null);
    }

    /**
     * Stores all three values as given, with no null checks.
     */
    public GaEventData(String action, String label, GaEventCategory category) {
        this.action = action;
        this.label = label;
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public GaEventCategory getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCategory(GaEventCategory category) {
        this.category = category;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
