/*
 * Base for push events delivered to a fragment as an activity result: the constructor reads the
 * "t" type and builds the result Intent once, and send then passes it on with the stored request
 * code and RESULT_OK.
 */
package ru.garnetix.beauty.business.firebase.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.garnetix.beauty.business.common.utils.json.JSON;

public abstract class Push {

    private final int requestCode;
    protected final String type;
    protected final Intent params;

    public Push(JSON json, int requestCode) {
        this.type = json.getString("t");
        // createParams runs inside this constructor, before subclass field initialisers, so
        // overrides may use only the json argument.
        this.params = createParams(json);
        this.requestCode = requestCode;
    }

    public final void send(Fragment fragment) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, params);
    }

    public final String getType() {
        return type;
    }

    public final Intent getParams() {
        return params;
    }

    public final Bundle getArguments() {
        return params.getExtras();
    }

    protected abstract Intent createParams(JSON json);
}
