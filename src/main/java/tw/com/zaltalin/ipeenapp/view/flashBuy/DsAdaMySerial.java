/*
 * Feeds a RecyclerView of the user's serials: row 0 always uses an invitation layout and every
 * later row uses a serial layout, chosen by getItemViewType and inflated in onCreateViewHolder.
 * onBindViewHolder takes the list entry at the position and passes either its invitation or its
 * serial info to the matching bind method. Both bind methods fill one shared ViewHolder type,
 * whose fields for the other layout come back null from findViewById. Because holders are
 * recycled, each serial status branch resets colors, strike-through, visibility and clickability
 * itself. Click listeners capture the serial string, voucher or order id at bind time, then copy
 * to the clipboard, toggle the voucher panel, or start product screens through the hosting
 * activity.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.model.constants.FbsSerialStatus;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.Invitation;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.MySerialListView;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.SerialInfo;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.ShareContent;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.Voucher;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;

/**
 * used on: - Fbsham My Serial List
 */
public class DsAdaMySerial extends RecyclerView.Adapter<DsAdaMySerial.ViewHolder> implements
        View.OnClickListener {

    /**
     * Used for resources and clipboard copies; the constructor also casts this same object to
     * ActMySerialList.
     */
    Context mContext;
    /**
     * Backing rows: index 0 is read for its invitation and the rest for their serials. The
     * reference is kept as given, so changes a caller makes to this list show up here and need an
     * adapter notify.
     */
    private List<MySerialListView> mSserials;
    private IImageLoader imageLoader;

    /**
     * Distinct from the base default of 0 that getItemViewType returns for every other row.
     */
    private static final int VIEW_TYPE_INVITE_FRIEND = 1000;

    /**
     * Hosting screen, used to start product activities, read the login token and check which share
     * apps are installed.
     */
    private ActMySerialList activity;

    /**
     * Overwritten on every bind with the bound row's invitation, so it holds whatever row was
     * bound last.
     */
    private Invitation invitation;

    /**
     * The context must be an ActMySerialList or the cast throws ClassCastException. The list is
     * stored by reference, not copied.
     */
    public DsAdaMySerial(Context context, List<MySerialListView> serialInfo) {
        mContext = context;
        activity = (ActMySerialList) context;

        mSserials = serialInfo;

        imageLoader = SystemUtil.newImageLoader(mContext);

    }

    /**
     * Picks the layout by view type: the invitation layout for VIEW_TYPE_INVITE_FRIEND and the
     * serial layout for any other type. Both inflate without attaching, because RecyclerView
     * attaches rows itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View v = null;

        switch (viewType) {
            case VIEW_TYPE_INVITE_FRIEND: // 傳送邀請碼
                v = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.ds_ada_invite_friend, viewGroup, false);
                break;
            default: // 序號
                v = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.ds_ada_my_serials, viewGroup, false);
                break;
        }
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Reads the entry before branching, so the position must be inside the list. Row 0 uses only
     * getInvitation() and other rows only getSerials(), so the other half of each entry is
     * ignored.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MySerialListView serialView = mSserials.get(position);

        invitation = serialView.getInvitation();

        switch (getItemViewType(position)) {
            case VIEW_TYPE_INVITE_FRIEND:
                _iniInvitation(holder, serialView.getInvitation());
                break;
            default:
                _iniMySerials(holder, serialView.getSerials());
                break;
        }
    }

    /**
     * Only position 0 gets the invitation type. Positions 1, 2 and on fall through to the base
     * default, so all serial rows share one view pool.
     */
    @Override
    public int getItemViewType(int position) {
        // 第一筆是傳送邀請碼
        if (position == 0) {
            return VIEW_TYPE_INVITE_FRIEND;
        }

        return super.getItemViewType(position);
    }

    /**
     * One row per list entry, counting row 0; an empty list yields 0 rows, so the invitation row
     * is not shown either.
     */
    @Override
    public int getItemCount() {
        int cnt = mSserials.size();
        return cnt == 0 ? 0 : cnt;
    }

    /**
     * Only the go-to-redeem layout registers this adapter as its listener, in the unredeemed
     * serial branch; other ids do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ds_ada_my_serial_lis_layout_redeem:
                _gotoProductList();
                break;
        }
    }

    /**
     * A null invitation leaves the row untouched. The LINE and Facebook icons are set only when
     * their Android packages are installed, while the SMS and email icons are always set. Each
     * button gets a share listener only if the share map has content under its key.
     */
    private void _iniInvitation(ViewHolder holder, Invitation invitation) {
        if (invitation != null) {
            // 邀碼
            holder.friendSerial.setText(invitation.getSerial());
            //copy
            holder.friendSerialLayout.setOnClickListener(new ViewCopyOnClick(invitation.getSerial()));

            // 分享圖示
            Map<String, ShareContent> shareContent = invitation.getShare();

            // checkApkExist is asked by package name; when it returns false, this method gives the
            // LINE button neither an image nor a listener.
            if (SystemUtil.checkApkExist(activity, "jp.naver.line.android")) {
                // 可以使用 line 就顯示圖示
                holder.lineBtn.setImageResource(R.drawable.fbs_my_menu_share1);

                ShareContent content = shareContent.get("line");
                if (content != null) {
                    holder.lineBtn.setOnClickListener(new LisShareToFriends(activity, content));
                }
            }

            if (SystemUtil.checkApkExist(activity, "com.facebook.katana")) {
                // 可以使用 facebook 就顯示圖示
                holder.fbBtn.setImageResource(R.drawable.fbs_my_menu_share2);

                ShareContent content = shareContent.get("fb");
                if (content != null) {
                    holder.fbBtn.setOnClickListener(new LisShareToFriends(activity, content));
                }
            }


            holder.smsBtn.setImageResource(R.drawable.fbs_my_menu_share4);

            holder.emailBtn.setImageResource(R.drawable.fbs_my_menu_share3);

            // The sms and email keys are looked up whatever apps are installed; a missing key
            // leaves that button without a listener.
            ShareContent content = shareContent.get("sms");
            if (content != null) {
                holder.smsBtn.setOnClickListener(new LisShareToFriends(activity, content));
            }

            content = shareContent.get("email");
            if (content != null) {
                holder.emailBtn.setOnClickListener(new LisShareToFriends(activity, content));
            }

        }

    }

    /**
     * A null serial info leaves the recycled row as it was last bound. The status string picks one
     * of three styles: unredeemed, redeemed, or anything else, shown as invalid. Each branch sets
     * the shared views it relies on, so a recycled holder does not keep the look of another
     * status.
     */
    private void _iniMySerials(ViewHolder holder, SerialInfo serialInfo) {
        if (serialInfo != null) {
            holder.statusImage.setImageResource(serialInfo.getStatusObj().getResIcon());

            holder.serialTitle.setText(serialInfo.getTitle());
            holder.serialNum.setText(serialInfo.getSerial());
            holder.serialDesc.setText(serialInfo.getDesc());

            String validTimeStart = serialInfo.getValidStartDate();
            String validTimeEnd = serialInfo.getValidEndDate();
            // Both ends must be present: a start "A" and an end "B" show "A~B". If either is null,
            // the whole validity block is hidden.
            if (validTimeStart != null && validTimeEnd != null) {
                holder.validTimeLayout.setVisibility(View.VISIBLE);
                holder.validTime.setText(validTimeStart + "~"
                        + validTimeEnd);
            } else {
                holder.validTimeLayout.setVisibility(View.GONE);
            }

            // Compares against the status code strings from FbsSerialStatus; a value matching
            // neither code lands in the final invalid branch.
            if (serialInfo.getStatus().equals(FbsSerialStatus.UNREDEEMED.getStatusCode())) {
                //未兌換
                holder.serialNum.setTextColor(mContext.getResources().getColor(R.color.jh_fds_orange));
                holder.serialNum.setBackgroundResource(R.drawable.dsc_round_corner_bdr_orange_text_120);
                // Clears only the strike-through bit and keeps every other paint flag, undoing
                // what the other branches set on a recycled view.
                holder.serialNum.setPaintFlags(holder.serialNum.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                holder.copyImage.setVisibility(View.VISIBLE);

                holder.serialLayout.setClickable(true);
                // Tapping the serial copies it; the copy icon above is shown only in this branch.
                holder.serialLayout.setOnClickListener(new ViewCopyOnClick(serialInfo.getSerial()));

                holder.redeemedTime.setText(mContext.getResources().getString(R.string.fbs_serial_ready_to_redeem));
                holder.goRedeemed.setVisibility(View.VISIBLE);
                holder.goRedeemed.setText(mContext.getResources().getString(R.string.fbs_go_to_redeem));
                holder.goRedeemedLayout.setClickable(true);
                // The adapter's own onClick handles this tap and opens the product list.
                holder.goRedeemedLayout.setOnClickListener(this);

                // Unredeemed serials never show voucher details or the toggle.
                holder.voucherLayout.setVisibility(View.GONE);
                holder.closeButton.setVisibility(View.GONE);
            } else if (serialInfo.getStatus().equals(FbsSerialStatus.REDEEMED.getStatusCode())) {
                // 已兌換
                holder.serialNum.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.serialNum.setBackgroundResource(R.drawable.dsc_round_corner_bdr_gray_text_120);
                holder.copyImage.setVisibility(View.GONE);
                holder.goRedeemed.setVisibility(View.GONE);
                holder.serialLayout.setClickable(false);

                //刪除線
                Paint paint = holder.serialNum.getPaint();
                // setFlags replaces the whole flag set with strike-through alone, so anti-aliasing
                // is turned back on in the next line.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                paint.setAntiAlias(true);

                String redeemTime = serialInfo.getTimeRedeemed();

                // 兌換日期
                holder.redeemedTime.setText(redeemTime);
                // Making it non-clickable stops a listener set during an earlier unredeemed bind
                // from firing on this recycled row.
                holder.goRedeemedLayout.setClickable(false);

                //voucher
                Voucher voucher = serialInfo.getVoucher();

                if (voucher != null) {
                    holder.voucherLayout.setVisibility(View.VISIBLE);
                    holder.closeButton.setVisibility(View.VISIBLE);
                    //close button
                    holder.closeButton.setOnClickListener(new ViewCloseOnClick(holder.closeImage, holder.voucherLayout));

                    holder.prod.setText(voucher.getName());
                    //分店
                    Poi shop = voucher.getShop();

                    if (shop != null) {
                        holder.shop.setText(shop.getName());
                    }
                    //訂單編號
                    holder.orderNo.setText(serialInfo.getOrderNo());

                    // A used voucher shows the used label and no go-to-use action. An unused one
                    // links to the product detail with this serial's order id.
                    if (voucher.isUsed()) {
                        //使用狀態
                        holder.goUse.setVisibility(View.GONE);
                        holder.usedStatus.setText(mContext.getResources().getString(R.string.fbs_serial_used));
                        holder.goUseLayout.setClickable(false);
                    } else {
                        //使用狀態
                        holder.goUse.setVisibility(View.VISIBLE);
                        holder.usedStatus.setText(mContext.getResources().getString(R.string.fbs_serial_ready_to_used));
                        holder.goUseLayout.setClickable(true);
                        holder.goUseLayout.setOnClickListener(new ViewToUseOnClick(voucher, serialInfo.getFbsOrderId()));
                    }

                } else {
                    // 沒有 voucher 時隱藏，避免重複使用的 view 顯示舊資料
                    holder.voucherLayout.setVisibility(View.GONE);
                    holder.closeButton.setVisibility(View.GONE);
                }

            } else {
                //無效
                holder.serialNum.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.serialNum.setBackgroundResource(R.drawable.dsc_round_corner_bdr_gray_text_120);
                holder.copyImage.setVisibility(View.GONE);
                holder.goRedeemed.setVisibility(View.GONE);
                // Same styling as the redeemed branch, but with the invalid label in place of a
                // redeem time.
                holder.serialLayout.setClickable(false);

                //刪除線
                Paint paint = holder.serialNum.getPaint();
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                paint.setAntiAlias(true);

                // 無效
                holder.redeemedTime.setText(mContext.getResources().getString(R.string.fbs_serial_invalid));
                holder.goRedeemedLayout.setClickable(false);
                holder.voucherLayout.setVisibility(View.GONE);
                holder.closeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends hasParent as true so the product list knows it was opened from another screen. 112 is
     * the request code handed back to the activity's result callback.
     */
    private void _gotoProductList() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasParent", true);
        intent.putExtras(bundle);

        intent.setClass(activity, ActListProduct.class);

        activity.startActivityForResult(intent,
                112);

    }

    /**
     * Builds the detail page URL from the product URL, the order id and the activity's login
     * token. It passes that URL along with a SearchFbsProdResult that carries the raw URL and
     * product id, and starts the screen for a result with request code 111.
     */
    final void _gotoProductDetail(
            String productId
            , String productUrl
            , String orderId
    ) {
        SearchFbsProdResult obj = new SearchFbsProdResult();
        obj.setUrl(productUrl);
        obj.setProductId(productId);

        String url = SystemUtil.genFbsProductDetailViewUrl(productUrl, orderId, activity.getToken());

        Bundle bundle = new Bundle();

        Intent intent = new Intent();
        bundle.putString("url", url);
        bundle.putSerializable("product", obj);

        intent.putExtras(bundle);
        intent.setClass(activity, ActProductDetail.class);

        activity.startActivityForResult(intent,
                111);

    }

    /**
     * Toggles one row's voucher panel and swaps the toggle icon to match the new state.
     */
    public class ViewCloseOnClick implements View.OnClickListener {
        private ImageView mClose;
        private LinearLayout mVoucherLayout;
        public ViewCloseOnClick(ImageView imageView, LinearLayout linearLayout) {
            super();
            mClose = imageView;
            mVoucherLayout = linearLayout;
        }

        @Override
        public void onClick(View v) {
            // Any state other than VISIBLE counts as hidden, so an INVISIBLE panel is opened too.
            if (mVoucherLayout.getVisibility() == View.VISIBLE) {
                mVoucherLayout.setVisibility(View.GONE);
                mClose.setImageResource(R.drawable.fbs_my_serial_open);
            } else {
                mVoucherLayout.setVisibility(View.VISIBLE);
                mClose.setImageResource(R.drawable.fbs_my_serial_close);
            }
        }
    }

    /**
     * Holds the serial captured at bind time, so a recycled row copies whichever serial it was
     * last bound with.
     */
    public class ViewCopyOnClick implements View.OnClickListener {

        private String mCopyString;
        public ViewCopyOnClick(String str) {
            super();
            mCopyString = str;
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter's context, the text to copy and the localized success message to
            // SystemUtil.
            SystemUtil.copyToClipboard(
                    DsAdaMySerial.this.mContext, mCopyString,
                    DsAdaMySerial.this.mContext.getResources().getString(
                            R.string.fbs_message_copy_serial_ok));
        }
    }

    /**
     * Opens the product detail for a voucher, using the order id captured with it.
     */
    public class ViewToUseOnClick implements View.OnClickListener {
        private Voucher mVoucher;
        private final String fbsOrderId;
        public ViewToUseOnClick(Voucher voucher, String orderId) {
            super();
            mVoucher = voucher;
            fbsOrderId = orderId;
        }


        @Override
        public void onClick(View v) {

            // A null voucher makes the tap do nothing.
            if (mVoucher != null) {
                String productId = mVoucher.getProductId();
                String productUrl = mVoucher.getProductUrl();

                _gotoProductDetail(productId, productUrl, fbsOrderId);
            }

        }


    }

    /**
     * One holder type serves both layouts. Every id is looked up, and an id missing from the
     * inflated layout leaves its field null, so bind code must touch only fields that belong to
     * the row's layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // 序號
        public RelativeLayout serialLayout;
        // 序號狀態
        public ImageView statusImage;
        // 折價券名稱
        public TextView serialTitle;
        // 序號
        public TextView serialNum;
        // copy icon
        public ImageView copyImage;
        // 序號說明
        public TextView serialDesc;
        // 有效期間
        public RelativeLayout validTimeLayout;
        public TextView validTime;
        // 兌換日期
        public TextView redeemedTime;
        // go to redeemed(button)
        public RelativeLayout goRedeemedLayout;
        public TextView goRedeemed;
        //voucher
        public LinearLayout voucherLayout;
        public TextView prod;
        public TextView shop;
        public TextView orderNo;
        public RelativeLayout goUseLayout;
        public TextView goUse;
        public TextView usedStatus;
        public RelativeLayout closeButton;
        public ImageView closeImage;
        // 邀碼
        public TextView friendSerial;
        // 分享FB
        public ImageView fbBtn;
        // 分享LINE
        public ImageView lineBtn;
        // 分享SMS
        public ImageView smsBtn;
        // 分享Email
        public ImageView emailBtn;
        // 邀碼
        public RelativeLayout friendSerialLayout;


        /**
         * The lookups run once per created view; later binds reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            statusImage = (ImageView)itemView.findViewById(R.id.ds_ada_my_serial_lis_status);
            serialTitle = (TextView)itemView.findViewById(R.id.ds_ada_my_serial_lis_title);
            serialNum = (TextView)itemView.findViewById(R.id.ds_ada_my_serial_lis_number);
            serialDesc = (TextView)itemView.findViewById(R.id.ds_ada_my_serial_lis_desc);

            copyImage = (ImageView)itemView.findViewById(R.id.ds_ada_my_serial_btn_copy_serial);

            serialLayout = (RelativeLayout)itemView.findViewById(R.id.ds_ada_my_serial_lis_layout_serial_number);
            validTime = (TextView)itemView.findViewById(R.id.ds_ada_my_serial_lis_time_valid);
            redeemedTime = (TextView)itemView.findViewById(R.id.ds_ada_my_serial_lis_time_redeemed);
            goRedeemed = (TextView)itemView.findViewById(R.id.ds_ada_my_serial_lis_btn_redeem);
            voucherLayout = (LinearLayout)itemView.findViewById(R.id.ds_ada_my_serial_lis_layout_serial_voucher);
            prod = (TextView)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_prod);
            shop = (TextView)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_shop);
            orderNo = (TextView)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_orderno);
            goUse = (TextView)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_btn_goto_status);
            usedStatus = (TextView)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_status);
            closeButton = (RelativeLayout)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_btn_toggle);
            closeImage = (ImageView)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_btn_toggle_img);

            validTimeLayout = (RelativeLayout)itemView.findViewById(R.id.ds_ada_my_serial_lis_layout_valid);
            goRedeemedLayout = (RelativeLayout)itemView.findViewById(R.id.ds_ada_my_serial_lis_layout_redeem);
            goUseLayout = (RelativeLayout)itemView.findViewById(R.id.ds_ada_layout_serial_voucher_layout_goto_status);


            //邀碼
            friendSerial = (TextView)itemView.findViewById(R.id.ds_ada_invite_friend_serial);
            // 分享icon
            lineBtn = (ImageView)itemView.findViewById(R.id.ds_ada_invite_friend_share_line);
            fbBtn = (ImageView)itemView.findViewById(R.id.ds_ada_invite_friend_share_facebook);
            smsBtn = (ImageView)itemView.findViewById(R.id.ds_ada_invite_friend_share_sms);
            emailBtn = (ImageView)itemView.findViewById(R.id.ds_ada_invite_friend_share_email);
            friendSerialLayout = (RelativeLayout)itemView.findViewById(R.id.ds_ada_invite_friend_layout_serial);

        }
    }
}
