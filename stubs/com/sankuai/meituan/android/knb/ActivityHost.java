// Stand-in for KNB's activity host: the activity a web page lives in.
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void finish();

    Intent getIntent();
}
