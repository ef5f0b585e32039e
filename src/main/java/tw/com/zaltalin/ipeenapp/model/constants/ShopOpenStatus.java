/*
 * Maps the open flag (1 or 0) to OPEN or CLOSE, each with its own icon int, through a lookup map
 * built on first use.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum ShopOpenStatus {
    OPEN(1, 2130837803),CLOSE(0, 2130837798)
    ;

    private int statusCode;
    private int resIcon;
    private static Map<Integer,ShopOpenStatus> mapping;

    private ShopOpenStatus(int statusCode, int resIcon){
        this.statusCode = statusCode;
        this.resIcon = resIcon;
    }

    public static ShopOpenStatus getStatus(int i) {
        // getStatus(1) gives OPEN and getStatus(0) gives CLOSE; any other int returns null. The
        // map keeps the codes read when it was first built.
        if (mapping == null) {
            mapping = new HashMap<Integer,ShopOpenStatus>();
            for(ShopOpenStatus c: ShopOpenStatus.values()){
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
