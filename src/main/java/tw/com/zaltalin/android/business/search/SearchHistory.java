/*
 * Keeps up to 10 recent search terms in the "history" SharedPreferences file as one string joined
 * by "~@s@p@~", newest first. addHistory reads the list, moves the new term to the front with any
 * duplicate removed, and writes it back.
 */
package tw.com.zaltalin.android.business.search;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tw.com.zaltalin.android.base.ZaltaLinApplication;

public final class SearchHistory {
   public static final SearchHistory INSTANCE;
   private static final SharedPreferences prefs;

   // Stores at most 10 entries joined by the separator.
   private final void saveHistory(ArrayList<String> items) {
      String historyString = "";
      if(!((Collection)items).isEmpty()) {
         int count = Math.min(items.size(), 10);

         for(int index = 0; index < count; ++index) {
            Object item = items.get(index);
            Intrinsics.checkExpressionValueIsNotNull(item, "items[index]");
            historyString = historyString + (String)item;
            if(index < items.size() - 1) {
               historyString = historyString + "~@s@p@~";
            }
         }

         prefs.edit().putString("search", historyString).apply();
      }

   }

   /**
    * E.g. stored [b, a, c] plus "a" gives [a, b, c]; a new term pushes the oldest entry past the
    * 10-entry limit.
    */
   public final void addHistory(String item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      ArrayList<String> histories = this.loadHistory();
      ArrayList<String> result = new ArrayList<>();
      result.add(item);

      for(String history : histories) {
         if(!Intrinsics.areEqual((Object)history, (Object)item)) {
            result.add(history);
         }
      }

      this.saveHistory(result);
   }

   /**
    * Reads at most 10 entries and skips blank ones, so an empty stored string (split into one ""
    * part) gives an empty list.
    */
   public final ArrayList<String> loadHistory() {
      ArrayList<String> output = new ArrayList<>();
      String stored = prefs.getString("search", "");
      List<String> parts = null;
      if(stored != null) {
         parts = (List<String>)StringsKt.split((CharSequence)stored, new String[]{"~@s@p@~"}, false, 0);
      }

      if(parts != null && !((Collection)parts).isEmpty()) {
         int count = Math.min(parts.size(), 10);

         for(int index = 0; index < count; ++index) {
            if(!StringsKt.isBlank((CharSequence)parts.get(index))) {
               output.add(parts.get(index));
            }
         }

         return output;
      } else {
         return output;
      }
   }

   public final void clearHistory() {
      prefs.edit().putString("search", "").apply();
   }

   private SearchHistory() {
   }

   static {
      // The preferences are opened when the class is first used, so the application instance must
      // already exist by then.
      SearchHistory history = new SearchHistory();
      INSTANCE = history;
      prefs = ZaltaLinApplication.Companion.getInstance().getApplicationContext().getSharedPreferences("history", 0);
   }
}
