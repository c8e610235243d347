/*
 * Builds the query parameters for a category request: always "v"="2" and "used" (0 unless given),
 * plus "query" only when it is non-null and non-empty.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request;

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
        Map<String, String> map = new HashMap<>();

        map.put("v", "2");
        map.put("used", String.valueOf(used));
        if (!TextUtils.isEmpty(query)) map.put("query", query);

        return map;
    }
}
