/*
 * Returns the JSON object stored under key str in options. When the key is missing or holds a
 * non-object, an empty object is inserted first, so callers can fill nested options in place.
 */
package org.chromium.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExperimentalOptionsTranslator {
    public static JSONObject createDefaultIfAbsent(String str, JSONObject options) {
        JSONObject child = options.optJSONObject(str);
        if (child == null) {
            child = new JSONObject();
            try {
                options.put(str, child);
            } catch (JSONException e) {
                throw new IllegalArgumentException("Failed adding a default object for key [" + str + "]", e);
            }
        }
        return child;
    }
}
