/*
 * Sends a push message through the app's receiver, the service it starts and the notification that
 * service posts, then checks which screen the notification opens for three message types.
 * notificationTarget does the shared work in order: broadcast, idle, take the started service
 * intent, run onHandleIntent on a built service, read the posted notification and return the
 * intent saved in its content PendingIntent. Types 4 and 6 are checked by their explicit
 * component. Type 8 is checked by resolving its intent, because its target is matched by action.
 */
package tw.com.zaltalin.ipeenapp.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.zaltalin.ipeenapp.view.coupon.list.ActListCoupon;
import tw.com.zaltalin.ipeenapp.view.startup.ActImplicitStartup;
import tw.com.zaltalin.ipeenapp.view.top.ActFocusList;

/** A pushed message: receiver, then the service, then the handler that posts the notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationPathTest {

    @Test
    public void couponPushOpensTheCouponList() {
        // Type "4" carries a data object; the returned intent must name the coupon list directly.
        Intent target = notificationTarget("4", "新的優惠券", "{\"id\":\"1\"}");
        assertEquals(ActListCoupon.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void flashBuyPushOpensTheImplicitStartByItsAction() {
        Intent target = notificationTarget("8", "限時搶購開始", "{\"id\":\"1\"}");
        // The flash buy intent names no component, so the package manager's match stands in for
        // one.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(target, 0);
        assertEquals(ActImplicitStartup.class.getName(), info.activityInfo.name);
    }

    @Test
    public void focusPushWithoutDataOpensTheFocusList() {
        // The data extra is null here, so this type's handling must cope without data.
        Intent target = notificationTarget("6", "新專題", null);
        assertEquals(ActFocusList.class.getName(), target.getComponent().getClassName());
    }

    /** Pushes a message of the type and returns what its notification opens. */
    private static Intent notificationTarget(String type, String message, String data) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", type).putExtra("message", message).putExtra("data", data);
        // setPackage keeps the broadcast to this app's receivers; null means no receiver
        // permission is required.
        app.sendOrderedBroadcast(push.setPackage(app.getPackageName()), null);
        // Idling delivers the broadcast, after which the receiver's started service can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SrvPushNotification.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the handler is invoked
        // here directly with the exact intent the receiver started.
        Robolectric.buildService(SrvPushNotification.class).create().get().onHandleIntent(started);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the handler posted under a different id this returns null and the next line fails.
        Notification notification = shadowOf(nm).getNotification(1000);
        assertEquals(message, shadowOf(notification).getContentText());
        // The saved intent is what tapping the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
