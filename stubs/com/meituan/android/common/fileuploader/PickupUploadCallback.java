// Stand-in for the file uploader's callback type: the uploaded file's URL, or why the upload failed.
package com.meituan.android.common.fileuploader;

import java.net.URL;

public interface PickupUploadCallback {
    void onSuccess(URL url);

    void onFailed(Throwable e);
}
