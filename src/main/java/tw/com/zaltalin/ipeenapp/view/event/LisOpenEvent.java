/*
 * Handles a tap on an event banner by reading the event's show type and its JSON show params, then
 * opening the matching destination. Type "2" opens a web address, either in an outside app or in
 * ActEventView. Type "1" launches a video in the YouTube app, and type "3" opens the search screen
 * or a shop screen. The activity is taken from the tapped view's context, so the banner must sit
 * in an ActListEvent.
 */
package tw.com.zaltalin.ipeenapp.view.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.model.EventInfo;
import tw.com.zaltalin.ipeenapp.view.BaseListener;
import tw.com.zaltalin.ipeenapp.view.poi.ActPOIInfo;
import tw.com.zaltalin.ipeenapp.view.search.ActListSearch;

public class LisOpenEvent extends BaseListener {

    private static final String OTHER_APP_YOUTUBE = "YOUTUBE";
    private static final String FUNC_SEARCH = "SEARCH";
    private static final String FUNC_SHOP = "SHOP";

    private EventInfo event;
    private ActListEvent activity;

    public LisOpenEvent(EventInfo event) {
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Context context = view.getContext();
        activity = (ActListEvent) context;
        if (event != null) {
            try {
                JSONObject jsonObject = null;
                if(event.getShowParams()!= null) {
                    jsonObject = new JSONObject(event.getShowParams());
                }
                // Any other show type does nothing. A malformed params string ends in the
                // JSONException catch and nothing opens.
                if (event.getShowType().equals("2")) {
                    openByView(jsonObject);
                } else if (event.getShowType().equals("1")) {
                    openByOtherApp(jsonObject);
                } else if (event.getShowType().equals("3")) {
                    openByZaltalin(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void openByZaltalin(JSONObject showParams) {
        // A func other than SEARCH or SHOP, including a missing one, opens nothing.
        String func = showParams.optString("func");
        if (func.equals(FUNC_SEARCH)) {
            String keyword = showParams.optString("kw");
            Intent intent = new Intent(activity,ActListSearch.class);
            Bundle bundle = new Bundle();
            bundle.putString("keyword",keyword);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (func.equals(FUNC_SHOP)) {
            String sId = showParams.optString("s_id");
            Intent intent = new Intent(activity,ActPOIInfo.class);
            Bundle bundle = new Bundle();
            bundle.putString("s_id", sId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    private void openByOtherApp(JSONObject showParams) {
        String url = showParams.optString("url");
        String otherApp = showParams.optString("app");
        if (otherApp.equals(OTHER_APP_YOUTUBE)) {
            Uri uri = Uri.parse(url);
            // The video id is the v query parameter of the url, so a url ending in ?v=abc opens
            // vnd.youtube:abc.
            String id = uri.getQueryParameter("v");
            Uri appUri = Uri.parse("vnd.youtube:"+id);
            Intent intent = new Intent(Intent.ACTION_VIEW, appUri);
            activity.startActivity(intent);
        }
    }

    private void openByView(JSONObject showParams) {
        boolean open = showParams.optBoolean("blank");
        String url = showParams.optString("url");
        boolean login = showParams.optBoolean("login");
        // When login is required, getTokenWithLogin supplies the token. A null result returns here
        // without opening anything.
        if (login) {
            String token = activity.getTokenWithLogin(ActListEvent.REQUEST_CODE_LOGIN);
            if (token == null) {
                return;
            }
            // The token is appended directly to the url text, so a url ending in ?a=1& with token
            // xyz becomes ?a=1&token=xyz.
            url = url + "token=" + token;
        }
        // When blank is true, the url goes to whatever app handles ACTION_VIEW. Otherwise
        // ActEventView shows it, titled with the event name.
        if (open) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("name", event.getName());
            bundle.putString("url", url);
            intent.putExtras(bundle);
            intent.setClass(activity, ActEventView.class);
            activity.startActivity(intent);
        }
    }
}
