/*
 * Shows one list of media reports about a shop in a RecyclerView. newInstance() stores the report
 * type in the fragment arguments. onCreateView() installs an empty adapter and then checks the
 * host activity's intent for a "poi" extra. If one is there, it starts a GetPOIMedia request for
 * that shop id and type, with this fragment as listener. The answer replaces the adapter with one
 * holding the returned reports, and errors are passed on to the host activity.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.ArrayList;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetPOIMedia;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.poi.MediaNew;
import tw.com.zaltalin.ipeenapp.vo.poi.MediaNewResult;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;

/**
 * 店家媒體報導的一頁：依種類（"all"、"tasteNews"、"media"）列出宿主畫面 "poi" 店家的報導
 */
public class FragMedias extends Fragment implements OnProcessCompletedListener {

	private static final String ARG_TYPE = "type";

	/**
	 * Fragment arguments survive re-creation of the fragment, so the type is kept in a Bundle and
	 * not in a field.
	 */
	public static FragMedias newInstance(String type) {
		FragMedias fragment = new FragMedias();
		Bundle args = new Bundle();
		args.putString(ARG_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	private RecyclerView mList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_medias, container, false);
		mList = (RecyclerView) v.findViewById(R.id.frag_medias_list);
		mList.setLayoutManager(new LinearLayoutManager(getActivity()));
		// An empty adapter is set at once, so the list has an adapter before the request returns.
		mList.setAdapter(new DsAdaMedia(getActivity(), new ArrayList<MediaNew>()));
		Poi poi = (Poi) getActivity().getIntent().getSerializableExtra("poi");
		if (poi != null) {
			new GetPOIMedia(getActivity(), poi.getsId(), getArguments().getString(ARG_TYPE), this).execute("");
		}
		return v;
	}

	@Override
	public void onProcessCompleted(String api, Object rsp) {
		// The activity check skips results that arrive after the fragment is detached, when
		// getActivity() is null.
		if (GetPOIMedia.API_TYPE.equals(api) && rsp != null && getActivity() != null) {
			mList.setAdapter(new DsAdaMedia(getActivity(), ((MediaNewResult) rsp).getMediaNews()));
		}
	}

	@Override
	public void onProcessError(String api, int error, String message, JSONObject errors) {
		// The host must be a BaseActivity, as the cast below assumes.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).onProcessError(api, error, message, errors);
		}
	}
}
