/*
 * Holds one app default, whether push notifications are received, as a Boolean that stays null
 * until set.
 */
package tw.com.zaltalin.ipeenapp.vo;

/**
 * App 預設資料物件
 *
 */
public class AppDefaultDataVo {

    private Boolean isReceivePush;

    public AppDefaultDataVo() {}

    public Boolean getIsReceivePush() {
        return isReceivePush;
    }

    public void setIsReceivePush(Boolean receivePush) {
        isReceivePush = receivePush;
    }

}
