package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * Both flags are primitive and read as false when unset. A missing value cannot be told apart from
 * false.
 */
public class ShouldEnableFeedbackUsageVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean enabled;
    private boolean result;
    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }
    /**
     * @return the result
     */
    public boolean isResult() {
        return result;
    }
    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * @param result the result to set
     */
    public void setResult(boolean result) {
        this.result = result;
    }

}
