/*
 * Search box with server-backed suggestions. Each non-empty edit of the text field starts a
 * GetAutoCompleteText request tagged with a fresh serial, and onProcessCompleted fills the
 * drop-down only when the reply carries the current serial. The district and bonus values given
 * through the setters go with each request. Choosing a suggestion or pressing the keyboard action
 * hands the text to OnReturnListener. The clear button empties the field, which hides the button
 * and discards any reply still due.
 */
package tw.com.zaltalin.ipeenapp.view.common;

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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.SearchShopMgr;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.search.GetAutoCompleteText;
import tw.com.zaltalin.ipeenapp.utils.AppLog;

public class ZaltalinSearchView extends FrameLayout implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, OnProcessCompletedListener {

    private DsAdaSearchView mAdapter;
    private List<String> autoTextList;
    private Context mContext;
    private String mDistrict;
    private boolean mBonus;
    private String keyword;
    private View mClearButton;
    /**
     * Raised on every text change, empty or not; a reply is used only while its serial still
     * equals this.
     */
    private int serial = 1;
    private String mBaseHintText;
    private OnReturnListener mReturnListener;
    private AutoCompleteTextView mTextView;

    public ZaltalinSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        addView(mInflater.inflate(R.layout.searchview, this, false));
        // Listeners and adapter setup are skipped in the layout editor, where only the inflated
        // layout is shown.
        if (!isInEditMode()) {
            _setSearchView();
        }
    }

    // Private Method
    private void _setSearchView() {
        mBaseHintText = getResources().getString(R.string.search_hint_text);
        mTextView = (AutoCompleteTextView) findViewById(R.id.search);
        // The hint string is a format whose placeholder is filled with the configured area name;
        // setHintText repeats this so the hint can be refreshed later.
        mTextView.setHint(String.format(mBaseHintText, SearchShopMgr.getSettingAreaName(mContext)));
        mClearButton = findViewById(R.id.clearButton);

        autoTextList = new ArrayList<String>();
        mAdapter = new DsAdaSearchView(mContext, android.R.layout.simple_dropdown_item_1line, autoTextList);
        // Set a adapter
        mTextView.setAdapter(mAdapter);
        // Set callback listeners
        mTextView.setOnItemClickListener(this);
        mClearButton.setOnClickListener(this);
        mTextView.addTextChangedListener(this);
        mTextView.setOnEditorActionListener(this);
    }

    // TextWatcher callback methods
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field requests nothing but still moves the serial on, so a reply for the
        // earlier text is ignored and the old suggestions stay in the list.
        if (s.length() == 0) {
            mClearButton.setVisibility(View.GONE);
            serial++;
        } else {
            // Each change takes the next serial. The reply echoes it back so onProcessCompleted
            // can drop replies to any earlier request.
            serial++;
            mClearButton.setVisibility(View.VISIBLE);
            // Kept so setAutoCompletedList can compare suggestions with the text that produced the
            // current serial.
            keyword = s.toString();
            new GetAutoCompleteText(mContext, s.toString(), serial, mDistrict, mBonus, this).execute("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setIsBonus(boolean isBonus) {
        mBonus = isBonus;
    }

    public void setDistrict(String stringExtra) {
        mDistrict = stringExtra;
    }

    public interface OnReturnListener {
        public void onReturn(String searchText);
    }

    // OnClickListener callback methods
    @Override
    public void onClick(View view) {
        if (view.getId() == mClearButton.getId()) {
            clear();
        }
    }

    // OnItemClickListener callback methods
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returns the adapter item, which may carry the " (keyword)" suffix added by
        // setAutoCompletedList; the return listener must be set first.
        mReturnListener.onReturn(mAdapter.getItem(i));
    }

    // OnEditorActionListener callback methods
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Empty text does nothing, yet true is returned in every case, so the editor action is
        // always consumed and never falls through to default handling.
        if (textView.getText().length() != 0) {
            mReturnListener.onReturn(textView.getText().toString());
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        return true;
    }

    // Public access methods
    public void setOnReturnListener(OnReturnListener onReturnListener) {
        mReturnListener = onReturnListener;
    }

    public void clearAutoCompletedList() {
        autoTextList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matching is case-insensitive. A suggestion that does not contain s gets s appended in
     * parentheses, so "Cafe" for "tea" becomes "Cafe (tea)". The adapter is not notified here;
     * onProcessCompleted does that.
     */
    public void setAutoCompletedList(List<String> list, CharSequence s) {
        autoTextList.clear();
        for (String str : list) {
            if (!str.toUpperCase().contains(s.toString().toUpperCase())) {
                str = str + " (" + s + ")";
            }
            autoTextList.add(str);
        }

    }

    public void setHintText() {
        mTextView.setHint(String.format(getResources().getString(R.string.search_hint_text), SearchShopMgr.getSettingAreaName(mContext)));
    }

    public void clear() {
        // Goes through onTextChanged, which hides the clear button and moves to the next serial.
        mTextView.setText("");
    }

    @Override
    public void onProcessCompleted(String tag, Object obj) {
        if (tag.equals("KW_AUTO_COMPLETE")) {
            // The result is a map holding the echoed "serial" and the suggestion "list".
            int tempSerial = (Integer) ((Map) obj).get("serial");
            AppLog.d("ZaltalinSearchView", "serial=" + String.valueOf(serial));
            AppLog.d("ZaltalinSearchView", "return serial=" + String.valueOf(tempSerial));
            // Only accept results for the latest request
            if (serial == tempSerial) {
                setAutoCompletedList((List<String>) ((Map) obj).get("list"), keyword);
                mAdapter.notifyDataSetChanged();
                AppLog.d("ZaltalinSearchView", "list=" + ((autoTextList != null) ? autoTextList.size() : "0"));
            }
        }
    }

    @Override
    public void onProcessError(String tag, int code, String str, JSONObject jobj) {

    }
}
