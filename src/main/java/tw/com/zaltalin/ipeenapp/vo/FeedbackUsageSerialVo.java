/*
 * Serializable outcome of a feedback usage request: a success flag, an issued serial, its expiry
 * string and an integer error code.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

public class FeedbackUsageSerialVo implements Serializable {

    /**
     * Explicit serialVersionUID fixes the stream version for this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * result is read through isResult, the boolean getter form; until set it is false and error is
     * 0.
     */
    private boolean result;
    private String serial;
    private String expire;
    private int	error;

    public FeedbackUsageSerialVo(){}

    public int getError() {
        return error;
    }

    public String getExpire() {
        return expire;
    }

    public String getSerial() {
        return serial;
    }

    public boolean isResult() {
        return result;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

}
