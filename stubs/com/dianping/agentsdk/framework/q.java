// Stand-in for the Shield page container: builds the page view and holds the agents' container.
package com.dianping.agentsdk.framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface q<T extends ViewGroup> {
    View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void a(int requestCode, int resultCode, Intent data);

    /** onCreate */
    void a(Bundle savedInstanceState);

    /** onActivityCreated */
    void b(Bundle savedInstanceState);

    /** onSaveInstanceState */
    void c(Bundle outState);

    /** onResume */
    void a();

    /** onPause */
    void b();

    /** onStop */
    void c();

    /** onDestroy */
    void d();

    /** The view the agents' cells go into. */
    T e();
}
