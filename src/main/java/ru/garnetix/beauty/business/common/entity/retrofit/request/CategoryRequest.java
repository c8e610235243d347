/*
 * Builds the query map for a category request from an optional used value and an optional search
 * query.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request;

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
        params.put("used", String.valueOf(used));
        // used is always sent, as 0 when unset, while query is added only when it is non-empty.
        if (!TextUtils.isEmpty(query))
            params.put("query", query);
        return params;
    }
}
