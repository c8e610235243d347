/*
 * Login-types reply: the ApiError fields plus a LoginTypes object under "data".
 */
package ru.garnetix.beauty.business.data.model;

import com.google.gson.annotations.SerializedName;

public class LoginTypesResponse extends ApiError {
    @SerializedName("data")
    private LoginTypes data;

    public LoginTypes getData() {
        return data;
    }

    public void setData(LoginTypes data) {
        this.data = data;
    }
}
