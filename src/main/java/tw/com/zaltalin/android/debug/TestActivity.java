/*
 * Test screen that inflates activity_test and loads an image into each of its two ImageViews
 * through ImageViewKt.loadImage, passing 20 dp converted to pixels by DisplayUtil as the third
 * argument.
 */
package tw.com.zaltalin.android.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.tracking.DisplayUtil;
import tw.com.zaltalin.ipeenapp.R;

public final class TestActivity extends BaseActivity {
   private HashMap viewCache;

   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view;
      View cachedView = (View)this.viewCache.get(Integer.valueOf(id));
      if(cachedView == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      } else {
         view = cachedView;
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_test);
      ImageView testImageView = (ImageView)this.findViewById(R.id.iv_test);
      ImageView testImageView2 = (ImageView)this.findViewById(R.id.iv_test2);
      // checkExpressionValueIsNotNull throws if the layout lacks this id, so a missing view fails
      // here rather than inside loadImage.
      Intrinsics.checkExpressionValueIsNotNull(testImageView, "testImageView");
      DisplayUtil.Companion displayUtil = DisplayUtil.Companion;
      Context context = (Context)this;
      // The first image gets an empty URL, zeros for the fourth and fifth arguments, and 508 as
      // the trailing int.
      ImageViewKt.loadImage(testImageView, "", displayUtil.dpToPx(context, 20.0F), 0, 0, 0, 0, null, 0, 0, 508, null);
      Intrinsics.checkExpressionValueIsNotNull(testImageView2, "testImageView2");
      // Compared with the first call, this one differs in its URL, the 10 and -16776961 arguments,
      // and 496 as the trailing int.
      ImageViewKt.loadImage(testImageView2, "http://img.example/merchantalbum/69349ca1f9897c7868eb3bc2538029441244386.jpg%40500w_500h_1e_90q_1l|watermark%3D0", displayUtil.dpToPx(context, 20.0F), 10, -16776961, 0, 0, null, 0, 0, 496, null);
   }
}
