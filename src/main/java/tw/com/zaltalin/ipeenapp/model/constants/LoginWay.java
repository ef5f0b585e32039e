/*
 * Numbers the login paths (cellphone 1, email 2, Facebook 3, register 0) and looks up the constant
 * for a number.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.HashMap;
import java.util.Map;

public enum LoginWay {
    CELLPHONE(1), EMAIL(2), FACEBOOK(3)
    ,REGISTER(0)
    ;
    private int statusCode;
    private static Map<Integer,LoginWay> mapping;

    private LoginWay(int statusCode){
        this.statusCode = statusCode;
    }

    public static LoginWay getLoginWay(int i) {
        // Keys come from getStatusCode when the map is first built; getLoginWay(3) gives FACEBOOK,
        // while a number with no constant, such as 4, gives null.
        if (mapping == null) {
            mapping = new HashMap<Integer,LoginWay>();
            for(LoginWay c: LoginWay.values()){
                mapping.put(c.getStatusCode(), c);
            }
        }
        return mapping.get(i);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode){
        this.statusCode = statusCode;
    }
}
