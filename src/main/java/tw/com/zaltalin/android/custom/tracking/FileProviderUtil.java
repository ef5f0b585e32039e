/*
 * Turns a File into a Uri that can be shared. On API 24 and above it goes through FileProvider,
 * using the package name plus ".util.provider" as the authority; below that it builds a plain file
 * Uri.
 */
package tw.com.zaltalin.android.custom.tracking;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * 獲取FileProvider的工具類
 */
public final class FileProviderUtil {
    private static String authoritySuffix = ".util.provider";
    public static final FileProviderUtil INSTANCE = new FileProviderUtil();

    private FileProviderUtil() {
    }

    private final String buildAuthority(Context context) {
        // The suffix is appended straight to the package name, so a FileProvider has to be
        // registered under that exact authority.
        return context != null ? context.getPackageName() + authoritySuffix : "";
    }

    /**
     * Returns null for a null file, or when building the Uri throws, for example when FileProvider
     * rejects a file outside its configured paths. The exception message is logged under this
     * class's name.
     */
    public final Uri getUriForFile(Context context, File file) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (file == null) {
            return null;
        }
        Uri uri;
        try {
            uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, buildAuthority(context), file)
                    : Uri.fromFile(file);
        } catch (Exception e) {
            uri = null;
            String message = e.getMessage();
            String name = FileProviderUtil.class.getName();
            Intrinsics.checkExpressionValueIsNotNull(name, "FileProviderUtil::class.java.name");
            Logger.log(message, name);
        }
        return uri;
    }
}
