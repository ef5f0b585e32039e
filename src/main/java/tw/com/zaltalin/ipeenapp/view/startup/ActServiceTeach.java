/*
 * Shows a set of tutorial pages in a ViewPager and closes with RESULT_OK when the start button is
 * tapped, so the calling screen can tell the tutorial was finished. The pager's adapter is
 * DsAdaTeachPager, built on the support fragment manager. TutorialFragment is a page that shows a
 * single image resource passed in through its arguments.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import tw.com.zaltalin.ipeenapp.R;

public class ActServiceTeach extends FragmentActivity implements View.OnClickListener {

    private Button startUpBtn;

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_service_teach);

        startUpBtn = (Button) findViewById(R.id.btn_startup);

        pager = (ViewPager) findViewById(R.id.service_view_pager);

        FragmentManager fm = getSupportFragmentManager();

        DsAdaTeachPager adapter = new DsAdaTeachPager(fm);

        pager.setAdapter(adapter);

        startUpBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_startup:
                // RESULT_OK is set only here; leaving with the back key returns the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                this.finish();
                break;

            default:
                break;
        }
    }

    public static class TutorialFragment extends Fragment{
        /**
         * Stores the image id in the arguments bundle rather than in a field, so it survives when
         * the framework recreates the fragment through the empty constructor.
         */
        protected static final TutorialFragment newInstance(int tutorialImageID) {
            TutorialFragment fragment = new TutorialFragment();
            Bundle args = new Bundle();
            args.putInt("imageResId", tutorialImageID);
            fragment.setArguments(args);
            return fragment;
        }

        public TutorialFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.pager_viewitem_tutorial, container, false);
            // The image id is applied as the view's background, not as its image source.
            rootView.findViewById(R.id.imageView_indroductionFragment).setBackgroundResource
                    (getArguments().getInt("imageResId"));
            return rootView;
        }

    }

}
