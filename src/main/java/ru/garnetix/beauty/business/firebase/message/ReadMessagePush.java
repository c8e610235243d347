/*
 * Builds result extras for a read receipt: every int in the nested "msg" array goes into
 * "messages_id", along with the dialog id and the reader id.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;

public class ReadMessagePush extends Push {

    public ReadMessagePush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        Intent intent = new Intent();
        JSON data = json.getJSONObject("d");
        JSONArray messages = data.getArray("msg");
        ArrayList<Integer> list = new ArrayList<>();
        // The list is copied element by element, so [7, 9] gives a two-element list, and an empty
        // "msg" array still yields an empty list extra.
        for (int i = 0; i < messages.size(); i++) {
            list.add(messages.getInt(i));
        }
        intent.putIntegerArrayListExtra("messages_id", list);
        intent.putExtra("dialog_id", data.getInt("dialog"));
        intent.putExtra("reader", data.getInt("reader"));
        return intent;
    }
}
