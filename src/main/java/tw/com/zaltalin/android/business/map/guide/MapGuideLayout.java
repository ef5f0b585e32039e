/*
 * Builds MapGuideFragment's view tree as an Anko builder function. A RelativeLayout holds a frame
 * into which the fragment's SupportMapFragment is committed, plus a bottom bar with three controls
 * from left to right. The left card pans back to the destination, and the middle button opens a
 * Google Maps directions URL through a chooser. The right card pans to the
 * getActivityDoubleOne/Two pair or, failing that, asks for location permission or shows a settings
 * dialog. Each control sends a click event through MapGuideFragment.trackClick and reaches the
 * fragment's private state through its static accessors.
 */
package tw.com.zaltalin.android.business.map.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.internals.AnkoInternals;

import tw.com.zaltalin.android.base.dialog.TextInputDialog;
import tw.com.zaltalin.android.business.list.agent.DialogDismisser;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Extends Kotlin's Lambda and implements Function1 so Anko's UI call can invoke it with the
 * AnkoContext as its single argument.
 */
final class MapGuideLayout
  extends Lambda
  implements kotlin.jvm.functions.Function1
{
  final MapGuideFragment fragment;
  
  MapGuideLayout(MapGuideFragment fragment)
  {
    // The arity passed to Lambda, matching invoke's one parameter.
    super(1);
    this.fragment = fragment;
  }
  
  @Override
  public Object invoke(Object receiver)
  {
    // The cast holds because Anko's UI passes an AnkoContext; Unit.INSTANCE is the Kotlin empty
    // result.
    buildLayout((AnkoContext<? extends Fragment>) receiver);
    return Unit.INSTANCE;
  }
  
  public final void buildLayout(AnkoContext<? extends Fragment> receiver)
  {
    // AnkoContext is a ViewManager, which is how the root gets attached at the end.
    ViewManager rootManager = (ViewManager) receiver;
    RelativeLayout relativeLayout = new RelativeLayout(AnkoInternals.INSTANCE.getContext(rootManager));
    android.widget.FrameLayout mapFrame = new android.widget.FrameLayout(relativeLayout.getContext());
    // The child transaction finds its container by this id, so the id must be set before the
    // replace; its value is the fragment's searchRadius, 2000.
    mapFrame.setId(MapGuideFragment.getSearchRadius(fragment));
    // commit only schedules the replace, so the map fragment attaches after this tree is built and
    // returned.
    fragment.getChildFragmentManager().beginTransaction().replace(mapFrame.getId(), (Fragment) MapGuideFragment.getMapView(fragment)).commit();
    relativeLayout.addView(mapFrame);
    final LinearLayout linearLayout = new LinearLayout(relativeLayout.getContext());
    // Gravity.CENTER
    linearLayout.setGravity(17);
    
    // The left card has 10 dp elevation, 12 dp content padding on each side, and a 24 dp
    // destination icon drawn with FIT_XY.
    CardView destinationCard = new CardView(linearLayout.getContext());
    destinationCard.setCardElevation(org.jetbrains.anko.DimensionsKt.dip(destinationCard.getContext(), 10));
    destinationCard.setBackground(destinationCard.getResources().getDrawable(R.drawable.map_fab_icon_bg));
    int paddingLeft = org.jetbrains.anko.DimensionsKt.dip(destinationCard.getContext(), 12);
    int paddingTop = org.jetbrains.anko.DimensionsKt.dip(destinationCard.getContext(), 12);
    int paddingRight = org.jetbrains.anko.DimensionsKt.dip(destinationCard.getContext(), 12);
    destinationCard.setContentPadding(paddingLeft, paddingTop, paddingRight, org.jetbrains.anko.DimensionsKt.dip(destinationCard.getContext(), 12));
    ImageView destinationIcon = new ImageView(destinationCard.getContext());
    int destinationIconWidth = org.jetbrains.anko.DimensionsKt.dip(destinationIcon.getContext(), 24);
    int destinationIconHeight = org.jetbrains.anko.DimensionsKt.dip(destinationIcon.getContext(), 24);
    destinationIcon.setLayoutParams(new LinearLayout.LayoutParams(destinationIconWidth, destinationIconHeight));
    destinationIcon.setImageResource(R.drawable.map_poi);
    destinationIcon.setScaleType(ImageView.ScaleType.FIT_XY);
    destinationCard.addView(destinationIcon);
    linearLayout.addView(destinationCard);
    LinearLayout.LayoutParams destinationParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    destinationParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(linearLayout.getContext(), 24);
    // Wraps its content and sits 24 dp from the bar's left edge.
    destinationCard.setLayoutParams(destinationParams);
    destinationCard.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Pans to the destination values read from stateHelper at the current zoom, and does
        // nothing before the map is ready.
        MapGuideFragment.moveCamera(fragment, MapGuideFragment.getStateHelper(fragment).f("WB_PARAM_LAT"), MapGuideFragment.getStateHelper(fragment).f("WB_PARAM_LNG"));
        // The escaped string is the title label this card's click event carries.
        MapGuideFragment.trackClick(fragment, "\u7d05\u8272\u5ea7\u6a19\u6309\u9215");
      }
    });
    
    TextView navigationButton = new TextView(linearLayout.getContext());
    navigationButton.setTextSize(16.0F);
    // -1 is the ARGB int 0xFFFFFFFF, opaque white; gravity 17 centers the label.
    navigationButton.setTextColor(-1);
    navigationButton.setGravity(17);
    GradientDrawable background = new GradientDrawable();
    background.setColor(android.support.v4.content.ContextCompat.getColor(navigationButton.getContext(), R.color.grape_red));
    background.setCornerRadius(org.jetbrains.anko.DimensionsKt.dip(navigationButton.getContext(), 28));
    navigationButton.setBackground(background);
    navigationButton.setText("開啟導航");
    linearLayout.addView(navigationButton);
    int navigationHeight = org.jetbrains.anko.DimensionsKt.dip(linearLayout.getContext(), 48);
    // Width 0 with weight 1 gives the button all the bar width left after the two cards and its 28
    // dp side margins.
    LinearLayout.LayoutParams navigationParams = new LinearLayout.LayoutParams(0, navigationHeight, 1.0F);
    navigationParams.leftMargin = org.jetbrains.anko.DimensionsKt.dip(linearLayout.getContext(), 28);
    navigationParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(linearLayout.getContext(), 28);
    navigationButton.setLayoutParams(navigationParams);
    navigationButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + MapGuideFragment.getStateHelper(fragment).f("WB_PARAM_LAT") + ","
            + MapGuideFragment.getStateHelper(fragment).f("WB_PARAM_LNG");
        // An origin such as &origin=25.0,121.5 is appended only when both pair values exist and
        // LocationHelper reports a valid location; otherwise the URL carries only the destination.
        String uri = fragment.getActivityDoubleOne() != null && fragment.getActivityDoubleTwo() != null && LocationHelper.Companion.getInstance().hasValidLocation()
            ? url + "&origin=" + fragment.getActivityDoubleOne() + "," + fragment.getActivityDoubleTwo() : url;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(uri));
        // A chooser with an escaped title lets the user pick which app opens the VIEW intent.
        fragment.startActivity(Intent.createChooser(intent, "\u8acb\u9078\u64c7\u700f\u89bd\u5668"));
        MapGuideFragment.trackClick(fragment, "\u958b\u555f\u5c0e\u822a\u6309\u9215");
      }
    });
    // Unlike the cards' elevation, which is converted from dp, this value is 10 pixels.
    ViewCompat.setElevation(navigationButton, 10.0F);
    
    // The right card is built like the left one, but with the map_map icon and a 24 dp right
    // margin.
    CardView locationCard = new CardView(linearLayout.getContext());
    locationCard.setCardElevation(org.jetbrains.anko.DimensionsKt.dip(locationCard.getContext(), 10));
    locationCard.setBackground(locationCard.getResources().getDrawable(R.drawable.map_fab_icon_bg));
    int locationPaddingLeft = org.jetbrains.anko.DimensionsKt.dip(locationCard.getContext(), 12);
    int locationPaddingTop = org.jetbrains.anko.DimensionsKt.dip(locationCard.getContext(), 12);
    int locationPaddingRight = org.jetbrains.anko.DimensionsKt.dip(locationCard.getContext(), 12);
    locationCard.setContentPadding(locationPaddingLeft, locationPaddingTop, locationPaddingRight, org.jetbrains.anko.DimensionsKt.dip(locationCard.getContext(), 12));
    ImageView locationIcon = new ImageView(locationCard.getContext());
    int locationIconWidth = org.jetbrains.anko.DimensionsKt.dip(locationIcon.getContext(), 24);
    int locationIconHeight = org.jetbrains.anko.DimensionsKt.dip(locationIcon.getContext(), 24);
    locationIcon.setLayoutParams(new LinearLayout.LayoutParams(locationIconWidth, locationIconHeight));
    locationIcon.setImageResource(R.drawable.map_map);
    locationIcon.setScaleType(ImageView.ScaleType.FIT_XY);
    locationCard.addView(locationIcon);
    linearLayout.addView(locationCard);
    LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    locationParams.rightMargin = org.jetbrains.anko.DimensionsKt.dip(linearLayout.getContext(), 24);
    locationCard.setLayoutParams(locationParams);
    locationCard.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Logged before any branch, so every tap is counted whatever follows.
        MapGuideFragment.trackClick(fragment, "\u85cd\u8272\u5ea7\u6a19\u6309\u9215");
        // Fast path: with both pair values present and location permission granted, pan to the
        // pair and stop.
        if (fragment.getActivityDoubleOne() != null && fragment.getActivityDoubleTwo() != null) {
          LocationHelper helper = LocationHelper.Companion.getInstance();
          Context context = linearLayout.getContext();
          if (helper.hasLocationPermission(context)) {
            double latitude = fragment.getActivityDoubleOne();
            double longitude = fragment.getActivityDoubleTwo();
            MapGuideFragment.moveCamera(fragment, latitude, longitude);
            return;
          }
        }
        LocationHelper helper = LocationHelper.Companion.getInstance();
        Context context = linearLayout.getContext();
        // Reached when the pair is missing or permission is absent; without permission, control
        // goes to withLocationPermission.
        if (!helper.hasLocationPermission(context)) {
          LocationHelper permissionHelper = LocationHelper.Companion.getInstance();
          Context permissionContext = linearLayout.getContext();
          permissionHelper.withLocationPermission(permissionContext, new kotlin.jvm.functions.Function0()
          {
            @Override
            public Object invoke()
            {
              // The function passed here re-registers the fragment's listener so a later fix can
              // draw the center marker; while the map is not ready the listener is null and
              // nothing is added.
              if (MapGuideFragment.getLocationListener(fragment) != null) {
                LocationHelper.Companion.getInstance().addCallback(MapGuideFragment.getLocationListener(fragment));
              }
              return Unit.INSTANCE;
            }
          });
        } else {
          // Reached when permission is granted but the pair is still missing.
          Context dialogContext = linearLayout.getContext();
          // asks the user to turn on the system location service
          TextInputDialog dialog = new TextInputDialog(dialogContext, R.style.Theme_Zaltalin_Dialog)
              .setTitle("\u8acb\u5354\u52a9\u78ba\u8a8d")
              .setMessage("\u70ba\u4e86\u80fd\u66f4\u6e96\u78ba\u63d0\u4f9b\u60a8\u9700\u8981\u7684\u8cc7\u8a0a\u53ca\u670d\u52d9\uff0c\u8acb\u78ba\u8a8d\u7cfb\u7d71\u8a2d\u5b9a\u4e2d\u662f\u5426\u5df2\u958b\u555f\u300c\u5b9a\u4f4d\u670d\u52d9\u300d\uff0c\u4e26\u5141\u8a31\u4f7f\u7528wifi\u3001GPS\u3001\u85cd\u7259\u6216\u884c\u52d5\u7db2\u8def\u5b9a\u4f4d\u3002")
              .setNegativeButton("\u7a0d\u5f8c\u518d\u8aaa", R.color.grape_red, DialogDismisser.INSTANCE)
              .setPositiveButton("\u7acb\u5373\u8a2d\u5b9a", R.color.grape_red, new kotlin.jvm.functions.Function1()
              {
                @Override
                public Object invoke(Object label)
                {
                  // Positive button: opens the system location source settings screen.
                  Context settingsContext = linearLayout.getContext();
                  // startActivity throws if no activity handles the settings action; the exception
                  // is only logged, leaving the user on this screen.
                  try {
                    settingsContext.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                  } catch (Exception e) {
                    Log.d("openLocationSetting", "open LocationSetting failed");
                  }
                  return Unit.INSTANCE;
                }
              });
          // Not cancelable, so the back key does not dismiss it.
          dialog.setCancelable(false);
          dialog.show();
          // Registered as soon as the dialog shows rather than when the settings open, so a fix
          // that arrives after the user returns still reaches drawCenterMarker.
          if (MapGuideFragment.getLocationListener(fragment) != null) {
            LocationHelper.Companion.getInstance().addCallback(MapGuideFragment.getLocationListener(fragment));
          }
        }
      }
    });
    
    // Added after the map frame, so the bar draws over the map.
    relativeLayout.addView(linearLayout);
    int barWidth = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    int barHeight = org.jetbrains.anko.DimensionsKt.dip(relativeLayout.getContext(), 96);
    RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(barWidth, barHeight);
    // RelativeLayout.ALIGN_PARENT_BOTTOM
    barParams.addRule(12);
    // Full width and 96 dp tall, pinned to the bottom by the rule above.
    linearLayout.setLayoutParams(barParams);
    // Attaches the finished tree to the Anko context, whose view the fragment's UI(...).getView
    // returns.
    AnkoInternals.INSTANCE.addView(rootManager, relativeLayout);
  }
}
