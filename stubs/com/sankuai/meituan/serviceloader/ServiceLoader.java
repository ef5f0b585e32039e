// Stand-in for the service loader library: implementations are listed, as with java.util.ServiceLoader,
// in META-INF/services/<interface name>; the key that callers pass picks nothing out here.
package com.sankuai.meituan.serviceloader;

import java.util.ArrayList;
import java.util.List;

public final class ServiceLoader {
    private ServiceLoader() {
    }

    public static boolean isInitialized() {
        return true;
    }

    public static <T> List<T> load(Class<T> type, String key) {
        List<T> services = new ArrayList<>();
        for (T service : java.util.ServiceLoader.load(type, ServiceLoader.class.getClassLoader())) {
            services.add(service);
        }
        return services;
    }
}
