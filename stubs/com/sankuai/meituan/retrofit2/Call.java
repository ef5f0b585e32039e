// Stand-in for the retrofit2 fork's call: one HTTP request, run now or in the background.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

public interface Call<T> extends Cloneable {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Request request();

    Call<T> clone();
}
