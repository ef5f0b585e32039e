// Stand-in for MRN's bundle description: a JS bundle's name, version, kind, folder, script and
// dependencies, read from the bundle folder's meta.json.
package com.meituan.android.mrn.engine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BundleMeta {
    public String name;
    public String version;
    public int bundleType;
    public String dirPath;
    public String jsPath;
    public List<Dependency> dependencies = new ArrayList<>();
    /** The route's mrn_biz and mrn_entry of the page that runs this bundle. */
    public String biz;
    public String entry;

    public String getName() {
        return name;
    }

    /** The bundle in that folder, or null when it holds no readable meta.json. */
    public static BundleMeta load(File dir) {
        File meta = new File(dir, "meta.json");
        if (!meta.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(meta.toPath()), StandardCharsets.UTF_8));
            BundleMeta bundle = new BundleMeta();
            bundle.name = json.getString("name");
            bundle.version = json.getString("version");
            bundle.bundleType = json.optInt("bundleType");
            bundle.dirPath = dir.getPath();
            bundle.jsPath = new File(dir, json.optString("main", "index.js")).getPath();
            JSONArray dependencies = json.optJSONArray("dependencies");
            for (int i = 0; dependencies != null && i < dependencies.length(); i++) {
                Dependency dependency = new Dependency();
                dependency.name = dependencies.getJSONObject(i).getString("name");
                dependency.version = dependencies.getJSONObject(i).getString("version");
                bundle.dependencies.add(dependency);
            }
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }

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
