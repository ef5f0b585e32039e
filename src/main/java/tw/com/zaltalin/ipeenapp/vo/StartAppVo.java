package tw.com.zaltalin.ipeenapp.vo;

public class StartAppVo {
    /**
     * Boxed, so it is null when unset. Check for null before using it in a condition, since
     * unboxing null throws NullPointerException.
     */
    private Boolean hasEvent;
    private String latestVersion;
    /**
     * @return the hasEvent
     */
    public Boolean getHasEvent() {
        return hasEvent;
    }
    /**
     * @return the latestVersion
     */
    public String getLatestVersion() {
        return latestVersion;
    }
    /**
     * @param hasEvent the hasEvent to set
     */
    public void setHasEvent(Boolean hasEvent) {
        this.hasEvent = hasEvent;
    }
    /**
     * @param latestVersion the latestVersion to set
     */
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

}
