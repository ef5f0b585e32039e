/*
 * Clickable month picker. A centred label shows year-month text, and tapping the layout opens a
 * date dialog whose day field is hidden where reflection can find it. The dialog only allows dates
 * from a DateTimeUtil lower bound up to the moment the view was built. A confirmed date is stored,
 * written into the label through the format resource from setText, and passed on with a 1-based
 * month. setText and setOnDateSetListener must both be called before the user confirms, because
 * the callback reads mResId and mOnDateSetLis.
 */
package tw.com.zaltalin.ipeenapp.view.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;

public class ZaltalinDatePicker extends RelativeLayout {
	/**
	 * Last picked year, zero-based month and day; these start as today.
	 */
	int mYear;
	int mMonth;
	int mDay;
	/**
	 * Construction time, used as the dialog's maximum date and as the first label text.
	 */
	private Date mDate;
	final Context mContext;
	TextView mPickerText;
	ZaltalinDatePickerDialog mDateDialog;
	OnDateSetListener mOnDateSetLis;
	/**
	 * String resource with one format argument that receives the year-month text; it stays 0 until
	 * setText is called.
	 */
	int mResId;
	
	public interface OnDateSetListener {
		/**
		 * month is 1-based, so month index 2 from the picker arrives here as 3.
		 */
		public void onDateSet(int year, int month);
	}
	
	public ZaltalinDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// mDate must be set before _createDateDialog, which reads it for the maximum date.
		mDate = new Date();
		mPickerText = _createTextView();
		mDateDialog = _createDateDialog();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateDialog.show();
			}
		});
		addView(mPickerText);
	}
	
	private ZaltalinDatePickerDialog _createDateDialog() {
		final Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		mDateDialog = new ZaltalinDatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// only a call made while the picker is still on screen is handled
				if(view.isShown()) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					// DatePicker months are zero-based, hence the +1 here; the label gets unpadded
					// text such as Y-3, unlike the zero-padded yyyy-MM text that setText writes.
					mPickerText.setText(mContext.getString(mResId, year + "-" + (monthOfYear+1)));
					mOnDateSetLis.onDateSet(year, monthOfYear+1);
				}
			}
		}, mYear, mMonth, mDay);
		mDateDialog.getDatePicker().setMinDate(DateTimeUtil.getDate(2012, 1, 1).getTime());
		// Dates after the view was created cannot be picked.
		mDateDialog.getDatePicker().setMaxDate(mDate.getTime());
		
		// hide the day field of the picker
		try {
			// getClass() is ZaltalinDatePickerDialog, so the search finds its own mDatePicker
			// field and then looks for a day field declared in DatePicker.
			Field[] fields = mDateDialog.getClass().getDeclaredFields();
			for (Field field : fields) {
				if(field.getName().equals("mDatePicker")) {
					field.setAccessible(true);
					DatePicker picker = (DatePicker) field.get(mDateDialog);
					
					Field[] typeFields = field.getType().getDeclaredFields();
					for(Field typeField : typeFields) {
						if("mDayPicker".equals(typeField.getName()) || "mDaySpinner".equals(typeField.getName())) {
							typeField.setAccessible(true);
							
							Object dayPicker = typeField.get(picker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}
			
		} catch (Exception e) {}
		
		return mDateDialog;
	}
	
	private TextView _createTextView() {
		TextView textView = new TextView(mContext);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(params);
		// Opaque black text at 15sp.
		textView.setTextColor(0xFF000000);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		return textView;
	}
	
	/**
	 * Only the dialog and the label change; mYear, mMonth and mDay are not updated and the
	 * listener is not called.
	 */
	public void setCurrentSelectDate(int year, int month) {
		mDateDialog.updateDate(year, month, 0);
		mPickerText.setText(mContext.getString(mResId, year + "-" + month));
	}
	
	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		mOnDateSetLis = onDateSetListener;
	}
	
	public void setText(int resId) {
		mResId = resId;
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM");
		mPickerText.setText(mContext.getResources().getString(resId, dateFmt.format(mDate)));
	}
	
	/**
	 * Dialog whose title shows only the year and month of the current picker value.
	 */
	static class ZaltalinDatePickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener {
		private final DatePicker mDatePicker;
		private final Calendar mCalendar;
		private final Context mContext;

		public ZaltalinDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			mContext = context;
			mDatePicker = getDatePicker();
			mCalendar = Calendar.getInstance();
			_updateTitle(year, monthOfYear);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mDatePicker.init(year, monthOfYear, dayOfMonth, this);
			_updateTitle(year, monthOfYear);
		}

		/**
		 * Only YEAR and MONTH are set, and other calendar fields keep the values from getInstance.
		 * FORMAT_NO_MONTH_DAY keeps the day out of the title.
		 */
		private void _updateTitle(int year, int month) {
			mCalendar.set(Calendar.YEAR, year);
			mCalendar.set(Calendar.MONTH, month);
			setTitle(DateUtils.formatDateTime(mContext, mCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR|DateUtils.FORMAT_NO_MONTH_DAY));
		}
	}

}
