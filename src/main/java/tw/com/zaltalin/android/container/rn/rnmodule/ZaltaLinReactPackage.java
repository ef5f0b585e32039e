/*
 * Supplies the React Native bridge with this app's native modules and with no custom view
 * managers. React Native calls the two factory methods with the application context. Each call
 * builds new module instances bound to that context, so nothing is shared between calls.
 */
package tw.com.zaltalin.android.container.rn.rnmodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import fr.greweb.reactnativeviewshot.RNViewShotModule;
import kotlin.collections.CollectionsKt;

import tw.com.zaltalin.android.network.mrn.ZaltaLinMRNRequestModule;

public final class ZaltaLinReactPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // An empty list means no native views are exported to JavaScript.
        return CollectionsKt.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Each module is registered under its own name, so the order here only sets the order of
        // the returned list.
        ArrayList<NativeModule> arrayList = new ArrayList<>();
        arrayList.add(new ZaltaLinMRNRequestModule(reactApplicationContext));
        arrayList.add(new AccountModule(reactApplicationContext));
        arrayList.add(new ShareModule(reactApplicationContext));
        arrayList.add(new RNViewShotModule(reactApplicationContext));
        arrayList.add(new AdminsProviderModule(reactApplicationContext));
        arrayList.add(new DebugPanelModule(reactApplicationContext));
        return arrayList;
    }
}
