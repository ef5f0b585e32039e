// Stand-in for the native bspatch library, which can't load here: patching fails, so callers take their full-download path.
package com.meituan.android.bsdiff;

import java.io.File;
import java.io.IOException;

public final class BSPatchUtil {
    public static void a(File oldFile, File newFile, File patchFile) throws IOException {
        throw new IOException("bspatch is not available");
    }
}
