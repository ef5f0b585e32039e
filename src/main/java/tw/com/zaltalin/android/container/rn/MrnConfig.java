/*
 * Answers a configuration interface, mostly with fixed values: a name string, two numeric
 * constants, empty strings from c and d, a scheme URL and a web-URL prefix. e and i read the
 * version name and union id from AppInfo each time they are called. j returns whatever e_2.a gives
 * for the application instance.
 */
package tw.com.zaltalin.android.container.rn;

import com.meituan.metrics.l.e_2;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.base.ZaltaLinApplication;

public final class MrnConfig implements com.meituan.android.mrn.a.c_2 {
    @Override
    public String a() {
        return "zaltalin";
    }

    @Override
    public int b() {
        return 0b10110111;
    }

    @Override
    public String c() {
        return "";
    }

    @Override
    public String d() {
        return "";
    }

    @Override
    public String e() {
        // Read from AppInfo on every call, not cached in this class.
        return AppInfo.INSTANCE.getVersionName();
    }

    @Override
    public int f() {
        return 942;
    }

    @Override
    public String g() {
        return "1.0";
    }

    @Override
    public String h() {
        return "zaltalin://www.zaltalin.com";
    }

    @Override
    public String i() {
        return AppInfo.INSTANCE.getUnionId();
    }

    @Override
    public String j() {
        // Computed again on every call, with the application instance as its only input.
        String netClass = e_2.a(ZaltaLinApplication.Companion.getInstance());
        return netClass;
    }

    @Override
    public String k() {
        return "zaltalin://www.zaltalin.com/web?url=";
    }
}
