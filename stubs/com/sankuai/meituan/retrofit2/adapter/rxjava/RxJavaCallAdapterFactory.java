// Stand-in for the retrofit2 fork's RxJava 1 adapter: service methods return Observables of the body.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;

public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (!(returnType instanceof ParameterizedType)
                || ((ParameterizedType) returnType).getRawType() != Observable.class) {
            return null;
        }
        Type inner = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        final boolean wholeResponse = inner instanceof ParameterizedType
                && ((ParameterizedType) inner).getRawType() == Response.class;
        final Type responseType = wholeResponse ? ((ParameterizedType) inner).getActualTypeArguments()[0] : inner;
        return new CallAdapter<Observable<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public <R> Observable<?> adapt(final Call<R> call) {
                // Each subscription sends the request anew.
                Observable<Object> observable = Observable.fromCallable(() -> {
                    Response<R> response = call.clone().execute();
                    if (wholeResponse) {
                        return response;
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    return response.body();
                });
                return scheduler == null ? observable : observable.subscribeOn(scheduler);
            }
        };
    }
}
