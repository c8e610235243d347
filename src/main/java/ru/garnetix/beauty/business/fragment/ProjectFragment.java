/*
 * Hosts a project's sections inside a child container. Two persistent sections, the journal under
 * key 8 and the schedule under key 2, are kept in the fragments and titles SparseArrays, and every
 * other key gets a fresh wrapper from showTemporallyFragment. onActivityCreated resolves the
 * project and then either restores from the saved Bundle or builds the sections and loads workers;
 * the workers response calls setupView, which calls onPageSelected(fragmentCode). onActivityResult
 * routes codes to badge updates, to entry and schedule pushes that re-query the server and forward
 * under fixed codes, to other pushes, or to the located fragments. workerList, project,
 * fragmentCode and menuPos are saved and restored together.
 */
package ru.garnetix.beauty.business.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.factory.PushFactory;
import ru.garnetix.beauty.business.fragment.journal.JournalFragment;
import ru.garnetix.beauty.business.fragment.journal.WorkerFragment;
import ru.garnetix.beauty.business.fragment.schedule.AbsSchedule;
import ru.garnetix.beauty.business.fragment.schedule.NewWorkerSchedule;
import ru.garnetix.beauty.business.fragment.schedule.ScheduleFragment;
import ru.garnetix.beauty.business.fragment.wrappers.BonusesWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.ClientsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.DashboardWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.DialogsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.DiscountsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.DrawerBannerWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.ExtensionsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.NotificationWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.OnlineEntryWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.PermissionsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.ProfileWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.ResourcesWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.ReturnAbilityWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.ReviewsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.ServicesWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.SmsBalanceWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.WorkersWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Schedule;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class ProjectFragment extends WrapperFragment implements View.OnClickListener {

    /**
     * Set through setTag, saved under the "project_id" key, and returned as a string by
     * getFragmentTag.
     */
    private int menuPos;
    /**
     * Key of the section currently shown; 0 means unset, and onActivityCreated turns it into 8,
     * the journal.
     */
    private int fragmentCode;

    /**
     * Arguments given to each section opened through onPageSelected; showTemporallyFragment
     * creates an empty Bundle when none was set, but persistent sections may receive null.
     */
    private android.os.Bundle startArgs;
    /**
     * Persistent sections by key, filled only under keys 8 and 2; isInit reports whether this
     * array is non-empty.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Titles under the same keys; onPageSelected treats a key with a title as a persistent section
     * and any other key as a temporary wrapper.
     */
    private final SparseArray<String> titles = new SparseArray<>();

    private Project project;

    private View fragmentView;

    /**
     * Replaced as a whole by setWorkers or a restore, and cleared and refilled in place by the
     * workers response.
     */
    private ArrayList<Worker> workerList = new ArrayList<>();

    /**
     * Handles an entry fetched again after an entry push. Badges go to the activity first; then,
     * if a record is present, an Intent with the entry id, the Entry itself and the activities
     * read by BeautyUtils.readIntensity is forwarded to the persistent sections and any
     * WorkerFragment.
     */
    private HttpResponseListener createPushEntryAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(org.json.JSONObject jsonObject) throws org.json.JSONException {
                JSON data = new JSON(jsonObject.getJSONObject("data"));
                // Data is parsed first, but nothing reaches the UI once the fragment is detached
                // from its activity.
                if (getContext() == null) {
                    return;
                }
                getContext().onBadgesReceived(data.getJSONObject("badges"));


                // Without a record only the badges are updated and nothing is forwarded.
                if (data.getJSONObject("record") == null) {
                    return;
                }

                Entry entry = new Entry(data.getJSONObject("record"));

                JSONArray activities = data.getArray("activities");

                android.content.Intent intent = new android.content.Intent();

                BeautyUtils.readIntensity(activities, intent);

                intent.putExtra("entry_id", entry.getID());
                intent.putExtra("entry", entry);

                // The deleted check comes first, so a deleted entry goes out only as 412;
                // otherwise differing created and updated values give 213, and equal ones give
                // 123.
                if (entry.isDeleted()) {
                    sendToLocatedFragments(412, android.app.Activity.RESULT_OK, intent);
                    return;
                }

                if (!entry.created().equals(entry.updated())) {
                    sendToLocatedFragments(213, android.app.Activity.RESULT_OK, intent);
                } else {
                    sendToLocatedFragments(123, android.app.Activity.RESULT_OK, intent);
                }
            }

            @Override
            public void onError(String message, int code) {

            }
        };
    }

    /**
     * The model arrives prefilled by queryScheduleChange with empty Schedule placeholders. For
     * each date in the response, processed in sorted order, that day's map is replaced by a
     * LinkedHashMap that keeps the server's worker order. If parsing stops with a JSONException,
     * the days already handled stay parsed and the rest keep their placeholders, and the model is
     * still sent under 21212.
     */
    private HttpResponseListener createQuerySchedule(final HashMap<String, HashMap<Integer, Schedule>> model) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(org.json.JSONObject jsonObject) throws org.json.JSONException {
                try {

                    JSON data = new JSON(jsonObject.getJSONObject("data"));

                    java.util.List<String> dates = data.keys();
                    java.util.Collections.sort(dates);

                    for (String date : dates) {

                        java.util.List<String> masters = data.getJSONObject(date).keys();

                        JSON days = data.getJSONObject(date);

                        model.put(date, new java.util.LinkedHashMap<Integer, Schedule>());

                        for (String masterID : masters) {
                            // Worker keys in the response are numeric strings turned into the
                            // Integer ids used by the model.
                            int mID = Integer.parseInt(masterID);

                            model.get(date).put(mID, new Schedule(days.getJSONObject(masterID)));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                android.content.Intent intent = new android.content.Intent();
                intent.putExtra("schedule", model);
                sendToLocatedFragments(21212, android.app.Activity.RESULT_OK, intent);
            }

            @Override
            public void onError(String message, int code) {

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that click handling, worker loading and the error callback can reach the retry
        // view, container and message later.
        fragmentView = inflater.inflate(R.layout.fragment_business, container, false);
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any entry stored under a null key is removed from the saved state before super.onCreate
        // reads it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(null)) {
                savedInstanceState.remove(null);
            }
        }

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public ArrayList<Worker> getWorkers() {
        return workerList;
    }

    public void refreshWorkers() {
        loadWorkers();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fragmentView.findViewById(R.id.btnTry).setOnClickListener(this);

        // A project given through setProject wins; only otherwise is the checked project taken
        // from ProjectsDao.
        if (project == null) {
            project = ProjectsDao.getInstance().getCheckedProject();
        }

        project.setAccessToProjectsServices();

        if (fragmentCode == 0) {
            fragmentCode = 8;
        }

        // A restore brings back its own sections and worker list and neither loads nor selects a
        // page here. With fresh state the sections are built, and workers are loaded unless
        // setWorkers already supplied some, in which case the current page is shown directly.
        if (savedInstanceState != null) {

            onRestoreSavedState(savedInstanceState);

        } else {

            initFragments();

            if (workerList.isEmpty()) {
                loadWorkers();
            } else {
                onPageSelected(fragmentCode);
            }
        }
    }

    private void initFragments() {
        // Keeps the existing section instances if the array is already filled, so repeated calls
        // do not replace them.
        if (fragments.size() != 0) {
            return;
        }

        // заполняю SparseArray для доступа по нужному коду раздела
        titles.put(8, Beauty.getStr(R.string.entries_journal));
        fragments.put(8, new JournalFragment());

        titles.put(2, Beauty.getStr(R.string.work_schedule));
        // Worker mode picks the schedule type; restoreSchedule makes the same test, and the
        // class's simple name is the tag under which it is found.
        fragments.put(2, project.isWorkerMode() ? new NewWorkerSchedule() : new ScheduleFragment());
    }

    @Override
    public void onClick(View v) {
        // Retry hides the view that the workers onError made visible and requests the worker list
        // again.
        if (v.getId() == R.id.btnTry) {
            fragmentView.findViewById(2131296922)
                    .setVisibility(View.GONE);
            loadWorkers();
        }
    }

    /**
     * Reads back the keys onSaveInstanceState writes, with menuPos stored under "project_id". The
     * project must be read before restoreSchedule, which returns null without it.
     */
    private void onRestoreSavedState(Bundle savedInstanceState) {
        workerList = savedInstanceState.getParcelableArrayList("workers");
        fragmentCode = savedInstanceState.getInt("code");
        project = savedInstanceState.getParcelable("project");
        menuPos = savedInstanceState.getInt("project_id");

        // заполняю SparseArray для доступа по нужному коду раздела
        titles.put(8, Beauty.getStr(R.string.entries_journal));
        fragments.put(8, restoreJournal(savedInstanceState));

        titles.put(2, Beauty.getStr(R.string.work_schedule));
        fragments.put(2, restoreSchedule(savedInstanceState));
    }

    public Fragment restoreJournal(Bundle in) {
        // Children are saved under their simple class names, so the same name finds the journal; a
        // new one is made when none was saved.
        JournalFragment restored = (JournalFragment) getChildFragmentManager().getFragment(in, JournalFragment.class.getSimpleName());
        if (restored == null) {
            restored = new JournalFragment();
        }
        return restored;
    }

    public Fragment restoreSchedule(Bundle in) {
        // Without a restored project the worker mode, and so the schedule class, cannot be chosen.
        if (project == null) {
            return null;
        }

        Fragment restored = getChildFragmentManager().getFragment(in, project.isWorkerMode() ? NewWorkerSchedule.class.getSimpleName() : ScheduleFragment.class.getSimpleName());
        if (restored == null) {
            restored = project.isWorkerMode() ? new NewWorkerSchedule() : new ScheduleFragment();
        }
        return restored;
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        out.putParcelableArrayList("workers", workerList);
        out.putInt("code", fragmentCode);
        out.putParcelable("project", project);
        out.putInt("project_id", menuPos);

        if (getChildFragmentManager() == null) {
            return;
        }

        if (getChildFragmentManager().getFragments() == null) {
            return;
        }

        // Each child is stored under its simple class name, so two children of the same class
        // share one key and the later write wins.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment == null) {
                continue;
            }
            getChildFragmentManager().putFragment(out, fragment.getClass().getSimpleName(), fragment);
        }
    }

    private void loadWorkers() {
        // The response is handled by createWorkersResponse, which fills workerList and shows the
        // current page.
        new MultiPartQuery(Queries.workers(project.getID()), createWorkersResponse(), fragmentView).execute();
    }

    /**
     * True once initFragments or a restore has filled the sections.
     */
    public boolean isInit() {
        return fragments.size() != 0;
    }

    /**
     * Answers that arrive after the fragment is detached are ignored. Otherwise workerList is
     * refilled from the "list" array and setupView chooses what to show; an error reveals the
     * retry view handled in onClick.
     */
    private HttpResponseListener createWorkersResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(org.json.JSONObject jsonObject) throws org.json.JSONException {

                if (!isAdded()) {
                    return;
                }

                JSON data = new JSON(jsonObject.getJSONObject("data"));

                JSONArray array = data.getArray("list");

                // Cleared in place rather than replaced, so a list already handed out by
                // getWorkers sees the new contents.
                workerList.clear();

                for (int i = 0; i < array.size(); i++) {
                    workerList.add(new Worker(array.getJSONObject(i), true));
                }

                setupView();
            }

            @Override
            public void onError(String message, int code) {
                fragmentView.findViewById(2131296922)
                        .setVisibility(View.VISIBLE);
            }
        };
    }

    private void setupView() {
        // A worker-role project with no workers gets the drawer enabled and the message view
        // instead of the sections. Every other case marks the partition in the activity and shows
        // the current section.
        if (workerList.isEmpty() && project.isWorker()) {
            getContext().enableDrawer();
            fragmentView.findViewById(R.id.container).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.message).setVisibility(View.VISIBLE);
        } else {
            if (getContext() != null) {
                getContext().markPartition(fragmentCode);
            }
            onPageSelected(fragmentCode);
        }
    }

    public void openEntry(Bundle b) {

        // Reads the entry id, previous worker id and date from the bundle and fetches the entry;
        // startEntryCallback opens it.
        long entryID = b.getLong("entry_id");
        int workerID = b.getInt("old_worker_id");
        String date = b.getString("old_date");

        new MultiPartQuery(Queries.getEntry(entryID, workerID, date, project.getID()), startEntryCallback()).execute();
    }

    private HttpResponseListener startEntryCallback() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(org.json.JSONObject jsonObject) throws org.json.JSONException {
                JSON data = new JSON(jsonObject.getJSONObject("data"));

                JSON record = data.getJSONObject("record");

                if (record == null) {
                    return;
                }

                Entry entry = new Entry(record);

                JSONArray array = data.getArray("masters");

                // This local list shadows the field, so the masters in this response never change
                // the fragment's workerList.
                ArrayList<Worker> workerList = new ArrayList<>();

                for (int i = 0; i < array.size(); i++) {
                    workerList.add(new Worker(array.getJSONObject(i)));
                }

                if (getContext() != null) {
                    getContext().removeSplash();
                }

                // Reserved entries are started with code 333 and others with 222. The bundle
                // carries the entry, the full masters list and the entry's worker looked up in
                // that list.
                Beauty.startEntry(getContext(), createBundle(entry, workerList), entry.isReserved() ? 333 : 222);
            }

            @Override
            public void onError(String message, int code) {
                getContext().findViewById(R.id.splash).setVisibility(View.GONE);
            }
        };
    }

    private android.os.Bundle createBundle(Entry entry, ArrayList<Worker> workerList) {

        android.os.Bundle b = new android.os.Bundle();
        b.putParcelable("worker", BeautyUtils.findWorkerByID(entry.getWorkerId(), workerList));
        b.putParcelable("entry", entry);
        b.putParcelableArrayList("worker_list", workerList);

        return b;
    }

    /**
     * Returns menuPos as a string; it is set through setTag.
     */
    public String getFragmentTag() {
        return String.valueOf(menuPos);
    }

    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) super.getActivity();
    }

    /**
     * Stores the given list itself. If it is non-empty before onActivityCreated, the initial
     * worker load is skipped.
     */
    public void setWorkers(ArrayList<Worker> workerList) {
        this.workerList = workerList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {

        // Every branch below either queries with the project id or reaches code that assumes a
        // project, so results are dropped until one exists.
        if (project == null) {
            return;
        }

        // Tests run in order: 32123, then entry push, schedule push and any other push; a code
        // that matches several tests goes to the first.
        if (requestCode == 32123) {
            updateBadges(requestCode, resultCode, data);
        } else if (PushFactory.isEntryPush(requestCode)) {
            queryEntry(data);
        } else if (PushFactory.isSchedulePush(requestCode)) {
            queryScheduleChange(data);
        } else if (PushFactory.isPushCode(requestCode)) {
            push(requestCode, resultCode, data);
        } else {
            sendToLocatedFragments(requestCode, resultCode, data);
        }
    }

    private void updateBadges(int requestCode, int resultCode, android.content.Intent data) {
        // A missing extra counts as 0; the journal under key 8 also gets the result once the
        // sections exist.
        int count = data.getIntExtra("badge", 0);
        project.setJournalCount(count);
        if (isInit()) {
            fragments.get(8).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reaches each persistent section and a WorkerFragment found through the activity, if any;
     * temporary wrappers are not reached this way.
     */
    private void sendToLocatedFragments(int requestCode, int resultCode, android.content.Intent data) {
        if (fragments.size() != 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.valueAt(i).onActivityResult(requestCode, resultCode, data);
            }
        }

        if (getContext() != null) {
            Fragment fragment = getContext().findFragment(WorkerFragment.class);

            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void push(int requestCode, int resultCode, android.content.Intent data) {
        // Other push codes go to sendResultToChilds, and only while attached to an activity.
        if (getContext() == null) {
            return;
        }

        sendResultToChilds(requestCode, resultCode, data);
    }

    private void queryEntry(android.content.Intent data) {

        // Missing extras default to 0 or null and are passed unchanged into the query.
        long id = data.getLongExtra("entry_id", 0);
        int workerID = data.getIntExtra("old_worker_id", 0);
        final String date = data.getStringExtra("old_date");

        new MultiPartQuery(Queries.getEntry(id, workerID, date, project.getID()), createPushEntryAction()).execute();
    }

    private void queryScheduleChange(android.content.Intent data) {
        long begin = data.getLongExtra("start_time", 0);
        long end = data.getLongExtra("end_time", 0);

        ArrayList<Integer> masters = data.getIntegerArrayListExtra("workers");

        HashMap<String, HashMap<Integer, Schedule>> model = new HashMap<>();

        // Prefills one map per day from begin to end inclusive, stepping 86,400,000 ms. For
        // example, begin at midnight of day D and end at midnight of D+2 give three dates, each
        // mapping every worker id to an empty Schedule, with keys from DateUtil.createDate.
        for (long date = begin; date <= end; date += 24 * 3600 * 1000) {

            HashMap<Integer, Schedule> workside = new HashMap<>();

            for (Integer worker : masters) {
                workside.put(worker, new Schedule());
            }

            model.put(DateUtil.createDate(date), workside);
        }

        new MultiPartQuery(Queries.getSchedule(begin, end, masters, project.getID()), createQuerySchedule(model)).execute();
    }

    public void onPageSelected(int key) {

        if (titles.get(key) != null) {
            // Leaving key 2 for another persistent section first finishes the schedule's action
            // mode.
            if (key != 2) {
                ((AbsSchedule) fragments.get(2)).finishActionMode();
            }

            fragmentCode = key;

            // setFragment skips a fragment whose class-name tag is already present, so reselecting
            // the shown section does nothing.
            setFragment(fragments.get(key), startArgs);

        } else {
            showTemporallyFragment(key);
        }
    }

    /**
     * Builds a new wrapper for the key; a key with no branch still updates fragmentCode but shows
     * nothing.
     */
    private void showTemporallyFragment(int key) {

        fragmentCode = key;

        // Ensures every wrapper receives an arguments Bundle, even an empty one.
        if (startArgs == null) {
            startArgs = new Bundle();
        }

        if (key == 15) {
            setFragment(new ProfileWrapper(), startArgs);
        }

        if (key == 14) {
            setFragment(new ClientsWrapper(), startArgs);
        }

        if (key == 3) {
            setFragment(new ServicesWrapper(), startArgs);
        }

        if (key == 12) {
            setFragment(new WorkersWrapper(), startArgs);
        }

        if (key == 16) {
            setFragment(new ReviewsWrapper(), startArgs);
        }

        if (key == 18) {
            setFragment(new SmsBalanceWrapper(), startArgs);
        }

        if (key == 10) {
            setFragment(new NotificationWrapper(), startArgs);
        }

        if (key == 17) {
            setFragment(new PermissionsWrapper(), startArgs);
        }

        if (key == 20) {
            setFragment(new OnlineEntryWrapper(), startArgs);
        }

        if (key == 21) {
            setFragment(new DialogsWrapper(), startArgs);
        }

        if (key == 55) {
            setFragment(new DashboardWrapper(), startArgs);
        }

        if (key == 77) {
            setFragment(new DiscountsWrapper(), startArgs);
        }

        if (key == 66) {
            setFragment(new BonusesWrapper(), startArgs);
        }

        if (key == 22) {
            setFragment(new ExtensionsWrapper(), startArgs);
        }

        if (key == 23) {
            setFragment(new ResourcesWrapper(), startArgs);
        }

        if (key == 97) {
            setFragment(new DrawerBannerWrapper(), startArgs);
        }

        if (key == 24) {
            setFragment(new ReturnAbilityWrapper(), startArgs);
        }
    }

    /**
     * Replaces the container without arguments or a back stack entry. The transaction is begun
     * first and simply never committed if the activity is gone or finishing;
     * commitAllowingStateLoss lets it commit even after the state has been saved.
     */
    public void setFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (getContext() == null) {
            return;
        }

        if (getContext().isFinishing()) {
            return;
        }

        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * A null fragment, or one whose class tag is already in the child manager, is ignored;
     * arguments are set only when non-null.
     */
    public void setFragment(Fragment fragment, Bundle args) {
        if (fragment == null) {
            return;
        }

        String tag = fragment.getClass().getSimpleName();

        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (getContext().isFinishing()) {
            return;
        }

        if (args != null) {
            fragment.setArguments(args);
        }
        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds a back stack entry named "" and the custom animations only when addBackStack is true.
     * No tag check is made here, so a fragment of the same class already shown is replaced.
     */
    @Override
    public void setFragment(Fragment fragment, Bundle args, boolean addBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (getContext().isFinishing()) {
            return;
        }

        if (args != null) {
            fragment.setArguments(args);
        }

        if (addBackStack) {
            transaction.addToBackStack("");
            transaction.setCustomAnimations(R.anim.tr_child_up, R.anim.transition_exit_left, R.anim.tr_parent_back, R.anim.tr_child_back);
        }

        transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void setFragmentCode(int fragmentCode) {
        this.fragmentCode = fragmentCode;
    }

    public void setStartArgs(Bundle startArgs) {
        this.startArgs = startArgs;
    }

    public void setTag(int menuPos) {
        this.menuPos = menuPos;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Returns the checked workers in a new list sorted by getOrderNumber, leaving workerList's own
     * order unchanged.
     */
    public ArrayList<Worker> getCheckedWorkers() {
        ArrayList<Worker> workers = new ArrayList<>();
        for (Worker worker : workerList) {
            if (worker.isChecked()) {
                workers.add(worker);
            }
        }

        Collections.sort(workers, (lhs, rhs) -> lhs.getOrderNumber().compareTo(rhs.getOrderNumber()));

        return workers;
    }
}
