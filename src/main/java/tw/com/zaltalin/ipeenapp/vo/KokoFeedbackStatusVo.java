/*
 * Holds two int amounts, balance and pending, with plain accessors and no checks, so negative
 * values pass through unchanged.
 */
package tw.com.zaltalin.ipeenapp.vo;

/**
 * 回饋金狀態: 可用與待入帳的回饋金
 */
public class KokoFeedbackStatusVo {
    private int balance;
    private int pending;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }
}
