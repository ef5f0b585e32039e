/*
 * Bundles a list of MediaNew entries with a total count and the sId they belong to; total is
 * stored as given and is not derived from the list size.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.util.List;

/**
 	分眾-新聞露出
 */
public class MediaNewResult {

	private List<MediaNew> mediaNews;
	private int total;
	private String sId;

	public List<MediaNew> getMediaNews() {
		return mediaNews;
	}

	public int getTotal() {
		return total;
	}

	public String getsId() {
		return sId;
	}

	public void setMediaNews(List<MediaNew> mediaNews) {
		this.mediaNews = mediaNews;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

}
