// Data of the API server stand-in: the shipped data set, changed by logins, collects, reviews and edits.
package tw.com.zaltalin.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class CapiData {
    private static final Gson GSON = new Gson();
    final JsonObject root;
    /** Login tokens handed out, to the member's id. */
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    CapiData() {
        try (Reader reader = new InputStreamReader(
                CapiData.class.getResourceAsStream("apiserver-data.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("apiserver-data.json", e);
        }
    }

    public synchronized JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(name)) {
            if (test.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    public List<JsonObject> where(String name, String key, int value) {
        return where(name, o -> o.has(key) && o.get(key).getAsInt() == value);
    }

    public JsonObject find(String name, String key, int value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public int nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : where(name, o -> true)) {
            max = Math.max(max, o.get(key).getAsInt());
        }
        return max + 1;
    }

    public String text(String name) {
        return root.get(name).getAsString();
    }

    /** Checks the password of the member found by key (email or mobileNo); null when refused. */
    public synchronized String login(String key, String value, String password) {
        for (JsonObject member : where("members", m -> value != null && value.equals(str(m, key)))) {
            if (member.get("password").getAsString().equals(password)) {
                return tokenFor(member.get("userId").getAsInt());
            }
        }
        return null;
    }

    public String tokenFor(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The member a token belongs to, or null. */
    public JsonObject member(String token) {
        Integer userId = token == null ? null : tokens.get(token);
        return userId == null ? null : find("members", "userId", userId);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }
}
