/*
 * Opens a chat for a given user by requesting its dialog data and turning the answer into a Bundle
 * for the caller. createDialog stores the listener and sends either the support request or the
 * personal one; both requests share the response handler from checkListener. A populated answer is
 * parsed into a dialog, its users and its messages. An empty answer or error code 777 yields a
 * fresh Dialog, the user plus a User built from Preferences, and no messages. openChat packs the
 * result and hands it to the stored listener.
 */
package ru.garnetix.beauty.business.utils;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.DialogCreateListener;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.preferences.Preferences;

public class CreateDialogUtil {

    private final User user;
    /**
     * Stops a second support request from being sent while one is pending. It is cleared in
     * openChat or when the request returns an error.
     */
    private boolean supportWaitingFlag = false;
    private DialogCreateListener listener;

    public CreateDialogUtil(User user) {
        this.user = user;
    }

    /**
     * The listener must be stored before the query runs, since every successful path ends in
     * openChat, which calls it; a direct startSupport call relies on an earlier createDialog.
     */
    public void createDialog(DialogCreateListener listener) {
        this.listener = listener;
        if (user.isSupport())
            startSupport();
        else
            createPersonal();
    }

    public void startSupport() {
        if (!supportWaitingFlag) {
            // Passes 0 where createPersonal passes the user's id.
            new MultiPartQuery(Queries.getDialogData(0, 0, "garnetix", true, true, false),
                    checkListener(user, "support"))
                    .execute();
            supportWaitingFlag = true;
        }
    }


    /**
     * Neither reads nor sets supportWaitingFlag, so each call sends its own request.
     */
    private void createPersonal() {
        // A client user gets the "support" concept and anyone else gets "personal"; the same
        // string labels the dialog built locally when the answer is empty.
        String mode = user.isClient() ? "support" : "personal";
        new MultiPartQuery(Queries.getDialogData(0, user.getId(), mode, true, true, false),
                checkListener(user, mode))
                .execute();
    }

    private HttpResponseListener checkListener(User user, String concept) {
        return new HttpResponseListener() {

            @Override
            public void onAnswerReceived(JSONObject object) throws JSONException {
                JSON json = new JSON(object.getString("data"));
                // A null key list leads to a locally built dialog instead of parsing, the same
                // result as error 777.
                if (json.keys() == null) {
                    ArrayList<User> users = new ArrayList<>();
                    users.add(user);
                    Dialog dialog = new Dialog(user.getName(), user.isOnline(), concept);
                    users.add(new User(Preferences.getInstance()));
                    openChat(dialog, users, new ArrayList<>());
                } else {
                    parseData(json);
                }
            }

            @Override
            public void onError(String answer, int code) {
                // Code 777 takes the empty-answer path. Any other code clears the waiting flag, so
                // startSupport can send again, and then shows the answer text.
                if (code == 777) {
                    ArrayList<User> users = new ArrayList<>();
                    users.add(user);
                    Dialog dialog = new Dialog(user.getName(), user.isOnline(), concept);
                    users.add(new User(Preferences.getInstance()));
                    openChat(dialog, users, new ArrayList<>());
                }
                else {
                    supportWaitingFlag = false;
                    Beauty.showToast(answer);
                }
            }
        };
    }

    private void parseData(JSON json) {
        Dialog dialog = new Dialog(json.getJSONObject(Constants.JSON.DIALOG));
        // The users list follows the order keys() returns for the users.list object; messages.list
        // is an array read by index.
        JSON usersJson = json.getJSONObject(Constants.JSON.USERS).getJSONObject(Constants.JSON.LIST);
        ArrayList<String> usersKeys = usersJson.keys();
        ArrayList<User> users = new ArrayList<>();
        ArrayList<Message> messages = new ArrayList<>();
        JSONArray messagesArray = json.getJSONObject(Constants.JSON.MESSAGES).getArray(Constants.JSON.LIST);
        for (int i = 0; i < messagesArray.size(); i++) {
            messages.add(new Message(messagesArray.getJSONObject(i)));
        }

        for (String key : usersKeys) {
            users.add(new User(usersJson.getJSONObject(key)));
        }
        openChat(dialog, users, messages);
    }

    private void openChat(Dialog dialog, ArrayList<User> users, ArrayList<Message> messages) {

        Bundle arguments = new Bundle();

        // Every bundle from this class carries the same MODE value, and DIALOG_ID repeats
        // dialog.getId() next to the parcelled dialog.
        arguments.putInt(Constants.Args.MODE, 323);
        arguments.putInt(Constants.Args.DIALOG_ID, dialog.getId());
        arguments.putParcelable(Constants.Args.DIALOG, dialog);
        arguments.putParcelableArrayList(Constants.Args.USERS, users);
        arguments.putParcelableArrayList(Constants.Args.MESSAGES, messages);

        // The flag is cleared before the listener runs, so a support request started inside
        // onDialogCreated is not blocked.
        supportWaitingFlag = false;
        listener.onDialogCreated(arguments);
    }
}
