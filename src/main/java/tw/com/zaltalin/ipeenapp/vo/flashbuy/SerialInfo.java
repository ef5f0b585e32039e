/*
 * Describes one redeemable serial: its order ids, serial code, title, description, validity dates,
 * redemption time, status and the Voucher it belongs to. The status is kept as a raw string and
 * becomes an FbsSerialStatus only when getStatusObj is called, so setting status is enough to
 * change the enum a caller sees.
 */
package tw.com.zaltalin.ipeenapp.vo.flashbuy;

import tw.com.zaltalin.ipeenapp.model.constants.FbsSerialStatus;

/**
 * 優惠券--兌換序號
 * 
 */
public class SerialInfo {
    private String fbsOrderId;// 閃玩訂單 ID
    private String orderNo; // 訂單編號
    private String serial; // 序號
    private String desc;
    private String status; // 兌換狀態
    private FbsSerialStatus statusObj;
    private String timeRedeemed;
    private String title;
    /**
     * Both validity dates and timeRedeemed are held as unparsed strings, so any comparison between
     * them, such as checking whether a serial has expired, must parse them first.
     */
    private String validEndDate;
    private String validStartDate;
    private Voucher voucher;

    public String getDesc() {
        return desc;
    }

    public String getFbsOrderId() {
        return fbsOrderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSerial() {
        return serial;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Runs the current status string through FbsSerialStatus.getStatus on every call instead of
     * returning the statusObj field, so the result follows the latest setStatus even if
     * setStatusObj was given something else; what comes back for a null or unknown status is
     * decided by that lookup.
     */
    public FbsSerialStatus getStatusObj() {
        return FbsSerialStatus.getStatus(getStatus());
    }

    public String getTimeRedeemed() {
        return timeRedeemed;
    }

    public String getTitle() {
        return title;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFbsOrderId(String fbsOrderId) {
        this.fbsOrderId = fbsOrderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusObj(FbsSerialStatus statusObj) {
        this.statusObj = statusObj;
    }

    public void setTimeRedeemed(String timeRedeemed) {
        this.timeRedeemed = timeRedeemed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }
}
