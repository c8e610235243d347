/*
 * Shows one day of the journal: each checked master's bookings for the page's date, drawn side by
 * side in a JournalView. Once the activity exists it reads the project, the masters and the "date"
 * argument and wires up the views. It then either asks the subclass's update() for data or redraws
 * from a model restored from saved state. Server answers go through createJournalQuery, which
 * builds one WorkerJournal per master in journalModel, widens the shared startTime/endTime window
 * and redraws. createJournalModel turns journalModel into per-master event lists for the view, and
 * addEntry, deleteEntry and changeSchedule edit journalModel in place before redrawing.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.dialog.entry.StartEntryDialog;
import ru.garnetix.beauty.business.fragment.BaseFragment;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.JournalCallback;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.JournalEvent;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Time;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.WorkerJournal;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.JournalSwipeToRefresh;
import ru.garnetix.beauty.business.view.tables.JournalView;

public abstract class AbsJournalPage extends BaseFragment {
    /**
     * Status codes carried by each JournalEvent; clicks on BREAK and EMPTY blocks are ignored by
     * the journal callback.
     */
    public static final int SIMPLE_ENTRY = 1;
    public static final int NEW_ONLINE = 2;
    public static final int RESERVED = 3;
    public static final int EMPTY = 4;
    public static final int BREAK = 5;
    public static final int ONLINE = 6;
    /**
     * Keyed by master ID; insertion order follows workerList because parseJournal sorts the keys
     * first, and a null value marks a master who does not work that day.
     */
    protected HashMap<Integer, WorkerJournal> journalModel = new LinkedHashMap<>();
    protected JournalSwipeToRefresh refreshLayout;
    protected JournalView journalView;
    protected View fragmentView;
    protected String pageDate;
    protected ArrayList<Worker> workerList;
    protected boolean isFreeDay = false;
    protected ArrayList<Worker> displayWorkers;
    /**
     * Shared visible window for all columns, widened master by master in updateTimeRange; null
     * means not yet computed, and only a pull-to-refresh resets it.
     */
    protected Time startTime;
    protected Time endTime;
    /**
     * Makes the first visibility-driven load in setUserVisibleHint run once per fragment instance.
     */
    public boolean _hasLoadedOnce = false;
    protected Project project;

    @Override
    public void onStart() {
        super.onStart();
        // After the app returns from background, only the page currently shown reloads, so
        // off-screen pages make no extra requests.
        if (((Beauty) getContext().getApplication()).fromBackground() && isMenuVisible())
            backgroundUpdate();
        // openEntry clears the callback to stop repeated taps, so it is attached again each time
        // the fragment restarts.
        journalView.setCallback(createJournalClick());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_journal_day_page, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Project and workers are read before the views are set up, and restoreState runs after
        // them so that initFragment sees the restored model, window and date.
        project = getParent().getParent().readProject();
        workerList = readWorkers();
        pageDate = getArguments().getString("date");
        setupContentViews();
        setupRetryButton();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        initFragment();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() keeps the load from starting before the views exist; together with the flag,
        // the spinner and request start only on the first time the page is shown.
        if (isVisible() && isVisibleToUser && !_hasLoadedOnce) {
            refreshLayout.setRefreshing(true);
            hideVisibility();
            update();
            _hasLoadedOnce = true;
        }
    }

    /**
     * Keeps only the checked workers for which isMaster() is true, in their original order, which
     * later fixes the column order.
     */
    protected ArrayList<Worker> readWorkers() {
        ArrayList<Worker> result = new ArrayList<>();
        for (Worker worker : getContext().getCheckedWorkers()) {
            if (worker.isMaster())
                result.add(worker);
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys here must match the ones read back in restoreState.
        outState.putParcelable("start", startTime);
        outState.putParcelable("end", endTime);
        outState.putSerializable("model", journalModel);
        outState.putString("date", pageDate);
    }

    public void restoreState(Bundle savedInstanceState) {
        startTime = savedInstanceState.getParcelable("start");
        endTime = savedInstanceState.getParcelable("end");
        // Replaces the field's LinkedHashMap with the map stored under "model"; initFragment then
        // redraws from it without a request.
        journalModel = (HashMap<Integer, WorkerJournal>) savedInstanceState.getSerializable("model");
        pageDate = savedInstanceState.getString("date");
    }

    protected void initFragment() {
        // An empty model on the visible page triggers a fetch; in every other case the window is
        // rebuilt from the stored masters and the page redrawn from whatever the model holds.
        if (journalModel.isEmpty() && isMenuVisible())
            update();
        else {
            for (Integer id : journalModel.keySet())
                updateTimeRange(journalModel.get(id));
            updateWorkersVisibility();
            initWorkerDayView();
        }
    }

    protected abstract void update();
    protected abstract void backgroundUpdate();
    protected abstract void hideVisibility();
    protected abstract void setupVisibility();
    protected abstract void updateWorkersVisibility();

    private void setupContentViews() {
        refreshLayout = fragmentView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        journalView = fragmentView.findViewById(R.id.week_view);
        refreshLayout.setCustomView(journalView);
        journalView.setCallback(createJournalClick());
        // The table starts hidden and is only filled once data is drawn.
        journalView.setVisibility(View.GONE);
    }

    private void setupRetryButton() {
        fragmentView.findViewById(R.id.empty_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // скрываем сообщение об ошибке
                fragmentView.findViewById(R.id.error_message).setVisibility(View.GONE);
                // делаем новый запрос данных
                update();
            }
        });
    }

    /**
     * displayWorkers is not assigned in this class; every call here comes right after
     * updateWorkersVisibility, which the subclass uses to fill it.
     */
    protected void initWorkerDayView() {
        journalView.setDate(pageDate);
        journalView.setStartEndHours(startTime, endTime);
        // At most three columns fit on screen at once, e.g. five displayed masters give 3 visible
        // columns, two masters give 2.
        journalView.setVisibleColumns(displayWorkers.size() < 3 ? displayWorkers.size() : 3);
        journalView.setData(createJournalModel(), displayWorkers);
        journalView.notifyDataSetChanged();
        setupVisibility();
        disableTouchTheft(journalView);
    }


    protected HttpResponseListener createJournalQuery() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject ans) throws JSONException {
                // A fresh map per answer drops masters missing from the new data, while startTime
                // and endTime keep their old values, so the window can only grow here.
                journalModel = new LinkedHashMap<>();
                JSON information = new JSON(ans.getJSONObject("data"));
                parseJournal(information);
                updateWorkersVisibility();
                initWorkerDayView();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String message, int errorCode) {
                // показываем сообщение об ошибке
                fragmentView.findViewById(R.id.error_message).setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        };
    }

    private void parseJournal(JSON data) {
        // An answer carrying "message" has no master data, and parsing is skipped once the
        // fragment is detached.
        if (isAdded() && !data.contains("message")) {
            JSON masters = data.getJSONObject("masters");
            // Keys are filtered and reordered by workerList, so masters the server sends that are
            // not in workerList get no column.
            ArrayList<String> keys = sortKeysByWorkersOrder(masters.keys());
            if (!keys.contains("success"))
                for (String key : keys) {
                    JSON master = masters.getJSONObject(key);
                    addWorkerJournal(master, Integer.parseInt(key));
                }
        }
        // isFreeDay is true only for this exact message text; any other message leaves it false.
        isFreeDay = data.contains("message") && data.getString("message") != null &&
                data.getString("message").equals("No working masters found.");
    }

    /**
     * Example: workerList IDs 7, 3, 9 and answer keys "3", "9", "12" give "3", "9"; workerList
     * order wins and "12" is dropped.
     */
    private ArrayList<String> sortKeysByWorkersOrder(ArrayList<String> keys) {
        ArrayList<String> result = new ArrayList<>();
        for (Worker worker : workerList)
            if (keys.contains(String.valueOf(worker.getID())))
                result.add(String.valueOf(worker.getID()));
        return result;
    }

    protected void addWorkerJournal(JSON worker, int workerID) {
        WorkerJournal workerJournal = new WorkerJournal(worker);
        journalModel.put(workerID, workerJournal);
        updateTimeRange(workerJournal);
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the window lets it shrink to fit the reloaded data instead of keeping
                // its earlier, wider edges.
                startTime = null;
                endTime = null;
                backgroundUpdate();
            }
        };
    }

    public boolean isModelInit() {
        return !journalModel.isEmpty();
    }

    /**
     * The window becomes the union of every master's range. Example: masters working 10:00–18:00
     * and 09:00–20:00 give a window of 09:00–20:00, whatever order they arrive in.
     */
    protected void updateTimeRange(WorkerJournal master) {
        // A null journal is a day off and has no hours to add to the window.
        if (master == null)
            return;
        master.recalculateTimeRange();
        Time masterStart = master.getStart();
        Time masterEnd = master.getEnd();
        if (startTime == null)
            startTime = new Time(masterStart);
        if (startTime.more(masterStart))
            startTime = new Time(masterStart);
        if (endTime == null)
            endTime = new Time(masterEnd);
        if (endTime.less(masterEnd))
            endTime = new Time(masterEnd);
        // ceil and floor run only when an edge has nonzero minutes, so edges already on a whole
        // hour are left untouched.
        if (endTime.getMinutes() > 0)
            endTime.ceil();
        if (startTime.getMinutes() > 0)
            startTime.floor();
    }

    public void disableTouchTheft(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // While the table is not scrolled to its end, the parent is told not to
                    // intercept touches, so the drag stays in the table; at the end, the parent
                    // may take the gesture.
                    fragmentView.getParent().requestDisallowInterceptTouchEvent(!journalView.isScrollEnd());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Returning false leaves the event to the view's own touch handling.
                return false;
            }
        });
    }

    private JournalCallback createJournalClick() {
        return new JournalCallback() {
            @Override
            public void onEntryClicked(JournalEvent event, Worker worker) {
                int status = event.getStatus();
                if (status == BREAK || status == EMPTY)
                    return;
                openEntry(event, worker);
                // Further taps do nothing until onStart sets the callback again, which stops one
                // tap from opening the entry twice.
                journalView.setCallback(null);
            }

            @Override
            public void onWorkerClicked(Worker worker) {
                workerClick(worker);
            }

            @Override
            public void onShowAllClicked(String day) {
                ((AdminDayModeFragment) getParentFragment()).updateCachedFragments(Preferences.getInstance().isShowActive(),
                        day);
                journalView.setPoint(new PointF(0, 0));
            }

            @Override
            public void onFreeTimeClicked(Worker worker, String date, ArrayList<String> availableSeans) {
                showChooseHourDialog(worker, date, availableSeans);
            }
        };
    }

    private void openEntry(JournalEvent event, Worker worker) {
        Bundle args = new Bundle();
        Entry e = event.getEntry();

        // Entries a client is still booking, or a worker is still creating, are not opened; the
        // user gets a snackbar or a dialog instead.
        if (e.isClientBooking()) {
            Beauty.showSnack(getContext(), Beauty.getStr(R.string.customer_is_booking));
            return;
        }

        if (e.isWorkerMakeBook()) {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.record_in_creation_process)
                    .setTitle(getString(R.string.attention)).setPositiveButton(R.string.ok, (dialog, i) -> {
                        dialog.cancel();
                    }).create().show();

            return;
        }

        if (getContext() == null) return;
        args.putParcelable("worker", worker);
        args.putParcelable("entry", e);
        args.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        // Request code 333 is used for reserved entries and 222 for all others.
        Beauty.startEntry(getContext(), args, e.isReserved() ? 333 : 222);
    }

    private void workerClick(Worker worker) {
        if (getContext() == null) return;
        Bundle args = new Bundle();
        BaseFragment fragment = new WorkerFragment();
        args.putString("date", pageDate);
        args.putParcelable("worker", worker);
        getContext().setFragment(fragment, args, true);
    }

    private void showChooseHourDialog(Worker worker, String date, ArrayList<String> seans) {
        if (!isAdded())
            return;
        StartEntryDialog startEntryDialog = new StartEntryDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("hourText", seans);
        args.putParcelable("worker", worker);
        // Mode 1 when the project's isReadWorker() is true, 0 otherwise.
        args.putInt("mode", project.isReadWorker() ? 1 : 0);
        args.putString("date", date);
        startEntryDialog.setArguments(args);
        startEntryDialog.show(getChildFragmentManager(), StartEntryDialog.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A 666 request code or a result with a true "status" extra reloads the page; when both
        // hold, backgroundUpdate runs twice.
        if (requestCode == 666)
            backgroundUpdate();

        if (data != null && data.getBooleanExtra("status", false))
            backgroundUpdate();
    }

    /**
     * Each master's list holds one event per entry plus the break and EMPTY padding blocks, so
     * every column covers the full shared window.
     */
    protected HashMap<Integer, ArrayList<JournalEvent>> createJournalModel() {
        HashMap<Integer, ArrayList<JournalEvent>> model = new HashMap<>();
        for (Integer workerID : journalModel.keySet()) {
            WorkerJournal master = journalModel.get(workerID);
            ArrayList<JournalEvent> currentWorkerJournal = new ArrayList<>();
            // A master with a null journal gets one EMPTY block across the whole window.
            if (master == null) { // Значит на данный день мастер не работает, выходной
                addNonWorkingDay(currentWorkerJournal);
            } else {
                for (Entry entry : master.getEntriesList())
                    addCurrentWorkerEvent(entry, currentWorkerJournal);
                addBlockedAreas(master, currentWorkerJournal);
            }
            model.put(workerID, currentWorkerJournal);
        }
        return model;
    }

    public void addEntry(int workerId, Entry entry) {
        // The entry is added only to a master who already has a journal with an entry list; the
        // window may widen, and the redraw is skipped before the view exists.
        if (journalModel == null) return;
        if (journalModel.get(workerId) == null) return;
        if (journalModel.get(workerId).getEntriesList() == null) return;
        journalModel.get(workerId).getEntriesList().add(entry);
        updateTimeRange(journalModel.get(workerId));
        if (journalView == null) return;
        journalView.setData(createJournalModel(), displayWorkers);
        journalView.notifyDataSetChanged();
    }

    public void deleteEntry(long id) {
        for (Integer workerId : journalModel.keySet()) {
            if (journalModel.get(workerId) == null) continue;
            List<Entry> entries = journalModel.get(workerId).getEntriesList();
            if (entries == null) continue;
            for (Entry entry : entries) {
                // Only the first match per master is removed, and the break stops iteration right
                // after the removal, because going on over the list just changed would throw
                // ConcurrentModificationException.
                if (entry.getID() == id) {
                    entries.remove(entries.indexOf(entry));
                    updateTimeRange(journalModel.get(workerId));
                    break;
                }

            }
        }
        // The redraw waits until both the view and the displayed workers exist.
        if (journalView != null && displayWorkers != null) {
            journalView.setData(createJournalModel(), displayWorkers);
            journalView.notifyDataSetChanged();
        }
    }


    /**
     * Ignored until the view is created and a model has loaded. Each worker in newSchedule causes
     * its own redraw, so n workers mean n redraws.
     */
    public void changeSchedule(HashMap<Integer, Schedule> newSchedule) {
        if (fragmentView == null) return;
        if (!isModelInit()) return;
        HashMap<Integer, WorkerJournal> journalModel = this.journalModel;
        for (Integer workerId : newSchedule.keySet()) {
            Schedule currentWorkerSchedule = newSchedule.get(workerId);
            WorkerJournal currentWorkerJournalModel = journalModel.get(workerId);
            // An empty schedule turns a known master into a day off (null journal); IDs not
            // already in the model are skipped.
            if (currentWorkerSchedule.isEmpty()) {
                if (!journalModel.containsKey(workerId)) continue;
                journalModel.put(workerId, null);
                updateTimeRange(journalModel.get(workerId));
                updateWorkersVisibility();
                initWorkerDayView();
            } else if (currentWorkerJournalModel == null) {
                currentWorkerJournalModel = new WorkerJournal(currentWorkerSchedule.getStart(),
                        currentWorkerSchedule.getEnd(), pageDate);
                currentWorkerJournalModel.setBreakStart(currentWorkerSchedule.getStartBreak(), pageDate);
                currentWorkerJournalModel.setBreakEnd(currentWorkerSchedule.getEndBreak(), pageDate);
                journalModel.put(workerId, currentWorkerJournalModel);
            } else {
                currentWorkerJournalModel.setStartTime(currentWorkerSchedule.getStart(), pageDate);
                currentWorkerJournalModel.setEndTime(currentWorkerSchedule.getEnd(), pageDate);
                currentWorkerJournalModel.setBreakStart(currentWorkerSchedule.getStartBreak(), pageDate);
                currentWorkerJournalModel.setBreakEnd(currentWorkerSchedule.getEndBreak(), pageDate);
                // The break flag follows whether a break start is set after the update.
                currentWorkerJournalModel.setHasBreak(currentWorkerJournalModel.getBreakStart() != null);
            }
            updateTimeRange(currentWorkerJournalModel);
            updateWorkersVisibility();
            initWorkerDayView();
        }
    }


    protected void addCurrentWorkerEvent(Entry entry, List<JournalEvent> list) {
        // Order of precedence: reserved, then client booking, then online, then simple. Example:
        // an entry both reserved and online becomes RESERVED.
        JournalEvent event = entry.isReserved() ? new JournalEvent(RESERVED, entry) :
                entry.isClientBooking() ? new JournalEvent(NEW_ONLINE, entry) :
                        (entry.isOnline() ? new JournalEvent(ONLINE, entry) : new JournalEvent(SIMPLE_ENTRY, entry));
        list.add(event);
    }

    /**
     * Pads a column out to the shared window. Example: window 09:00–20:00 and master 10:00–18:00
     * add EMPTY 18:00–20:00 and EMPTY 09:00–10:00; the edges are compared in total minutes.
     */
    protected void addBlockedAreas(WorkerJournal master, List<JournalEvent> list) {
        if (master.hasBreak())
            list.add(new JournalEvent(master.getBreakStart(), master.getBreakEnd(), BREAK));
        if (master.getEnd().getFullTimeInMinutes() != endTime.getFullTimeInMinutes())
            list.add(new JournalEvent(master.getEnd(), endTime, EMPTY));
        if (master.getStart().getFullTimeInMinutes() != startTime.getFullTimeInMinutes())
            list.add(new JournalEvent(startTime, master.getStart(), EMPTY));
    }

    protected void addNonWorkingDay(ArrayList<JournalEvent> currentWorkerJournal) {
        JournalEvent event;
        // When no working master has set the window yet, it defaults to hours 9 through 20 of
        // pageDate and is stored in the fields, so later masters widen it from there.
        if (startTime != null && endTime != null)
            event = new JournalEvent(startTime, endTime, EMPTY);
        else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(DateUtil.getMillis(pageDate));
            c.set(Calendar.HOUR_OF_DAY, 9);
            startTime = new Time(c.getTimeInMillis());
            c.set(Calendar.HOUR_OF_DAY, 20);
            endTime = new Time(c.getTimeInMillis());
            event = new JournalEvent(startTime, endTime, EMPTY);
        }
        currentWorkerJournal.add(event);
    }

    public void setEndScrolling() {
        // Does nothing until the view is created.
        if (journalView == null)
            return;
        journalView.setEndScrolling();
    }

    public AbsDayMode getParent() {
        return (AbsDayMode) getParentFragment();
    }

    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }
}
