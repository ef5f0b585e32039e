/*
 * Wraps a PoiPhoto with four display flags set by callers: whether a photo and a description
 * exist, whether it can be clicked, and whether a page number shows. The constructor only stores
 * the photo, so every flag starts false.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

public class PoiPhotoAdaVO {

	private PoiPhoto poiPhoto;

	public PoiPhotoAdaVO(PoiPhoto poiPhoto) {
		this.poiPhoto = poiPhoto;
	}

	/**
	 * None of these flags is worked out from poiPhoto; each stays as its setter left it.
	 */
	private boolean havingPhoto;
	private boolean havingDesc;
	private boolean clickable;
	private boolean pageNoVisiable;

	public PoiPhoto getPoiPhoto() {
		return poiPhoto;
	}

	public boolean isClickable() {
		return clickable;
	}

	public boolean isHavingDesc() {
		return havingDesc;
	}

	public boolean isHavingPhoto() {
		return havingPhoto;
	}

	public boolean isPageNoVisiable() {
		return pageNoVisiable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setHavingDesc(boolean havingDesc) {
		this.havingDesc = havingDesc;
	}

	public void setHavingPhoto(boolean havingPhoto) {
		this.havingPhoto = havingPhoto;
	}

	public void setPageNoVisiable(boolean pageNoVisiable) {
		this.pageNoVisiable = pageNoVisiable;
	}

	/**
	 * Replacing the photo leaves all four flags unchanged.
	 */
	public void setPoiPhoto(PoiPhoto poiPhoto) {
		this.poiPhoto = poiPhoto;
	}

}
