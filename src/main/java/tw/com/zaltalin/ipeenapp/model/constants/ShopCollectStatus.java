/*
 * Maps the collected flag (1 or 0) to COLLECTED or UNCOLLECT, each with its own icon int, through
 * a lookup map built on first use.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum ShopCollectStatus {
    COLLECTED(1, 2130837812),UNCOLLECT(0, 2130837811)
    ;

    private int statusCode;
    private int resIcon;
    private static Map<Integer,ShopCollectStatus> mapping;

    private ShopCollectStatus(int statusCode, int resIcon){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
    }

    public static ShopCollectStatus getStatus(int i) {
        // getStatus(1) gives COLLECTED and getStatus(0) gives UNCOLLECT; any other int returns
        // null. The map holds the codes read when it was first built.
        if (mapping == null) {
            mapping = new HashMap<Integer,ShopCollectStatus>();
            for(ShopCollectStatus c: ShopCollectStatus.values()){
                mapping.put(c.getStatusCode(), c);
            }
        }
        return mapping.get(i);
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setResIcon(int resIcon){
        this.resIcon = resIcon;
    }

    public void setStatusCode(int statusCode){
        this.statusCode = statusCode;
    }
}
