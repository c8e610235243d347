/*
 * Top-level callbacks: logout, a projects JSONArray or its error description and code, and badge
 * JSON.
 */
package ru.garnetix.beauty.business.listener;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;

public interface MainCallback {
    void onLogout();
    void onProjectsReceived(JSONArray response);
    void onProjectsError(String description, int code);
    void onBadgesReceived(JSON response);
}
