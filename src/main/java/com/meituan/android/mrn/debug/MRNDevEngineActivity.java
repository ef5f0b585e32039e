/*
 * Lists the engine instances held in InstancePool with their bundle name, version, state,
 * reference count and the JS bundles each has loaded. It also lets the user set the instance
 * recycle time. The list adapter copies the pool once when it is created. Each row reads loaded
 * bundles by reflecting into the React catalyst instance. The recycle input is parsed as an
 * integer and passed to MRNInstance.setRecycleTime.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.o;
import com.meituan.android.mrn.R2;
import com.meituan.android.mrn.engine.InstancePool;
import com.meituan.android.mrn.engine.MRNInstance;

import java.lang.reflect.Field;
import java.util.List;

public class MRNDevEngineActivity extends AppCompatActivity {
    private View emptyView;
    private ListView engineListView;
    private EditText recycleTimeInput;
    private Button recycleButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.mrn_common_dev_engine_list);

        engineListView = (ListView) findViewById(R2.id.mrn_engine_list);
        emptyView = findViewById(R2.id.mrn_engine_empty);
        engineListView.setAdapter(new EngineAdapter(this));
        engineListView.setEmptyView(emptyView);

        recycleTimeInput = (EditText) findViewById(R2.id.mrn_bundle_recycle_time);
        recycleButton = (Button) findViewById(R2.id.mrn_bundle_recycle_btn);
        recycleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input stops with a prompt. Text that Integer.parseInt rejects, such as
                // "1.5" or "abc", lands in the catch and shows a format error, while "30" sets the
                // recycle time to 30.
                String timeStr = recycleTimeInput.getText().toString();
                if (TextUtils.isEmpty(timeStr)) {
                    Toast.makeText(MRNDevEngineActivity.this, "请输入数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    int time = Integer.parseInt(timeStr);
                    MRNInstance.setRecycleTime(time);
                    Toast.makeText(MRNDevEngineActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Toast.makeText(MRNDevEngineActivity.this, "格式错误，请输入数字", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Reads the private mJSBundleHasLoaded field of the catalyst instance through reflection. Any
     * failure is printed and null is returned, and the caller treats null as no bundles.
     */
    private static List<o> getLoadedJsBundles(CatalystInstanceImpl catalystInstance) {
        try {
            Field field = catalystInstance.getClass().getDeclaredField("mJSBundleHasLoaded");
            field.setAccessible(true);
            return (List<o>) field.get(catalystInstance);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Adapter over a fixed array of the pool's instances, copied at construction. Engines added or
     * removed later do not show until a new adapter is built.
     */
    private static final class EngineAdapter extends BaseAdapter {
        private Context context;
        private Object[] engines;

        public EngineAdapter(Context context) {
            this.context = context;
            engines = InstancePool.getInstance().getInstances().toArray();
        }

        @Override
        public int getCount() {
            return engines != null ? engines.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return engines != null ? engines[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R2.layout.mrn_common_engine_item, null);
            }
            TextView name = (TextView) view.findViewById(R2.id.mrn_engine_name);
            TextView status = (TextView) view.findViewById(R2.id.mrn_engine_status);
            TextView reference = (TextView) view.findViewById(R2.id.mrn_engine_reference);
            TextView version = (TextView) view.findViewById(R2.id.mrn_engine_version);
            LinearLayout bundles = (LinearLayout) view.findViewById(R2.id.mrn_engine_bundle_list);
            // Rows are recycled, so the bundle container is cleared first. Otherwise labels from
            // an engine bound earlier would remain and new ones would pile on.
            bundles.removeAllViews();
            MRNInstance instance = (MRNInstance) engines[position];
            if (instance != null) {
                // Name and version come from the instance's bundle metadata and are set only when
                // it is present.
                if (instance.bundleMeta != null) {
                    name.setText(instance.bundleMeta.name);
                    version.setText(instance.bundleMeta.version);
                }
                status.setText(instance.state.name());
                reference.setText(String.valueOf(instance.getReferenceCount()));
                // Loaded bundles are listed only when a React context exists. Its catalyst
                // instance is cast to CatalystInstanceImpl so the private field can be read, and
                // one TextView per entry shows the value of that entry's a().
                if (instance.reactInstanceManager != null && instance.reactInstanceManager.getCurrentReactContext() != null) {
                    List<o> jsBundleEntries = getLoadedJsBundles((CatalystInstanceImpl) instance.reactInstanceManager.getCurrentReactContext().getCatalystInstance());
                    if (jsBundleEntries != null && jsBundleEntries.size() > 0) {
                        for (o entry : jsBundleEntries) {
                            TextView bundle = new TextView(context);
                            bundle.setText(entry.a());
                            bundles.addView(bundle);
                        }
                    }
                }
            }
            return view;
        }
    }
}
