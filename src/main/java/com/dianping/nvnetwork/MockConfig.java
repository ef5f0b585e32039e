/*
 * A lazily created singleton that holds no state of its own and forwards the mock host and mock
 * mode settings to the MockInterceptor singleton. Double-checked locking on the volatile field
 * publishes a single instance.
 */
package com.dianping.nvnetwork;

/**
 * MOCK配置类
 */
public class MockConfig {

    private static volatile MockConfig instance;

    public static MockConfig getInstance() {
        if (instance == null) {
            synchronized (MockConfig.class) {
                if (instance == null) {
                    instance = new MockConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 配置Mock服务域名
     * @param host 域名
     */
    public void setMockHost(String host) {
        MockInterceptor.getInstance().setMockHost(host);
    }

    /**
     * 配置MOCK模式
     * @param enabled 是否开启
     * @param enableProxy 是否同时设置代理
     */
    public void setMockMode(boolean enabled, boolean enableProxy) {
        MockInterceptor.getInstance().setMockMode(enabled, enableProxy);
    }
}
