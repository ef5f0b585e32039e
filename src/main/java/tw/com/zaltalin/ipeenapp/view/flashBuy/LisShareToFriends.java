/*
 * Routes a click on one of the share menu items to the matching ShareMgr call. Email gets the
 * subject and content, the social post gets the link, and the messaging and SMS options get the
 * content alone. Clicks from views with any other id do nothing.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Context;
import android.view.View;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.ShareMgr;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.ShareContent;

public class LisShareToFriends implements View.OnClickListener {
    private Context mContext;
    private ShareContent mShareContent;
    
    /*
     * 
     * @param context  , passed on to ShareMgr
     * @param shareContent have content, link and subject information.
     */
    public LisShareToFriends(Context context, ShareContent shareContent) {
        mContext = context;
        mShareContent = shareContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_share_to_email:
            ShareMgr.sendEmail(mContext, mShareContent.getSubject(), mShareContent.getContent());
            break;
        case R.id.item_share_to_fb:
            // Only the share link is passed here, and the second argument is left null.
            ShareMgr.publishToFb(mContext, mShareContent.getLink(), null);
            break;
        case R.id.item_share_to_line:
            ShareMgr.sendLineMessage(mContext, mShareContent.getContent());
            break;
        case R.id.item_share_to_sms:
            ShareMgr.sendSms(mContext, mShareContent.getContent());
            break;
        default:
            break;
        }
    }

}
