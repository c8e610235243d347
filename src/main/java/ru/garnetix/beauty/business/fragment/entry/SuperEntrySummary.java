/*
 * Shows the entries reserved for booking, with their client, for a last review before they are
 * confirmed on the server. The first MultiEntry's mode picks which adapter shows the list: one per
 * group for a single shared time, or the first group's entries for different times. Deleting a row
 * sends a cancel request for its saved IDs and then drops it from the local list. Comment edits
 * and client changes come back through onActivityResult and rely on indexes and request codes
 * stored beforehand. The confirm menu item posts every group, then passes the created records back
 * to the host activity and finishes it.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.MultiDiffTimeAdapter;
import ru.garnetix.beauty.business.adapter.entry.MultiOneTimeAdapter;
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.clients.ClientFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.MultiEntry;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class SuperEntrySummary extends ChildFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Request code under which a comment result is expected in onActivityResult, which then
     * applies it to the entry recorded by clickedEntry and clickedMultiEntry.
     */
    public static final int DESCRIPTION_CODE = 21312;
    private View fragmentView;
    /**
     * Read from the "super_entry" argument in onActivityCreated, so it is null until then. Each
     * position used below assumes at least one element.
     */
    private ArrayList<MultiEntry> multiEntries;

    private MultiOneTimeAdapter multiOneAdapter;
    private MultiDiffTimeAdapter multiDiffTimeAdapter;
    private boolean isOneTime;

    /**
     * Set just before the comment dialog opens and read again when its result arrives, so both
     * must still point at the same entry when that happens.
     */
    private int clickedEntry;
    private int clickedMultiEntry;
    private MenuItem confirmItem;

    public SuperEntrySummary() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.entry_saving));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapters are built here but only receive data in setupAdapter, after the arguments
        // are read. Both share the same delete and comment callbacks.
        multiOneAdapter = new MultiOneTimeAdapter(createDeleteListener());
        multiDiffTimeAdapter = new MultiDiffTimeAdapter(createDeleteListener());
    }

    private ChangeEntryListener createDeleteListener() {
        return new ChangeEntryListener() {
            @Override
            public void onDelete(int i) {
                // Cancelling runs before removal because cancelOne and cancelDiff read the item at
                // this index. In one-time mode the index is a whole group; otherwise it is an
                // entry inside the first group.
                if (isOneTime) {
                    cancelOne(i);
                    multiEntries.remove(i);
                    multiOneAdapter.notifyDataSetChanged();
                } else {
                    cancelDiff(i);
                    multiEntries.get(0).removeEntryAt(i);
                    multiDiffTimeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCommentClicked(int i, int j) {
                clickedEntry = i;
                clickedMultiEntry = j;
                showDescription();
            }
        };
    }

    private void showDescription() {
        Bundle bundle = new Bundle();
        // clickedMultiEntry picks the group and clickedEntry the entry inside it, as passed by the
        // adapter to onCommentClicked.
        String description = multiEntries.get(clickedMultiEntry).getEntryAt(clickedEntry).getComment();
        bundle.putString("description", description);
        DescriptionDialog dialog = new DescriptionDialog();
        dialog.setCustomTitle(Beauty.getStr(R.string.comment));
        dialog.setCustomMessage(Beauty.getStr(R.string.leave_comment));
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), DescriptionDialog.class.getSimpleName());
    }

    /**
     * Collects every non-zero ID among the group's sources. If none remain, no request is sent, so
     * removing an unsaved group only changes local state.
     */
    public void cancelOne(int position) {
        ArrayList<Long> integers = new ArrayList<>();
        for (Entry entry : multiEntries.get(position).getSources()) {
            if (entry.getID() != 0)
                integers.add(entry.getID());
        }
        if (integers.isEmpty())
            return;
        int companyId = Preferences.getInstance().getCheckedProjectID();
        new MultiPartQuery(Queries.megaCancelReservation(companyId), getContext(), createCancelListener(), POST.createCancelParams(integers)).execute();
    }

    /**
     * In different-time mode every entry lives in the first group, so position indexes that
     * group's entries. An ID of 0 sends nothing.
     */
    public void cancelDiff(int position) {
        ArrayList<Long> ids = new ArrayList<>();
        MultiEntry multiEntry = multiEntries.get(0);
        Entry entry = multiEntry.getEntryAt(position);
        if (entry.getID() != 0) {
            ids.add(entry.getID());
        }
        if (ids.isEmpty())
            return;

        int companyId = Preferences.getInstance().getCheckedProjectID();
        new MultiPartQuery(Queries.megaCancelReservation(companyId), getContext(), createCancelListener(), POST.createCancelParams(ids)).execute();
    }

    /**
     * Cancel results are not acted on. The local removal in onDelete has already happened whatever
     * the server answers.
     */
    private HttpResponseListener createCancelListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {

            }

            @Override
            public void onError(String errorMessage, int code) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_super_entry_summary,
                container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        multiEntries = getArguments().getParcelableArrayList("super_entry");
        fragmentView.findViewById(R.id.client_area).setOnClickListener(this);
        // The mode stored on the first group decides the layout for the whole screen and which
        // delete and cancel path is used.
        isOneTime = (multiEntries.get(0).getMode() == TimeTypeFragment.ONE);

        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.multi_entry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupAdapter(recyclerView);
        setupClient();
    }

    private void setupAdapter(RecyclerView recyclerView) {
        if (isOneTime) {
            GoogleAnalyticsHelper.sendView("Подтверждение - одно время");
            multiOneAdapter.setMultiEntries(checkEntries());
            multiOneAdapter.setWorkers(getContext().getWorkerList());
            recyclerView.setAdapter(multiOneAdapter);
        } else {
            GoogleAnalyticsHelper.sendView("Подтверждение - разное время");
            multiDiffTimeAdapter.setModel(multiEntries.get(0));
            multiDiffTimeAdapter.setWorkers(getContext().getWorkerList());
            recyclerView.setAdapter(multiDiffTimeAdapter);
        }
    }

    /**
     * Merges sources that share an ID into one entry. For source IDs [5, 7, 5], pairs becomes
     * {5→0, 7→1}, oneEntries holds the first 5 and the 7, and the second 5's first service is
     * added to the first 5. The merged list replaces the first group's services, and the full list
     * is returned to the adapter.
     */
    private ArrayList<MultiEntry> checkEntries() { //Обьединяем одинаковые услуги
        ArrayList<Entry> oneEntries = new ArrayList<>();
        Map<Long, Integer> pairs = new HashMap<>();
        int index = -1;
        for (Entry entry : multiEntries.get(0).getSources()) {
            if (pairs.containsKey(entry.getID())) {
                int i = pairs.get(entry.getID());
                Entry oneEntry = oneEntries.get(i);
                //noinspection ConstantConditions
                oneEntry.addService(entry.getServices().get(0));
            } else {
                // index counts the distinct IDs seen so far, so it always equals the position of
                // the just-added entry in oneEntries.
                pairs.put(entry.getID(), ++index);
                oneEntries.add(entry);
            }
        }

        MultiEntry multiEntry = multiEntries.get(0);
        multiEntry.updateServices(oneEntries);
        return multiEntries;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.client_area) {
            startClientButton();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 378 matches the request code given to setTargetFragment in startClientButton. The
        // returned client replaces the one on the first group and the header is redrawn.
        if (requestCode == 378) {
            Client freshClient = data.getParcelableExtra("client");
            MultiEntry multiEntry = multiEntries.get(0);
            multiEntry.setClient(freshClient);
            setupClient();
        }

        if (requestCode == DESCRIPTION_CODE) {
            onDescriptionReceived(data);
        }
    }

    private void onDescriptionReceived(Intent data) {
        String description = data.getStringExtra("description");
        MultiEntry multiEntry = multiEntries.get(clickedMultiEntry);
        multiEntry.getEntryAt(clickedEntry).setComment(description);
        if (isOneTime)
            multiOneAdapter.notifyDataSetChanged();
        else
            multiDiffTimeAdapter.notifyDataSetChanged();
    }

    /**
     * The current client, possibly null, is passed so the client screen can start from it. The
     * result returns to this fragment through the target request code.
     */
    private void startClientButton() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("client", multiEntries.get(0).getClient());
        ClientFragment createFragment = new ClientFragment();
        createFragment.setTargetFragment(this, 378);
        getContext().setFragment(createFragment, bundle, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Registers this fragment on the activity's toolbar, so toolbar menu clicks reach
        // onMenuItemClick rather than onOptionsItemSelected.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.super_entry_menu, menu);
    }

    /**
     * Fills the client header only when the first group has a client. With none, the views keep
     * whatever the layout or an earlier call left in them.
     */
    public void setupClient() {
        MultiEntry multiEntry = multiEntries.get(0);
        Client client = multiEntry.getClient();
        if (client != null) {
            TextView clientIcon = (TextView) fragmentView.findViewById(R.id.client_icon);
            clientIcon.setText(FormatUtils.getShortName(client.getFullName(), 2));
            // A new random background is generated on every call, so the avatar colour can change
            // each time the client is redrawn.
            Drawable random = ColorUtils.createRandomBackground();

            clientIcon.setBackground(random);
            TextView clientText = (TextView) fragmentView.findViewById(R.id.client);
            clientText.setText(client.getFullName());
            fragmentView.findViewById(R.id.client_info).setVisibility(View.VISIBLE);
            // With a null phone, the phone view is cleared.
            TextView phone = (TextView) fragmentView.findViewById(R.id.phone);
            if (client.getPhone() != null) {
                phone.setText(FormatUtils.getUIPhone(client.getPhone()));
            } else {
                phone.setText("");
            }
            TextView visits = (TextView) fragmentView.findViewById(R.id.visits);
            visits.setText(Beauty.getStr(R.string.overall_visits, String.valueOf(client.getEntryCount())));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            // The item is disabled to stop a second submission while the request runs. It is kept
            // in confirmItem so onError can enable it again.
            item.setEnabled(false);
            confirmItem = item;
            int companyId = Preferences.getInstance().getCheckedProjectID();
            // Sends every group, not just what the adapter shows, using the project ID currently
            // chosen in preferences.
            new MultiPartQuery(Queries.megaConfirmReservation(companyId), getContext(), createSaveEntriesListener(), POST.createConfirmParams(multiEntries), Beauty.getStr(R.string.entry_creating)).execute();
            return true;
        }
        return false;
    }

    private HttpResponseListener createSaveEntriesListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                // Each element of data becomes one Bundle. Its count feeds the analytics, and the
                // bundles go back to the activity under "super" with result code 221 before the
                // activity finishes.
                JSONArray data = new JSONArray(answer.getJSONArray("data"));
                Intent intent = new Intent();
                ArrayList<Bundle> bundles = new ArrayList<>();
                readDataToBundles(data, bundles);
                sendEvents(bundles.size());
                intent.putParcelableArrayListExtra("super", bundles);
                getContext().setResult(221, intent);
                getContext().finish();
            }

            @Override
            public void onError(String errorMessage, int code) {
                Beauty.showToast(errorMessage);
                confirmItem.setEnabled(true);
            }
        };
    }

    /**
     * The record-count and worker-count events are sent only when the count is above one. The type
     * event is always sent, and create mode 33 selects the first label.
     */
    private void sendEvents(int count) {
        if (count > 1)
            GoogleAnalyticsHelper.sendEvent("создание записи", "кол-во записей",
                    String.valueOf(count));
        if (getContext().getCreateMode() == 33) {
            GoogleAnalyticsHelper.sendEvent("создание записи", "тип",
                    "С услуг");
        } else {
            GoogleAnalyticsHelper.sendEvent("создание записи", "тип",
                    "С мастеров");
        }
        int count1 = calculateWorkers();
        if (count1 > 1) {
            GoogleAnalyticsHelper.sendEvent("создание записи", "кол-во мастеров",
                    String.valueOf(count1));
        }
    }

    /**
     * Counts distinct worker IDs across all entries of all groups. For workers [3, 3, 8] the list
     * ends as [3, 8] and the result is 2.
     */
    private int calculateWorkers() {
        ArrayList<Integer> list = new ArrayList<>();
        for (MultiEntry multiEntry : multiEntries)
            for (Entry entry : multiEntry.getEntries())
                if (!list.contains(entry.getWorkerId()))
                    list.add(entry.getWorkerId());
        return list.size();
    }

    @SuppressWarnings("SameParameterValue")
    private void readDataToBundles(JSONArray data, ArrayList<Bundle> bundles) {
        for (int i = 0; i < data.size(); i++) {
            JSON answer = data.getJSONObject(i);
            Bundle bundle = new Bundle();
            Entry entry = new Entry(answer.getJSONObject("record"));
            bundle.putLong("entry_id", entry.getID());
            bundle.putParcelable("entry", entry);
            BeautyUtils.readIntensity(answer.getArray("activities"), bundle);
            bundles.add(bundle);
        }
    }

    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }

    /**
     * Implemented only by createDeleteListener. The adapters report a row index for delete, and a
     * group index and entry index for comments.
     */
    public interface ChangeEntryListener {
        void onDelete(int i);

        void onCommentClicked(int index, int innerIndex);
    }
}
