/*
 * Builds an asynchronous request executor from a fluent builder and runs each request as a task.
 * The builder collects interceptors and a retry flag, and the constructor derives a network config
 * and a channel dispatcher from the application context. exec wraps the request, together with all
 * of these, in a RequestTask and hands it to NetworkFuture.create.
 */
package com.dianping.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.config.NetworkConfig;
import com.dianping.nvnetwork.dispatch.ChannelDispatcher;
import com.dianping.nvnetwork.dispatch.RequestDispatcher;
import com.dianping.nvnetwork.RequestExecutor;
import com.dianping.nvnetwork.NetworkFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的具异步功能请求执行器
 *
 */
public class DefaultRequestExecutor implements RequestExecutor {
    private NetworkConfig config;
    private ChannelDispatcher dispatcher;
    private Context context;
    private final List<RequestInterceptor> interceptors;
    private boolean retryEnabled;

    public DefaultRequestExecutor(ExecutorBuilder builder) {
        this.context = builder.context;
        // Keeps the builder's own list rather than a copy, so interceptors added to that builder
        // after build() also reach this executor's later tasks.
        this.interceptors = builder.interceptors;
        this.retryEnabled = builder.retryEnabled;

        config = NetworkConfig.create(this.context);
        this.dispatcher = new ChannelDispatcher(this.context);
    }

    public RequestDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public NetworkFuture<NetworkResponse> exec(Request request) {
        // Every call passes the same config, dispatcher and interceptor list, so all tasks from
        // one executor share that state.
        return NetworkFuture.create(new RequestTask(request, config, dispatcher, interceptors, retryEnabled));
    }


    /**
     * Builder Pattern 的用法
     *
     */
    public static final class ExecutorBuilder {
        Context context;
        final List<RequestInterceptor> interceptors = new ArrayList<>();
        boolean retryEnabled;

        public ExecutorBuilder(Context context) {
            // Stores the application context instead of the one passed in, so a short-lived
            // component handed to the builder is not kept alive by the executor.
            this.context = context.getApplicationContext();
        }

        /**
         * 添加拦截器
         */
        public ExecutorBuilder addInterceptor(RequestInterceptor interceptor) {
            // A null argument is ignored, and the builder is returned either way so calls can be
            // chained.
            if (interceptor != null) {
                this.interceptors.add(interceptor);
            }

            return this;
        }

        /**
         * 添加拦截器
         */
        public ExecutorBuilder addInterceptors(List<RequestInterceptor> interceptors) {
            if (interceptors != null) {
                this.interceptors.addAll(interceptors);
            }

            return this;
        }

        /**
         * 是否允许重试
         */
        public ExecutorBuilder setRetryEnabled(boolean enabled) {
            retryEnabled = enabled;

            return this;
        }

        /**
         * 根据属性去初始化DefaultRequestExecutor
         */
        public DefaultRequestExecutor build() {
            return new DefaultRequestExecutor(this);
        }
    }
}
