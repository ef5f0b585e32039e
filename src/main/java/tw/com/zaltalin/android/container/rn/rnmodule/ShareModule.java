/*
 * Opens the app's share screen from JavaScript and passes share results back. share and
 * shareFlavor post their work to the main looper, then call startShare$default on the current
 * activity, if there is one. share sends a fixed list of five flavors, and shareFlavor sends the
 * flavors and content the caller gives. Results arrive on the white-board key "KEY_SHARE_STATUS",
 * which the constructor subscribes mObserver to. mObserver hands each value to mFunc, and
 * shareFlavor replaces mFunc with a handler that resolves its promise. A lifecycle listener adds
 * the subscription to mSubscription on resume and, on destroy outside an MrnActivity, unsubscribes
 * and makes mFunc a no-op.
 */
package tw.com.zaltalin.android.container.rn.rnmodule;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.container.rn.MrnActivity;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;

public final class ShareModule extends ReactContextBaseJavaModule {

    /**
     * The hasSubscriptions check on this container keeps mSub from being added again on later
     * resumes.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    // Forwards every share status to the current result handler.
    private BaseSubscriber<Object> mObserver = new BaseSubscriber<Object>() {
        @Override
        public void onNext(Object result) {
            super.onNext(result);
            // mFunc is read when each status arrives, so the status goes to whichever handler the
            // latest shareFlavor installed. Before any shareFlavor call, statuses go to the no-op
            // InitialShareHandler.
            ShareModule.this.mFunc.invoke(result);
        }
    };
    /**
     * Subscription to the status key. It is created in the constructor and handed to mSubscription
     * on host resume.
     */
    private Subscription mSub;
    /**
     * Current receiver of share statuses. The constructor, shareFlavor and onHostDestroy replace
     * it, and mObserver.onNext reads it.
     */
    private Function1<Object, Unit> mFunc;

    @Override
    public String getName() {
        return "Share";
    }

    @ReactMethod
    public final void share(final String shareLink, final String poiInfo, final String lineUrl, final String pinUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                // The activity is looked up inside the posted runnable. If it is null, no share
                // screen is opened.
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                    // All five flavors are offered, and the four strings go into the content map
                    // under fixed keys. The trailing arguments are passed on to startShare$default
                    // unchanged.
                    ZaltalinRouterKt.startShare$default(currentActivity, CollectionsKt.arrayListOf(new String[]{"SHARE_FLAVOR_CLIP_BOARD_INFO", "SHARE_FLAVOR_CLIP_BOARD_URL", "SHARE_FLAVOR_FACEBOOK", "SHARE_FLAVOR_LINE", "SHARE_FLAVOR_PIN"}), MapsKt.hashMapOf(TuplesKt.to("SHARE_CONTENT_LINE_URL", lineUrl), TuplesKt.to("SHARE_CONTENT_LINK", shareLink), TuplesKt.to("SHARE_CONTENT_PIN_URL", pinUrl), TuplesKt.to("SHARE_CONTENT_POIINFO", poiInfo)), null, null, null, 28, null);
                }
            }
        });
    }

    @ReactMethod
    public final void shareFlavor(final ReadableArray flavorList, final ReadableMap shareContent, final Promise promise) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                shareContent.toHashMap();
                flavorList.toArrayList();
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                    ArrayList<Object> flavors = flavorList.toArrayList();
                    // Null entries from the JavaScript array are dropped here, so
                    // ["SHARE_FLAVOR_LINE", null] becomes a one-element list.
                    Collection collection = (Collection) CollectionsKt.filterNotNull((Iterable) flavors);
                    ArrayList arrayList = new ArrayList<>(collection);
                    HashMap<String, Object> contentMap = shareContent.toHashMap();
                    // The content is passed as a new HashMap built from the entries of the
                    // converted map.
                    ZaltalinRouterKt.startShare$default(currentActivity, arrayList, new HashMap(MapsKt.toMap((Map) contentMap)), null, null, null, 28, null);
                }
                // Resolves the promise with the next share status.
                final class ShareResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {

                    @Override
                    public Unit invoke(Object it) {
                        consume(it);
                        return Unit.INSTANCE;
                    }

                    public final void consume(Object it) {
                        // Any non-String status, null included, resolves the promise with
                        // "failed".
                        if (it instanceof String) {
                            promise.resolve(it);
                        } else {
                            promise.resolve("failed");
                        }
                    }

                    ShareResultHandler() {
                        super(1);
                    }
                }
                // The handler is installed even when no activity was found, so the next status on
                // the key resolves this promise either way. If no status is ever posted, the
                // promise stays pending.
                ShareModule.this.mFunc = (Function1) new ShareResultHandler();
            }
        });
    }


    public ShareModule(final ReactApplicationContext context) {
        super(context);
        // The subscription takes effect here. onHostResume only adds it to mSubscription so that
        // onHostDestroy can unsubscribe it.
        this.mSub = MainBoard.INSTANCE.getWhiteBoard().observe("KEY_SHARE_STATUS").subscribe((Subscriber) mObserver);
        this.mFunc = (Function1) InitialShareHandler.INSTANCE;
        context.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                // The first resume adds mSub. Later resumes find it already in the container and
                // skip the add.
                if (!mSubscription.hasSubscriptions()) {
                    mSubscription.add(mSub);
                }
            }

            @Override
            public void onHostPause() {
            }

            @Override
            public void onHostDestroy() {
                Activity currentActivity = ShareModule.this.getCurrentActivity();
                // A null activity also fails this test, so it leads to unsubscribing. Only a
                // destroy while an MrnActivity is current keeps the status stream and the promise
                // handler.
                if (!(currentActivity instanceof MrnActivity)) {
                    ShareModule.this.mSubscription.unsubscribe();
                    ShareModule.this.mFunc = (Function1) ResetShareHandler.INSTANCE;
                }
            }
        });
    }



    /**
     * Default mFunc set by the constructor; it discards every status it receives.
     */
    static final class InitialShareHandler extends Lambda<Unit> implements Function1<Object, Unit> {

        @Override
        public Unit invoke(Object it) {
            consume(it);
            return Unit.INSTANCE;
        }

        public final void consume(Object it) {
        }

        static final InitialShareHandler INSTANCE = new InitialShareHandler();

        InitialShareHandler() {
            super(1);
        }
    }

    /**
     * Installed by onHostDestroy; like InitialShareHandler, it discards every status it receives.
     */
    static final class ResetShareHandler extends Lambda<Unit> implements Function1<Object, Unit> {

        @Override
        public Unit invoke(Object it) {
            consume(it);
            return Unit.INSTANCE;
        }

        public final void consume(Object it) {
        }

        static final ResetShareHandler INSTANCE = new ResetShareHandler();

        ResetShareHandler() {
            super(1);
        }
    }
}
