/*
 * Builds query parameters for the categories request, always with version "2".
 */
package ru.garnetix.beauty.business.data.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CategoryRequest {
    private int used;
    private String query;

    public CategoryRequest() {
    }

    public CategoryRequest(int used) {
        this.used = used;
    }

    public CategoryRequest(String query) {
        this.query = query;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("v", "2");
        // used defaults to 0, so the no-argument and query constructors both send "used" = "0".
        params.put("used", String.valueOf(used));
        // query is added only when non-null and non-empty.
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }
        return params;
    }
}
