// Stand-in for the JS bridge library's module: names itself and hands out the command for the requests it supports.
package com.meituan.android.jsbridge;

public interface JsModule {
    final class ModuleInfo {
        private String projectName;
        private String moduleName;
        private String version;

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    ModuleInfo getInfo();

    JsCommand getCommand(JsRequest jsRequest);

    boolean isSupport(JsRequest jsRequest);
}
