/*
 * Click handler for the map button that ListFabAgent builds. It sets the bottom panel to
 * STATE_EMPTY and, when the agent already has both coordinates, animates the map to them over 400
 * ms. Without coordinates it either asks LocationHelper for location permission, handing it an
 * action that registers the agent's location callback, or, if permission is already held, shows a
 * dialog that cannot be cancelled, offering to open the system location settings. In that second
 * case it also registers the callback right away.
 */
package tw.com.zaltalin.android.business.list.agent;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tw.com.zaltalin.android.base.dialog.TextInputDialog;
import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.custom.location.LocationListener2;
import tw.com.zaltalin.ipeenapp.R;

final class MapFabClickListener implements View.OnClickListener {
    /**
     * The clicked card. Its context is used for the permission check, the dialog and the settings
     * intent.
     */
    final CardView view;
    final ListFabAgent agent;

    MapFabClickListener(CardView cardView, ListFabAgent agent) {
        this.view = cardView;
        this.agent = agent;
    }

    @Override
    public final void onClick(View clickedView) {
        agent.getMMapFragment().setBottomState("STATE_EMPTY");
        // Both coordinates must be present. If either one is missing, the location flow in the
        // else branch runs instead.
        if (agent.lat() != null && agent.lng() != null) {
            GoogleMap mMap = agent.getMMap();
            // With coordinates but no map yet, the click only changes the bottom state.
            if (mMap != null) {
                Double lat = agent.lat();
                if (lat == null) {
                    Intrinsics.throwNpe();
                }
                double doubleValue = lat.doubleValue();
                Double lng = agent.lng();
                if (lng == null) {
                    Intrinsics.throwNpe();
                }
                mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(doubleValue, lng.doubleValue())), 400, null);
            }
        } else {
            LocationHelper helper = LocationHelper.Companion.getInstance();
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // Missing permission is handled first. The settings dialog appears only when
            // permission is held but the agent still has no coordinates.
            if (!helper.hasLocationPermission(context)) {
                LocationHelper helper1 = LocationHelper.Companion.getInstance();
                Context context1 = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                // Starts listening for location once the request has been granted
                final class AddCallbackAction extends Lambda implements Function0 {
                    AddCallbackAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        addCallback();
                        return Unit.INSTANCE;
                    }

                    public final void addCallback() {
                        // mCallback is null until ListFabAgent has seen WB_MAP_READY. Before that,
                        // nothing is registered and no layer redraw follows the next fix.
                        if (agent.mCallback != null) {
                            LocationHelper helper2 = LocationHelper.Companion.getInstance();
                            LocationListener2 callback = agent.mCallback;
                            if (callback == null) {
                                Intrinsics.throwNpe();
                            }
                            helper2.addCallback(callback);
                        }
                    }
                }
                helper1.withLocationPermission(context1, new AddCallbackAction());
            } else {
                Context context1 = view.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                final class OpenSettingsAction extends Lambda implements Function1 {
                    OpenSettingsAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        openLocationSettings((String) obj);
                        return Unit.INSTANCE;
                    }

                    /**
                     * The string passed in by the dialog's positive button is not used. The intent
                     * opens the system location-source settings, and any exception from starting
                     * it is caught and logged, not rethrown.
                     */
                    public final void openLocationSettings(String it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        Context context = view.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "context");
                        try {
                            context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                        } catch (Exception e) {
                            Log.d("openLocationSetting", "open LocationSetting failed");
                        }
                    }
                }
                // The negative button uses DialogDismisser, so it only closes the dialog. Because
                // setCancelable(false) follows, back and taps outside do not dismiss it, and one
                // of the two buttons must be pressed.
                TextInputDialog dialog = new TextInputDialog(context1, R.style.Theme_Zaltalin_Dialog).setTitle("請協助確認").setMessage("為了能更準確提供您需要的資訊及服務，請確認系統設定中是否已開啟「定位服務」，並允許使用wifi、GPS、藍牙或行動網路定位。").setNegativeButton("稍後再說", R.color.grape_red, DialogDismisser.INSTANCE).setPositiveInputButton("立即設定", R.color.grape_red, new OpenSettingsAction());
                dialog.setCancelable(false);
                dialog.show();
                // Registers the callback while the dialog is still on screen. If the user then
                // turns location on, the first fix triggers one layer redraw through
                // WB_REFRESH_LAYER.
                if (agent.mCallback != null) {
                    LocationHelper helper1 = LocationHelper.Companion.getInstance();
                    LocationListener2 callback = agent.mCallback;
                    if (callback == null) {
                        Intrinsics.throwNpe();
                    }
                    helper1.addCallback(callback);
                }
            }
        }
    }
}
