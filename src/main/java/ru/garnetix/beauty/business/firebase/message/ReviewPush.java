/*
 * Puts the top-level "id" field into a single "review" extra, and nothing else from the payload is
 * carried.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class ReviewPush extends Push {

    public ReviewPush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        Intent intent = new Intent();
        intent.putExtra("review", json.getInt("id"));
        return intent;
    }
}
