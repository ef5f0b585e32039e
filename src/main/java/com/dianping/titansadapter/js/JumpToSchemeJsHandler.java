/*
 * Opens a page for a JS bridge call by starting an ACTION_VIEW intent built from the call's url
 * argument, with the optional extra attached under the key "extra". An empty url, or any exception
 * while starting the activity, is reported through jsCallback as a fail status with an errorCode.
 * When url has noresult=1, the activity is started and the host finishes; otherwise the activity
 * is started for a result and the host stays open.
 */
package com.dianping.titansadapter.js;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**

jumpToScheme接口用于通过scheme唤起对应的页面。

Parameters

名字      类型      是否必传      说明
url     String      是         页面地址
extra   String      否         Extra 内容

url中带noresult=1时不等待页面返回结果

返回结果

jsCallback仅在url为空或未能唤起页面时返回失败标志及errorCode和errMsg
 *
 */
public class JumpToSchemeJsHandler extends JsHandler {
    /**
     * 执行js命令
     * 完成action响应
     */
    @Override
    public void exec() {
        String url=jsBean().argsJson.optString("url");
        String extra=jsBean().argsJson.optString("extra");
        Intent intent=new Intent(Intent.ACTION_VIEW);
        // An empty or absent url reports errorCode -401 and returns before any intent is started.
        if(TextUtils.isEmpty(url)){
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", "fail");
                ret.put("errMsg", "Url is empty");
                ret.put("errorCode", -401);
            }catch (JSONException e){}
            jsCallback(ret);
            return ;
        }
        Uri uri=Uri.parse(url);
        intent.setData(uri);
        if (!TextUtils.isEmpty(extra)){
            intent.putExtra("extra",extra);
        }
        // getQueryParameter throws on opaque URIs, so query checks run only on hierarchical ones.
        // For example, "mailto:a" skips both checks and is started for a result.
        if(uri.isHierarchical()) {
            try {
                // _knbopeninapp为1时限定由当前应用打开
                String knbopeninapp = uri.getQueryParameter("_knbopeninapp");
                if ("1".equals(knbopeninapp)) {
                    String packageName= jsHost().getPackageName();
                    if(!TextUtils.isEmpty(packageName)){
                        intent.setPackage(packageName);
                    }
                }
            }catch (Throwable e){
            }
        }
        try {
            if (uri.isHierarchical() && "1".equals(uri.getQueryParameter("noresult"))){
                jsHost().startActivity(intent);
            }else {
                // Returns without finishing so the host remains to receive the result for request
                // code 110.
                jsHost().startActivityForResult(intent, 110);
                return;
            }
        }catch (Exception e){
            // Any exception from starting the activity lands here, including when no activity
            // matches, and is reported as errorCode -500.
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", "fail");
                ret.put("errMsg", "Cannot find matched activity");
                ret.put("errorCode", -500);
            }catch (JSONException je){}
            jsCallback(ret);
            return ;
        }
        // Reached only after a noresult=1 start succeeded; no callback is sent before the host
        // closes.
        jsHost().finish();
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

}
