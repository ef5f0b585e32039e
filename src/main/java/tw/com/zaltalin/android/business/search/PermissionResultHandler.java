package tw.com.zaltalin.android.business.search;

import kotlin.jvm.internal.Intrinsics;
import tw.com.zaltalin.android.business.permission.PermissionManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

// Refreshes the location once every requested permission has been granted.
final class PermissionResultHandler implements PermissionManager.PermissionCallback {
   public static final PermissionResultHandler INSTANCE = new PermissionResultHandler();

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkExpressionValueIsNotNull(grantResults, "grantResults");
      int length = grantResults.length;
      boolean allGranted = false;
      int index = 0;

      while(true) {
         if(index >= length) {
            allGranted = length > 0;
            break;
         }

         // 0 is PackageManager.PERMISSION_GRANTED, and any other value stops the scan. An empty
         // grantResults array counts as not granted.
         if(grantResults[index] != 0) {
            break;
         }

         ++index;
      }

      if(allGranted) {
         LocationHelper.Companion.getInstance().updateLocation();
      }

   }

   PermissionResultHandler() {
   }
}
