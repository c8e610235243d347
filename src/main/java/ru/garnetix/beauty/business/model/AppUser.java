/*
 * Reads one user's profile from a JSON object in the constructor and exposes it through getters.
 * The icon and email keys may hold either a plain string or a nested object. When getJSONObject
 * finds the nested form, its link, id or value replaces the plain string.
 */
package ru.garnetix.beauty.business.model;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class AppUser {
    private int id;
    private String name;
    private String email;
    private String icon;
    private String iconId;
    private String token;
    private String number;
    private JSON avatar;
    private String avatarLink;
    private String avatarId;

    private JSON userEmail;
    private String userEmailValue;

    public AppUser(JSON data) {
        // data must be non-null, since every field is read from it.
        id = data.getInt("id");
        name = data.getString("name");
        email = data.getString("email");
        icon = data.getString("icon");
        token = data.getString("token");
        number = data.getString("number");
        // Falls back to the phone key when number reads as null.
        if (number == null) number = data.getString("phone");
        avatar = data.getJSONObject("icon");
        if(avatar != null) {
            avatarLink = avatar.getString("link");
            avatarId = avatar.getString("id");
            iconId = avatarId;
            icon = avatarLink;
        }
        userEmail = data.getJSONObject("email");
        if(userEmail != null) {
            userEmailValue = userEmail.getString("value");
            email = userEmailValue;
        }

    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        // The constructor already copied userEmailValue into email, so both branches return the
        // same text; getIcon works the same way with avatarLink.
        return userEmailValue != null ? userEmailValue : email;
    }

    public String getIcon() {
        return avatarLink != null ? avatarLink : icon;
    }

    public String getIconId() {
        return iconId;
    }

    public String getToken() {
        return token;
    }

    public String getNumber() {
        return number;
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public JSON getAvatar() {
        return avatar;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public JSON getUserEmail() {
        return userEmail;
    }

    public String getUserEmailValue() {
        return userEmailValue;
    }
}
