/*
 * Shows details of one POI in a PoiDetailFragment. The POI id comes from the saved state when the
 * activity is recreated, otherwise from the poiid query of the launch URI. A missing id is
 * normalised to an empty string, then handed to the fragment as an argument, saved again in
 * onSaveInstanceState, and reported to statistics on every resume. Share results returned to this
 * activity are recorded on the shared white board.
 */
package tw.com.zaltalin.android.business.poi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.base.WhiteBoard;
import tw.com.zaltalin.android.business.poi.fragment.PoiDetailFragment;

public final class PoiDetailActivity extends BaseFragmentActivity {
    private final PoiDetailFragment fragment = new PoiDetailFragment();
    private String poiId;
    private HashMap viewCache;

    @Override
    public View findCachedViewById(int i) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(Integer.valueOf(i));
        if(view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Every result is forwarded to the fragment first, whatever its request code.
        fragment.onActivityResult(i, j, intent);
        // Only request 3111 with result -1 (Activity.RESULT_OK) updates the share status.
        if(i == 3111 && j == -1) {
            WhiteBoard whiteBoard = MainBoard.INSTANCE.getWhiteBoard();
            String s;
            if(intent != null)
                s = intent.getStringExtra("SHARE_RESULT");
            else
                s = null;
            // A missing SHARE_RESULT is stored as an empty string, so KEY_SHARE_STATUS is always
            // overwritten after such a result.
            if(s != null)
                whiteBoard.putString("KEY_SHARE_STATUS", s);
            else
                whiteBoard.putString("KEY_SHARE_STATUS", "");
            if(intent != null) {
                String message = intent.getStringExtra("SHARE_MSG");
                if(((CharSequence) (message)).length() > 0) {
                    Context context = (Context)this;
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast toast = Toast.makeText(context, intent.getStringExtra("SHARE_MSG"), 0);
                    toast.show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        String s = "";
        try {
            // Saved state takes priority over the launch URI, so a recreated activity keeps the id
            // written by onSaveInstanceState.
            if(bundle != null) {
                s = bundle.getString("poiid");
            } else {
                Intent intent = getIntent();
                Uri uri = intent.getData();
                if(uri != null)
                    s = uri.getQueryParameter("poiid");
                else
                    s = null;
            }
        } catch (Exception exception) {
            // a failed lookup falls back to an empty id below
        }
        poiId = s;
        CharSequence chars = (CharSequence)poiId;
        boolean isEmpty;
        if(chars == null || chars.length() == 0)
            isEmpty = true;
        else
            isEmpty = false;
        // Both null and empty become "", so the fragment argument and the statistics label are
        // never null.
        if(isEmpty)
            poiId = "";
        Bundle args = new Bundle();
        args.putString("poiid", poiId);
        fragment.setArguments(args);
        setTitleBarMode(0);
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "poidetail_zaltalin");
        HashMap hashmap = new HashMap();
        // poi_id is attached to the page as a label after the page name is reset and before
        // super.onResume.
        hashmap.put("poi_id", poiId);
        Statistics.setValLab(AppUtil.generatePageInfoKey(this), ((Map) (hashmap)));
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if(bundle != null)
            bundle.putString("poiid", poiId);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public Fragment initViews() {
        return (Fragment)fragment;
    }
}
