/*
 * Callback pair for HTTP results: a JSONObject on success, or a description and code on failure.
 */
package ru.garnetix.beauty.business.listener;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpResponseListener {
    void onAnswerReceived(final JSONObject response) throws JSONException;
    void onError(String description, int code);
}
