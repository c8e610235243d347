/*
 * Wraps an org.json object so that reading a named field never throws. Each getter returns a
 * fallback (0, false or null) when the field is absent or JSON null. When a value can't be
 * converted, the getter prints the stack trace and returns that same fallback. Key names are
 * copied into a list once at construction. Nested objects and arrays come back wrapped as JSON and
 * JSONArray, so a caller can walk a whole tree through the two classes.
 */
package ru.garnetix.beauty.business.common.utils.json;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSON {
    private JSONObject object;
    private ArrayList<String> keys;

    public JSON(JSONObject object) {
        this.object = object;
        keys = new ArrayList<String>();
        Iterator<String> iter = object.keys();
        while (iter.hasNext()) {
            keys.add(iter.next());
        }
    }

    /**
     * If the text does not parse, the wrapper holds an empty object and an empty key list instead
     * of failing, so size() is 0 and every getter returns its fallback.
     */
    public JSON(String json) {
        try {
            this.object = new JSONObject(json);
            keys = new ArrayList<String>();
            Iterator<String> iter = object.keys();
            while (iter.hasNext()) {
                keys.add(iter.next());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.object = new JSONObject();
            keys = new ArrayList<String>();
        }
    }

    public int size() {
        return object.length();
    }

    public Integer getInt(String name) {
        int val = 0;
        // isNull is true both for a missing key and for a JSON null, so either case gives 0; a
        // value that fails conversion, such as a non-numeric string, also ends as 0 after the
        // catch.
        if (object.isNull(name))
            return val;
        try {
            val = object.getInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public long getLong(String name) {
        long val = 0;
        if (object.isNull(name))
            return val;
        try {
            val = object.getLong(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public String getString(String name) {
        if (object.isNull(name))
            return null;

        String val = null;
        try {
            val = object.getString(name);
            // Empty text and the literal string "null" count as absent, so callers only need to
            // test for null.
            if (val.equals("") || val.equals("null"))
                val = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public boolean contains(String name) {
        // True only when the key exists and its value is not JSON null.
        return !object.isNull(name);
    }

    public Boolean getBoolean(String name) {
        boolean val = false;
        if (object.isNull(name)) {
            return val;
        }
        try {
            val = object.getBoolean(name);
        } catch (JSONException e) {
            // A non-boolean value falls back to getInt, so a field holding 1 reads as true, and 0
            // or any other value reads as false.
            if (getInt(name) == 1) {
                val = true;
            }
        }
        return val;
    }

    public float getFloat(String name) {
        float val = 0;
        if (object.isNull(name))
            return val;
        try {
            val = (float) object.getDouble(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    public JSONArray getArray(String name) {
        if (object.isNull(name))
            return null;

        JSONArray val = null;
        try {
            org.json.JSONArray arr = object.getJSONArray(name);
            val = new JSONArray(arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return val;
    }

    @Override
    public String toString() {
        return object.toString();
    }

    public JSON getJSONObject(String name) {
        JSON val = null;
        if (object == null)
            return null;
        if (object.isNull(name))
            return null;
        try {
            val = new JSON(object.getJSONObject(name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Returns the list built by the constructor itself, so a caller that modifies it changes what
     * later calls see.
     */
    public ArrayList<String> keys() {
        return keys;
    }
}
