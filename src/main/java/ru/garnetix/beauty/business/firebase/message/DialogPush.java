/*
 * Turns a dialog event payload into result extras: the nested "d" object supplies the dialog id
 * and message id, and the "t" type may add a mode code.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class DialogPush extends Push {

    public DialogPush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        Intent intent = new Intent();
        JSON data = json.getJSONObject("d");
        intent.putExtra("dialog_id", data.getInt("dialog"));
        intent.putExtra("message", data.getInt("id"));
        // Each of the three dialog types sets its own mode code, and any other type leaves "mode"
        // absent.
        if (json.getString("t").equals("dialog_create")) intent.putExtra("mode", 45);
        if (json.getString("t").equals("dialog_exit")) intent.putExtra("mode", 56);
        if (json.getString("t").equals("dialog_change")) intent.putExtra("mode", 32);
        return intent;
    }
}
