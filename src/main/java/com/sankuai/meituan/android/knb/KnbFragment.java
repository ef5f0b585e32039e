/*
 * Support-library fragment that hosts a KnbPageDelegate and forwards view creation, activity and
 * permission results, state saving and each lifecycle step to it. onCreate builds and attaches the
 * delegate, and every other callback dereferences it, so they rely on onCreate having run first.
 */
package com.sankuai.meituan.android.knb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class KnbFragment extends android.support.v4.app.Fragment {

    protected KnbPageDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return delegate.createView(inflater, container);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        delegate.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        delegate.handlePermissionResult(i, strings, ints);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can override createDelegate to supply a different delegate; the default asks
        // JsObjectFactory.create with 1.
        delegate = createDelegate();
        // Attaching runs restoreState and setup on the inner web delegate, so the delegate is
        // fully set up before onCreateView asks it for a view.
        delegate.attach(getActivity(), getArguments());
    }

    protected KnbPageDelegate createDelegate() {
        return JsObjectFactory.create(1);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.destroy();
    }
}
