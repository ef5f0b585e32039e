package tw.com.zaltalin.ipeenapp.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.zaltalin.ipeenapp.view.coupon.list.ActListCoupon;

/** A pushed message: receiver, then the service, then the handler that posts the notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationPathTest {

    @Test
    public void couponPushOpensTheCouponList() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", "4").putExtra("message", "新的優惠券").putExtra("data", "{\"id\":\"1\"}");
        app.sendOrderedBroadcast(push.setPackage(app.getPackageName()), null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SrvPushNotification.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SrvPushNotification.class).create().get().onHandleIntent(started);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1000);
        assertEquals("新的優惠券", shadowOf(notification).getContentText());
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActListCoupon.class.getName(), target.getComponent().getClassName());
    }
}
