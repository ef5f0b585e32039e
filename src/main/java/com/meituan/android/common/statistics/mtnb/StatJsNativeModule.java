/*
 * Registers the statistics bridge module under project "mtalog" and module name "stat". The bridge
 * uses isSupport to route requests by module name and getCommand to get a handler.
 */
package com.meituan.android.common.statistics.mtnb;

import com.meituan.android.jsbridge.JsCommand;
import com.meituan.android.jsbridge.JsModule;
import com.meituan.android.jsbridge.JsRequest;

public class StatJsNativeModule implements JsModule {

    private static final String MODULE_NAME = "stat";

    private static final String PROJECT_NAME = "mtalog";

    @Override
    public ModuleInfo getInfo() {
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setProjectName(PROJECT_NAME);
        moduleInfo.setModuleName(MODULE_NAME);
        moduleInfo.setVersion("2.2.0");
        return moduleInfo;
    }

    @Override
    public JsCommand getCommand(JsRequest jsRequest) {
        // A new command is created for each request whatever method it names, and that command
        // ignores every method except "log".
        return new StatJsNativeCommand();
    }

    @Override
    public boolean isSupport(JsRequest jsRequest) {
        // This is an exact, case-sensitive match on the module name.
        return jsRequest.getModuleName().equals(MODULE_NAME);
    }
}
