/*
 * IOException subtype that adds nothing beyond its superclass.
 */
package tw.com.zaltalin.android.network;

import java.io.IOException;

public final class RequestAbortedException extends IOException {
}
