/*
 * Exposes files through the support library FileProvider, adding no behaviour of its own.
 */
package tw.com.zaltalin.android.custom.provider;

import android.support.v4.content.FileProvider;

public final class ZaltaLinProvider extends FileProvider {

}
