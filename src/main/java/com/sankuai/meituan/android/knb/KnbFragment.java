package com.sankuai.meituan.android.knb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment host that forwards each callback to a KnbPageDelegate after calling super.
 */
public class KnbFragment extends android.support.v4.a.i {

    protected KnbPageDelegate delegate;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return delegate.createView(inflater, container);
    }

    @Override
    public void a(final int requestCode, final int resultCode, final Intent data) {
        delegate.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void a(int i, String[] strings, int[] ints) {
        delegate.handlePermissionResult(i, strings, ints);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The delegate is built and attached here. The other overrides use it without a null
        // check, so they rely on this running first.
        delegate = createDelegate();
        delegate.attach(m(), j());
    }

    /**
     * Subclasses can override this to supply their own delegate; by default it asks
     * JsObjectFactory.
     */
    protected KnbPageDelegate createDelegate() {
        return JsObjectFactory.create(1);
    }

    @Override
    public void d(final Bundle outState) {
        // Super saves first, then the delegate adds its state to the same bundle.
        super.d(outState);
        delegate.saveState(outState);
    }

    @Override
    public void f() {
        super.f();
        delegate.start();
    }

    @Override
    public void g() {
        super.g();
        delegate.resume();
    }

    @Override
    public void x() {
        super.x();
        delegate.pause();
    }

    @Override
    public void y() {
        super.y();
        delegate.stop();
    }

    @Override
    public void z() {
        super.z();
        delegate.destroy();
    }
}
