/*
 * Mutable pair of an integer error code and a string result returned by an API call; until set,
 * the code reads 0 and the result null.
 */
package tw.com.zaltalin.ipeenapp.vo;

/**
 * Call API 後要回傳的物件
 *
 */
public class ApiResultVo {

    private int errorCode;
    private String result;

    public ApiResultVo() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
