// Stand-in for MRN's base of React screens: an AppCompatActivity.
package com.meituan.android.mrn.container;

import android.support.v7.app.AppCompatActivity;

public abstract class ReactBaseActivity extends AppCompatActivity {
}
