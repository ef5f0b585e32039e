// Stand-in for the remote config service's listener: told when a named config changes.
package config.remote.service.listener;

import com.google.gson.JsonObject;

public interface ConfigListener {
    void onConfigChanged(String name, JsonObject config);
}
