/*
 * Builds result extras for a removed message: the nested "d" object's "dialog" and "id" fields
 * become the dialog id and message id extras.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class RemoveMessagePush extends Push {

    public RemoveMessagePush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        Intent intent = new Intent();
        JSON data = json.getJSONObject("d");
        intent.putExtra("dialog_id", data.getInt("dialog"));
        intent.putExtra("message", data.getInt("id"));
        return intent;
    }
}
