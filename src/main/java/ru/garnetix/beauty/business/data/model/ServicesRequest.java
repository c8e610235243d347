/*
 * Holds the filters and paging for a services query and turns them into a parameter map through
 * getParams. Each constructor sets one combination of values. The rest start at 0 or null and can
 * be set later through the setters.
 */
package ru.garnetix.beauty.business.data.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ServicesRequest {
    private int categoryId;
    private String query;
    private int online;

    private int workerId;
    private int resourceId;
    private int unused;
    private int offset;
    private int limit;

    public ServicesRequest() {
    }

    public ServicesRequest(int workerId, int offset, int limit) {
        this.workerId = workerId;
        this.offset = offset;
        this.limit = limit;
    }

    public ServicesRequest(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Sets only the category, so offset and limit stay 0 until their setters are called.
     */
    public ServicesRequest(int categoryId) {
        this.categoryId = categoryId;
    }

    public ServicesRequest(String query) {
        this.query = query;
    }

    /**
     * category, worker and resource are added only when non-zero, and query only when non-empty.
     * offset, online, unused and limit are always sent, so an unset one goes as "0". A new map is
     * built on every call.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (categoryId != 0) {
            params.put("category", String.valueOf(categoryId));
        }
        if (workerId != 0) {
            params.put("worker", String.valueOf(workerId));
        }

        params.put("offset", String.valueOf(offset));
        params.put("online", String.valueOf(online));
        params.put("unused", String.valueOf(unused));

        params.put("limit", String.valueOf(limit));
        if (resourceId != 0) {
            params.put("resource", String.valueOf(resourceId));
        }
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }

        // offset >= limit поэтому отправляем more
        if (offset >= limit) {
            // Example: offset 20 with limit 20, or offset 40 with limit 20, adds more=1, while
            // offset 0 with limit 20 does not.
            params.put("more", "1");
        }
        return params;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setUnused(int unused) {
        this.unused = unused;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
