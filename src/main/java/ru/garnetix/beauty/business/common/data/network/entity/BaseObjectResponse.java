/*
 * Holds a decoded object response and is subclassed per endpoint to fix the Data type. Gson fills
 * error and data, and data stays null when the body has none.
 */
package ru.garnetix.beauty.business.common.data.network.entity;

import com.google.gson.annotations.SerializedName;

import ru.garnetix.beauty.business.common.core.error.ApiError;

/**
 * The envelope of every object response: {"error": {...}, "data": {...}}.
 */
public abstract class BaseObjectResponse<Data> {

    @SerializedName("error")
    private ApiError error;

    @SerializedName("data")
    private Data data;

    public BaseObjectResponse(ApiError error, Data data) {
        this.error = error;
        this.data = data;
    }

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A null error counts as success. Otherwise ApiError.isError decides, so code "0" or an empty
     * code also counts as success.
     */
    public boolean isError() {
        return error != null && error.isError();
    }

    public boolean getTokenExpired() {
        return error != null && "666".equals(error.getCode());
    }
}
