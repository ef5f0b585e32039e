package tw.com.zaltalin.android.custom.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.JobIntentService;

import com.google.gson.Gson;
import com.zaltalin.android.nethawk.bean.POIHeadPhotoData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.android.business.photo.gallery.GalleryActivity;
import tw.com.zaltalin.android.business.photo.large.LargePhotoActivity;
import tw.com.zaltalin.android.business.photo.select.PhotoSelectArgs;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.custom.intent.ActivityParams;
import tw.com.zaltalin.android.custom.service.GetAdminListService;
import tw.com.zaltalin.android.custom.service.GetCityListService;
import tw.com.zaltalin.android.custom.service.RgcService;
import tw.com.zaltalin.android.custom.share.IpShareActivity;
import tw.com.zaltalin.android.debug.DebugActivity;
import tw.com.zaltalin.android.debug.ZaltalinCaptureActivity;

// The *$default methods take a bit mask whose set bits select the arguments replaced by their defaults.
public final class ZaltalinRouterKt
{
  /**
   * Query keys come from ReviewConstants. With max 5 and poiId 7 the query reads
   * <maxKey>=5&<poiIdKey>=7.
   */
  public static final String buildRecommendAddUrl(Context context, int max, int poiId)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    return "zaltalin://www.zaltalin.com/recommend/add?" + ReviewConstants.INSTANCE.getMaxKey() + "=" + max + "&" + ReviewConstants.INSTANCE.getPoiIdKey() + "=" + poiId;
  }

  public static final void openCityList(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // Mask 6 sets bits 2 and 4, so flags and request code are both replaced by -1 and the zeros
    // passed here are ignored.
    openUriString$default(context, "zaltalin://www.zaltalin.com/citylist", 0, 0, 6, null);
  }

  public static final void openCapture(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    launchActivity(context, ZaltalinCaptureActivity.class);
  }

  public static final void openDebug(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    launchActivity(context, DebugActivity.class);
  }

  public static final void openFlutter(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    openUriString$default(context, "zaltalin://www.zaltalin.com/flutter", 0, 0, 6, null);
  }

  public static final void openFollowerList(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // The mrn URI carries three query parameters, and Uri.Builder encodes their values. Among the
    // user-profile screens only mrn_component differs.
    Uri.Builder builder = Uri.parse("zaltalin://www.zaltalin.com/mrn").buildUpon();
    builder.appendQueryParameter("mrn_biz", "zaltalin");
    builder.appendQueryParameter("mrn_entry", "userprofile");
    builder.appendQueryParameter("mrn_component", "FollowerList");
    openUriString$default(context, builder.toString(), 0, 0, 6, null);
  }

  public static final void openFollowingList(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Uri.Builder builder = Uri.parse("zaltalin://www.zaltalin.com/mrn").buildUpon();
    builder.appendQueryParameter("mrn_biz", "zaltalin");
    builder.appendQueryParameter("mrn_entry", "userprofile");
    builder.appendQueryParameter("mrn_component", "FollowingList");
    openUriString$default(context, builder.toString(), 0, 0, 6, null);
  }

  public static final void openGallery(Context context, POIHeadPhotoData data, int index)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(data, "data");
    // The photo data travels as a Serializable extra under "data", with the starting position
    // under "index".
    Intent intent = new Intent(context, GalleryActivity.class);
    intent.putExtra("data", (Serializable)data);
    intent.putExtra("index", index);
    context.startActivity(intent);
  }

  public static final void openHome(Context context, int flags)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // Mask 4 replaces only the request code with -1, so the caller's flags reach SchemeRouter
    // unchanged.
    openUriString$default(context, "zaltalin://www.zaltalin.com/home", flags, 0, 4, null);
  }

  public static void openHome$default(Context context, int flags, int mask, Object marker)
  {
    // With bit 1 set, flags default to 67108864 (Intent.FLAG_ACTIVITY_CLEAR_TOP). If home is
    // already in the task, the activities above it are cleared.
    openHome(context, (mask & 1) != 0 ? 67108864 : flags);
  }

  public static final void openIntentScheme(Context context, ActivityParams params, int flags, int requestCode)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // A null params object makes this call do nothing.
    if (params == null)
      return;
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(params.getNonEmptyUrl()));
    params.putExtrasInto(intent);
    // context must be an Activity, because this cast throws ClassCastException otherwise. Flags
    // are boxed because startActivityWithFlags takes an Integer.
    SchemeRouter.instance.startActivityWithFlags((Activity)context, intent, Integer.valueOf(flags), requestCode);
  }

  public static final void openLargePhoto(Context context, ArrayList<String> data, int index)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(data, "data");
    Intent intent = new Intent(context, LargePhotoActivity.class);
    // The paths go in as a String ArrayList extra under "data", with the selected position under
    // "index".
    intent.putStringArrayListExtra("data", data);
    intent.putExtra("index", index);
    context.startActivity(intent);
  }

  public static void openLargePhoto$default(Context context, ArrayList data, int index, int mask, Object marker)
  {
    // Without an index (bit 2), position 0 is passed.
    openLargePhoto(context, data, (mask & 2) != 0 ? 0 : index);
  }

  public static final void openMessageList(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Uri.Builder builder = Uri.parse("zaltalin://www.zaltalin.com/mrn").buildUpon();
    builder.appendQueryParameter("mrn_biz", "zaltalin");
    builder.appendQueryParameter("mrn_entry", "userprofile");
    builder.appendQueryParameter("mrn_component", "MessageList");
    openUriString$default(context, builder.toString(), 0, 0, 6, null);
  }

  public static final void openPhotoSelectArgs(Context context, PhotoSelectArgs args, int flags, int requestCode)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(args, "scheme");
    // Because the args are passed on as ActivityParams, openIntentScheme's null check and Activity
    // cast apply here too.
    openIntentScheme(context, (ActivityParams)args, flags, requestCode);
  }

  public static void openPhotoSelectArgs$default(Context context, PhotoSelectArgs args, int flags, int requestCode, int mask, Object marker)
  {
    // Bits 2 and 4 replace flags and request code with -1.
    openPhotoSelectArgs(context, args, (mask & 2) != 0 ? -1 : flags, (mask & 4) != 0 ? -1 : requestCode);
  }

  public static final void openPoiDetail(Context context, String poiId)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(poiId, "poiId");
    // poiId is joined into the query as given, without encoding.
    openUriString$default(context, "zaltalin://www.zaltalin.com/poi/detail?poiid=" + poiId, 0, 0, 6, null);
  }

  public static final void openPoiList(Context context, String keywords, String areaType, int areaId, int cityId)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(keywords, "keywords");
    Intrinsics.checkParameterIsNotNull(areaType, "areaType");
    // keywords and areaType go through Uri.encode, so a space or '&' in them can't break the
    // query; "a b" becomes "a%20b". areaId and cityId are plain numbers.
    openUriString$default(context, "zaltalin://www.zaltalin.com/poi/list?keywords=" + Uri.encode(keywords) + "&areatype=" + Uri.encode(areaType) + "&areaid=" + areaId + "&cityid=" + cityId, 0, 0, 6, null);
  }

  public static final void openProfileEdit(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    openUriString$default(context, "zaltalin://www.zaltalin.com/profile/edit", 0, 0, 6, null);
  }

  public static final void openRecommendAdd(Context context, int poiId, int max, int requestCode)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // Calling openUriString directly lets requestCode reach SchemeRouter, with flags fixed at -1.
    // buildRecommendAddUrl takes max before poiId, the reverse of this method's parameter order.
    openUriString(context, buildRecommendAddUrl(context, max, poiId), -1, requestCode);
  }

  public static final void openRegionSearch(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // Only an Activity can start another for a result, so any other Context makes this call do
    // nothing.
    if ((context instanceof Activity))
    {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("zaltalin://www.zaltalin.com/search/region"));
      // setPackage limits resolution of the VIEW intent to this app's own package. The result
      // returns to the Activity under request code 22.
      intent.setPackage(((Activity)context).getPackageName());
      ((Activity)context).startActivityForResult(intent, 22);
    }
  }

  public static final void openRegionSearchFor(Context context, int areaId, String areaType)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(areaType, "areaType");
    if ((context instanceof Activity))
    {
      // areaType is appended without encoding, unlike in openPoiList.
      String str = "zaltalin://www.zaltalin.com/search/region?areaid=" + areaId + "&areatype=" + areaType;
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
      intent.setPackage(((Activity)context).getPackageName());
      ((Activity)context).startActivityForResult(intent, 22);
    }
  }

  public static final void openReview(Context context, int poiId, Long reviewId, Integer star, List<String> assets, int flags)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    StringBuilder builder = new StringBuilder();
    builder.append("zaltalin://www.zaltalin.com/review?" + ReviewConstants.INSTANCE.getPoiIdKey() + '=' + poiId);
    // A null reviewId leaves the review id pair out of the query.
    if (reviewId != null)
      builder.append('&' + ReviewConstants.INSTANCE.getReviewIdKey() + '=' + reviewId);
    // star is appended in every case. With poiId 9, no reviewId and star 4, the URI so far reads
    // review?<poiIdKey>=9&<starKey>=4.
    builder.append('&' + ReviewConstants.INSTANCE.getStarKey() + '=' + star);
    // Assets are added only when the list has items. Gson writes them as a JSON array and
    // URLEncoder encodes it, so ["a"] becomes %5B%22a%22%5D.
    if ((assets != null) && (!assets.isEmpty()))
    {
      Gson gson = new Gson();
      builder.append('&' + ReviewConstants.INSTANCE.getAssetsKey() + '=' + URLEncoder.encode(gson.toJson(assets)));
    }
    // Mask 4 keeps the caller's flags and sets the request code to -1.
    openUriString$default(context, builder.toString(), flags, 0, 4, null);
  }

  public static void openReview$default(Context context, int poiId, Long reviewId, Integer star, List assets, int flags, int mask, Object marker)
  {
    // When defaulted, reviewId is 0, not null, so the review id pair is still appended with value
    // 0. The other defaults are star -1, no assets and flags -1.
    openReview(context, poiId, (mask & 2) != 0 ? Long.valueOf(0L) : reviewId, (mask & 4) != 0 ? Integer.valueOf(-1) : star, (mask & 8) != 0 ? (List)null : assets, (mask & 0x10) != 0 ? -1 : flags);
  }

  public static final void openSearch(Context context, int flags, String keywords, String hint, int focusSearch)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(keywords, "keywords");
    Intrinsics.checkParameterIsNotNull(hint, "hint");
    // keywords and hint are encoded with Uri.encode, and focusSearch goes in as a number.
    openUriString$default(context, "zaltalin://www.zaltalin.com/search?keywords=" + Uri.encode(keywords) + "&hint=" + Uri.encode(hint) + "&focusSearch=" + focusSearch, flags, 0, 4, null);
  }

  public static void openSearch$default(Context context, int flags, String keywords, String hint, int focusSearch, int mask, Object marker)
  {
    // The default flags 536870912 are Intent.FLAG_ACTIVITY_SINGLE_TOP, which reuses a search
    // screen already on top. The other defaults are empty keywords, an empty hint and focusSearch
    // 0.
    openSearch(context, (mask & 1) != 0 ? 536870912 : flags, (mask & 2) != 0 ? "" : keywords, (mask & 4) != 0 ? "" : hint, (mask & 8) != 0 ? 0 : focusSearch);
  }

  public static final void openShortCommentResult(Context context, String data)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(data, "data");
    // data is joined as given, so any encoding must already have been done by the caller.
    String url = "zaltalin://www.zaltalin.com/mrn?mrn_biz=zaltalin&mrn_entry=shortcommentresult&mrn_component=shortcommentresult&data=" + data;
    openUriString$default(context, "" + url, 0, 0, 6, null);
  }

  public static final void openUri(Context context, Uri uri, int flags, int requestCode)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(uri, "scheme");
    // Routing is handed to the shared SchemeRouter.instance with flags and request code as
    // received, -1 where a caller defaulted them.
    SchemeRouter.instance.openUri(context, uri, flags, requestCode);
  }

  public static void openUri$default(Context context, Uri uri, int flags, int requestCode, int mask, Object marker)
  {
    // Bits 2 and 4 of the mask replace flags and request code with -1.
    openUri(context, uri, (mask & 2) != 0 ? -1 : flags, (mask & 4) != 0 ? -1 : requestCode);
  }

  public static final void openUriString(Context context, String scheme, int flags, int requestCode)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    CharSequence sequence = (CharSequence)scheme;
    // A null or empty scheme string returns before parsing, so callers may pass a missing URL
    // without checking it first.
    if ((sequence == null) || (sequence.length() == 0))
      return;
    Uri uri = Uri.parse(scheme);
    Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(scheme)");
    openUri(context, uri, flags, requestCode);
  }

  public static void openUriString$default(Context context, String scheme, int flags, int requestCode, int mask, Object marker)
  {
    // Callers in this class pass mask 6 to default both values, or mask 4 to keep their own flags.
    openUriString(context, scheme, (mask & 2) != 0 ? -1 : flags, (mask & 4) != 0 ? -1 : requestCode);
  }

  public static final void openUserReviews(Context context, String userId, String userName)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // userId and userName are joined without encoding. When both are defaulted the query is
    // userid=&username=.
    openUriString$default(context, "zaltalin://www.zaltalin.com/review/list?userid=" + userId + "&username=" + userName, 0, 0, 6, null);
  }

  public static void openUserReviews$default(Context context, String userId, String userName, int mask, Object marker)
  {
    // Bits 1 and 2 replace userId and userName with empty strings.
    openUserReviews(context, (mask & 1) != 0 ? "" : userId, (mask & 2) != 0 ? "" : userName);
  }

  public static final void openUserBlogs(Context context, String userId, String userName)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // Uses the same query shape as openUserReviews, on the blog list path.
    openUriString$default(context, "zaltalin://www.zaltalin.com/blog/list?userid=" + userId + "&username=" + userName, 0, 0, 6, null);
  }

  public static void openUserBlogs$default(Context context, String userId, String userName, int mask, Object marker)
  {
    // Bits 1 and 2 replace userId and userName with empty strings.
    openUserBlogs(context, (mask & 1) != 0 ? "" : userId, (mask & 2) != 0 ? "" : userName);
  }

  public static final void openWaitingReviewingList(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Uri.Builder builder = Uri.parse("zaltalin://www.zaltalin.com/mrn").buildUpon();
    builder.appendQueryParameter("mrn_biz", "zaltalin");
    builder.appendQueryParameter("mrn_entry", "userprofile");
    builder.appendQueryParameter("mrn_component", "WaitingReviewingList");
    openUriString$default(context, builder.toString(), 0, 0, 6, null);
  }

  public static final void openWelcomePage(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Uri.Builder builder = Uri.parse("zaltalin://www.zaltalin.com/mrn").buildUpon();
    // Account screens use mrn_biz "overseas" and mrn_entry "account", unlike the user-profile
    // screens.
    builder.appendQueryParameter("mrn_biz", "overseas");
    builder.appendQueryParameter("mrn_entry", "account");
    builder.appendQueryParameter("mrn_component", "WelcomePage");
    openUriString$default(context, builder.toString(), 0, 0, 6, null);
  }

  public static final void requestAdminList(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    // JobIntentService needs one stable job id per service class, so each request method uses its
    // own fixed id. The empty Intent carries no input.
    JobIntentService.enqueueWork(context, GetAdminListService.class, 10002, new Intent());
  }

  public static final void requestCityList(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    JobIntentService.enqueueWork(context, GetCityListService.class, 10001, new Intent());
  }

  public static final void requestRgc(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    JobIntentService.enqueueWork(context, RgcService.class, 10003, new Intent());
  }

  public static final void startShare(Activity activity, ArrayList<String> flavorList, HashMap<String, String> shareContent, String cid, String bid, HashMap<String, String> dotMap)
  {
    Intrinsics.checkParameterIsNotNull(activity, "receiver$0");
    Intrinsics.checkParameterIsNotNull(flavorList, "flavorList");
    Intrinsics.checkParameterIsNotNull(shareContent, "shareContent");
    Intrinsics.checkParameterIsNotNull(cid, "cid");
    Intrinsics.checkParameterIsNotNull(bid, "bid");
    Intrinsics.checkParameterIsNotNull(dotMap, "dotMap");
    // The flavor list, share content and dotMap travel as Serializable extras, while cid and bid
    // are plain strings.
    Intent intent = new Intent((Context)activity, IpShareActivity.class);
    intent.putExtra("SHARE_PARAM_FLAVOR_LIST", (Serializable)flavorList);
    intent.putExtra("SHARE_PARAM_FLAVOR_CONTENT", (Serializable)shareContent);
    intent.putExtra("cid", cid);
    intent.putExtra("bid", bid);
    intent.putExtra("dotMap", (Serializable)dotMap);
    // The share result returns to this activity under request code 3111.
    activity.startActivityForResult(intent, 3111);
  }

  public static void startShare$default(Activity activity, ArrayList flavorList, HashMap shareContent, String cid, String bid, HashMap dotMap, int mask, Object marker)
  {
    // Bits 4, 8 and 16 default cid and bid to empty strings and dotMap to a new empty map.
    // flavorList and shareContent have no defaults.
    startShare(activity, flavorList, shareContent, (mask & 4) != 0 ? "" : cid, (mask & 8) != 0 ? "" : bid, (mask & 0x10) != 0 ? new HashMap() : dotMap);
  }

  public static final <T extends Context> void launchActivity(Context context, Class<T> cls)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(cls, "cls");
    // Uses an explicit Intent for cls with no extras and no flags.
    Intent intent = new Intent(context, cls);
    context.startActivity(intent);
  }

  public static final void openChangeMobile(Context context, Function0<Unit> func)
  {
    Intrinsics.checkParameterIsNotNull(context, "receiver$0");
    Intrinsics.checkParameterIsNotNull(func, "func");
    // Opens the ChangeMobile account screen through the same mrn URI form.
    Uri.Builder builder = Uri.parse("zaltalin://www.zaltalin.com/mrn").buildUpon();
    builder.appendQueryParameter("mrn_biz", "overseas");
    builder.appendQueryParameter("mrn_entry", "account");
    builder.appendQueryParameter("mrn_component", "ChangeMobile");
    openUriString$default(context, builder.toString(), 0, 0, 6, null);
  }

  public static void openChangeMobile$default(Context context, Function0 func, int mask, Object marker)
  {
    // Without a func argument (bit 1), the shared NoOpAction.INSTANCE is passed, so the callback
    // is never null.
    openChangeMobile(context, (mask & 1) != 0 ? (Function0)NoOpAction.INSTANCE : func);
  }
}
