/*
 * Holds a serial string and a map of ShareContent entries keyed by string; MySerialResult and
 * MySerialListView both carry it as their invitation.
 */
package tw.com.zaltalin.ipeenapp.vo.flashbuy;

import java.util.Map;

/**
 * 優惠券--索取激
 *
 */
public class Invitation {

    private String serial;

    private Map<String, ShareContent> share;

    public String getSerial() {
        return serial;
    }

    public Map<String, ShareContent> getShare() {
        return share;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setShare(Map<String, ShareContent> share) {
        this.share = share;
    }
}
