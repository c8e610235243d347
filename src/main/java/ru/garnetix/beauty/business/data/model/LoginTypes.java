/*
 * Gson model of the login options returned by the server.
 */
package ru.garnetix.beauty.business.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginTypes {
    @SerializedName("phone")
    private int phone;

    @SerializedName("email")
    private int login;

    @SerializedName("social")
    private List<String> socialTypes;

    /**
     * Converts the numeric flag: true only when the server sends 1, so 0 or a missing field gives
     * false.
     */
    public boolean getPhone() {
        return phone == 1;
    }

    public List<String> getSocialTypes() {
        return socialTypes;
    }

    public void setSocialTypes(List<String> socialTypes) {
        this.socialTypes = socialTypes;
    }
}
