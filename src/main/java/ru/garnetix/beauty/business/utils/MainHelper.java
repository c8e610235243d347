/*
 * Runs the main screen's server calls: loading projects and badges, the version check, logout and
 * opening the support chat. Results go to a MainCallback or to the BeautyActivity. Each request is
 * a MultiPartQuery paired with a listener built here, and the version check starts only from the
 * projects listener after a successful load. supportWaitingFlag is shared between startSupport and
 * the support listeners, and it blocks a second support request while one is in flight.
 */
package ru.garnetix.beauty.business.utils;

import android.os.Bundle;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.dialog.UpdateDialog;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.MainCallback;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.preferences.Preferences;

/**
 * Main helper which helps to make common operations on the main activity.
 */
public class MainHelper {

    private final MainCallback callback;
    private final BeautyActivity context;
    /**
     * Set from the moment a support request is sent until the chat is opened or an error other
     * than 777 arrives. startSupport does nothing while it is set.
     */
    private boolean supportWaitingFlag = false;

    public MainHelper(BeautyActivity context, MainCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void queryProjects() {
        new MultiPartQuery(Queries.projects(), context, createGetProjectsAction()).execute();
    }

    private void checkVersion() {
        // detectUpdateDialogType treats a reported version equal to this same 98 as current, so
        // the two values go together.
        new MultiPartQuery(Queries.getVersion(98), context, createCheckVersionListener()).execute();
    }

    public void queryBadges() {
        new MultiPartQuery(Queries.getBadges(), context, createBadgesUpdateAction()).execute();
    }

    public void logout() {
        // Sent with logout params and a progress text. Cookies are dropped only in the success
        // listener.
        new MultiPartQuery(Queries.loggingOut(), context,
                createLogoutAction(),
                POST.logoutParams(),
                Beauty.getStr(R.string.logging_out)).execute();
    }

    private HttpResponseListener createBadgesUpdateAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                // Only the "data" object reaches the callback. If the key is missing,
                // JSONException is thrown out of this method.
                JSON badges = new JSON(json.getJSONObject("data"));
                callback.onBadgesReceived(badges);
            }

            @Override
            public void onError(String error, int code) {
                // не будем ничего делать
            }
        };
    }

    private HttpResponseListener createCheckVersionListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) {
                JSON body = new JSON(json);
                JSON data = body.getJSONObject("data");

                // A response without a "data" object ends the check with no dialog.
                if (data == null)
                    return;

                int version = data.getInt("version");
                detectUpdateDialogType(version, data);
            }

            @Override
            public void onError(String error, int code) {
                // не будем ничего делать
            }
        };
    }

    /**
     * A critical version shows the dialog on every check. Otherwise the dialog shows once per new
     * version. For example, with 99 stored and 100 reported, the dialog shows and 100 is stored.
     * On the next check the stored value equals 100, so the dialog shows again only while
     * Preferences reports it as not shown.
     */
    private void detectUpdateDialogType(int version, JSON data) {
        if (98 == version)
            return;
        final boolean isCritical = data.getInt("critical") == 1;

        if (isCritical) {
            showUpdateDialog(true);
        } else if (Preferences.getInstance().getLastUpdateVersion() != version) {
            showUpdateDialog(false);
            Preferences.getInstance().setLastUpdateVersion(version);
        } else {
            if (!Preferences.getInstance().isUpdateDialogShown()) {
                Preferences.getInstance().setLastUpdateVersion(version);
                showUpdateDialog(false);
            }
        }
    }

    private void showUpdateDialog(boolean isCritical) {
        final UpdateDialog updateDialog = new UpdateDialog();
        Bundle args = new Bundle();
        // The critical flag reaches UpdateDialog through its arguments under the key "critical".
        args.putBoolean("critical", isCritical);
        updateDialog.setArguments(args);
        updateDialog.show(context.getSupportFragmentManager(), UpdateDialog.class.getSimpleName());
    }

    private HttpResponseListener createLogoutAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) {
                // Installing a fresh CookieManager as the process-wide default handler drops the
                // cookies held by the previous default, so later requests go out without them.
                // onLogout then fires only when a body arrived.
                CookieManager manager = new CookieManager();
                CookieHandler.setDefault(manager);

                if (json != null) {
                    callback.onLogout();
                }
            }

            @Override
            public void onError(String error, int code) {

            }
        };
    }

    private HttpResponseListener createGetProjectsAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSONArray array = new JSONArray(json.getJSONArray("data"));
                // Projects are handed over first, and only then is the version check started.
                callback.onProjectsReceived(array);
                checkVersion();
            }

            @Override
            public void onError(String error, int code) {
                // An error string, when present, is always toasted. Code 666 also shows the
                // authorization message and starts logout. The callback hears about every error
                // either way.
                if (error != null)
                    Beauty.showToast(error);

                if (code == 666) {
                    Beauty.showToast(Beauty.getStr(R.string.error_on_authorithation));
                    logout();
                }

                callback.onProjectsError(error, code);
            }
        };
    }

    public void startSupport() {
        if (!supportWaitingFlag) {
            // Requests dialog data for the current user id with fixed arguments. The flag is
            // raised right after, so repeated calls send nothing until a listener clears it.
            new MultiPartQuery(Queries.getDialogData(0, Preferences.getInstance().getUserId(),
                    "garnetix", true, true, false), context, openSupportListener()).execute();
            supportWaitingFlag = true;
        }
    }

    private HttpResponseListener openSupportListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                // "data" is read as a string and parsed again into JSON. It is then split into
                // messages, the dialog object and users, which all travel to the chat in one
                // Bundle.
                JSON response = new JSON(json.getString("data"));

                ArrayList<Message> messages = parseMessages(response);
                Dialog dialog = new Dialog(response.getJSONObject("dialog"));
                ArrayList<User> users = parseUsers(response);

                Bundle bundle = new Bundle();
                bundle.putInt("dialog_id", dialog.getId());
                bundle.putParcelable("dialog", dialog);
                bundle.putParcelableArrayList("users", users);
                bundle.putParcelableArrayList("messages", messages);
                openChatOnSupport(bundle);
            }

            @Override
            public void onError(String error, int code) {
                // Code 777 opens a support dialog built on the device instead of showing an error.
                // The flag stays set until openChatOnSupport clears it.
                if (code == 777) {
                    createSupport();
                } else {
                    supportWaitingFlag = false;
                    Beauty.showToast(error);
                }
            }
        };
    }

    /**
     * Builds a new support dialog locally with the current user as its only member. No "messages"
     * entry is put in the Bundle.
     */
    private void createSupport() {
        ArrayList<User> users = new ArrayList<>();
        users.add(new User(Preferences.getInstance()));

        Dialog dialog = new Dialog(Beauty.getStr(R.string.maintanance_service), true, "garnetix");
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_id", dialog.getId());
        bundle.putParcelable("dialog", dialog);
        bundle.putParcelableArrayList("users", users);
        openChatOnSupport(bundle);
    }

    /**
     * Users are read by the keys of users.list, so their order follows that object's key
     * iteration.
     */
    private ArrayList<User> parseUsers(JSON response) {
        ArrayList<User> args = new ArrayList<>();
        JSON usersJson = response.getJSONObject("users").getJSONObject("list");

        for (String key : usersJson.keys()) {
            JSON userJson = usersJson.getJSONObject(key);
            User user = new User(userJson);

            args.add(user);
        }
        return args;
    }

    /**
     * Messages keep the order of the messages.list array.
     */
    private ArrayList<Message> parseMessages(JSON response) {
        ArrayList<Message> args = new ArrayList<>();
        JSONArray messagesJson = response.getJSONObject("messages").getArray("list");

        for (int i = 0; i < messagesJson.size(); i++) {
            Message message = new Message(messagesJson.getJSONObject(i));
            args.add(message);
        }
        return args;
    }

    /**
     * The flag is cleared only after the chat fragment is set. This ends the waiting state for
     * both the loaded dialog and the locally built one.
     */
    private void openChatOnSupport(Bundle args) {
        context.setFragmentWithoutTransition(new ChatWrapper(), args, true);
        supportWaitingFlag = false;
    }
}
