/*
 * Gathers a place's shared content: lists of comments, life shares and taste news, each with its
 * own total counter. The totals are separate fields set by their own setters, and nothing here
 * keeps a total equal to its list's size.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;
import java.util.List;

/**
 * 店家其他分享物件
 */
public class Share implements Serializable {
	/**
	 * Fixed version id for Java serialization; keep it unless the stored form changes in an
	 * incompatible way.
	 */
	private static final long serialVersionUID = 1L;
	private List<Comment> comments; // 評論
	private List<LifeShare> lifeShares; // 吃貨日誌
	private List<TasteNews> tasteNews; // 味覺新聞
	/**
	 * Returned as stored, not as comments.size(); the same holds for the other two totals.
	 */
	private int totalComments;
	private int totalLifeShares;
	private int totalTasteNews;
	public List<Comment> getComments() {
		return comments;
	}
	public List<LifeShare> getLifeShares() {
		return lifeShares;
	}
	public List<TasteNews> getTasteNews() {
		return tasteNews;
	}
	public int getTotalComments() {
		return totalComments;
	}
	public int getTotalLifeShares() {
		return totalLifeShares;
	}
	
	public int getTotalTasteNews() {
		return totalTasteNews;
	}
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
	public void setLifeShares(List<LifeShare> lifeShares) {
		this.lifeShares = lifeShares;
	}
	public void setTasteNews(List<TasteNews> tasteNews) {
		this.tasteNews = tasteNews;
	}
	public void setTotalComments(int totalComments) {
		this.totalComments = totalComments;
	}
	public void setTotalLifeShares(int totalLifeShares) {
		this.totalLifeShares = totalLifeShares;
	}
	
	public void setTotalTasteNews(int totalTasteNews) {
		this.totalTasteNews = totalTasteNews;
	}
}
