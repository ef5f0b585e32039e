/*
 * Holds one shared client in a volatile static field; factory.get creates it from the given
 * context on first use and returns it on later calls. get reads the field and, only if it is null,
 * takes the factory's lock and reads again before creating and storing a client. Two threads
 * racing on the first call therefore share one instance.
 */
package tw.com.zaltalin.android.custom.service;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.AppInfo;

public final class ServiceClient extends com.dianping.monitor.report.a_2 {

    @SuppressLint("StaticFieldLeak")
    private static volatile ServiceClient instance;
    public static final ClientFactory factory = new ClientFactory(null);

    private ServiceClient(Context context) {
        super(context, 183);
    }

    public ServiceClient(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    @Override
    protected String getUnionid() {
        // The union id is read from AppInfo each time the superclass asks for it.
        return AppInfo.INSTANCE.getUnionId();
    }

    public static final ServiceClient getInstance() {
        return instance;
    }

    public static final void setInstance(ServiceClient instance) {
        ServiceClient.instance = instance;
    }

    public static final class ClientFactory {
        private ClientFactory() { }

        public ClientFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Lazily creates the shared instance with double-checked locking
        public final ServiceClient get(Context ctx) {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");

            ServiceClient localInstance = getInstance();

            if (localInstance == null) {
                synchronized (this) {
                    localInstance = ServiceClient.getInstance();

                    if (localInstance == null) {
                        localInstance = new ServiceClient(ctx, null);
                        ServiceClient.setInstance(localInstance);
                    }
                }
            }

            return localInstance;
        }
    }
}
