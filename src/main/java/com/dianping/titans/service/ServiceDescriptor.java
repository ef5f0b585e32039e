/*
 * Describes a service to load by name and path, with a cacheable flag and a completion callback.
 * The private constructor means instances come only from ServiceDescriptorBuilder. Equality and
 * hashing use just name and path, so two descriptors that differ only in cacheable or listener are
 * equal.
 */
package com.dianping.titans.service;

import android.text.TextUtils;

public final class ServiceDescriptor {
    String name;
    String path;
    boolean cacheable;
    LoadCallback listener;

    private ServiceDescriptor() {

    }

    public interface LoadCallback {
        void onFinished(ServiceDescriptor descriptor, Throwable t);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceDescriptor)) {
            return false;
        }

        ServiceDescriptor desc = (ServiceDescriptor) o;

        // TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(name, desc.name)
                && TextUtils.equals(path, desc.path);
    }

    @Override
    public int hashCode() {
        // With only a name set the hash is name.hashCode(); if path is also set it becomes 31 *
        // that + path.hashCode(). A null or empty field adds nothing.
        int ret = 0;
        if (!TextUtils.isEmpty(name)) {
            ret += name.hashCode();
        }

        if (!TextUtils.isEmpty(path)) {
            ret = 31 * ret;
            ret += path.hashCode();
        }
        return ret;
    }

    public static class ServiceDescriptorBuilder {
        private ServiceDescriptor config;

        public ServiceDescriptorBuilder() {
            config = new ServiceDescriptor();
        }

        public ServiceDescriptorBuilder setListener(LoadCallback listener) {
            config.listener = listener;
            return this;
        }

        public ServiceDescriptorBuilder setName(String name) {
            config.name = name;
            return this;
        }

        public ServiceDescriptorBuilder setCacheable(boolean cacheable) {
            config.cacheable = cacheable;
            return this;
        }

        public ServiceDescriptorBuilder setPath(String path) { config.path = path; return this; }


        /**
         * Returns the same instance on every call, so setters called afterwards still change
         * descriptors already built.
         */
        public ServiceDescriptor build() {
            return config;
        }
    }

}
