/*
 * Holds one taste-news item for a place: photo, title, link, creation time and the posting user.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 店家味覺新聞 資料物件
 */
public class TasteNews  implements Serializable{

	private static final long serialVersionUID = 1L;
	private String photo; //照片.
	private String title;
	private String url;
	/**
	 * Kept as a raw string; nothing here parses it or checks its format.
	 */
	private String timeCreated;
	public String getTimeCreated() {
		return timeCreated;
	}
	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}
	/**
	 * Reads the user field declared further down; a Java field's position does not matter for
	 * access.
	 */
	public SimpleZaltalinUser getUser() {
		return user;
	}
	public void setUser(SimpleZaltalinUser user) {
		this.user = user;
	}
	/**
	 * Serialized with the news item, so SimpleZaltalinUser must stay Serializable.
	 */
	private SimpleZaltalinUser user;
	
	public String getPhoto() {
		return photo;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
