// Stand-in for the MRN React Native fork's loaded-bundle entry, which its CatalystInstanceImpl lists in
// mJSBundleHasLoaded: a() is the bundle's name. React Native 0.59 keeps no such list, so none is found here.
package com.facebook.react.bridge;

public interface o {
    String a();
}
