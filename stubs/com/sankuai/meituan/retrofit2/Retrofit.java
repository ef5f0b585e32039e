// Stand-in for the retrofit2 fork's Retrofit: turns a service interface's annotated methods into calls.
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public final class Retrofit {
    private final String baseUrl;
    private final RawCall.Factory callFactory;
    private final List<CallAdapter.Factory> adapterFactories;
    private final List<Converter.Factory> converterFactories;

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = builder.callFactory;
        this.adapterFactories = new ArrayList<>(builder.adapterFactories);
        this.converterFactories = new ArrayList<>(builder.converterFactories);
    }

    public String baseUrl() {
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : invoke(method, args == null ? new Object[0] : args));
    }

    private Object invoke(Method method, Object[] args) {
        Type returnType = method.getGenericReturnType();
        CallAdapter<?> adapter = null;
        Type responseType;
        if (getRawType(returnType) == Call.class) {
            responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        } else {
            for (CallAdapter.Factory factory : adapterFactories) {
                adapter = factory.get(returnType, method.getAnnotations(), this);
                if (adapter != null) {
                    break;
                }
            }
            if (adapter == null) {
                throw new IllegalArgumentException("No call adapter for " + returnType + " of " + method);
            }
            responseType = adapter.responseType();
        }
        ServiceCall<Object> call = new ServiceCall<>(buildRequest(method, args), responseBodyConverter(responseType));
        return adapter == null ? call : adapter.adapt(call);
    }

    @SuppressWarnings("unchecked")
    private Converter<ResponseBody, Object> responseBodyConverter(Type type) {
        if (type == ResponseBody.class) {
            return body -> body;
        }
        if (type == Void.class) {
            return body -> null;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, new Annotation[0], this);
            if (converter != null) {
                return (Converter<ResponseBody, Object>) converter;
            }
        }
        throw new IllegalArgumentException("No converter for " + type);
    }

    @SuppressWarnings("unchecked")
    private RequestBody requestBody(Object value, Type type, Annotation[] annotations, Method method) throws IOException {
        if (value instanceof RequestBody) {
            return (RequestBody) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, annotations, method.getAnnotations(), this);
            if (converter != null) {
                return ((Converter<Object, RequestBody>) converter).convert(value);
            }
        }
        throw new IllegalArgumentException("No body converter for " + type);
    }

    private Request buildRequest(Method method, Object[] args) {
        String httpMethod;
        String path;
        if (method.isAnnotationPresent(GET.class)) {
            httpMethod = "GET";
            path = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            httpMethod = "POST";
            path = method.getAnnotation(POST.class).value();
        } else {
            throw new IllegalArgumentException("No GET or POST on " + method);
        }
        try {
            Request.Builder request = new Request.Builder().method(httpMethod);
            List<String[]> queries = new ArrayList<>();
            StringBuilder form = method.isAnnotationPresent(FormUrlEncoded.class) ? new StringBuilder() : null;
            List<MultipartBody.Part> parts = method.isAnnotationPresent(Multipart.class) ? new ArrayList<>() : null;
            RequestBody body = null;
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                for (Annotation annotation : parameterAnnotations[i]) {
                    if (annotation instanceof Url) {
                        path = String.valueOf(arg);
                    } else if (annotation instanceof Path) {
                        path = path.replace("{" + ((Path) annotation).value() + "}", encode(String.valueOf(arg)).replace("+", "%20"));
                    } else if (annotation instanceof Query && arg != null) {
                        queries.add(new String[]{((Query) annotation).value(), String.valueOf(arg)});
                    } else if (annotation instanceof QueryMap && arg != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getValue() != null) {
                                queries.add(new String[]{String.valueOf(entry.getKey()), String.valueOf(entry.getValue())});
                            }
                        }
                    } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Header && arg != null) {
                        request.addHeader(((com.sankuai.meituan.retrofit2.http.Header) annotation).value(), String.valueOf(arg));
                    } else if (annotation instanceof HeaderMap && arg != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getValue() != null) {
                                request.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                            }
                        }
                    } else if (annotation instanceof Field && arg != null && form != null) {
                        addField(form, ((Field) annotation).value(), arg);
                    } else if (annotation instanceof FieldMap && arg != null && form != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getValue() != null) {
                                addField(form, String.valueOf(entry.getKey()), entry.getValue());
                            }
                        }
                    } else if (annotation instanceof Part && arg != null && parts != null) {
                        parts.add((MultipartBody.Part) arg);
                    } else if (annotation instanceof Body) {
                        body = requestBody(arg, method.getGenericParameterTypes()[i], parameterAnnotations[i], method);
                    }
                }
            }
            HttpUrl base = HttpUrl.get(baseUrl);
            HttpUrl resolved = base.resolve(path);
            if (resolved == null) {
                throw new IllegalArgumentException("Bad URL " + path + " against " + baseUrl);
            }
            HttpUrl.Builder url = resolved.newBuilder();
            for (String[] query : queries) {
                url.addQueryParameter(query[0], query[1]);
            }
            if (form != null) {
                body = RequestBodyBuilder.build(form.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
            } else if (parts != null) {
                body = new MultipartBody(parts);
            }
            return request.url(url.build().toString()).body(body).build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot build the body of " + method, e);
        }
    }

    private static void addField(StringBuilder form, String name, Object value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(encode(name)).append('=').append(encode(String.valueOf(value)));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    /** One request sent through the call factory; the body is converted on 2xx answers. */
    private final class ServiceCall<T> implements Call<T> {
        private final Request request;
        private final Converter<ResponseBody, T> converter;
        private volatile RawCall rawCall;
        private volatile boolean canceled;

        ServiceCall(Request request, Converter<ResponseBody, T> converter) {
            this.request = request;
            this.converter = converter;
        }

        @Override
        public Response<T> execute() throws IOException {
            rawCall = callFactory.get(request);
            if (canceled) {
                rawCall.cancel();
            }
            RawResponse raw = rawCall.execute();
            ResponseBody body = raw.body();
            if (raw.code() < 200 || raw.code() >= 300) {
                return new Response<>(raw, null, body == null ? null : buffer(body));
            }
            if (body == null || raw.code() == 204 || raw.code() == 205) {
                return new Response<>(raw, null, null);
            }
            return new Response<>(raw, converter.convert(body), null);
        }

        private ResponseBody buffer(ResponseBody body) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = body.source()) {
                byte[] chunk = new byte[8192];
                int count;
                while ((count = in.read(chunk)) != -1) {
                    out.write(chunk, 0, count);
                }
            }
            return ResponseBody.of(out.toByteArray(), body.contentType());
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    final Response<T> response = execute();
                    main.post(() -> callback.onResponse(this, response));
                } catch (final Throwable t) {
                    main.post(() -> callback.onFailure(this, t));
                }
            }, "retrofit-call").start();
        }

        @Override
        public void cancel() {
            canceled = true;
            RawCall call = rawCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Call<T> clone() {
            return new ServiceCall<>(request, converter);
        }
    }

    public static final class Builder {
        private String baseUrl;
        private RawCall.Factory callFactory;
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(RawCall.Factory factory) {
            this.callFactory = factory;
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (callFactory == null) {
                throw new IllegalStateException("Call factory required.");
            }
            return new Retrofit(this);
        }
    }
}
