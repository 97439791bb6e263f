package unnamed;

import com.google.gson.Gson;

/** Reads and writes the app's models as JSON, by their Gson field names. */
public final class JSONObjectSerializer {
    public static final JSONObjectSerializer instance = new JSONObjectSerializer();

    private final Gson gson = new Gson();

    private JSONObjectSerializer() {
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJSON(Object value) {
        return gson.toJson(value);
    }
}
