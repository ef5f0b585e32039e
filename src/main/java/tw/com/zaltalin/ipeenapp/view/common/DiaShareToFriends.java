/*
 * Builds a share dialog from strings of the form "label,FUNC", keeps only the rows that can be
 * used on this device, and hands the tapped row to ShareMgr with content taken from the
 * ShareToFriendVo. The constructor fills the static itemSocialFuncs map first. It then copies the
 * map's keys into the dialog row texts and its values into itemFuncs, in the same order, so that
 * row index `which` in onClick selects itemFuncs[which]. onClick stores the chosen function in the
 * static lastAct. onActivityResult reads lastAct and passes results to the Facebook session only
 * after an FB share. show() displays the dialog.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import tw.com.zaltalin.ipeenapp.biz.ShareMgr;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.ShareToFriendVo;

/**
 * description:分享給朋友
 */
public class DiaShareToFriends implements DialogInterface.OnClickListener{

    /**
     * Shared by every instance. It is written in onClick and read in onActivityResult, so a
     * Facebook share started from any instance turns on result forwarding for all of them.
     */
    public static SocialFunc lastAct = null;
    private AlertDialog.Builder shareDialog = null;
    private Activity activity = null;
    private ShareToFriendVo mShareToFriendVo;
    /**
     * This is static, and each constructor replaces it. Each instance keeps its own copy of the
     * values in itemFuncs, which onClick reads.
     */
    protected static LinkedHashMap<String, SocialFunc> itemSocialFuncs;
    /**
     * Index-aligned with the dialog rows: element i is the function for row text i.
     */
    private SocialFunc[] itemFuncs;

    /**
     * The context must be an Activity, because it is cast here. Each entry of sharToFanList is
     * "display text,FUNC name".
     */
    public DiaShareToFriends(Context context, ShareToFriendVo sharByEmail, String[] sharToFanList){
        activity = (Activity) context;
        mShareToFriendVo = sharByEmail;
        iniItemSocialFuncs(sharToFanList);
        // The keys and values of the LinkedHashMap both iterate in insertion order, so
        // itemTexts[i] and itemFuncs[i] always refer to the same entry.
        String[] itemTexts = itemSocialFuncs.keySet().toArray(new String[]{});
        itemFuncs = (SocialFunc[]) itemSocialFuncs.values().toArray(new SocialFunc[] {});
        shareDialog = new AlertDialog.Builder(context);
        shareDialog.setItems(itemTexts, this);
    }

    public enum SocialFunc {

        COPYLINK, SMS, EMAIL, FB, LINE, WECHAT_SCENE_SESSION, WECHAT_SCENE_TIMELINE;

        /**
         * Scans values() for an exact, case-sensitive name match and returns null when nothing
         * matches, where valueOf would throw. Example: "SMS" gives SMS, but "sms" gives null.
         */
        public static SocialFunc getSocialFunc(String name){
            SocialFunc result = null;
            SocialFunc[] funcs = values();
            int count = funcs.length;
            for (int j = 0; j < count; j++) {
                SocialFunc func = funcs[j];
                if (func.name().equals(name)) {
                    result = func;
                    break;
                }
            }
            SocialFunc socialFunc = result;
            return socialFunc;
        }
    }

    /**
     * Parses the raw items into an ordered label-to-function map, then rebuilds itemSocialFuncs
     * from only the labels that pass the app checks. If a label appears twice, the later function
     * wins but the first position is kept. An item with no comma throws
     * ArrayIndexOutOfBoundsException when parts[1] is read.
     */
    private void iniItemSocialFuncs(String[] items){
        LinkedHashMap funcMap = new LinkedHashMap();
        String[] itemArray = items;
        int count = itemArray.length;
        for (int j = 0; j < count; j++) {
            // each item is "display text,SocialFunc name"
            String[] parts = itemArray[j].split(",");
            funcMap.put(parts[0], SocialFunc.getSocialFunc(parts[1]));
        }
        Set keySet = funcMap.keySet();
        if (keySet != null){
            ArrayList availableItems = new ArrayList();
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String itemText = (String) iterator.next();
                // Facebook, LINE and WeChat items are only listed when their app is installed
                if (itemText.indexOf(activity.getResources().getString(2131165616)) >= 0){
                    if (SystemUtil.checkApkExist(activity, "com.facebook.katana"))
                        availableItems.add(itemText);
                    continue;
                }
                if (itemText.indexOf(activity.getResources().getString(2131165790)) >= 0){
                    if (SystemUtil.checkApkExist(activity, "jp.naver.line.android"))
                        availableItems.add(itemText);
                    continue;
                }
                if (itemText.indexOf(activity.getResources().getString(2131166199)) >= 0){
                    if (SystemUtil.checkApkExist(activity, "com.tencent.mm"))
                        availableItems.add(itemText);
                    continue;
                }
                availableItems.add(itemText);
            }
            // This replaces the static map. availableItems keeps funcMap's order, so rows stay in
            // the order the caller gave them.
            itemSocialFuncs = new LinkedHashMap();
            for (int k = 0; k < availableItems.size(); k++) {
                String tmp = (String) availableItems.get(k);
                itemSocialFuncs.put(tmp, (SocialFunc) funcMap.get(tmp));
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // This passes the result to the active Facebook Session only when the last tapped row on
        // any instance was FB.
        if (lastAct != null && lastAct == SocialFunc.FB)
            Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * `which` is the tapped row index. If getSocialFunc returned null for that row, the switch on
     * a null enum throws NullPointerException.
     */
    public void onClick(DialogInterface dialog, int which){
        SocialFunc[] funcs = itemFuncs;
        switch (funcs[which]) {
            case COPYLINK:
                // When there is no share link, nothing is copied, no toast is shown and lastAct
                // keeps its previous value.
                if (mShareToFriendVo.getShareLink() != null) {
                    lastAct = SocialFunc.COPYLINK;
                    String shareLink = mShareToFriendVo.getShareLink();
                    ShareMgr.shareLink(activity, shareLink);
                    Toast.makeText(activity, activity.getResources().getString(2131165566), 0).show();
                }
                return;
            case SMS:
                lastAct = SocialFunc.SMS;
                ShareMgr.sendSms(activity, mShareToFriendVo.getSmsContent());
                return;
            case EMAIL:
                lastAct = SocialFunc.EMAIL;
                ShareMgr.sendEmail(activity, "", mShareToFriendVo.getEmailContent());
                return;
            case FB:
                lastAct = SocialFunc.FB;
                ShareMgr.publishToFb(activity, mShareToFriendVo.getShareLink(), null);
                return;
            case LINE:
                lastAct = SocialFunc.LINE;
                ShareMgr.sendLineMessage(activity, mShareToFriendVo.getLineContent());
                return;
            case WECHAT_SCENE_SESSION:
                lastAct = SocialFunc.WECHAT_SCENE_SESSION;
                // The two WeChat cases send the same content and differ only in the final boolean:
                // false here, true in the timeline case.
                ShareMgr.shareToWeChat(activity, mShareToFriendVo.getWechatContent(), mShareToFriendVo.getShareLink(), mShareToFriendVo.getWechatPhoto(), false);
                return;
            case WECHAT_SCENE_TIMELINE:
                lastAct = SocialFunc.WECHAT_SCENE_TIMELINE;
                ShareMgr.shareToWeChat(activity, mShareToFriendVo.getWechatContent(), mShareToFriendVo.getShareLink(), mShareToFriendVo.getWechatPhoto(), true);
                return;
        }

    }

    /**
     * 顯示對話窗
     */
    public void show(){
        // Each call shows a new dialog built from the same builder.
        if (shareDialog != null)
            shareDialog.show();
    }
}
