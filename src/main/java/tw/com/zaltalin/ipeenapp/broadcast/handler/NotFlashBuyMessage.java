/*
 * Builds an implicit tap intent with a custom action, so it opens whichever activity declares a
 * filter for that action. data is ignored.
 */
package tw.com.zaltalin.ipeenapp.broadcast.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 閃購推播
 *
 */
public class NotFlashBuyMessage extends AbstractMsgNotice {

	@SuppressWarnings("unused")
    private static final String TAG = NotFlashBuyMessage.class.getSimpleName();
    
    public NotFlashBuyMessage(int type) {
        super(type);
    }

    @Override
    public Intent barMsgHandler(Context context, String data) {
	    Intent intent = new Intent();
	    Bundle bundle = new Bundle();
            intent.putExtras(bundle);
	    intent.setAction("tw.com.zaltalin.ipeenapp.action.ACTION_FBS");
	    // Implicit activity intents only match filters that list CATEGORY_DEFAULT. Without this
	    // line, a filter that declares DEFAULT would still resolve, but one that lacks it would
	    // not.
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    return intent;
    }
}
