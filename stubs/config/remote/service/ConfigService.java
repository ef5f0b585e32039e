// Stand-in for the remote config service: there is no config server here, so once started each named
// config is the JSON kept under its name in the app's "remote_config" preferences; nothing in the app
// starts it, so until then there is no instance and no context.
package config.remote.service;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.remote.service.listener.ConfigListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigService {
    private static volatile ConfigService instance;
    private static final Map<String, List<ConfigListener>> listeners = new ConcurrentHashMap<>();
    private final Context context;

    private ConfigService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        instance = new ConfigService(context);
    }

    public static ConfigService getInstance() {
        return instance;
    }

    public static Context getContext() {
        ConfigService service = instance;
        return service == null ? null : service.context;
    }

    public static void addListener(String name, ConfigListener listener) {
        List<ConfigListener> list = listeners.get(name);
        if (list == null) {
            listeners.putIfAbsent(name, new CopyOnWriteArrayList<ConfigListener>());
            list = listeners.get(name);
        }
        list.add(listener);
    }

    public JsonObject getConfig(String name) {
        String json = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString(name, null);
        try {
            return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
