/*
 * Binds a publish switch to the visible flag of the ReviewDraft that serves as this section's
 * data, not the one from getReviewModel. Toggling the switch writes the flag into that draft, and
 * bindView sets the switch from it.
 */
package tw.com.zaltalin.android.business.review.write.agent2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dianping.agentsdk.framework.r;

import tw.com.zaltalin.android.business.review.write.model.ReviewDraft;
import tw.com.zaltalin.ipeenapp.R;

public final class ReviewPrivacySection extends ReviewSection<ReviewDraft> implements r {
	private Switch publishSwitch;

	@Override
	public View onCreateView(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.ugc_addreview_privacy_layout, parent, false);
		View child = view.findViewById(R.id.sw_publish);
		this.publishSwitch = (Switch)child;
		Switch publish = this.publishSwitch;

		publish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
				ReviewDraft draft = ReviewPrivacySection.this.getData();
				if(draft != null) {
					draft.setVisible(isChecked);
				}
			}
		});
		return view;

	}

	@Override
	public void bindView(View view, int sectionPosition, int rowPosition, ViewGroup parent) {
		if(this.getData() != null) {
			Switch publish = this.publishSwitch;

			ReviewDraft draft = this.getData();

			// setChecked fires the change listener when the state differs, which writes the same
			// value back into the draft.
			publish.setChecked(draft.isVisible());
		}
	}

	@Override
	public int l() {
		// Always one entry, even before data is set, whereas the base class returns zero for null
		// data.
		return 1;
	}

	public ReviewPrivacySection(Context context) {
		super(context);
	}
}
