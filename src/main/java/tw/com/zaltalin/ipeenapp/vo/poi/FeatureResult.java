/*
 * Groups an array of Feature entries and a separate managerTalk Feature under one sId string; the
 * getsId and setsId accessor names follow the field name sId.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

public class FeatureResult {

    private String sId;

    private Feature[] features;

    private Feature managerTalk;

    public Feature[] getFeatures() {
        return features;
    }

    public Feature getManagerTalk() {
        return managerTalk;
    }

    public String getsId() {
        return sId;
    }

    public void setFeatures(Feature[] features) {
        this.features = features;
    }

    public void setManagerTalk(Feature managerTalk) {
        this.managerTalk = managerTalk;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

}
