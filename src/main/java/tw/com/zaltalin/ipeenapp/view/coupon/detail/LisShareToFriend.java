/*
 * Click listener for the coupon share button. On click it builds a ShareToFriendVo whose text
 * names every shop, the coupon content and a link made from the coupon's share token, and then
 * opens a DiaShareToFriends dialog. The dialog is kept in a field so that ActCouponDetail can
 * forward activity results to it through onActivityResult.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.common.DiaShareToFriends;
import tw.com.zaltalin.ipeenapp.vo.ShareToFriendVo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/**
 * Description: ActCouponDetail 轉寄按鈕的 listener.
 *
 */
public class LisShareToFriend extends BaseListener {

    private static final String TAG = LisShareToFriend.class.getSimpleName();

    /**
     * {@link ActCouponDetail Activity}.
     */
    private ActCouponDetail activity;

    /**
     * Used for the string resource and as the dialog's context.
     */
    private Context context;

    private Coupon coupon;

    /**
     * Null until the first click with a coupon; each such click replaces it with a new dialog.
     */
    private DiaShareToFriends shareDialog = null;

    /**
     * @param context
     *            {@link ActCouponDetail Activity}.
     * @param coupon
     */
    public LisShareToFriend(Context context, Coupon coupon) {
        // Each listener keeps its own activity. The context must be an ActCouponDetail.
        activity = (ActCouponDetail) context;
        this.context = context;
        this.coupon = coupon;
    }

    /**
     * 處理回傳之結果.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the dialog built by the most recent click.
        shareDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View parent) {
        // Stays null when the coupon is null, so no new dialog is built.
        ShareToFriendVo shareToFriendVo = null;

        if (coupon != null) {
            List<ShopVo> shopList = coupon.getShops();
            shareToFriendVo = new ShareToFriendVo();

            // The share content is only filled when the shop list is present; otherwise the dialog
            // is still built, with an empty value object.
            if (shopList != null) {
                String shopNameList = "";
                for (ShopVo sv : shopList) {
                    // Joins the names with ", ", e.g. shops A, B and C give "A, B, C"; the empty
                    // check keeps a comma from preceding the first name.
                    shopNameList = shopNameList.equals("") ? sv.getName() : shopNameList + ", " + sv.getName();
                }

                String shareLink = "http://www.coupons.example/block/coupon/" + coupon.getShareToken();
                // The format arguments are the joined shop names, the coupon content and the link,
                // in that order.
                String content = context.getResources().getString(R.string.coupon_share_content, shopNameList,
                        coupon.getContent(), shareLink);
                shareToFriendVo.setSmsContent(content);
                shareToFriendVo.setLineContent(content);
                shareToFriendVo.setEmailContent(content);
                shareToFriendVo.setShareLink(shareLink);
                shareToFriendVo.setSharePhoto(coupon.getPhoto());
                shareToFriendVo.setWechatContent(content);

                // The WeChat photo is taken from the drawing cache of the icon view, which
                // _iniCoupon enabled.
                if (coupon.getPhoto() != null) {
                    shareToFriendVo.setWechatPhoto(((ImageView) activity.findViewById(R.id.discountIconPic))
                            .getDrawingCache());
                }
            }
        }

        if (shareToFriendVo != null) {
            String[] shareList = activity.getResources().getStringArray(R.array.coupon_share_array);
            shareDialog = new DiaShareToFriends(context, shareToFriendVo, shareList);
        }

        // When the coupon is null, a dialog from an earlier click, if any, is shown again.
        if (shareDialog != null) {
            shareDialog.show();
        }

    }
}
