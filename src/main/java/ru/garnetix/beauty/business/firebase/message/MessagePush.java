/*
 * Builds result extras for a message event from the nested "d" object: its "dialog" field becomes
 * the dialog id and its "id" field becomes the message id.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class MessagePush extends Push {

    public MessagePush(JSON json, int requestCode) {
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
