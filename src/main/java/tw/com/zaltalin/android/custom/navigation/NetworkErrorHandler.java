/*
 * Reacts to a location failure, reported as a string, by showing the common network-error toast.
 */
package tw.com.zaltalin.android.custom.navigation;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.ipeenapp.R;

/**
 * 显示网络错误返回
 *
 */
final class NetworkErrorHandler extends Lambda implements Function1 {

    final Context context;

    NetworkErrorHandler(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object value) {
        showNetworkError((String)value );
        return Unit.INSTANCE;
    }

    /**
     * The message text is not shown; the toast is a fixed string resource, and contexts that are
     * not BaseActivity get no feedback.
     */
    public final void showNetworkError(String it ) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        if (context instanceof BaseActivity) {
            ( (BaseActivity) context ).showToastById(R.string.common_network_error );
        }
    }
}
