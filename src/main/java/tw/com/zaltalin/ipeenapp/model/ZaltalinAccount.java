/*
 * Holds a signed-in account's profile and tokens as strings plus a numeric user id, and derives a
 * LoginWay from the loginWay text through convertEnum. eLoginWay is set only by that call or its
 * setter, so it does not follow later changes to loginWay.
 */
package tw.com.zaltalin.ipeenapp.model;

import java.io.Serializable;

import tw.com.zaltalin.ipeenapp.model.constants.LoginWay;

public class ZaltalinAccount implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * loginWay holds digits as text because convertEnum parses it as an int; any other content
	 * fails there.
	 */
	private String nick, avator, token, level, loginWay, fbAccessToken,home;

	private int uId;
	public String getAvator() {
		return avator;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLoginWay() {
		return loginWay;
	}
	public void setLoginWay(String loginWay) {
		this.loginWay = loginWay;
	}
	public int getuId() {
		return uId;
	}
	public void setuId(int uId) {
		this.uId = uId;
	}
	public String getFbAccessToken() {
		return fbAccessToken;
	}
	public void setFbAccessToken(String fbAccessToken) {
		this.fbAccessToken = fbAccessToken;
	}
	public String getHome()
	{
		return home;
	}
	public void setHome(String home)
	{
		this.home = home;
	}

	private LoginWay eLoginWay;

	public LoginWay geteLoginWay() {
		return eLoginWay;
	}
	public void seteLoginWay(LoginWay eLoginWay) {
		this.eLoginWay = eLoginWay;
	}
	/**
	 * Parses loginWay as a base-10 int and passes it to LoginWay.getLoginWay, so "2" becomes
	 * getLoginWay(2). A null, empty or non-numeric loginWay throws NumberFormatException and
	 * leaves eLoginWay unchanged.
	 */
	public void convertEnum()
	{
		eLoginWay = LoginWay.getLoginWay(Integer.parseInt(loginWay));
	}
}
