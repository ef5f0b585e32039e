/*
 * Hosts the search home fragment and passes it settings read from the launch URI. initViews reads
 * the "hint", "keywords" and "focusSearch" query parameters, falls back to "", "" and 0, and hands
 * them to the fragment with the login token as arguments. onActivityResult forwards only request
 * code 22 to that fragment.
 */
package tw.com.zaltalin.android.business.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.base.LoginManager;

public final class SearchActivity extends BaseFragmentActivity {
   /**
    * Created in initViews and kept so onActivityResult can forward results to it.
    */
   private SearchHomeFragment searchFragment;
   private HashMap viewCache;

   /**
    * Caches each view lookup by id; a null lookup is stored too and retried on the next call.
    */
   @Override
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only request code 22 is forwarded, and only once initViews has created the fragment.
      if(requestCode == 22 && this.searchFragment != null) {
         SearchHomeFragment fragment = this.searchFragment;
         if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
         }
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      this.setTitleBarMode(0);
      super.onCreate(savedInstanceState);
   }

   @Override
   public Fragment initViews() {
      this.searchFragment = new SearchHomeFragment();
      String token = LoginManager.INSTANCE.getToken();
      String imageUrl = token;
      String hintText = "";
      String keywords = "";
      String focusSearch = "0";
      if(this.getIntent() != null) {
         Intent intent = this.getIntent();
         Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
         if(intent.getData() != null) {
            intent = this.getIntent();
            Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
            Uri data = intent.getData();
            Intrinsics.checkExpressionValueIsNotNull(data, "intent.data");

            // Only the three known parameter names are read; any other name is skipped. Each case
            // compares the name with equals after the hash switch, so a different name with the
            // same hash is ignored.
            for(String name : data.getQueryParameterNames()) {
               if(name != null) {
                  switch(name.hashCode()) {
                  case 3202695:
                     if(name.equals("hint")) {
                        Intent hintIntent = this.getIntent();
                        Intrinsics.checkExpressionValueIsNotNull(hintIntent, "intent");
                        // A null value falls back to "", so the fragment never gets a null hint.
                        hintText = hintIntent.getData().getQueryParameter("hint");
                        if(hintText == null) {
                           hintText = "";
                        }
                     }
                     break;
                  case 523149226:
                     if(name.equals("keywords")) {
                        Intent keywordsIntent = this.getIntent();
                        Intrinsics.checkExpressionValueIsNotNull(keywordsIntent, "intent");
                        keywords = keywordsIntent.getData().getQueryParameter("keywords");
                        if(keywords == null) {
                           keywords = "";
                        }
                     }
                     break;
                  case 1713611936:
                     if(name.equals("focusSearch")) {
                        Intent focusIntent = this.getIntent();
                        Intrinsics.checkExpressionValueIsNotNull(focusIntent, "intent");
                        // Kept as text here and turned into an int further down, so a missing
                        // value falls back to "0".
                        focusSearch = focusIntent.getData().getQueryParameter("focusSearch");
                        if(focusSearch == null) {
                           focusSearch = "0";
                        }
                     }
                  }
               }
            }
         }
      }

      Bundle arguments = new Bundle();
      arguments.putString("image", imageUrl);
      arguments.putString("hint", hintText);
      arguments.putString("keywords", keywords);
      // A non-numeric value counts as 0, e.g. "1" gives 1 while "yes" gives 0.
      Integer focusValue = StringsKt.toIntOrNull(focusSearch);
      int focusFlag;
      if(focusValue != null) {
         focusFlag = focusValue.intValue();
      } else {
         focusFlag = 0;
      }

      arguments.putInt("focusSearch", focusFlag);
      SearchHomeFragment fragment = this.searchFragment;
      if(fragment != null) {
         fragment.setArguments(arguments);
      }

      fragment = this.searchFragment;
      // The fragment was assigned at the top of this method, so this check only guards against a
      // null.
      if(fragment == null) {
         Intrinsics.throwNpe();
      }

      return fragment;
   }
}
