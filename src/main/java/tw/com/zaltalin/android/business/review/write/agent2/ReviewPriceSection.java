/*
 * Edits the total price of a review and the number of people it covers. The price field's watcher
 * parses its text into the draft's total price and clears it when the field is empty. The plus and
 * minus buttons change peopleCount, which updateUi writes to the label and the draft, marking the
 * minus button enabled only above one. bindView seeds the title, hint, price and count from the
 * module. l yields one entry only when the module exists and asks to be shown.
 */
package tw.com.zaltalin.android.business.review.write.agent2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewPriceModule;

import tw.com.zaltalin.android.business.review.widget.PriceEditText;
import tw.com.zaltalin.android.business.review.write.model.ReviewDraft;
import tw.com.zaltalin.android.business.review.write.widget.ReviewPriceBtn;
import tw.com.zaltalin.ipeenapp.R;

public final class ReviewPriceSection extends ReviewSection<ZaltalinReviewPriceModule> implements r {
	private TextView peopleNumView;
	/**
	 * Starts at 1 and is kept when the module's people number is zero or less.
	 */
	private int peopleCount = 1;
	private PriceEditText priceText;
	private ReviewPriceBtn addBtn;
	private ReviewPriceBtn subBtn;

	@Override
	public View onCreateView(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.ugc_addreview_price_layout, parent, false);
		View child = view.findViewById(R.id.tv_people_count);
		this.peopleNumView = (TextView)child;
		child = view.findViewById(R.id.et_review_price);
		this.priceText = (PriceEditText)child;
		PriceEditText price = this.priceText;

		price.getMEdit().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s != null) {
					CharSequence text = s.toString();
					boolean isEmpty;
					if(text.length() == 0) {
						isEmpty = true;
					} else {
						isEmpty = false;
					}

					if(!isEmpty) {
						// parseInt throws NumberFormatException for text that is not a decimal int
						// within Integer range.
						ReviewPriceSection.this.getReviewModel().setTotalPrice(Integer.valueOf(Integer.parseInt(s.toString())));
					} else {
						ReviewPriceSection.this.getReviewModel().setTotalPrice((Integer)null);
					}
				}

			}
		});
		child = view.findViewById(R.id.fl_add);
		this.addBtn = (ReviewPriceBtn)child;
		ReviewPriceBtn button = this.addBtn;

		button.setImageStates(R.drawable.review_plus_gray, R.drawable.review_plus_white);
		child = view.findViewById(R.id.fl_sub);
		this.subBtn = (ReviewPriceBtn)child;
		button = this.subBtn;

		button.setImageStates(R.drawable.review_minus_gray, R.drawable.review_minus_white);
		button = this.addBtn;

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				peopleCount += 1;
				updateUi();
				ReviewPriceSection.this.getReviewModel().setPeopleNum(Integer.valueOf(peopleCount));
			}
		});
		button = this.subBtn;

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// The guard stops the count at zero. updateUi separately marks this button
				// disabled at one or less.
				if(ReviewPriceSection.this.peopleCount > 0) {
					peopleCount -= 1;
					updateUi();
					ReviewPriceSection.this.getReviewModel().setPeopleNum(Integer.valueOf(peopleCount));
				}

			}
		});
		return view;
	}

	@Override
	public void bindView(View view, int sectionPosition, int rowPosition, ViewGroup parent) {
		if(this.getData() != null) {
			PriceEditText price = this.priceText;

			TextView title = price.getMTitle();
			ZaltalinReviewPriceModule module = this.getData();

			title.setText(module.getTitle());
			price = this.priceText;

			EditText edit = price.getMEdit();
			module = this.getData();

			edit.setHint(module.getHint());
			module = this.getData();
			// A stored price of zero or less leaves the field showing its hint. A positive price
			// is set as text, which fires the watcher and copies the price into the draft.
			if((module.getTotalPrice()) > 0) {

				PriceEditText priceEdit = this.priceText;

				EditText userPrice = priceEdit.getMEdit();
				module = this.getData();

				userPrice.setText(String.valueOf(module.getTotalPrice()));
			}

			module = this.getData();

			if(module.getPeopleNum() > 0) {
				module = this.getData();
				this.peopleCount = module.getPeopleNum();
			}

			TextView peopleNum = this.peopleNumView;

			peopleNum.setText(String.valueOf(this.peopleCount));

			ReviewDraft draft = this.getReviewModel();
			module = this.getData();

			// Writes the module's raw number, but updateUi below replaces it with peopleCount: a
			// module value of 0 is written as 0 and then becomes the kept count, which is 1 on a
			// fresh section.
			draft.setPeopleNum(Integer.valueOf(module.getPeopleNum()));
		}
		// Runs even without module data, so the views from onCreateView and the draft must both
		// exist by this point.
		this.updateUi();

	}

	@Override
	public int l() {
		return this.getData() != null && this.getData().getShow()?1:0;
	}

	private void updateUi() {
		TextView peopleNum = this.peopleNumView;

		peopleNum.setText(String.valueOf(this.peopleCount));
		this.getReviewModel().setPeopleNum(Integer.valueOf(this.peopleCount));
		ReviewPriceBtn button = this.subBtn;

		// With a count of 1 the minus button is marked disabled, and at 2 it is enabled. The plus
		// button stays enabled at every count.
		button.setIsEnabled(this.peopleCount > 1);

		button = this.addBtn;

		button.setIsEnabled(true);

	}

	public ReviewPriceSection(Context context) {
		super(context);
	}
}
