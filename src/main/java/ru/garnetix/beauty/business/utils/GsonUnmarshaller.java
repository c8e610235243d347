/*
 * Static helpers that parse a JSON string into an object with Gson. They use either the app's
 * default Gson from GsonUtil or a Gson passed in by the caller.
 */
package ru.garnetix.beauty.business.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class GsonUnmarshaller {

    private GsonUnmarshaller() {
    }

    public static <T> T unmarshal(final Class<T> clazz, final String json) {
        return unmarshal(GsonUtil.getDefaultGson(), clazz, json);
    }

    public static <T> T unmarshal(final TypeToken<T> typeToken, final String json) {
        return unmarshal(GsonUtil.getDefaultGson(), typeToken, json);
    }

    public static <T> T unmarshal(Gson gson, final Class<T> clazz, final String json) {
        return gson.fromJson(json, clazz);
    }

    /**
     * The TypeToken overloads keep generic arguments such as List<User>, which a plain Class loses
     * to erasure.
     */
    public static <T> T unmarshal(final Gson gson, final TypeToken<T> typeToken, final String json) {
        return gson.fromJson(json, typeToken.getType());
    }

}
