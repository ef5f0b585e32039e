/*
 * Form for submitting a scanned barcode with an amount and a date. The date starts as today and
 * changes through a picker dialog, which keeps mYear, mMonth, mDay and the date label in step.
 * Submitting checks the amount, builds a Date from the chosen fields and sends UploadCertificate
 * with the barcode and the current token. The server's reply always shows a dialog, and the form
 * closes only when the reply reports success.
 */
package tw.com.zaltalin.ipeenapp.view.bonus.upload;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.biz.cmd.bonus.UploadCertificate;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.DateTimeUtil;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;

public class ActUploadForm extends BaseActivity implements OnProcessCompletedListener{
	
	static final String TAG = ActUploadForm.class.getSimpleName();
	TextView dateView;
	DatePickerDialog mDatePickerDialog;
	/**
	 * mMonth is zero-based, as both Calendar.MONTH and the DatePicker callback use.
	 */
	int mDay;
	int mMonth;
	int mYear;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903147);
		final String barcode = getIntent().getStringExtra("barcode");
		((TextView) findViewById(2131624429)).setText(barcode);
		
		// This same Calendar is reused at submit time to turn the chosen fields into a Date.
		final Calendar calendar = Calendar.getInstance();
		this.mYear = calendar.get(Calendar.YEAR);
		this.mMonth = calendar.get(Calendar.MONTH);
		this.mDay = calendar.get(Calendar.DATE);
		this.mDatePickerDialog = new DatePickerDialog(
			this,
			new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker picker,
									  int year, int month,
									  int day) {
					ActUploadForm.this.mYear = year;
					ActUploadForm.this.mMonth = month;
					ActUploadForm.this.mDay = day;
					// Updating the dialog's own date as well means reopening it shows the last
					// choice.
					ActUploadForm.this.dateView.setText(DateTimeUtil.setDateFormat(
						year, month,  day));
					mDatePickerDialog.updateDate(year,
											month,
											day);
					
				}
			}, 
			this.mYear, this.mMonth, this.mDay);
		final TextView amountField = (TextView) findViewById(2131624430);
		this.dateView = ((TextView) findViewById(2131624222));
		this.dateView.setText(DateTimeUtil
			.setDateFormat(this.mYear, this.mMonth, this.mDay));
		this.dateView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				mDatePickerDialog.show();
				// Returning false leaves the touch event unconsumed, so other handling of it
				// continues.
				return false;
			}
		});
		findViewById(2131624431).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View view) {
					// An empty string is rejected here, and an unparsable one below; in either case nothing is sent.
					if (amountField.getText().toString().equals("")) {
						AppLog.d(TAG, "Amount field is empty.");
						ZaltalinUIHelper.showAlertDialog(ActUploadForm.this, getResources().getString(2131165611));
					}
					else {
						int amount;
						try {
							// parseInt accepts signed input such as "-5" or "+7" but rejects
							// "12.5", "1,000" or values beyond the int range, all of which show
							// the same alert.
							amount = Integer.parseInt(amountField.getText().toString());
						} catch (NumberFormatException e) {
							AppLog.d(TAG, "Amount field is not a valid number.");
							ZaltalinUIHelper.showAlertDialog(ActUploadForm.this, getResources().getString(2131165611));
							return;
						}
						// set(year, month, day) changes only the date fields, so the time of day
						// taken in onCreate stays in the Date.
						calendar.set(mYear, mMonth, mDay);
						Date date = calendar.getTime();
						new UploadCertificate(ActUploadForm.this, barcode, amount, date, getToken()).execute("");
					}
						
				}
			});
	}

	@Override
	public void onProcessCompleted(String command, Object obj){
		try {
			if(command.equals("UPLOAD_CERTIFICATE")) {
				// optBoolean gives false when "result" is missing or not a boolean, so such a
				// reply keeps the form open after the dialog.
				final Boolean success = ((JSONObject) obj).optBoolean("result");
				ZaltalinUIHelper.showAlertDialog(this, getResources().getString(2131166165), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(success) 
							finish();
					}
					
				});
			}

		} finally {
			closeLoading();
		}
	}
}
