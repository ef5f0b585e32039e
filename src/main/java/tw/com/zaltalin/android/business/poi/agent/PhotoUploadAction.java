/*
 * Handles clicks on the photo upload button: call casts its argument to a View, and uploadPhoto
 * builds new selection arguments capped at nine photos. Login is required first; the deferred
 * PhotoPickAction opens photo selection with those arguments and only then logs the click with the
 * POI id and the button title.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.content.Context;
import android.view.View;

import com.meituan.android.common.statistics.entity.EventName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import rx.functions.Action1;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.business.photo.select.PhotoSelectArgs;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.android.custom.widget.TintLinearLayout;

final class PhotoUploadAction<T> implements Action1 {
    final TintLinearLayout layout;
    final android.widget.LinearLayout container;
    final Context context;
    final PoiBottomBarAgent agent;

    PhotoUploadAction(TintLinearLayout layout, android.widget.LinearLayout container, Context context, PoiBottomBarAgent $outer) {
        this.layout = layout;
        this.container = container;
        this.context = context;
        this.agent = $outer;
    }

    @Override
    public void call(Object obj) {
        uploadPhoto((View) obj);
    }

    public final void uploadPhoto(View it) {
        // A new args object is made on each click and captured by PhotoPickAction, so separate
        // clicks never share selection settings.
        final PhotoSelectArgs args = new PhotoSelectArgs();
        args.setMaxNum(Integer.valueOf(9));
        LoginManager loginManager = LoginManager.INSTANCE;
        Context layoutContext = layout.getContext();
        Intrinsics.checkExpressionValueIsNotNull(layoutContext, "context");

        // runs once the user is logged in
        final class PhotoPickAction extends Lambda implements kotlin.jvm.functions.Function0 {
            PhotoPickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                doUpload();
                return Unit.INSTANCE;
            }

            public final void doUpload() {
                // No check on the agent's POI detail is made before this runs, and the click is
                // logged here inside the deferred action, so it is recorded only when the login
                // step lets the action run.
                ZaltalinRouterKt.openPhotoSelectArgs$default(PhotoUploadAction.this.context, args, 0, 1024, 2, null);
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_zb05o1d9").setEventName(EventName.CLICK)
                        .putLabel("poi_id", PhotoUploadAction.this.agent.poiId()).putLabel("title", "上傳照片").send();
            }
        }
        loginManager.requireLogin(layoutContext, new PhotoPickAction());
    }
}
