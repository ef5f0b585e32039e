/*
 * Records the current user's relation to a place: whether it is collected, whether it has been
 * reviewed, and the star score given.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

import java.io.Serializable;

public class UserAction implements Serializable {
	/**
	 * 判斷是否該店家有被收藏過.
	 */
	private boolean collected;
	/**
	 * 是否評論過.
	 */
	private boolean reviewed;
	/**
	 * 使用者評分的星星.
	 */
	private float userStar;

	/**
	 * Primitive float, so a place the user never rated reads 0, not null.
	 */
	public float getUserStar() {
		return userStar;
	}

	public boolean isCollected() {
		return collected;
	}

	public boolean isReviewed() {
		return reviewed;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public void setReviewed(boolean review) {
		this.reviewed = review;
	}

	public void setUserStar(float userStar) {
		this.userStar = userStar;
	}
}
