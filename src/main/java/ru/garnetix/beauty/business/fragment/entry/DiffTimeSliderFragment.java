/*
 * Runs the entry-creation step where each entry in the wrapper gets its own date and time.
 * Choosing a time for an entry with id 0 creates a server reservation and stores the returned id;
 * an entry with a nonzero id has its existing reservation edited instead. After either succeeds,
 * the wrapper records the time and the adapter rebuilds visibility for that row. Deleting cancels
 * the server reservation before removing the entry. Adding copies either happens directly or goes
 * through ChooseWorkerDialog, whose result arrives in onActivityResult. The toolbar's next item
 * advances only when the wrapper validates all times. All entry state lives in the
 * CreateEntryWrapper, which is the grandparent fragment.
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
import ru.garnetix.beauty.business.adapter.entry.DiffTimeAdapter;
import ru.garnetix.beauty.business.dialog.entry.ChooseWorkerDialog;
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

public class DiffTimeSliderFragment extends ChildFragment implements  Toolbar.OnMenuItemClickListener{
    private DiffTimeAdapter adapter;
    /**
     * onActivityResult treats this request code as a result that carries the entries to copy under
     * the "entries" extra.
     */
    public final static int ADD_COPY_CODE = 123312;
    private View fragmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        GoogleAnalyticsHelper.sendView("Запись - разное время");
        // The adapter is built before any view exists and is attached to the list only in
        // onActivityCreated.
        adapter = new DiffTimeAdapter(createAddClickListener(), getChildFragmentManager());
    }

    private TimeChooseListener createAddClickListener() {
        return new TimeChooseListener() {
            @Override
            public void onTimeChoose(String date, String time, int position) {
                timeChoose(date,time,position);
            }

            @Override
            public void onAddClicked(int position) {
                addClicked();
            }

            @Override
            public void onDeleteClicked(int position) {
                deleteClicked(position);
            }

            // Header clicks are deliberately ignored here.
            @Override
            public void onHeaderClicked(int position) {

            }
        };
    }

    /**
     * Cancelling must come first, because cancelReservation reads the entry at position from the
     * wrapper; removing it first would shift the list and cancel a different entry, or go out of
     * bounds. The visibility array is then recreated to match the new entry count.
     */
    private void deleteClicked(int position) {
        cancelReservation(position);
        getWrapper().removeEntry(position);
        adapter.createVisibilityArray();
        adapter.notifyDataSetChanged();
    }

    private void addClicked() {
        // With exactly one source entry, the copy is made at once. With several, the dialog
        // receives the worker list and the sources so the user can choose which to copy.
        if (getWrapper().getSources().size() == 1) {
            addCopies(getWrapper().getSources());
        } else {
            ChooseWorkerDialog chooseWorkerDialog = new ChooseWorkerDialog();

            Bundle args = new Bundle();
            args.putParcelableArrayList("worker_list", getContext().getWorkerList());
            args.putParcelableArrayList("entries", getWrapper().getSources());

            chooseWorkerDialog.setArguments(args);

            chooseWorkerDialog.show(getChildFragmentManager(), ChooseWorkerDialog.class.getSimpleName());
        }
    }

    /**
     * An id of 0 marks an entry that has no reservation yet. For example, the first time picked
     * for the entry at position 2 reserves it; once saveIDs stores the returned id, a later pick
     * for that entry goes to editReservation.
     */
    private void timeChoose(String date, String time, int position) {
        long id = getWrapper().getEntries().get(position).getID();
        if (id == 0) {
            Entry entry;
            entry = getWrapper().getEntries().get(position);
            reserveTime(entry, date, time, position);
        } else {
            editReservation(id, date, time, position);
        }
    }

    private void reserveTime(Entry entry, String date, String time, final int position) {
        new MultiPartQuery(Queries.megaReservation(Preferences.getInstance().getCheckedProjectID()), getContext(),
                createReservationListener(date, time, position),
                POST.diffTimeReservationParams(entry, date, time),
                Beauty.getStr(R.string.time_reservation)).execute();
    }

    private HttpResponseListener createReservationListener(final String date, final String time, final int position) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // Reads the reservation ids from the "appointments" array inside the response's
                // "data" object.
                JSONArray arr = new JSON(response.getJSONObject("data")).getArray("appointments");
                saveIDs(arr, date, time, position);
            }

            @Override
            public void onError(String error, int code) {
                processReservationError(error, code);
            }
        };
    }

    /**
     * Collects every id from the array, but only the first is stored for this position. This
     * expects the array to hold at least one id, since ints.get(0) throws on an empty list.
     */
    private void saveIDs(JSONArray arr, String date, String time, int position) {
        ArrayList<Integer> ints = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            ints.add(arr.getInt(i));
        }
        getWrapper().setReserveID(ints.get(0), position);
        getWrapper().setEntryTime(date, time, position);
        // Visibility is rebuilt only after the wrapper holds the new id and time, so the adapter
        // sees the updated entry.
        adapter.buildVisibilityArray(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the existing reservation id with the new date and time. On success, only the time is
     * updated locally, because the id stays the same.
     */
    public void editReservation(final long id, final String date, final String time, final int position) {
        new MultiPartQuery(Queries.megaEditReservation(Preferences.getInstance().getCheckedProjectID()), getContext(),
                createEditListener(date, time, position),
                POST.createEditParams(date, time, id)).execute();
    }

    private HttpResponseListener createEditListener(final String date, final String time, final int position) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                getWrapper().setEntryTime(date, time, position);
                adapter.buildVisibilityArray(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error, int code) {
                processReservationError(error, code);
            }
        };
    }

    /**
     * Error code 1 opens UpdateTimeDialog. Any other code shows the server's error text as a
     * toast.
     */
    private void processReservationError(String error, int code) {
        if (code == 1) {
            new UpdateTimeDialog().show(getChildFragmentManager(), UpdateTimeDialog.class.getSimpleName());

        } else {
            Beauty.showToast(error);
        }
    }

    /**
     * Only an entry with a nonzero id has a server reservation, so an unreserved entry sends no
     * request. The ids are gathered into a list because the cancel parameters take several.
     */
    public void cancelReservation(final int position) {
        ArrayList<Long> ids = new ArrayList<>();
        final Entry entry = getWrapper().getEntries().get(position);
        if (entry.getID() != 0) {
            ids.add(entry.getID());
        }
        if (ids.isEmpty()) return;
        new MultiPartQuery(Queries.megaCancelReservation(Preferences.getInstance().getCheckedProjectID()), getContext(),
                createCancelListener(),
                POST.createCancelParams(ids)).execute();
    }

    /**
     * The cancel result is ignored on success and on error, so the local entry is removed either
     * way.
     */
    private HttpResponseListener createCancelListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
            }

            @Override
            public void onError(String error, int code) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_entry_one_time, container, false);
        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The toolbar belongs to the hosting activity. Setting the listener here routes its menu
        // clicks, including next, to this fragment's onMenuItemClick.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView hint = fragmentView.findViewById(R.id.hint);
        // The hint area is hidden when there is exactly one source entry. The hint text is still
        // set on the view.
        if (getWrapper().getSources().size() == 1){
            fragmentView.findViewById(R.id.hint_area).setVisibility(View.GONE);
        }
        hint.setText(R.string.hint_diff_time);

        RecyclerView recyclerView = fragmentView.findViewById(R.id.times_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setWorkers(getContext().getWorkerList());
        // The adapter's model is always the first multi-entry. A date is passed on only when the
        // wrapper has one checked.
        adapter.setModel(getWrapper().getMultiEntries().get(0));
        if (getWrapper().getCheckedDate() != null) {
            adapter.setDate(getWrapper().getCheckedDate());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes are checked separately. Code 1231 only redraws the list, while
        // ADD_COPY_CODE reads the copied entries from the intent.
        if (requestCode == ADD_COPY_CODE){
            addCopies(data.<Entry>getParcelableArrayListExtra("entries"));
        }
        if (requestCode == 1231){
            adapter.notifyDataSetChanged();
        }
    }

    private void addCopies(ArrayList<Entry> entries) {
        getWrapper().addCopy(entries);
        adapter.createVisibilityArray();
        adapter.notifyDataSetChanged();
    }

    @Override
    public CreateEntryWrapper getWrapper() {
        // Casts the grandparent fragment, so this fragment must be nested two levels under a
        // CreateEntryWrapper, or a ClassCastException follows.
        return (CreateEntryWrapper) getParentFragment().getParentFragment();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Moves to the next step only if the wrapper accepts every entry's time. Returning false
        // leaves the click unconsumed in both cases.
        if (getWrapper().validateEntriesTimes()) {
            getWrapper().nextStep();
        }else {
            Beauty.showToast(Beauty.getStr(R.string.time_not_checked));
        }
        return false;
    }

    @Override
    public EntryActivity getContext() {
        // Assumes the hosting activity is an EntryActivity, which supplies the worker list and the
        // toolbar used above.
        return (EntryActivity)getActivity();
    }
}
