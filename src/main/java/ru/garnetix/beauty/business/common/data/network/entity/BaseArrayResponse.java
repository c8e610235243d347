/*
 * Holds a decoded list response, with Gson filling error and data. isError defers to
 * ApiError.isError, so a missing error object, an empty code or code "0" all count as success.
 */
package ru.garnetix.beauty.business.common.data.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.garnetix.beauty.business.common.core.error.ApiError;

/**
 * The envelope of every list response: {"error": {...}, "data": [...]}.
 */
public class BaseArrayResponse<T> {

    @SerializedName("error")
    private ApiError error;

    @SerializedName("data")
    private List<T> data;

    public BaseArrayResponse(ApiError error, List<T> data) {
        this.error = error;
        this.data = data;
    }

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean isError() {
        return error != null && error.isError();
    }

    /**
     * Code "666" also passes isError, which flags any non-empty code other than "0", so check this
     * first to tell an expired token from other errors.
     */
    public boolean getTokenExpired() {
        return error != null && "666".equals(error.getCode());
    }
}
