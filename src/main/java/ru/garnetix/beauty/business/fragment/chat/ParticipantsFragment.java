/*
 * Shows the participants of an existing chat and lets an admin open the screen for adding more.
 * The dialog and users come from arguments, with removed users dropped, or from saved state. The
 * list, the admin check and the participant count are built from them. When a result arrives under
 * request code 2313112, the new dialog replaces the current one and is written back into the
 * arguments.
 */
package ru.garnetix.beauty.business.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.chat.UsersAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Dialog;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ParticipantsFragment extends ChildFragment implements View.OnClickListener {
    private Dialog dialog;

    private UsersAdapter adapter;

    private View fragmentView;
    private ArrayList<User> users;

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).disableDrawer();

        getContext().setCurrentTitle(Beauty.getStr(R.string.group_participants));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_participants, container, false);
        GoogleAnalyticsHelper.sendView("Список участников");
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        adapter = new UsersAdapter(createItemClick());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the view exists, or without arguments, are dropped.
        if (fragmentView == null || getArguments() == null)
            return;
        if (requestCode == 2313112) {
            onUpdateDialog(data);
        }
    }

    private void onUpdateDialog(Intent data) {
        dialog = data.getParcelableExtra("dialog");
        // Stored in the arguments so a later recreation without saved state reads the updated
        // dialog. Only the dialog is taken from the result; its users and messages extras are not
        // read.
        getArguments().putParcelable("dialog", dialog);
    }

    private SimpleItemClickListener createItemClick() {
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            dialog = getArguments().getParcelable("dialog");
            ArrayList<User> parcelableArrayList = getArguments().getParcelableArrayList("users");
            users = new ArrayList<>();
            // Example: three users with one marked removed leave two, both in the list and in the
            // admin check.
            for (User u : parcelableArrayList) {
                if (!u.isRemoved())
                    users.add(u);
            }
        } else {
            restore(savedInstanceState);
        }

        setupList(users);

        // Non-admins lose the add button; the listener below is still attached to the hidden view.
        if (!isAdmin())
            fragmentView.findViewById(R.id.add_participant).setVisibility(View.GONE);

        // The count comes from the dialog's own user count, not from the size of the filtered
        // list.
        fragmentView.findViewById(R.id.add_participant).setOnClickListener(this);
        ((TextView) fragmentView.findViewById(R.id.participants_count))
                .setText(Beauty.getStr(R.string.participants_count_with_column, String.valueOf(dialog.getUserCount())));
    }

    public void restore(@NonNull Bundle savedInstanceState) {
        dialog = savedInstanceState.getParcelable("dialog");
        users = savedInstanceState.getParcelableArrayList("users");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("dialog", dialog);
        outState.putParcelableArrayList("users", users);
    }

    private boolean isAdmin() {
        // Finds the signed-in user by id and returns their admin flag; a user who is absent or was
        // filtered out gives false.
        for (User user : users) {
            if (user.getId() == Preferences.getInstance().getUserId()) {
                return user.isAdmin();
            }
        }
        return false;
    }

    private void setupList(ArrayList<User> users) {
        RecyclerView list = fragmentView.findViewById(R.id.users);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setItemAnimator(new DefaultItemAnimator());

        // Data is set before the adapter is attached to the list.
        adapter.setAll(users);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_participant) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("dialog", dialog);
            bundle.putInt("type", 2);
            // The chooser is pushed onto the wrapper's back stack with the current dialog and type
            // 2.
            getWrapper().setFragment(new ChooseParticipantsMain(), bundle, true);
        }
    }
}
