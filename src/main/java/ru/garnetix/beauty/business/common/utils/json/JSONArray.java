/*
 * Wraps an org.json array with index-based getters that mirror JSON: they return a fallback
 * instead of throwing (0 for ints, null for strings, booleans, floats, arrays and objects),
 * printing the stack trace on conversion failure.
 */
package ru.garnetix.beauty.business.common.utils.json;

import org.json.JSONException;

public class JSONArray {
    private int length;
    private org.json.JSONArray array;

    public JSONArray(org.json.JSONArray array) {
        this.array = array;
        // The length is cached once, so size() and containsInt do not count elements added to the
        // underlying array afterwards.
        this.length = array.length();
    }

    public Integer getInt(int position) {
        int val = 0;
        if (array.isNull(position))
            return val;
        try {
            val = array.getInt(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public String getString(int position) {
        if (array.isNull(position))
            return null;

        String val = null;
        try {
            val = array.getString(position);
            if ("".equals(val) || "null".equals(val))
                val = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public Boolean getBoolean(int position) {
        boolean val = false;
        // Unlike JSON.getBoolean, a JSON null here gives null, and a non-boolean value gives false
        // with no numeric fallback.
        if (array.isNull(position))
            return null;

        try {
            val = array.getBoolean(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public Float getFloat(int position) {
        if (array.isNull(position))
            return null;

        float val = 0;
        try {
            val = (float) array.getDouble(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public JSONArray getArray(int position) {
        if (array.isNull(position))
            return null;

        JSONArray val = null;
        try {
            org.json.JSONArray arr = array.getJSONArray(position);
            val = new JSONArray(arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public boolean containsInt(int id) {
        for (int i = 0; i < size(); i++) {
            // getInt turns null or unconvertible entries into 0, so searching for id 0 also
            // matches those entries.
            int val = getInt(i);
            if (val == id) {
                return true;
            }
        }
        return false;
    }

    public JSON getJSONObject(int position) {
        if (array.isNull(position)) {
            return null;
        }
        JSON val = null;
        try {
            val = new JSON(array.getJSONObject(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public int size() {
        return length;
    }

    @Override
    public String toString() {
        if (array == null)
            return "";
        return array.toString();
    }
}
