/*
 * Builds the debug menu screen, where each row of the inflated layout is a TextView whose clicks
 * route through onClick to another debug activity, a React dev-options dialog, an
 * overlay-permission request, or closing screens. The integer type travels from newInstance
 * through the fragment arguments into onCreate, which reads it before onCreateView runs. Type 0
 * hides the React row and the close row, and the value is passed on to the load activity.
 * onActivityResult watches for the overlay-permission result and for any successful result
 * carrying a non-empty url extra, which reloads the current React instance's JS and closes the
 * host activity.
 */
package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.R;
import com.meituan.android.mrn.engine.BundleManager;

public class MRNDevFragment extends Fragment implements View.OnClickListener {

    /**
     * Storing type in the arguments lets onCreate read it back, including after the system
     * re-creates the fragment.
     */
    public static MRNDevFragment newInstance(int type){
        MRNDevFragment fragment = new MRNDevFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView rnView, engineView, bundleView, logView, testView, scanView, closeView, appInfoView;
    /**
     * Zero unless the arguments carry another value; onCreate sets it before onCreateView runs, so
     * the visibility checks there see it.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.mrn_common_dev, null);

        rnView = (TextView)view.findViewById(R.id.mrn_dev_rn);
        // Type 0 hides the whole React row layout, not just its TextView, so rnView still gets a
        // listener but cannot be tapped.
        if(type == 0){
            view.findViewById(R.id.mrn_dev_rn_layout).setVisibility(View.GONE);
        }
        engineView = (TextView)view.findViewById(R.id.mrn_dev_engine);
        bundleView = (TextView)view.findViewById(R.id.mrn_dev_bundle);
        logView = (TextView)view.findViewById(R.id.mrn_dev_log);
        testView = (TextView)view.findViewById(R.id.mrn_dev_test);
        scanView = (TextView)view.findViewById(R.id.mrn_dev_scan);
        closeView = (TextView)view.findViewById(R.id.mrn_dev_close);
        appInfoView = (TextView)view.findViewById(R.id.mrn_app_info);

        rnView.setOnClickListener(this);
        engineView.setOnClickListener(this);
        bundleView.setOnClickListener(this);
        logView.setOnClickListener(this);
        testView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        appInfoView.setOnClickListener(this);

        if(type == 0){
            closeView.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the overlay-permission screen started from the log row;
        // canDrawOverlays exists only from API 23 (M), hence the version check.
        if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (!Settings.canDrawOverlays(getActivity())) {
                Toast.makeText(getActivity(),"ACTION_MANAGE_OVERLAY_PERMISSION权限已被拒绝",Toast.LENGTH_SHORT).show();
            }
        }
        // This check ignores requestCode, so any child activity that returns RESULT_OK with a
        // non-empty url extra, whichever request it answers, including 1234 from the scan row,
        // reloads the current instance's JS and closes the host activity.
        if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("url"))) {
            ReactInstanceManager reactInstanceManager = BundleManager.getInstance().getCurrentInstance().reactInstanceManager;
            if (reactInstanceManager != null) {
                reactInstanceManager.getDevSupportManager().handleReloadJS();
            }
            getActivity().finish();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, and a null arguments bundle leaves the
            // field at 0, so a fragment built without newInstance behaves as type 0.
            type = args.getInt("type");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mrn_dev_rn) {
            // Dev support is enabled first, then the dev-options dialog is shown; the host
            // activity finishes even when no instance manager exists.
            ReactInstanceManager reactInstanceManager = BundleManager.getInstance().getCurrentInstance().reactInstanceManager;
            Log.d("MRNDevFragment", reactInstanceManager + " null?");
            if (reactInstanceManager != null) {
                reactInstanceManager.getDevSupportManager().setDevSupportEnabled(true);
                Log.d("MRNDevFragment", reactInstanceManager.getDevSupportManager().getDevSupportEnabled() + " boolean?");
                reactInstanceManager.showDevOptionsDialog();
            }
            getActivity().finish();
        } else if(view.getId() == R.id.mrn_dev_engine){
            Intent intent = new Intent(getActivity(), MRNDevEngineActivity.class);
            startActivity(intent);
        } else if(view.getId() == R.id.mrn_dev_bundle){
            Intent intent = new Intent(getActivity(), MRNDevBundleListActivity.class);
            startActivity(intent);
        } else if(view.getId() == R.id.mrn_dev_log){
            // Below API 23, or when the permission is already granted, this row does nothing;
            // otherwise the settings screen opens and its result comes back to onActivityResult
            // with code 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getActivity().getApplicationContext())){
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivityForResult(intent,100);
                }
            }
        } else if(view.getId() == R.id.mrn_dev_scan){
            Intent intent = new Intent(getActivity(), MRNDevLoadActivity.class);
            // Passes this fragment's type on to the load screen; its result comes back through
            // onActivityResult.
            intent.putExtra("type",type);
            startActivityForResult(intent,1234);
        } else if(view.getId() == R.id.mrn_dev_test){
            Intent intent = new Intent(getActivity(), MRNDevUpdateConfigActivity.class);
            startActivity(intent);
        } else if(view.getId() == R.id.mrn_dev_close){
            // The host activity finishes first, then the React context's current activity is
            // finished too; a missing context or activity throws, and the catch swallows it so the
            // tap still closes this screen.
            getActivity().finish();
            ReactInstanceManager reactInstanceManager = BundleManager.getInstance().getCurrentInstance().reactInstanceManager;
            if (reactInstanceManager != null) {
                try {
                    reactInstanceManager.getCurrentReactContext().getCurrentActivity().finish();
                } catch (Exception ex) {
                    // no current React context or activity to close
                }
            }
        } else if(view.getId() == R.id.mrn_app_info){
            Intent intent = new Intent(getActivity(), MRNBaseInfoActivity.class);
            startActivity(intent);
        }
    }
}
