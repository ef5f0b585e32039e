/*
 * Copies the fields a shop list, map or history entry needs from a shop-page Poi into a new
 * ShopVo, and checks each optional part for null before reading it.
 */
package tw.com.zaltalin.ipeenapp.utils;

import tw.com.zaltalin.ipeenapp.model.constants.PoiStatus;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;

/**
 * 將店家頁的 Poi 轉成列表、地圖與瀏覽紀錄使用的 ShopVo
 */
public class PoiToShopVOConvertor {

	public static ShopVo convert(Poi poi) {
		ShopVo vo = new ShopVo();
		vo.setsId(poi.getsId());
		vo.setName(poi.getName());
		vo.setBranch(poi.getBranchName());
		vo.setAddr(poi.getAddress());
		vo.setTel(poi.getTel());
		// Average price and coordinates become strings because ShopVo stores them as text.
		vo.setAveragePrice(String.valueOf(poi.getAveragePrice()));
		vo.setLat(String.valueOf(poi.getLatitude()));
		vo.setLng(String.valueOf(poi.getLongitude()));
		// The first photo's URL is the thumbnail; with no photos, thumb stays unset.
		if (poi.getPoiPhotos() != null && !poi.getPoiPhotos().isEmpty()) {
			vo.setThumb(poi.getPoiPhotos().get(0).getUrl());
		}
		if (poi.getCategory() != null && poi.getCategory().getMaster() != null) {
			vo.setMaster(poi.getCategory().getMaster().getName());
		}
		vo.setReview(poi.getReview());
		if (poi.getReview() != null && poi.getReview().getStar() != null) {
			vo.setZaltalinStar(poi.getReview().getStar());
		}
		if (poi.getReview() != null && poi.getReview().getTotalReview() != null) {
			vo.setTotalComments(poi.getReview().getTotalReview());
		}
		if (poi.getUserAction() != null) {
			vo.setCollected(poi.getUserAction().isCollected());
			vo.setUserReviewed(poi.getUserAction().isReviewed());
		}
		// A shop counts as open when its status is OPEN or has not been converted to an enum, that
		// is, when it is null.
		vo.setOpen(poi.geteStatus() == null || poi.geteStatus() == PoiStatus.OPEN);
		return vo;
	}
}
