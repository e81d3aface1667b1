package util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns lists and objects into JSON text for the preferences, and back.
 */
public class PreferenceUtils {
    private final Gson gson = new Gson();

    public String serialize(Object value) {
        return gson.toJson(value);
    }

    public Object deserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
