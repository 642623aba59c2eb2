// Stand-in for npBase's SaveObjectUtils (the npBase library is not served): keeps objects and
// lists of objects as JSON in the app's SharedPreferences.
package npBase.BaseCommon.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SaveObjectUtils {
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("np_save_object", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the object (or list) under key; null removes it. */
    public static void setObject(String key, Object obj) {
        if (obj == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, gson.toJson(obj)).apply();
        }
    }

    /** The object stored under key, or null; a stored list comes back as a List of clazz. */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<?> clazz) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        if (json.startsWith("[")) {
            return (T) gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        }
        return (T) gson.fromJson(json, clazz);
    }
}
