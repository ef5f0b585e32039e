// Stand-in for MRN's bundle description: a JS bundle's name, version, kind, folder and dependencies.
package com.meituan.android.mrn.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BundleMeta {
    public String name;
    public String version;
    public int bundleType;
    public String dirPath;
    public List<Dependency> dependencies = new ArrayList<>();

    public static class Dependency {
        public String name;
        public String version;

        @Override
        public boolean equals(Object other) {
            return other instanceof Dependency && Objects.equals(name, ((Dependency) other).name)
                    && Objects.equals(version, ((Dependency) other).version);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, version);
        }
    }
}
