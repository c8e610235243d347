/*
 * Builds result extras for a writing event: "p" becomes the project string, and the nested "d"
 * object supplies the dialog id and the user id.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class WritingPush extends Push {

    public WritingPush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        Intent intent = new Intent();
        intent.putExtra("project", json.getString("p"));
        intent.putExtra("dialog_id", json.getJSONObject("d").getInt("dialog"));
        intent.putExtra("user", json.getJSONObject("d").getInt("user"));
        return intent;
    }
}
