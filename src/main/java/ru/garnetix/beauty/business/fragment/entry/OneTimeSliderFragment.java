/*
 * Lets the user set one date and time for each multi-entry, a group of entries booked together,
 * inside a CreateEntryWrapper that is this fragment's grandparent. Choosing a time reserves it on
 * the server when the group's first entry still has ID 0, and edits the existing reservation
 * otherwise. Only a successful response stores the time, plus any new appointment ids, in the
 * wrapper before the list redraws. Deleting a group first cancels any server reservations for its
 * entries, then removes it. Adding appends a copy of a multi-entry. An error with status 1 opens
 * UpdateTimeDialog, and the next item advances only when the wrapper's time validation passes.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.OneTimeAdapter;
import ru.garnetix.beauty.business.dialog.entry.UpdateTimeDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.TimeChooseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.MultiEntry;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class OneTimeSliderFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {


    private OneTimeAdapter adapter;
    private View fragmentView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Built in onCreate, before any view exists; its rows come only from setModel in
        // onActivityCreated.
        adapter = new OneTimeAdapter(createAddClickListener(), getChildFragmentManager());
        // Starts from the wrapper's checked date when one is set.
        if (getWrapper().getCheckedDate()!= null) adapter.setDate(getWrapper().getCheckedDate());
    }

    private TimeChooseListener createAddClickListener() {
        return new TimeChooseListener() {
            @Override
            public void onTimeChoose(String date, String time, int pos) {
                timeChoose(date, time, pos);
            }

            @Override
            public void onAddClicked(int pos) {
                addClicked(pos);
            }

            @Override
            public void onHeaderClicked(int pos) {
                headerClicked(pos);
            }

            @Override
            public void onDeleteClicked(int pos) {
                deleteClicked(pos);
            }
        };
    }

    private void headerClicked(int pos) {
        // The wrapper updates which group is shown expanded for this position, then the list
        // redraws.
        getWrapper().setupVisibilities(pos);
        adapter.notifyDataSetChanged();
    }

    private void deleteClicked(int position) {
        // Cancel must run before removal: it reads the group's entries from the wrapper by
        // position, and removing first would cancel a different group or go out of range.
        cancelReservation(position);
        getWrapper().removeMultiEntry(position);
        adapter.notifyDataSetChanged();
    }

    private void addClicked(int pos) {
        // A copy is appended in the wrapper, and visibilities are reset around the clicked
        // position.
        getWrapper().addMultiCopy();
        getWrapper().setupVisibilities(pos);
        adapter.notifyDataSetChanged();
    }

    private void timeChoose(String date, String time, int position) {
        getWrapper().setupVisibilities(position);
        // An ID of 0 on the first entry means this group was never reserved. For example, a group
        // with entry ids [0, 0] gets a new reservation, and one with [41, 42] is edited.
        if (getWrapper().getMultiEntries().get(position).getSources().get(0).getID() == 0) {
            reserveTime(getWrapper().getMultiEntries().get(position), date, time, position);
        } else  editReservation(getWrapper().getMultiEntries().get(position).getSources(), date, time, position);
    }

    public void editReservation(ArrayList<Entry> entries, String date, String time, int position) {
        // One request sends the new date and time for every entry in the group, showing the
        // time_reservation text while it runs.
        new MultiPartQuery(Queries.megaEditReservation(Preferences.getInstance().getCheckedProjectID()),
                getContext(),
                createEditListener(date, time, position),
                POST.creatMultiEdit(date, time, entries),
                Beauty.getStr(R.string.time_reservation)).execute();
    }

    private HttpResponseListener createEditListener(final String date, final String time, final int position) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject text) throws JSONException {
                // The time is stored only after the server accepts the edit, so a failed edit
                // keeps the old time.
                getWrapper().setMultiEntryTime(date, time, position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String text, int status) {
                processReservationError(text, status);
            }
        };
    }

    public void cancelReservation(int position) {
        // Only entries with a nonzero ID exist on the server, and when none do, no request is
        // sent.
        ArrayList<Long> enryIDs = new ArrayList<>();
        ArrayList<Entry> sources = getWrapper().getMultiEntries().get(position).getSources();
        for (Entry entry : sources) {
            if (entry.getID() != 0) enryIDs.add(entry.getID());
        }
        if (enryIDs.isEmpty()) return;
        new MultiPartQuery(Queries.megaCancelReservation(Preferences.getInstance().getCheckedProjectID()),
                getContext(),
                createCancelListener(),
                POST.createCancelParams(enryIDs)
        ).execute();
    }

    private HttpResponseListener createCancelListener() {
        // Both callbacks do nothing, so the group is removed locally whatever the server answers.
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {

            }

            @Override
            public void onError(String text, int status) {

            }
        };
    }

    private void reserveTime(MultiEntry entry, String date, String time, int pos) {
        // Sends the whole multi-entry with the chosen date and time as a new reservation.
        new MultiPartQuery(Queries.megaReservation(Preferences.getInstance().getCheckedProjectID()),
                getContext(),
                createReservationListener(date, time, pos),
                POST.oneTimeReservationParams(entry, date, time),
                Beauty.getStr(R.string.time_reservation)).execute();
    }

    private HttpResponseListener createReservationListener(final String date, final String time, final int pos) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                // The server returns the created ids in data.appointments.
                JSON object = new JSON(json.getJSONObject("data"));
                JSONArray arr = object.getArray("appointments");
                saveIDs(arr, date, time, pos);
            }

            @Override
            public void onError(String text, int status) {
              processReservationError(text, status);
            }


        };
    }

    /**
     * For appointments [101, 102] the ids list becomes [101, 102] and is stored on group pos. Once
     * those ids are nonzero, later time changes for the group go through editReservation.
     */
    private void saveIDs(JSONArray arr, String date, String time, int pos) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) ids.add(arr.getInt(i));
        getWrapper().setReservedIDs(ids, pos);
        getWrapper().setMultiEntryTime(date, time, pos);
        adapter.notifyDataSetChanged();

    }

    private void processReservationError(String text, int status) {
        // Status 1 opens UpdateTimeDialog, and any other status shows the server text as a toast.
        if (status == 1) {
            new UpdateTimeDialog().show(getChildFragmentManager(), UpdateTimeDialog.class.getSimpleName());
        } else Beauty.showToast(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_entry_one_time, container, false);
        GoogleAnalyticsHelper.sendView("Запись - одно время");
        return fragmentView;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView hint = (TextView) fragmentView.findViewById(R.id.hint);
        hint.setText(R.string.hint_one_time);
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.times_list);
        // Nested scrolling is turned off for this list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The model is given after the adapter is attached: the wrapper's multi-entries plus the
        // activity's worker list.
        adapter.setModel(getWrapper().getMultiEntries(), getContext().getWorkerList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1231 only redraws the list from the wrapper's current model.
        if (requestCode == 1231) {

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }

    @Override
    public CreateEntryWrapper getWrapper() {
        // Resolves two levels up, so the grandparent must be a CreateEntryWrapper or the cast
        // throws.
        return (CreateEntryWrapper) getParentFragment().getParentFragment();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (getWrapper().validateMultiEntryTimes()) getWrapper().nextStep();
        else Beauty.showToast(Beauty.getStr(R.string.time_not_checked));
        // Returning false reports the click as not consumed.
        return false;
    }


}
