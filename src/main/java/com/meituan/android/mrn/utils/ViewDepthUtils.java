/*
 * One second after the call, walks the activity's view tree in an AsyncTask to find the deepest
 * leaf view. It then reports that depth in a toast and throws when the depth is over 19. The
 * static maxDepth is shared by the background walk and the UI-thread callback. The no-argument
 * Handler binds to the calling thread's Looper, so checkViewDepth must be called on a thread that
 * has one.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class ViewDepthUtils {

    public static void checkViewDepth(final Activity activity, final boolean showNormalDepthMsg) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    new android.os.AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // Reset before each walk because measureViewDepth only ever raises the
                            // value.
                            maxDepth = 0;
                            // The decor view counts as depth 1.
                            measureViewDepth(activity.getWindow().getDecorView(), 1);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (showNormalDepthMsg && activity != null && !activity.isFinishing()) {
                                Toast.makeText(activity.getApplicationContext(), activity.getClass().getSimpleName() + " view深度 " + maxDepth, Toast.LENGTH_SHORT).show();
                            }
                            // The toast is shown first, and then the exception is thrown on the
                            // main thread in onPostExecute.
                            if (maxDepth > 19) {
                                Toast.makeText(activity.getApplicationContext(), activity.getClass().getSimpleName() + " view深度 " + maxDepth + "，可能引起StackOverFlowException，【请重构！！】", Toast.LENGTH_LONG).show();
                                throw new IllegalStateException("View深度>19，请重构");
                            }
                        }
                    }.execute(new Void[0]);
                }
            }
        }, 1000);
    }

    /**
     * Stays −1 until the first walk starts.
     */
    static int maxDepth = -1;

    // 递归记录叶子视图所在的最大深度
    static void measureViewDepth(View rootView, int k) {
        // A ViewGroup adds one level per child, and only leaves record a depth. For decor, then a
        // LinearLayout, then a TextView, the recorded depth is 3. A ViewGroup with no children
        // records nothing, so a tree with no leaves leaves maxDepth at 0.
        if (rootView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                measureViewDepth(((ViewGroup) rootView).getChildAt(i), k + 1);
            }
        } else {
            maxDepth = Math.max(maxDepth, k);
        }
    }

}
