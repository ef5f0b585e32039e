/*
 * Serializable holder for a member account's uId, name, nick and level, created through its
 * no-argument constructor.
 */
package tw.com.zaltalin.ipeenapp.vo;

import java.io.Serializable;

/**
 * 會員帳戶物件
 */
public class AccountVo implements Serializable {

    private String uId;
    private String name;
    private String nick;
    private String level;

    public AccountVo() {
    }

    @Override
    public void finalize() {
    }

}
