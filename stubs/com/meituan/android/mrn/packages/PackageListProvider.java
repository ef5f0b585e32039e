// Stand-in for MRN's provider of a bundle's React packages, registered through the service loader.
package com.meituan.android.mrn.packages;

import com.facebook.react.ReactPackage;

import java.util.List;

public interface PackageListProvider {
    List<ReactPackage> getPackages();
}
