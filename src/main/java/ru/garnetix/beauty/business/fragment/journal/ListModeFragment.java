/*
 * Shows a project's journal entries as a date-ordered list with sticky headers, loaded from the
 * server in packs of LIMIT records in both directions around a chosen date. Choosing a date or
 * month starts loadFirstPastResponse, whose reply fills entries and sets dateAfter and dateBefore,
 * then chains loadFirstFuturePack to put newer records on top and scroll back to the chosen point.
 * Scrolling near either end asks for another past or future pack, guarded by the shared isLoading
 * flag and the two "finished" flags, while a second scroll listener keeps the month navigation in
 * step with the first visible entry. The entries list is the model the adapter is refilled from;
 * results from entry screens insert, replace or remove items in it by start time, and
 * swipe-to-refresh reloads from dateAfter.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.journal.ListModeAdapter;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ListModeFragment extends AbsNavMonth {
    /**
     * Page size for every list query; a reply shorter than this marks that direction as finished.
     */
    private static final int LIMIT = 30;

    /**
     * Query boundaries: dateAfter is the anchor for newer packs and refreshes, dateBefore for
     * older packs; both stay null until the first pack has been parsed.
     */
    private String dateAfter;
    private String dateBefore;

    /**
     * Set when a pack came back with fewer than LIMIT records (or no records key), which stops the
     * scroll listener from asking again in that direction; a new first load clears both.
     */
    private boolean isLoadingUpFinished;
    private boolean isLoadingDownFinished;
    /**
     * Single in-flight flag shared by both scroll directions, so at most one paging request is
     * started at a time.
     */
    private boolean isLoading;

    private RecyclerView entriesList;
    private Project project;
    private ArrayList<Worker> checkedWorkers = new ArrayList<>();
    private ArrayList<Worker> allWorkers = new ArrayList<>();
    private ArrayList<Entry> entries = new ArrayList<>();
    private ListModeAdapter adapter;
    private RecyclerView.AdapterDataObserver headersObserver;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Number of checked workers the current entries were loaded for; initList reloads when it
     * differs from checkedWorkers.size().
     */
    private int workersSize;
    private LinearLayoutManager layoutManager;
    private View fragmentView;
    private View message;

    private boolean workerMode = false;

    public ListModeFragment() {
        isLoading = false;
    }

    /**
     * Refresh reply replaces the whole list; a reply without records empties both the model and
     * the adapter, which then shows the empty message.
     */
    private HttpResponseListener createUpdateResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSON response = new JSON(json.getJSONObject("data"));

                refreshLayout.setRefreshing(false);

                if (response.contains("records"))
                    parseUpdatedPack(response);
                else {
                    entries.clear();
                    adapter.clear();
                }

                message.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
                isLoading = false;
            }

            @Override
            public void onError(String error, int code) {
                processError(error);
            }
        };
    }

    /**
     * Rebuilds entries from scratch and clears isLoadingDownFinished, because the refreshed list
     * may again have older records to page into.
     */
    private void parseUpdatedPack(JSON json) {
        JSONArray records = json.getArray("records");

        entries.clear();
        for (int i = 0; i < records.size(); i++) {
            JSON record = records.getJSONObject(i);
            Entry entryItem = new Entry(record.getString("id"), record);

            entries.add(i, entryItem);
        }

        isLoadingDownFinished = false;

        adapter.setAll(entries);
    }

    /**
     * Clearing isLoading here lets the next scroll retry the failed direction; the spinner and
     * progress bar are hidden whichever request failed.
     */
    private void processError(String error) {
        isLoading = false;
        if (error == null)
            Beauty.showToast(Beauty.getStr(R.string.error_on_loading));
        else
            Beauty.showToast(error);

        View progressBar = fragmentView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Removes only the first entry whose ID matches and changes the model, not the adapter;
     * callers refresh the adapter afterwards.
     */
    private void checkForContaining(long id) {
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i).getID() == id) {
                entries.remove(i);
                return;
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter is created once per fragment instance and reused by each new view built in
        // initRecyclerView.
        adapter = new ListModeAdapter(createItemClickListener());
    }

    private SimpleItemClickListener createItemClickListener() {
        // Positions are checked against entries because a click can arrive after the list has been
        // cleared or shrunk.
        return (view, position) -> {
            if (position >= 0 && position < entries.size())
                openEntry(entries.get(position));
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_journal_list, container, false);
        return fragmentView;
    }

    /**
     * Paging trigger: within 12 items of the end loads an older pack, within 12 items of the top
     * loads a newer one. For example, with 60 entries a last visible position above 48 starts
     * loadPastPack, unless a load is running or the past side is finished.
     */
    private RecyclerView.OnScrollListener createUpdateListListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (entries.isEmpty())
                    return;

                if (layoutManager.findLastVisibleItemPosition() > (entries.size() - 12)) {
                    if (isLoading || isLoadingDownFinished) return;
                    isLoading = true;

                    loadPastPack();
                    refreshLayout.setRefreshing(true);
                }

                // Checked after the past branch, so if both ends are near, the past request has
                // already set isLoading and the future one waits for a later scroll.
                if (layoutManager.findFirstVisibleItemPosition() < 12 && !isLoading && !isLoadingUpFinished) {
                    isLoading = true;

                    loadFuturePack();
                    refreshLayout.setRefreshing(true);
                }
            }
        };
    }

    /**
     * Takes the month of the first visible entry and selects it in the navigation only when it
     * differs from selectedMonth, avoiding a reselect on every scroll step.
     */
    private RecyclerView.OnScrollListener createMonthChangeListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (entries.isEmpty()) return;

                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

                // NO_POSITION and a position beyond entries can both occur while the adapter and
                // model are out of step, so those are skipped.
                if (firstItemPosition < entries.size() && firstItemPosition != RecyclerView.NO_POSITION) {
                    long millis = entries.get(firstItemPosition).getTimeBegin();
                    String month = DateUtil.createMonth(millis);
                    long monthMillis = DateUtil.getMillisFromMonthDate(month);

                    if (selectedMonth.equals(month)) return;

                    selectMonth(month, monthMillis);
                }
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are bound before restore or updateList run because the reply handlers use
        // refreshLayout, message and the adapter.
        super.onActivityCreated(savedInstanceState);

        project = getParent().readProject();

        tabLayout = getParent().getNavigationList();
        tabLayout.setAdapter(navAdapter);

        message = fragmentView.findViewById(R.id.message_view);

        initRefreshLayout();
        initRecyclerView();

        // Only a fresh start opens the new-entries screen and triggers a refresh; on recreation
        // the saved flags and dates are reused.
        if (savedInstanceState != null)
            restore(savedInstanceState);
        else {
            showNewEntries();
            checkedWorkers = getContext().getCheckedWorkers();
            updateList();
        }

        adapter.setWorkers(getContext().getAllWorkers());

        // initMode runs after restore, so project settings and the parent fragment decide
        // workerMode and checkedWorkers, overriding saved values.
        initMode();
        initList();
        sendViewToAnalytics();
    }

    /**
     * Booleans are stored as bytes; any nonzero byte reads back as true.
     */
    private void restore(Bundle onSaveInstanceState) {
        checkedWorkers = onSaveInstanceState.getParcelableArrayList("checked");
        dateAfter = onSaveInstanceState.getString("date_after");
        dateBefore = onSaveInstanceState.getString("date_before");

        workersSize = onSaveInstanceState.getInt("size");

        isLoadingUpFinished = onSaveInstanceState.getByte("load_up_finished") != 0;
        isLoadingDownFinished = onSaveInstanceState.getByte("load_down_finished") != 0;
        isLoading = onSaveInstanceState.getByte("load") != 0;

        workerMode = onSaveInstanceState.getByte("mode") != 0;

        allWorkers = onSaveInstanceState.getParcelableArrayList("workers");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("checked", checkedWorkers);
        outState.putString("date_after", dateAfter);
        outState.putString("date_before", dateBefore);
        outState.putParcelable("project", project);
        outState.putInt("size", workersSize);
        outState.putByte("load_up_finished", (byte) (isLoadingUpFinished ? 1 : 0));
        outState.putByte("load_down_finished", (byte) (isLoadingDownFinished ? 1 : 0));
        outState.putByte("load", (byte) (isLoading ? 1 : 0));

        outState.putByte("mode", (byte) (workerMode ? 1 : 0));

        outState.putParcelableArrayList("workers", allWorkers);
    }

    /**
     * Only when the project reports unread journal items and this list is not nested in a
     * WorkerFragment: the badge is set to zero and NewEntriesFragment is opened without a
     * transition.
     */
    private void showNewEntries() {
        if (project.getJournalCount() > 0 && !(getParentFragment() instanceof WorkerFragment) && getContext() != null) {
            getContext().updateBadgesJournal(project.getID(), 0);
            getContext().setFragmentWithoutTransition(new NewEntriesFragment(), null, true);
        }
    }

    /**
     * Inside a WorkerFragment the list is forced into worker mode and narrowed to that single
     * worker; otherwise a worker-mode project takes the activity's checked workers.
     */
    private void initMode() {
        workerMode = project.isWorkerMode();
        allWorkers = getContext().getAllWorkers();

        if (getParentFragment() instanceof WorkerFragment) {
            workerMode = true;
            checkedWorkers = new ArrayList<>();
            checkedWorkers.add(((WorkerFragment) getParentFragment()).getWorker());

        } else if (workerMode)
            checkedWorkers = getContext().getCheckedWorkers();
    }

    @Override
    public void onNavItemClicked(View v, final String month, final long millis) {
        super.onNavItemClicked(v, month, millis);

        // The query date is moved one month past the clicked month's millis, and
        // loadFirstPastResponse then loads backwards from there.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.MONTH, 1);

        entriesList.stopScroll();
        loadFirstPastResponse(DateUtil.createDate(calendar.getTimeInMillis()));
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getNavAdapter() {
        return navAdapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        checkNeededNewQuantum(recyclerView, dx);
    }

    @Override
    public void backToday() {
        selectDate(DateUtil.createDate(System.currentTimeMillis()));
    }

    @Override
    public void selectDate(String date) {
        // Stopping the scroll first keeps a running fling from firing paging or month-change
        // callbacks against the list that is about to be replaced.
        if (entriesList != null)
            entriesList.stopScroll();

        selectMonth(DateUtil.createMonth(DateUtil.getMillis(date)), DateUtil.getMillis(date));

        // The date sent to the past-direction query is one day after the selected date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getMillis(date));
        calendar.add(Calendar.DATE, 1);

        loadFirstPastResponse(DateUtil.createDate(calendar.getTimeInMillis()));
    }

    @Override
    public void updateNowText() {
        // The month number from selectedMonth is lowered by one before DateUtil.getMonth builds
        // the button text.
        int monthToday = DateUtil.getMonthFromMonthDate(selectedMonth);
        calendarButton.setText(DateUtil.getMonth(monthToday - 1));
    }

    private void initRefreshLayout() {
        refreshLayout = fragmentView.findViewById(R.id.swipe_container);

        refreshLayout.setColorSchemeColors(
                Beauty.getClr(R.color.calendar_failure_text),
                Beauty.getClr(R.color.updated_color),
                Beauty.getClr(R.color.created_color));

        // Swipe-to-refresh reloads through updateList, which does nothing but stop the spinner
        // until a first pack has set dateAfter.
        refreshLayout.setOnRefreshListener(this::updateList);
    }

    private void initRecyclerView() {
        entriesList = fragmentView.findViewById(R.id.entry_list);

        // Both scroll listeners are added here, so they are attached once per created view.
        entriesList.addOnScrollListener(createUpdateListListener());
        entriesList.addOnScrollListener(createMonthChangeListener());

        layoutManager = new LinearLayoutManager(getContext());
        entriesList.setLayoutManager(layoutManager);
        entriesList.setAdapter(adapter);
        // Animations are off since setAll refills the adapter on most changes.
        entriesList.setItemAnimator(null);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        entriesList.addItemDecoration(headersDecor);

        // The adapter outlives the view, so the observer of the previous view is removed first.
        if (headersObserver != null) adapter.unregisterAdapterDataObserver(headersObserver);
        headersObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        };
        adapter.registerAdapterDataObserver(headersObserver);
    }


    /**
     * Sends one view name per role in this order of checks; a worker-mode project with workerMode
     * false sends nothing.
     */
    private void sendViewToAnalytics() {
        if (project.isFreelancer()) {
            GoogleAnalyticsHelper.sendView("Журнал: список, фрилансер");
        } else if (project.isWorker()) {
            GoogleAnalyticsHelper.sendView("Журнал: список, мастер");
        } else if (!project.isWorkerMode()) {
            GoogleAnalyticsHelper.sendView("Журнал: список, администратор");
        } else if (workerMode) {
            GoogleAnalyticsHelper.sendView("Журнал мастера: спсиок, администратор");
        }

    }

    /**
     * A full reload happens when there is nothing loaded or the number of checked workers changed
     * since the last load; otherwise the kept entries are shown again with the current month
     * label.
     */
    private void initList() {
        if (entries.isEmpty() || workersSize != checkedWorkers.size()) {
            workersSize = checkedWorkers.size();

            adapter.clear();
            entries.clear();

            fragmentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            selectDate(DateUtil.createDate(System.currentTimeMillis()));
        } else {
            updateNowText();
            adapter.setAll(entries);
        }

    }

    /**
     * Both finished flags are cleared because a new anchor date starts paging over in each
     * direction.
     */
    private void loadFirstPastResponse(String date) {
        isLoadingUpFinished = isLoadingDownFinished = false;

        MultiPartQuery q =
                new MultiPartQuery(Queries.getActivityList(project.getID(), date, LIMIT, createSentList(), true),
                        createFirstPastResponse(), fragmentView);
        q.execute();
    }

    /**
     * The worker filter sent with every query is an empty list when there is no activity, no
     * worker list, or every worker is checked outside worker mode; for example 5 of 5 checked with
     * workerMode false sends an empty list, while in worker mode the checked list is sent even
     * when complete.
     */
    private ArrayList<Worker> createSentList() {
        if (getContext() == null)
            return new ArrayList<>();

        if (allWorkers == null)
            return new ArrayList<>();

        if (allWorkers.size() == checkedWorkers.size())
            if (!workerMode)
                return new ArrayList<>();

        return checkedWorkers;
    }

    private HttpResponseListener createFirstPastResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSON response = new JSON(json.getJSONObject("data"));

                refreshLayout.setRefreshing(false);

                if (response.contains("records"))
                    parseFirstPack(response);

                message.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);

                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                isLoading = false;

                loadFirstFuturePack();
            }

            @Override
            public void onError(String error, int code) {
                processError(error);
            }
        };
    }

    /**
     * A short pack (fewer than LIMIT) means no older records remain. dateAfter comes from the
     * first record plus one day (86400000 ms) and dateBefore from the last record minus one day;
     * with a single record both come from the same entry.
     */
    private void parseFirstPack(JSON json) {
        JSONArray records = json.getArray("records");

        if (records.size() == 0 || records.size() < LIMIT)
            isLoadingDownFinished = true;

        entries.clear();
        for (int i = 0; i < records.size(); i++) {
            JSON record = records.getJSONObject(i);
            Entry entryItem = new Entry(record.getString("id"), record);

            entries.add(entryItem);

            if (i == 0)
                dateAfter = DateUtil.createDate(entryItem.getTimeBegin() + 86400000L);

            if (i == records.size() - 1)
                dateBefore = DateUtil.createDate(entryItem.getTimeBegin() - 86400000L);
        }
    }

    /**
     * Uses the dateAfter set by parseFirstPack; if the past reply had no records, it is still the
     * value from an earlier load or null.
     */
    private void loadFirstFuturePack() {
        MultiPartQuery q =
                new MultiPartQuery(Queries.getActivityList(project.getID(), dateAfter, LIMIT, createSentList(), false),
                        createFirstFutureResponse(), fragmentView);
        q.execute();
    }

    private HttpResponseListener createFirstFutureResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSON response = new JSON(json.getJSONObject("data"));

                refreshLayout.setRefreshing(false);

                // Without records the adapter still gets the entries from the past pack, which
                // have not been handed to it yet.
                if (response.contains("records"))
                    parseFirstFuturePack(response);
                else
                    adapter.setAll(entries);


                message.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);

                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onError(String error, int code) {
                processError(error);
            }
        };
    }

    /**
     * Each record is inserted at index 0, so the pack ends up on top in reversed order and
     * dateAfter comes from the last record read. Scrolling to records.size() keeps the previous
     * first item at the top; after 30 new records that is position 30.
     */
    private void parseFirstFuturePack(JSON json) {
        JSONArray records = json.getArray("records");

        if (records.size() == 0 || records.size() < LIMIT)
            isLoadingUpFinished = true;

        for (int i = 0; i < records.size(); i++) {
            JSON record = records.getJSONObject(i);
            Entry entryItem = new Entry(record.getString("id"), record);

            entries.add(0, entryItem);

            if (i == records.size() - 1)
                dateAfter = DateUtil.createDate(entryItem.getTimeBegin());
        }

        adapter.setAll(entries);
        layoutManager.scrollToPositionWithOffset(records.size(), 0);
    }

    private void loadPastPack() {
        MultiPartQuery q =
                new MultiPartQuery(Queries.getActivityList(project.getID(), dateBefore, LIMIT, createSentList(), true),
                        createPastResponse());
        q.execute();
    }

    /**
     * isLoading is cleared before the early return so a finished direction never blocks the other
     * one; a reply that arrives after the past side was marked finished is dropped.
     */
    private HttpResponseListener createPastResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSON response = new JSON(json.getJSONObject("data"));

                refreshLayout.setRefreshing(false);
                isLoading = false;

                if (isLoadingDownFinished) return;

                if (response.contains("records"))
                    parsePastPack(response);
                else
                    isLoadingDownFinished = true;

                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }

            @Override
            public void onError(String error, int code) {
                processError(error);
            }
        };
    }

    /**
     * New older records are appended both to entries and, as one batch, to the adapter. Here
     * dateBefore is the last record's own start date, without the one-day shift used in
     * parseFirstPack.
     */
    private void parsePastPack(JSON json) {
        JSONArray records = json.getArray("records");

        if (records.size() == 0 || records.size() < LIMIT)
            isLoadingDownFinished = true;

        ArrayList<Entry> charge = new ArrayList<>();

        for (int i = 0; i < records.size(); i++) {
            JSON record = records.getJSONObject(i);
            Entry entryItem = new Entry(record.getString("id"), record);
            entries.add(entryItem);

            if (i == records.size() - 1)
                dateBefore = DateUtil.createDate(entryItem.getTimeBegin());

            charge.add(entryItem);
        }
        adapter.addAll(charge);
    }

    /**
     * Unlike the first loads, paging queries are built without the fragment view.
     */
    private void loadFuturePack() {
        MultiPartQuery q =
                new MultiPartQuery(Queries.getActivityList(project.getID(), dateAfter, LIMIT, createSentList(), false),
                        createFutureResponse());
        q.execute();
    }

    private HttpResponseListener createFutureResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                JSON response = new JSON(json.getJSONObject("data"));

                refreshLayout.setRefreshing(false);
                isLoading = false;

                // Same ordering as the past reply: loading is released first, then a reply for an
                // already finished direction is ignored.
                if (isLoadingUpFinished) return;

                if (response.contains("records"))
                    parseFuturePack(response);
                else
                    isLoadingUpFinished = true;

                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }

            @Override
            public void onError(String error, int code) {
                processError(error);
            }
        };
    }

    /**
     * Records go to index 0 of both entries and charge, so the batch handed to addT has the same
     * order as the new top of entries.
     */
    private void parseFuturePack(JSON json) {
        JSONArray records = json.getArray("records");

        if (records.size() == 0 || records.size() < LIMIT)
            isLoadingUpFinished = true;

        ArrayList<Entry> charge = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            JSON record = records.getJSONObject(i);
            Entry entry = new Entry(record.getString("id"), record);
            entries.add(0, entry);

            if (i == records.size() - 1)
                dateAfter = DateUtil.createDate(entry.getTimeBegin());

            charge.add(0, entry);
        }

        adapter.addT(charge);
    }

    /**
     * Reloads from dateAfter with the past flag, so the refreshed list starts at the newest loaded
     * boundary and replaces everything below it.
     */
    private void updateList() {
        if (dateAfter == null) {
            refreshLayout.setRefreshing(false);
            return;
        }

        MultiPartQuery q = new MultiPartQuery(Queries.getActivityList(project.getID(), dateAfter, LIMIT, createSentList(), true),
                createUpdateResponse());
        q.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The multi-entry result is handled before the other checks, so it runs for any result
        // code when data is present.
        if (requestCode == 221) onMultiEntryCodeReceived(data);

        if (data == null) return;

        Entry entry = data.getParcelableExtra("entry");

        if (entry == null) return;

        // In worker mode, results for entries of another worker than the first checked one are
        // ignored.
        if (workerMode && checkedWorkers.get(0).getID() != entry.getWorkerId())
            return;

        if (entry.isClientBooking()) return;
        // An empty list is left alone; the next full load will contain the change.
        if (entries.isEmpty()) return;

        // -1 is Activity.RESULT_OK; each request code then leads to an insert, a replace (remove
        // by ID, then insert) or a delete.
        if (resultCode == -1) {
            showNewEntries();

            if (requestCode == 123)
                onCreateCodeReceived(entry);

            if (requestCode == 213)
                onUpdateCodeReceived(entry);

            if (requestCode == 412)
                onDeleteCodeReceived(entry);
        }
    }

    /**
     * Each bundle in the "super" list carries one entry, inserted by start time; the adapter is
     * refilled after each insert.
     */
    private void onMultiEntryCodeReceived(Intent data) {
        if (data == null) return;

        ArrayList<Bundle> items = data.getParcelableArrayListExtra("super");

        if (items == null) return;
        for (Bundle bundle : items) {
            Entry entry = bundle.getParcelable("entry");

            addEntryToNeededPosition(entry);
        }
    }

    public void onCreateCodeReceived(Entry entry) {
        addEntryToNeededPosition(entry);
        adapter.setAll(entries);
    }

    public void onUpdateCodeReceived(Entry entry) {
        checkForContaining(entry.getID());
        addEntryToNeededPosition(entry);
        adapter.setAll(entries);
    }

    public void onDeleteCodeReceived(Entry entry) {
        checkForContaining(entry.getID());
        adapter.setAll(entries);
    }

    /**
     * Keeps entries ordered from latest to earliest start: the entry goes before the first item
     * that starts no later than it. With start times 500, 300, 100 a new 300 lands at index 1. An
     * entry already in the list is skipped, and one earlier than every loaded item is not
     * inserted.
     */
    private void addEntryToNeededPosition(Entry entry) {
        int size = entries.size();
        for (int i = 0; i < size; i++)
            if (entry.getTimeBegin() >= entries.get(i).getTimeBegin()) {
                if (entries.contains(entry)) continue;
                entries.add(i, entry);

                break;
            }
        if (adapter != null)
            adapter.setAll(entries);
    }

    /**
     * The entry screen gets the entry, its worker and the full worker list; reserved entries open
     * with request code 333, others with 222.
     */
    private void openEntry(Entry entry) {
        Bundle arguments = new Bundle();
        Worker currentWorker = BeautyUtils.findWorkerByID(entry.getWorkerId(), getContext().getAllWorkers());
        arguments.putParcelable("worker", currentWorker);
        arguments.putParcelable("entry", entry);
        arguments.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        Beauty.startEntry(getContext(), arguments, entry.isReserved() ? 333 : 222);
    }

    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }


    /**
     * The new list is used by the next query through createSentList; the loaded entries stay until
     * a reload.
     */
    public void setWorkers(ArrayList<Worker> workers) {
        checkedWorkers = workers;
    }

    public void setWorkerMode(boolean workerMode) {
        this.workerMode = workerMode;
    }
}
