/*
 * Pairs one Invitation with a single SerialInfo, where MySerialResult carries a whole list of
 * SerialInfo; both fields stay null until set.
 */
package tw.com.zaltalin.ipeenapp.vo.flashbuy;

/**
 * 優惠券--我的序號列表view模式
 *
 */
public class MySerialListView {
    private Invitation invitation;
    private SerialInfo serials;
    
    public Invitation getInvitation() {
        return invitation;
    }
    public SerialInfo getSerials() {
        return serials;
    }
    public void setInvitation(Invitation invitation) {
        this.invitation = invitation;
    }
    public void setSerials(SerialInfo serials) {
        this.serials = serials;
    }
}
