/*
 * Gson target for the roles reply, mapping data to a list of Role and error to an ApiError.
 * getData and setData act on the roles field.
 */
package ru.garnetix.beauty.business.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoleResponse {

    @SerializedName("error")
    private ApiError error;
    @SerializedName("data")
    private List<Role> roles;

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public List<Role> getData() {
        return roles;
    }

    public void setData(List<Role> roles) {
        this.roles = roles;
    }
}
