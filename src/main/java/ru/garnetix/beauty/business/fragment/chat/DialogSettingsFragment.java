/*
 * Shows and edits the settings of one chat dialog: its icon, name and participant line, switches
 * for favorite and notifications, and actions to rename, list participants, leave the dialog, or
 * open the card of its only client. The dialog and its users come from the arguments on first
 * creation and from saved state after re-creation. Both must be loaded before setupView binds the
 * views. Server calls go through MultiPartQuery, each with its own listener. Their results, and
 * the child dialogs' replies, come back through onActivityResult request codes or are handed to
 * the parent ChatWrapper.
 */
package ru.garnetix.beauty.business.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.EditValueDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

/**
 * Handles its own view clicks and switch changes; getWrapper casts the parent fragment, so this
 * fragment must be hosted inside a ChatWrapper.
 */
public class DialogSettingsFragment extends ChildFragment implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener {

    /**
     * Shown dialog; replaced by onUpdateDialog and written to saved state in onSaveInstanceState.
     */
    private Dialog dialog;
    /**
     * Participants used for the admin check, the participants screen and the single-client lookup;
     * onClick checks it for null before the lookup.
     */
    private ArrayList<User> users;
    private View fragmentView;
    /**
     * Kept as a field so the notification listener can apply the server's value or revert the
     * switch after a failed request.
     */
    private SwitchCompat notification;
    /**
     * Read once here; its ID is part of the client info query in queryClient.
     */
    private Project project;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = ProjectsDao.getInstance().getCheckedProject();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is disabled only when the host is a BeautyActivity; the title is set for any
        // host.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.dialog_info));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_dialog_settings, container, false);
        GoogleAnalyticsHelper.sendView("Настройки группы");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No saved state means first creation, so arguments are read; otherwise the values stored
        // by onSaveInstanceState are used, which also keeps a dialog replaced after a rename.
        if (savedInstanceState == null) {
            dialog = getArguments().getParcelable("dialog");
            users = getArguments().getParcelableArrayList("users");
        } else {
            restore(savedInstanceState);
        }
        // setupView dereferences dialog and calls isAdmin over users, so both must be assigned
        // first.
        setupView();
    }

    public void restore(Bundle savedInstanceState) {
        dialog = savedInstanceState.getParcelable("dialog");
        users = savedInstanceState.getParcelableArrayList("users");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("dialog", dialog);
        outState.putParcelableArrayList("users", users);
    }

    private void setupView() {
        ImageView userIcon = (ImageView) fragmentView.findViewById(R.id.user_icon);
        TextView chatName = (TextView) fragmentView.findViewById(R.id.chat_name);
        fragmentView.findViewById(R.id.change_dialog_name).setOnClickListener(this);
        // Renaming is hidden from non-admins; onClick repeats the isAdmin check before opening the
        // rename dialog.
        if (!isAdmin()) fragmentView.findViewById(R.id.change_dialog_name).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.participants_button).setOnClickListener(this);
        // The participants entry and its shadow appear only for group dialogs.
        if (!dialog.isGroup()) {
            fragmentView.findViewById(R.id.participants_button).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.type_shadow).setVisibility(View.GONE);
        }
        fragmentView.findViewById(R.id.exit).setOnClickListener(this);
        // With no icon URL, a background seeded by the dialog ID is drawn instead of a loaded
        // photo.
        if (dialog.getIcon() != null) {
            ImageLoader.getInstance().displayImage(dialog.getIcon(), userIcon, Beauty.getPhotoOptions());
        } else {
            userIcon.setBackground(ColorUtils.createFixedBackground(dialog.getId()));
        }
        chatName.setText(dialog.getDialogName());
        fragmentView.findViewById(R.id.user_info_container).setOnClickListener(this);
        setupDescription();
        setupSwitch();
    }

    private void setupDescription() {
        TextView participantsCount = (TextView) fragmentView.findViewById(R.id.participants_count);
        // Checked in order: a private dialog wins over support, and only dialogs that are neither
        // show the user count.
        if (dialog.isPrivate())
            participantsCount.setText(R.string.private_dialog);
        else if (dialog.isSupport())
            participantsCount.setText(R.string.chat_with_client);
        else
            participantsCount.setText(Beauty.getStr(R.string.participants_count_with_column
                    , String.valueOf(dialog.getUserCount())));
    }

    private void setupSwitch() {
        SwitchCompat favorites = (SwitchCompat) fragmentView.findViewById(R.id.favorites_switch);
        notification = (SwitchCompat) fragmentView.findViewById(R.id.notification_switch);
        // Initial states are set before the listeners are attached, so loading them does not send
        // favorite or notification requests.
        favorites.setChecked(dialog.isFavorite());
        notification.setChecked(dialog.isNotifyEnabled());

        favorites.setOnCheckedChangeListener(this);
        notification.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.favorites_switch) {
            getWrapper().changeFavoriteClick(dialog);
        }
        if (buttonView.getId() == R.id.notification_switch) {
            // The request carries only the dialog ID; the new state is taken from the server
            // response, not from isChecked.
            changeNotificationState();
        }
    }

    private void changeNotificationState() {
        new MultiPartQuery(Queries.changeNotify(dialog.getId()), createListener()).execute();
    }

    private HttpResponseListener createListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON json = new JSON(response).getJSONObject("data");
                boolean notify = json.getBoolean("is_notify");
                notification.setChecked(notify);
                Intent data = new Intent();
                data.putExtra("notification", notify);
                // Forwards the new notification flag to the wrapper under request code 113211; -1
                // is the value of Activity.RESULT_OK.
                getWrapper().onActivityResult(113211,-1,data);
            }

            @Override
            public void onError(String error, int errorCode) {
                // The listener is detached while the switch flips back, so the revert does not
                // call changeNotificationState and start a second request; it is then reattached.
                notification.setOnCheckedChangeListener(null);
                notification.setChecked(!notification.isChecked());
                notification.setOnCheckedChangeListener(DialogSettingsFragment.this);
                Beauty.showToast(error);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The participants screen gets the same dialog and users and is added to the back stack.
        if (v.getId() == R.id.participants_button) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("dialog", dialog);
            bundle.putParcelableArrayList("users", users);
            getWrapper().setFragment(new ParticipantsFragment(), bundle, true);
        }
        if (v.getId() == R.id.exit) {
            // This local named dialog shadows the dialog field within this block.
            DeleteDialog dialog = new DeleteDialog();
            dialog.setHeader(Beauty.getStr(R.string.attention));
            dialog.setMessage(Beauty.getStr(R.string.sure_exit_dialog));
            dialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
        }
        // The isAdmin check is repeated here, in addition to hiding the button.
        if (v.getId() == R.id.change_dialog_name && isAdmin()) {
            showNameDialog();
        }
        // Counts users that are not removed and are users; for example, in [removed user 5, user
        // 7, non-user 9] only 7 counts, so counter is 1 and client 7 is queried, while two such
        // users give counter 2 and nothing happens.
        if (v.getId() == R.id.user_info_container
                && users != null) {
            int clientId = 0;
            int counter = 0;
            for (User u : users) {
                if (!u.isRemoved() && u.isUser()) {
                    clientId = u.getId();
                    ++counter;
                }
            }
            // clientId holds the last matching user, which is only the sole one when counter is 1.
            if (counter == 1)
                queryClient(clientId);
        }
    }

    private void queryClient(int clientId) {
        // The URL uses the project from onCreate, and the client ID goes in the POST body;
        // fragmentView is also passed to the query.
        new MultiPartQuery(Queries.clientInfo(project.getID())
                , clientInfoListener(), createPostParams(clientId), fragmentView).execute();
    }

    /**
     * The body holds one text field, user_id.
     */
    public HttpEntity createPostParams(int clientId) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("user_id", String.valueOf(clientId));
        return builder.build();
    }

    private HttpResponseListener clientInfoListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON json = new JSON(response.getJSONObject("data"));
                Client client = new Client(json);

                // Records are optional; when absent, entries stays null and a null list is put
                // into the arguments.
                JSONArray jsonArray = json.getArray("records");
                ArrayList<Entry> entries = null;
                if (jsonArray != null) {
                    entries = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSON entryJson = jsonArray.getJSONObject(i);
                        entries.add(new Entry(entryJson, client));
                    }
                }
                Bundle args = new Bundle();
                args.putParcelable("client", client);
                args.putParcelableArrayList("entries", entries);
                // Opens the client card on the back stack with the client and its entries.
                getWrapper().setFragment(new ClientFragment(), args, true);
            }

            @Override
            public void onError(String error, int errorCode) {
                Beauty.showToast(error);
            }
        };
    }

    /**
     * Scans users for the ID stored in Preferences; the first match decides, and if the current
     * user is not in the list the result is false.
     */
    private boolean isAdmin() {
        for (User u : users) {
            if (u.getId() == Preferences.getInstance().getUserId()) {
                return u.isAdmin();
            }
        }
        return false;
    }

    /**
     * The local dialog shadows the field, so the current name is read through this.dialog.
     */
    private void showNameDialog() {
        EditValueDialog dialog = new EditValueDialog();
        Bundle bundle = new Bundle();
        bundle.putString("value", this.dialog.getDialogName());
        bundle.putString("hint", Beauty.getStr(R.string.intput_new_name));
        bundle.putString("title", Beauty.getStr(R.string.dialog_name));
        // The same code, 23341, is matched in onActivityResult to read the entered name.
        bundle.putInt("request_code", 23341);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), EditValueDialog.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 777 starts the exit query, with a progress message, for the checked project
        // and this dialog.
        if (requestCode == 777) {
            new MultiPartQuery(Queries.exitDialog(Preferences.getInstance().getCheckedProjectID()
                    , dialog.getId()), getContext(), createExitListener()
                    , null, Beauty.getStr(R.string.exit_from_dialog)).execute();
        }
        // Reads the new name that came back with code 23341 and sends it to the update query.
        if (requestCode == 23341) {
            String newName = data.getStringExtra("value");
            new MultiPartQuery(Queries.updateDialog(), getContext()
                    , createUpdateDialogListener()
                    , createDialogUpdateParams(newName)
                    , Beauty.getStr(R.string.group_name_updating)).execute();
        }
        // Code 2313112 replaces the dialog; parseData sends the same code to the wrapper.
        if (requestCode == 2313112) {
            onUpdateDialog(data);
        }
        // Code 222 updates only the local favorite flag, with false when the extra is missing.
        if (requestCode == 222) {
            boolean isFavorites = data.getBooleanExtra("favorites", false);
            dialog.setFavorite(isFavorites);
        }
    }

    private void onUpdateDialog(Intent data) {
        dialog = data.getParcelableExtra("dialog");
        // Also stored in the arguments, so a re-creation that reads arguments sees the renamed
        // dialog.
        getArguments().putParcelable("dialog", dialog);
    }

    private HttpResponseListener createUpdateDialogListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSON json = new JSON(response.getJSONObject("data"));
                parseData(json);
            }

            @Override
            public void onError(String error, int errorCode) {
                Beauty.showToast(error);
            }
        };
    }

    private void parseData(JSON data) {
        // Builds the updated dialog from data.dialog and a one-item message list from data.msg;
        // the users list is sent empty.
        Dialog dialog = new Dialog(data.getJSONObject("dialog"));
        ArrayList<User> users = new ArrayList<>();
        Message message = new Message(data.getJSONObject("msg"));
        ArrayList<Message> messages = new ArrayList<>();
        messages.add(message);

        Intent intent = new Intent();
        intent.putExtra("dialog", dialog);
        intent.putParcelableArrayListExtra("users", users);
        intent.putParcelableArrayListExtra("messages", messages);

        // Passes the update to the wrapper under code 2313112 with RESULT_OK.
        getWrapper().onActivityResult(2313112, Activity.RESULT_OK, intent);
    }

    private HttpEntity createDialogUpdateParams(String newName) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        try {
            // Sends the dialog ID, the stored token, the name as UTF-8 bytes and an empty users[]
            // field.
            builder.addTextBody("dialog", String.valueOf(dialog.getId()));
            builder.addTextBody("token", Preferences.getInstance().getToken());
            builder.addBinaryBody("name", newName.getBytes("UTF-8"));
            builder.addTextBody("users[]", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    private HttpResponseListener createExitListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                Intent intent = new Intent();
                // Tells the dialogs list, under code 999 with mode 56, which dialog was left, then
                // pops the parent's child back stack to close the chat.
                intent.putExtra("mode", 56);
                intent.putExtra("dialog_id", dialog.getId());
                getWrapper().sendResultToDialogs(999, intent);
                getWrapper().getParentFragment().getChildFragmentManager().popBackStack();
            }

            @Override
            public void onError(String error, int errorCode) {
                Beauty.showToast(error);
            }
        };
    }

    @Override
    public ChatWrapper getWrapper() {
        return ((ChatWrapper) getParentFragment());
    }
}
