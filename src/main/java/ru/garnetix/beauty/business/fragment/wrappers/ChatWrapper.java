/*
 * Hosts the chat screen, forwards chat pushes to it and routes results to the fragments that show
 * dialogs. ChatFragment is installed with this wrapper's arguments on first creation. While
 * resumed, a receiver catches messaging broadcasts and passes chat pushes through PushFactory.
 * Activity results and favourite toggles go to ChatFragment, ParticipantsFragment,
 * DialogSettingsFragment and the dialogs list, through the parent DialogsWrapper or through the
 * one the host activity finds.
 */
package ru.garnetix.beauty.business.fragment.wrappers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import ru.garnetix.beauty.business.factory.PushFactory;
import ru.garnetix.beauty.business.fragment.WrapperFragment;
import ru.garnetix.beauty.business.fragment.chat.ChatFragment;
import ru.garnetix.beauty.business.fragment.chat.DialogSettingsFragment;
import ru.garnetix.beauty.business.fragment.chat.DialogsFragment;
import ru.garnetix.beauty.business.fragment.chat.ParticipantsFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Dialog;

public class ChatWrapper extends WrapperFragment {

    /**
     * Created in onCreate, before onResume registers the receiver, so postPush always has a
     * factory.
     */
    private PushFactory factory;

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pushes are handled here only when the wrapper stands alone; when it sits inside a
            // parent fragment, the broadcast is ignored.
            if (getParentFragment() == null) postPush(intent);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so pushes reach the chat only
        // while it is in the foreground; RECEIVER_NOT_EXPORTED means other apps' broadcasts are
        // not delivered to it.
        ContextCompat.registerReceiver(getContext(), pushReceiver,
                new IntentFilter("com.google.firebase.MESSAGING_EVENT"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Expects an "extra" bundle holding a "params" JSON string with a type under "t"; if any of
     * these is missing, the push is dropped without notice.
     */
    private void postPush(Intent intent) {
        Bundle extra = intent.getBundleExtra("extra");
        if (extra == null || extra.isEmpty()) return;
        String params = extra.getString("params");
        if (params == null) return;
        JSON data = new JSON(params);
        String push = data.getString("t");
        if (push == null) return;
        if (PushFactory.isChatPush(push)) {
            factory.createPush(data).send(this);
        }
    }

    /**
     * Always reports RESULT_OK. It uses the parent when that is a DialogsWrapper (aimed at
     * DialogsFragment), and when there is no parent it uses the fragment the host activity returns
     * for "DialogsWrapper". A parent of any other type gets nothing.
     */
    public void sendResultToDialogs(int requestCode, Intent data) {
        if(getContext() == null) return;
        Fragment parent = getParentFragment();
        if (parent == null) {
            Fragment dialogs = getContext().findFragment("DialogsWrapper");
            if (dialogs != null) dialogs.onActivityResult(requestCode, Activity.RESULT_OK, data);
        } else if (parent instanceof DialogsWrapper) {
            ((DialogsWrapper) parent).sendResultToTarget(DialogsFragment.class, requestCode, Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getArguments() != null) getArguments().clear();
        getContext().unregisterReceiver(pushReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        factory = new PushFactory();
        if (state == null) setFragment(new ChatFragment(), getArguments(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int act, Intent data) {
        // Only request code 2313112 is handled. It goes to the dialogs list, ParticipantsFragment
        // and DialogSettingsFragment, and all other codes are dropped.
        if (2313112 == requestCode) {
            sendResultToDialogs(requestCode, data);
            sendResultToTarget(ParticipantsFragment.class, requestCode, act, data);
            sendResultToTarget(DialogSettingsFragment.class, requestCode, act, data);
        }
    }

    /**
     * Sends the favourite toggle for this dialog. The new state comes back in
     * favoriteStatusListener.
     */
    public void changeFavoriteClick(final Dialog dialog) {
        new MultiPartQuery(Queries.addFavourite(dialog.getId()),
                getContext(), favoriteStatusListener(dialog)).execute();
    }

    private HttpResponseListener favoriteStatusListener(final Dialog dialog) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                JSON json = new JSON(response);
                // The server's data.value is the favourite state after the toggle. It is passed on
                // under code 222 with dialog_id, for example favorites=true, so the chat, the
                // settings and the dialogs list all show the same mark.
                boolean isFav = json.getJSONObject("data").getBoolean("value");
                Intent result = new Intent();
                result.putExtra("dialog_id", dialog.getId());
                result.putExtra("favorites", isFav);
                sendResultToTarget(ChatFragment.class, 222, Activity.RESULT_OK, result);
                sendResultToTarget(DialogSettingsFragment.class, 222, Activity.RESULT_OK, result);
                sendResultToDialogs(222, result);
            }

            @Override
            public void onError(String errorMessage, int httpStatusCode) {

            }
        };
    }
}
