/*
 * Tracks whether a place has three extra sections: feature, media interview and menu.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

/**
 * 店家其他特色物件
 */
public class Premium implements Serializable {
	private Boolean hasFeature; // 有放入特色.
	private Boolean hasMediaNews; // 有放入採訪.
	private Boolean hasMenu; // 有放入選單.

	// 欄位未出現在資料中時為 null, 視為 false
	public boolean isHasFeature() {
		return hasFeature != null && hasFeature;
	}

	public boolean isHasMediaNews() {
		return hasMediaNews != null && hasMediaNews;
	}

	public boolean isHasMenu() {
		return hasMenu != null && hasMenu;
	}

	/**
	 * The setter boxes the primitive, so once a flag is set it is never null again and its getter
	 * returns the stored value.
	 */
	public void setHasFeature(boolean hasFeature) {
		this.hasFeature = hasFeature;
	}

	public void setHasMediaNews(boolean hasMediaNews) {
		this.hasMediaNews = hasMediaNews;
	}

	public void setHasMenu(boolean hasMenu) {
		this.hasMenu = hasMenu;
	}
}
