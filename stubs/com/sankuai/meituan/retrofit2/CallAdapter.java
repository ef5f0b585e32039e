// Stand-in for the retrofit2 fork's adapter from a Call to a service method's return type.
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface CallAdapter<T> {
    /** The type the converter reads the body as. */
    Type responseType();

    <R> T adapt(Call<R> call);

    abstract class Factory {
        public abstract CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);
    }
}
