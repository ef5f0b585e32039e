/*
 * Wraps one parsed stamp object, which is exposed only through a getter.
 */
package tw.com.zaltalin.ipeenapp.vo;

import tw.com.zaltalin.ipeenapp.model.MyStamp;

public class StampDetailVo {
    private MyStamp stamp;
    /**
     * @return the stamp
     */
    public MyStamp getStamp() {
        return stamp;
    }

}
