/*
 * Gson target for a single-permission reply. The data key becomes a Permission and the error key
 * an ApiError, and either stays null when its key is absent.
 */
package ru.garnetix.beauty.business.data.model;

import com.google.gson.annotations.SerializedName;

public class PermissionResponse {

    @SerializedName("data")
    private Permission permission;
    @SerializedName("error")
    private ApiError apiError;

    public ApiError getApiError() {
        return apiError;
    }

    public void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }
}
