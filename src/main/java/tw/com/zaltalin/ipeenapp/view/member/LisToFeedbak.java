/*
 * Dialog button listener whose handler is empty, so a press runs none of its own code.
 */
package tw.com.zaltalin.ipeenapp.view.member;

import android.content.DialogInterface;

public class LisToFeedbak implements DialogInterface.OnClickListener {

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
