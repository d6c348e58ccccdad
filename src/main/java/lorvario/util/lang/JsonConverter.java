/*
 * Serializes any object to a JSON string through a new default Gson created on each call; toJson2
 * does the same.
 */
package lorvario.util.lang;

import com.google.gson.Gson;

public final class JsonConverter implements Functions.Function<String, Object> {


    @Override
    public final String apply(Object value) {
        Gson gson = new Gson();
        return gson.toJson(value);
    }

    private static String toJson2(Object value) {
        Gson gson = new Gson();
        return gson.toJson(value);
    }
}
