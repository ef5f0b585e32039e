/*
 * Shows a city and region tree picker built from area data and returns the chosen city and region
 * to the caller in the result intent. onCreate builds the tree view, fills it from the JSON
 * response cached in default SharedPreferences, preselects any area named in the launch URI, then
 * fetches fresh data from the server; that data replaces the tree, sets the selection and is
 * cached again. Each tree item's value packs an area id and type with AreaCodec, and toAreaItem
 * unpacks it when a choice is made. Picking "near" without a located city asks for location
 * instead of finishing, and finish picks RESULT_OK or RESULT_CANCELED from the stored city and
 * region.
 */
package tw.com.zaltalin.android.business.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchAreaItem;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchSetPosition;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchSetPositionResponse;
import com.zaltalin.android.nethawk.request.ApiRequest;
import com.zaltalin.android.nethawk.request.SetPositionGET;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;


import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.permission.PermissionManager;
import tw.com.zaltalin.android.custom.location.CityChecker;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener;
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterContentView;
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterItem;
import tw.com.zaltalin.ipeenapp.R;

public final class RegionSelectorActivity extends BaseActivity {
   /**
    * Single shared codec, used by the instance methods and by the anonymous listener and
    * subscriber alike.
    */
   public static final RegionSelectorActivity.AreaCodec Companion = new RegionSelectorActivity.AreaCodec((DefaultConstructorMarker)null);
   /**
    * Set either from the server's default selection or from a user pick; finish returns it only
    * when both this and selectedCity are non-null.
    */
   private ZaltalinSearchAreaItem selectedRegion;
   private ZaltalinSearchAreaItem selectedCity;
   /**
    * Created in setupTreeFilter; any access before that throws an uninitialized property
    * exception, so setupTreeFilter must run first in onCreate.
    */
   private TreeFilterContentView treeFilterView;
   /**
    * Assigned in onCreate after setupTreeFilter and before the cache is read; saveResponse and
    * loadCachedResponse throw if it is still unset.
    */
   private SharedPreferences preferences;
   /**
    * Group tag handed to the tree view; the result listener ignores callbacks that carry any other
    * group.
    */
   private final String resultGroup;
   /**
    * Lazily created map from view id to looked-up view, used by findCachedViewById.
    */
   private HashMap viewCache;

   /**
    * Rebuilds an area item from a tree item: the display name becomes the area name and the value
    * string is decoded for id and type. A non-String or null value is treated as "", so decodeArea
    * leaves id and type at their defaults.
    */
   private final ZaltalinSearchAreaItem toAreaItem(TreeFilterItem treeItem) {
      ZaltalinSearchAreaItem areaItem = new ZaltalinSearchAreaItem();
      areaItem.setAreaName(treeItem.getDisplayName());
      RegionSelectorActivity.AreaCodec codec = Companion;
      Object value = treeItem.getValue();
      if(!(value instanceof String)) {
         value = null;
      }

      String box = (String)value;
      if(box == null) {
         box = "";
      }

      codec.decodeArea(box, areaItem);
      return areaItem;
   }

   private final ArrayList<TreeFilterItem> toTreeNodes(List<ZaltalinSearchAreaItem> data) {
      ArrayList<TreeFilterItem> treeNodes = new ArrayList<>();
      treeNodes.addAll((Collection)this.buildTreeNodes(data));
      return treeNodes;
   }

   /**
    * Replaces the whole tree with the response's area navigation list; a null data or null list
    * throws a NullPointerException.
    */
   private final void showAreaNavs(ZaltalinSearchSetPositionResponse response) {
      ZaltalinSearchSetPosition data = response.getData();
      if(data == null) {
         Intrinsics.throwNpe();
      }

      List<ZaltalinSearchAreaItem> areaNavs = data.getAreaNavs();
      if(areaNavs == null) {
         Intrinsics.throwNpe();
      }

      ArrayList<TreeFilterItem> treeNodes = this.toTreeNodes(areaNavs);
      TreeFilterContentView filterView = this.treeFilterView;
      if(filterView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mTreeFilterContentView");
      }

      filterView.setData(treeNodes);
   }

   /**
    * Selects the given index path in the tree, then treats the first selected item as the city and
    * the last as the region. An empty index list, or an empty selection, leaves the stored city
    * and region unchanged.
    */
   private final void applySelection(ArrayList<Integer> selectionIndexes) {
      if(!((Collection)selectionIndexes).isEmpty()) {
         TreeFilterContentView filterView = this.treeFilterView;
         if(filterView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTreeFilterContentView");
         }

         filterView.selectIndexes((List)selectionIndexes);
         filterView = this.treeFilterView;
         if(filterView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTreeFilterContentView");
         }

         ArrayList<TreeFilterItem> selectionList = filterView.getSelectedItems();
         if(selectionList.size() > 0) {
            Object first = selectionList.get(0);
            Intrinsics.checkExpressionValueIsNotNull(first, "selectionList[0]");
            selectedCity = this.toAreaItem((TreeFilterItem)first);
            Object last = selectionList.get(selectionList.size() - 1);
            Intrinsics.checkExpressionValueIsNotNull(last, "selectionList[selectionList.size - 1]");
            selectedRegion = this.toAreaItem((TreeFilterItem)last);
         }
      }

   }

   /**
    * Recursively converts area items into tree nodes; an item whose sublist is null or empty gets
    * an empty child list. Each node's value is encodeArea(areaId, areaType), so a null area name
    * or area type throws. An empty input yields an empty list.
    */
   private final ArrayList<TreeFilterItem> buildTreeNodes(List<ZaltalinSearchAreaItem> data) {
      ArrayList<TreeFilterItem> treeNodes = new ArrayList<>();
      if(!((Collection)data).isEmpty()) {
         for(ZaltalinSearchAreaItem item : data) {
            ArrayList<TreeFilterItem> children = new ArrayList<>();
            if(item.getSublist() != null) {
               List<ZaltalinSearchAreaItem> sublist = item.getSublist();
               if(sublist == null) {
                  Intrinsics.throwNpe();
               }

               if(!((Collection)sublist).isEmpty()) {
                  sublist = item.getSublist();
                  if(sublist == null) {
                     Intrinsics.throwNpe();
                  }

                  children = this.buildTreeNodes(sublist);
               }
            }

            String title = item.getAreaName();
            if(title == null) {
               Intrinsics.throwNpe();
            }

            RegionSelectorActivity.AreaCodec codec = Companion;
            String areaId = String.valueOf(item.getAreaId());
            String areaType = item.getAreaType();
            if(areaType == null) {
               Intrinsics.throwNpe();
            }

            String value = codec.encodeArea(areaId, areaType);
            treeNodes.add(new TreeFilterItem(title, value, children, null, null, null, 56, null));
         }
      }

      return treeNodes;
   }

   /**
    * Caches the whole response as JSON under "search_region_data" so the next launch can show the
    * tree before the network call returns.
    */
   private final void saveResponse(ZaltalinSearchSetPositionResponse response) {
      SharedPreferences prefs = this.preferences;
      if(prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sp");
      }

      prefs.edit().putString("search_region_data", (new Gson()).toJson(response)).apply();
   }

   /**
    * Returns null when nothing is cached (the stored string is missing or empty); otherwise parses
    * the JSON back into a response.
    */
   private final ZaltalinSearchSetPositionResponse loadCachedResponse() {
      SharedPreferences prefs = this.preferences;
      if(prefs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sp");
      }

      String temp = prefs.getString("search_region_data", "");
      if(!TextUtils.isEmpty((CharSequence)temp)) {
         Gson gson = new Gson();
         return (ZaltalinSearchSetPositionResponse)gson.fromJson(temp, ZaltalinSearchSetPositionResponse.class);
      } else {
         return null;
      }
   }

   private final void showCachedAreaNavs() {
      ZaltalinSearchSetPositionResponse cachedResult = this.loadCachedResponse();
      if(cachedResult != null) {
         this.showAreaNavs(cachedResult);
      }

   }

   private final void selectIntentArea() {
      TreeFilterContentView filterView = this.treeFilterView;
      if(filterView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mTreeFilterContentView");
      }

      filterView.selectByValue(this.parseIntentArea());
   }

   /**
    * Builds the tree value for the area given in the launch URI, e.g. "?areaid=5&areatype=near"
    * gives "5(^_^)near". If either parameter is missing or empty it returns "", which
    * fetchAreaNavs reads as "no area requested".
    */
   private final String parseIntentArea() {
      Intent intent = this.getIntent();
      Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
      String areaId = intent.getData().getQueryParameter("areaid");
      intent = this.getIntent();
      Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
      String areaType = intent.getData().getQueryParameter("areatype");
      return TextUtils.isEmpty((CharSequence)areaId) ^ true && TextUtils.isEmpty((CharSequence)areaType) ^ true?Companion.encodeArea(areaId, areaType):"";
   }

   /**
    * Creates the tree view, attaches the selection listener and places the view under rootView in
    * the activity layout. This must run before any method that reads treeFilterView.
    */
   private final void setupTreeFilter() {
      this.treeFilterView = new TreeFilterContentView((Context)this, this.resultGroup);
      TreeFilterContentView filterView = this.treeFilterView;
      if(filterView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mTreeFilterContentView");
      }

      filterView.setOnFilterResultListener((OnFilterResultListener)(new OnFilterResultListener() {
         @Override
         public void onFilterResult(Object resultData, String resultGroup) {
            Intrinsics.checkParameterIsNotNull(resultGroup, "resultGroup");
            if(Intrinsics.areEqual((Object)resultGroup, (Object)RegionSelectorActivity.this.resultGroup)) {
               Object data = resultData;
               if(!(resultData instanceof ArrayList)) {
                  data = null;
               }

               ArrayList selectionList = (ArrayList)data;
               if(selectionList != null) {
                  // A selection needs at least two levels (city and region); a one-item path is
                  // ignored and the picker stays open.
                  if(selectionList.size() <= 1) {
                     return;
                  }

                  Object first = selectionList.get(0);
                  Intrinsics.checkExpressionValueIsNotNull(first, "selectionList[0]");
                  TreeFilterItem cityItem = (TreeFilterItem)first;
                  ZaltalinSearchAreaItem selectedCity = RegionSelectorActivity.this.toAreaItem(cityItem);
                  Object last = selectionList.get(selectionList.size() - 1);
                  Intrinsics.checkExpressionValueIsNotNull(last, "selectionList[selectionList.size - 1]");
                  TreeFilterItem regionItem = (TreeFilterItem)last;
                  ZaltalinSearchAreaItem selectedRegion = RegionSelectorActivity.this.toAreaItem(regionItem);
                  // "near" can only be chosen once a city has been located
                  if(Intrinsics.areEqual((Object)selectedRegion.getAreaType(), (Object)"near") && !CityChecker.INSTANCE.hasCity()) {
                     if(!PermissionManager.hasPermission((Context)RegionSelectorActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
                        RegionSelectorActivity.this.requestLocationPermission();
                     } else {
                        RegionSelectorActivity.this.showToast(RegionSelectorActivity.this.getString(R.string.home_city_locating_error_tip));
                        LocationHelper.Companion.getInstance().updateLocation();
                     }

                     // Undo the "near" choice so the user can pick again; the activity stays open
                     // and nothing is stored.
                     TreeFilterContentView filterContentView = RegionSelectorActivity.this.treeFilterView;
                     if(filterContentView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTreeFilterContentView");
                     }

                     filterContentView.clearLastSelection();
                  } else {
                     // Both items are stored before finish, which reads them to build the result.
                     RegionSelectorActivity.this.selectedCity = selectedCity;
                     RegionSelectorActivity.this.selectedRegion = selectedRegion;
                     RegionSelectorActivity.this.finish();
                  }
               }
            }

         }
      }));
      // The layout is set after the listener so that rootView can be found; the tree view's
      // content view is then appended to it.
      this.setContentView(R.layout.activity_empty);
      LinearLayout rootView = (LinearLayout)this.findCachedViewById(R.id.rootView);
      TreeFilterContentView contentView = this.treeFilterView;
      if(contentView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mTreeFilterContentView");
      }

      rootView.addView(contentView.getContentView());
   }

   /**
    * Request code 10 with one rationale string; PermissionResultHandler refreshes the location
    * once every requested permission is granted.
    */
   private final void requestLocationPermission() {
      PermissionManager.getInstance().requestPermissions((Context)this, 10, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new String[]{this.getString(R.string.home_city_permission_gps_tip)}, (PermissionManager.PermissionCallback)PermissionResultHandler.INSTANCE);
   }

   /**
    * Requests area data for the chosen city, located city and coordinates, showing a progress
    * indicator until the call completes or fails.
    */
   private final void fetchAreaNavs() {
      this.showProgress("Loading");
      SetPositionGET request = new SetPositionGET();
      request.setChooseCityId(this.getCurrentCityId());
      request.setLocateCityId(this.getLocateCityId());
      request.setLat(this.getLatitude());
      request.setLng(this.getLongitude());
      this.executeRequest((ApiRequest)request, (BaseSubscriber)(new BaseSubscriber() {
         public void onSuccess(ZaltalinSearchSetPositionResponse result) {
            Intrinsics.checkParameterIsNotNull(result, "result");
            // Responses with any code other than 200 change neither the tree nor the cache.
            if(result.getCode() == 200) {
               RegionSelectorActivity.this.showAreaNavs(result);
               // An area from the launch URI takes precedence over the server's current area.
               if(TextUtils.isEmpty((CharSequence)RegionSelectorActivity.this.parseIntentArea())) {
                  ZaltalinSearchSetPosition data = result.getData();
                  if(data == null) {
                     Intrinsics.throwNpe();
                  }

                  String currentArea = data.getCurrentArea();
                  if(currentArea == null) {
                     Intrinsics.throwNpe();
                  }

                  // the current area is a "#"-separated list of tree indexes
                  List segmentList = StringsKt.split((CharSequence)currentArea, new String[]{"#"}, false, 0);
                  ArrayList<Integer> indexList = new ArrayList<>();

                  // Keeps only numeric segments, e.g. "0#3" gives indexes [0, 3] and "0#x" gives
                  // [0]; the first selected item becomes the city and the last the region.
                  for(String segment : (List<String>)segmentList) {
                     if(StringsKt.toIntOrNull(segment) != null) {
                        indexList.add(Integer.valueOf(Integer.parseInt(segment)));
                     }
                  }

                  RegionSelectorActivity.this.applySelection(indexList);
               } else {
                  RegionSelectorActivity.this.selectIntentArea();
               }

               // The cache is written only after the tree was filled from this response.
               RegionSelectorActivity.this.saveResponse(result);
            }

         }

         @Override
         public void onCompleted() {
            super.onCompleted();
            RegionSelectorActivity.this.dismissProgress();
         }

         @Override
         public void onError(Throwable t) {
            super.onError(t);
            RegionSelectorActivity.this.dismissProgress();
         }

         @Override
         public void onNext(Object response) {
            // Each emitted item is cast to the response type and handled by onSuccess.
            this.onSuccess((ZaltalinSearchSetPositionResponse)response);
         }
      }));
   }

   @Override
   public void finish() {
      // Cancels with RESULT_CANCELED when either item is missing, or when "near" was chosen
      // without a located city id. Otherwise it returns both items with RESULT_OK.
      if(selectedRegion == null || selectedCity == null || this.getLocateCityId() == null && Intrinsics.areEqual((Object)selectedRegion.getAreaType(), (Object)"near")) {
         this.setResult(RESULT_CANCELED, new Intent());
         super.finish();
      } else {
         Intent intent = new Intent();
         intent.putExtra("tw.com.zaltalin.search.bundle.city", (Serializable)selectedCity);
         intent.putExtra("tw.com.zaltalin.search.bundle.region", (Serializable)selectedRegion);
         this.setResult(RESULT_OK, intent);
         super.finish();
      }

   }

   /**
    * Looks each id up once and then serves it from viewCache; a null result is stored too, so that
    * id is looked up again on the next call.
    */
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

   /**
    * Order matters: the tree view must exist before the cached data fills it, and preferences must
    * be set before the cache is read. The intent area is preselected against the cached tree, then
    * the network fetch reloads the tree and selects again, and a location refresh is started.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setTitleBarMode(1);
      this.setupTreeFilter();
      this.setTitle((CharSequence)this.getString(R.string.region_title));
      SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
      Intrinsics.checkExpressionValueIsNotNull(defaultPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
      this.preferences = defaultPreferences;
      this.showCachedAreaNavs();
      this.selectIntentArea();
      this.fetchAreaNavs();
      LocationHelper.Companion.getInstance().updateLocation();
   }

   /**
    * Fixes the result group tag that ties the tree view's callbacks to this activity.
    */
   public RegionSelectorActivity() {
      this.resultGroup = "region_result";
   }

   // Packs an area id and type into one tree item value and unpacks it again.
   public static final class AreaCodec {
      /**
       * Only reachable through the marker constructor, which Companion uses.
       */
      private AreaCodec() {
      }

      /**
       * Joins id and type with the "(^_^)" separator, e.g. ("12", "near") gives "12(^_^)near".
       */
      public final String encodeArea(String areaId, String areaType) {
         Intrinsics.checkParameterIsNotNull(areaId, "areaId");
         Intrinsics.checkParameterIsNotNull(areaType, "areaType");
         return areaId + "(^_^)" + areaType;
      }

      public AreaCodec(DefaultConstructorMarker constructorMarker) {
         this();
      }

      /**
       * Reverses encodeArea: "12(^_^)near" splits into ["12", "near"] and sets id 12 and type
       * "near". An empty string, or one that does not split into exactly two parts, leaves target
       * unchanged.
       */
      public final void decodeArea(String box, ZaltalinSearchAreaItem target) {
         Intrinsics.checkParameterIsNotNull(box, "box");
         Intrinsics.checkParameterIsNotNull(target, "target");
         if(!TextUtils.isEmpty((CharSequence)box)) {
            List slices = StringsKt.split((CharSequence)box, new String[]{"(^_^)"}, false, 0);
            if(!((Collection)slices).isEmpty() && slices.size() == 2) {
               target.setAreaId(Integer.parseInt((String)slices.get(0)));
               target.setAreaType((String)slices.get(1));
            }
         }

      }
   }
}
