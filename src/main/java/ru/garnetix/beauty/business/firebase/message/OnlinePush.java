/*
 * Carries no payload data: the result holds only a fixed "flag" extra of "update", and apart from
 * the "t" field read by the base class the JSON is ignored.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.content.Intent;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public class OnlinePush extends Push {

    public OnlinePush(JSON json, int requestCode) {
        super(json, requestCode);
    }

    @Override
    protected Intent createParams(JSON json) {
        Intent intent = new Intent();
        intent.putExtra("flag", "update");
        return intent;
    }
}
