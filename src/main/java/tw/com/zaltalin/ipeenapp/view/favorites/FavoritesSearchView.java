/*
 * Search box with a dropdown of favorite keywords that reports a keyword through OnReturnListener.
 * An editor action sends the typed text, and choosing a suggestion sends that suggestion from the
 * adapter. A text watcher shows the clear button only while the box holds text.
 * setOnReturnListener and setFavorites must be called before the user types or picks an item,
 * because both handlers use those fields directly.
 */
package tw.com.zaltalin.ipeenapp.view.favorites;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.view.common.DsAdaAutoCompletedView;

public class FavoritesSearchView extends FrameLayout implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	private static final String TAG = FavoritesSearchView.class.getSimpleName();
	private AutoCompleteTextView mTextView;
	private ImageView mClear;
	private OnReturnListener mReturnListener;
	private Context mContext;
	/**
	 * Per instance: the latest setFavorites on this instance decides what onItemClick returns.
	 */
	private DsAdaAutoCompletedView mAdapter;

	public FavoritesSearchView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
		// In edit mode the views are not looked up or wired, so the handlers below expect a real
		// runtime context.
		addView(LayoutInflater.from(context).inflate(R.layout.contain_favorites_search, this, false));
		if (!isInEditMode()) {
			mTextView = (AutoCompleteTextView) findViewById(R.id.ds_searchbox_input);
			mTextView.setHint(getResources().getString(R.string.search_favor_keyword));
			mClear = (ImageView) findViewById(R.id.ds_clear);

			mTextView.setOnItemClickListener(this);
			mClear.setOnClickListener(this);
			mTextView.addTextChangedListener(this);
			mTextView.setOnEditorActionListener(this);
		}
	}

	@Override
	public void afterTextChanged(Editable edt) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void clear() {
		mTextView.setText("");
	}

	@Override
	public void onClick(View view) {
		// Only the clear icon is registered with this listener, so other ids are ignored.
		if (view.getId() == mClear.getId()) {
			clear();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires for any action id, including Enter key events, and sends the current text, which
		// may be empty.
		mReturnListener.onReturn(v.getText().toString());
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning true consumes the action, so the editor's default handling does not run.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter currently attached, which is the one set by the latest
		// setFavorites call.
		mReturnListener.onReturn(mAdapter.getItem(position));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AppLog.d(TAG, "mText=" + s);
		// Setting the text to "" through clear triggers this callback, which hides the button
		// again.
		if (s.length() == 0)
			mClear.setVisibility(View.GONE);
		else
			mClear.setVisibility(View.VISIBLE);
	}

	public void setFavorites(List<String> favorites) {
		// Null or empty input is replaced with a fresh empty list, so the adapter always receives
		// a non-null list.
		if (favorites == null || favorites.size() == 0)
			favorites = new ArrayList<String>();
		mAdapter = new DsAdaAutoCompletedView(mContext, android.R.layout.simple_dropdown_item_1line, favorites);
		mTextView.setAdapter(mAdapter);
	}

	public void setOnReturnListener(OnReturnListener listener) {
		mReturnListener = listener;
	}

	public interface OnReturnListener {
		public void onReturn(String keyword);
	}
}
