/*
 * Singleton with a static check and a request method that either answers from the current grants
 * or adds a RequestFragment to the activity; the fragment asks in its onCreate, passes the answer
 * on and then removes itself.
 */
package tw.com.zaltalin.android.business.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Checks and asks for runtime permissions. A request from an activity goes through a headless
 * fragment, which hands the result to the callback; permissions already held are answered at once.
 */
public final class PermissionManager {

    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * rationales are the texts that explain each permission; the system dialog shows its own.
     */
    public void requestPermissions(Context context, int requestCode, String[] permissions, String[] rationales, PermissionCallback callback) {
        int[] results = new int[permissions.length];
        // One denial turns all false, e.g. two permissions with one denied go to the fragment,
        // which asks for both.
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
            all &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        // A context that is not a FragmentActivity gets the current results with no request, so
        // some may be denied; callbacks must check grantResults rather than assume success.
        if (all || !(context instanceof FragmentActivity)) {
            callback.onRequestPermissionsResult(requestCode, permissions, results);
            return;
        }
        // The fields are set on the instance before it is added; the tag is permission plus the
        // request code, and commitAllowingStateLoss lets the add go through even after the
        // activity saved its state.
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.requestCode = requestCode;
        fragment.permissions = permissions;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission" + requestCode).commitAllowingStateLoss();
    }

    public static final class RequestFragment extends Fragment {
        PermissionCallback callback;
        int requestCode;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields exist only on this instance, so a fragment the system recreates has null
            // permissions and callback and neither asks nor forwards.
            if (permissions != null) {
                requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (callback != null) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            // Removed after every result, so no request leaves a fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
