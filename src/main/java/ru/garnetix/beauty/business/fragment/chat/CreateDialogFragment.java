/*
 * Builds a group chat from a participant list passed in the "users" argument. The list is shown
 * with its count, the user types a group name, and a toolbar menu tap sends a multipart create
 * request. On success the dialog and user map in the response are parsed and the back stack is
 * popped through ChooseParticipantsMain. The new dialog is then handed to DialogsFragment as a
 * result, and a ChatWrapper opens with the dialog, its users and its one message. The users and
 * the typed name are kept across recreation in the saved-state bundle.
 */
package ru.garnetix.beauty.business.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.chat.UsersAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.Message;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class CreateDialogFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {
    private UsersAdapter adapter;
    /**
     * Participants to add; replaced in onActivityCreated by the argument list or the saved list,
     * then sent as users[] entries.
     */
    private ArrayList<User> users = new ArrayList<>();
    private View fragmentView;
    private EditText name;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.new_group));
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and the next-menu item never
        // appears.
        setHasOptionsMenu(true);
        adapter = new UsersAdapter(createItemClick());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The host's toolbar routes its item clicks to this fragment, and onMenuItemClick starts
        // creation for any item.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.next_menu, menu);
    }

    private SimpleItemClickListener createItemClick() {
        return (v, position) -> {

        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_create_dialog, container, false);
        GoogleAnalyticsHelper.sendView("Создание группого чата");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The name field is bound before restore runs, because restore writes the saved title into
        // it.
        name = fragmentView.findViewById(R.id.dialog_name);
        if (savedInstanceState == null) {
            users = getArguments().getParcelableArrayList("users");
        } else {
            restore(savedInstanceState);
        }
        setupList(users);
        fragmentView.findViewById(R.id.add_participant).setVisibility(View.GONE);
        ((TextView) fragmentView.findViewById(R.id.participants_count)).setText(Beauty.getStr(R.string.participants_count_with_column, String.valueOf(users.size())));
    }

    public void restore(Bundle savedInstanceState) {
        users = savedInstanceState.getParcelableArrayList("users");
        name.setText(savedInstanceState.getString("title"));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("users", users);
        // The current text of the name field is saved as "title" so that restore can put it back.
        outState.putString("title", name.getText().toString());
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        createDialog();
        return false;
    }

    private void createDialog() {
        new MultiPartQuery(Queries.createDialog(), getContext(), createDialogListener(), createGroupParams(), Beauty.getStr(R.string.dialog_creation)).execute();
    }

    private HttpResponseListener createDialogListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // Only the "data" object of the answer is parsed; a missing key makes
                // getJSONObject throw JSONException out of this callback.
                JSON json = new JSON(answer.getJSONObject("data"));
                parseData(json);
            }

            @Override
            public void onError(String message, int code) {
                // On error only a toast is shown and the screen stays as it is, so the menu item
                // can be tapped again.
                Beauty.showToast(message);
            }
        };
    }

    private void parseData(JSON json) {
        Dialog dialog = new Dialog(json.getJSONObject("dialog"));
        // users.list is an object keyed by user id, and each value becomes a User; this local
        // users shadows the field, which still holds the chosen participants.
        JSON users = json.getJSONObject("users").getJSONObject("list");
        ArrayList<String> ids = users.keys();
        ArrayList<User> userArrayList = new ArrayList<>();
        ArrayList<Message> messageArrayList = new ArrayList<>();
        // The message list holds just the dialog's own message, so a new group opens with one
        // entry.
        messageArrayList.add(dialog.getMessage());
        for (String id : ids) {
            userArrayList.add(new User(users.getJSONObject(id)));
        }
        // Pops the back stack through the entry named by ChooseParticipantsMain's simple class
        // name before the chat opens, so going back from the chat skips the participant chooser.
        getWrapper().popBackStackInclusive(ChooseParticipantsMain.class.getSimpleName());
        openDialog(dialog, userArrayList, messageArrayList);
    }

    private void openDialog(Dialog dialog, ArrayList<User> users, ArrayList<Message> messages) {
        Bundle args = new Bundle();
        args.putInt("dialog_id", dialog.getId());
        args.putParcelable("dialog", dialog);
        args.putParcelableArrayList("users", users);
        args.putParcelableArrayList("messages", messages);
        // The dialog list is notified first, then the chat opens without a transition.
        sendDialogsToFragment(dialog);
        startChat(args);
    }

    private void startChat(Bundle args) {
        getWrapper().setFragmentWithoutTransition(new ChatWrapper(), args, true);
    }

    private void sendDialogsToFragment(Dialog dialog) {
        Intent intent = new Intent();
        intent.putExtra("dialog", dialog);
        // DialogsFragment receives the new dialog under the "dialog" extra with request code 31123
        // and RESULT_OK; the receiver has to check the same code.
        getWrapper().sendResultToTarget(DialogsFragment.class, 31123, Activity.RESULT_OK, intent);
    }

    private HttpEntity createGroupParams() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.addTextBody("project", "beauty");
        entityBuilder.addTextBody("concept", "group");
        entityBuilder.addTextBody("token", Preferences.getInstance().getToken());
        // The checked project id is sent as its decimal string, for example 42 becomes "42".
        entityBuilder.addTextBody("company", String.valueOf(Preferences.getInstance().getCheckedProjectID()));
        // The name is sent as a binary part holding the string's bytes in the platform default
        // charset, not as a text body; an empty name sends an empty part.
        entityBuilder.addBinaryBody("name", name.getText().toString().getBytes());
        for (User user : users) {
            // Each participant adds its own users[] field, so ids 5 and 9 give two users[] parts,
            // "5" and "9".
            entityBuilder.addTextBody("users[]", String.valueOf(user.getId()));
        }
        return entityBuilder.build();
    }

    private void setupList(ArrayList<User> users) {
        RecyclerView list = fragmentView.findViewById(R.id.users);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter.setAll(users);
        list.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the typed group name only when the fragment is being removed.
        if (isRemoving()) name.setText("");
    }
}
