// Stand-in for the Shield white board: a page's shared values in a Bundle, observable by key.
package com.dianping.agentsdk.framework;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class y {
    private Bundle bundle = new Bundle();
    private final HashMap<String, PublishSubject<Object>> subjects = new HashMap<>();

    public y() {
    }

    /** Restores the values saved by b(Bundle). */
    public void a(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBundle("WhiteBoard") != null) {
            bundle = savedInstanceState.getBundle("WhiteBoard");
        }
    }

    /** Saves the values into the page's state. */
    public void b(Bundle outState) {
        if (outState != null) {
            outState.putBundle("WhiteBoard", bundle);
        }
    }

    /** Ends every observation. */
    public void a() {
        for (PublishSubject<Object> subject : subjects.values()) {
            subject.onCompleted();
        }
        subjects.clear();
    }

    /** The key's current value, if it has one, then each value put under it. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> a(final String key) {
        final PublishSubject<Object> subject = subject(key);
        return (Observable<T>) Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                return bundle.containsKey(key) ? subject.startWith(bundle.get(key)) : subject;
            }
        });
    }

    public <T> Observable<T> getObservable(String key) {
        return a(key);
    }

    private PublishSubject<Object> subject(String key) {
        PublishSubject<Object> subject = subjects.get(key);
        if (subject == null) {
            subject = PublishSubject.create();
            subjects.put(key, subject);
        }
        return subject;
    }

    private void notify(String key) {
        PublishSubject<Object> subject = subjects.get(key);
        if (subject != null) {
            subject.onNext(bundle.get(key));
        }
    }

    public void a(String key, int value) {
        bundle.putInt(key, value);
        notify(key);
    }

    public void a(String key, boolean value) {
        bundle.putBoolean(key, value);
        notify(key);
    }

    public void a(String key, double value) {
        bundle.putDouble(key, value);
        notify(key);
    }

    public void a(String key, String value) {
        bundle.putString(key, value);
        notify(key);
    }

    public void a(String key, Serializable value) {
        bundle.putSerializable(key, value);
        notify(key);
    }

    public void a(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        notify(key);
    }

    public int e(String key) {
        return bundle.getInt(key);
    }

    public int b(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public double f(String key) {
        return bundle.getDouble(key);
    }

    public String g(String key) {
        return bundle.getString(key);
    }

    public String b(String key, String defaultValue) {
        return bundle.getString(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    /** The value stored under the key, of any type, or null. */
    public Object h(String key) {
        return bundle.get(key);
    }

    /** Drops the key's value; its observers get null. */
    public void c(String key) {
        bundle.remove(key);
        notify(key);
    }

    public <T extends Parcelable> T i(String key) {
        return (T) bundle.getParcelable(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T j(String key) {
        return (T) bundle.getSerializable(key);
    }
}
