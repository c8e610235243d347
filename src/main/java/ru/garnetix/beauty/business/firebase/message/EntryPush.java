/*
 * Copies an entry's old date, old worker id and entry id from the top-level fields "od", "om" and
 * "r" into result extras.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class EntryPush extends Push {

    public EntryPush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        Intent intent = new Intent();
        intent.putExtra("old_date", json.getString("od"));
        intent.putExtra("old_worker_id", json.getInt("om"));
        // The entry id is read as a long, unlike the int worker id.
        intent.putExtra("entry_id", json.getLong("r"));
        return intent;
    }
}
