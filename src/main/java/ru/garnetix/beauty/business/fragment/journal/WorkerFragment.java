/*
 * Shows the journal for one worker, reusing the BaseJournal machinery. onActivityCreated reads the
 * worker from the fragment arguments before the base setup runs, then sets the toolbar to worker
 * mode and opens day mode on the requested or current date. initFragments builds list, day, week
 * and month mode fragments that all carry the same project and worker arguments. The restore
 * methods reuse child fragments saved by the child fragment manager, or rebuild them the same way.
 * The worker is kept in the arguments and in the saved state.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class WorkerFragment extends BaseJournal {

    private Worker worker;

    @Override
    public void onResume() {
        super.onResume();
        getContext().disableDrawer();
        // Relies on worker having been read in onActivityCreated, which the fragment lifecycle
        // runs before onResume.
        getContext().setCurrentTitle(worker.getUsername());
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(false);
    }

    @Override
    protected void restoreDayFragment(Bundle savedState) {
        // Looks up the child fragment saved under the class's simple name; when none is found, a
        // new one gets the same project and worker arguments that initFragments gives it.
        Fragment restoreDayFragment = getChildFragmentManager().getFragment(
                savedState, WorkerDayModeFragment.class.getSimpleName());
        if(restoreDayFragment == null) {
            restoreDayFragment = new WorkerDayModeFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("project", project);
            bundle.putParcelable("worker", worker);
            restoreDayFragment.setArguments(bundle);
        }
        // Appended to fragments, so its position in the list follows the order in which the
        // restore methods are called.
        fragments.add((JournalMode) restoreDayFragment);
    }

    @Override
    protected void restoreMonthFragment(Bundle savedState) {
        Fragment restoreMonthFragment = getChildFragmentManager().getFragment(
                savedState, WorkerMonthModeFragment.class.getSimpleName());
        if(restoreMonthFragment == null) {
            restoreMonthFragment = new WorkerMonthModeFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("project", project);
            bundle.putParcelable("worker", worker);
            restoreMonthFragment.setArguments(bundle);
        }
        fragments.add((JournalMode) restoreMonthFragment);
    }

    @Override
    protected Worker getWorkerForSingleMode() {
        return worker;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so the worker is available again after recreation.
        outState.putParcelable("worker", this.worker);
    }

    private void showJournal() {
        fragmentView.findViewById(R.id.journal_empty).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.journal_area).setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        Bundle arguments = getArguments();
        // Read before super.onActivityCreated so any override reached during the base setup, such
        // as initFragments or getWorkerForSingleMode, sees a non-null worker.
        worker = arguments.getParcelable("worker");
        super.onActivityCreated(savedState);

        GoogleAnalyticsHelper.sendView("Журнал мастера: месяц, администратор");

        journalToolbar.setBadge(0);
        journalToolbar.setWorkerMode(true);
        journalToolbar.setupModeChooser();
        showJournal();

        // On recreation the restored mode fragments keep their own state, so the initial day
        // selection below is skipped.
        if(savedState != null) {
            return;
        }

        // A date passed in the arguments opens that day; without one, today's date is built from
        // the current time in milliseconds.
        String date = arguments.getString("date");
        if(date == null) {
            setDayMode(DateUtil.createDate(System.currentTimeMillis()));
        } else {
            setDayMode(date);
        }
    }

    @Override
    protected void onRestoreSavedState(Bundle savedState) {
        super.onRestoreSavedState(savedState);
        // Taken from the fragment arguments, which Android keeps across recreation, rather than
        // from the saved bundle.
        worker = getArguments().getParcelable("worker");
    }

    @Override
    protected void initFragments() {
        // The list mode gets a one-element list holding only this worker and is switched to worker
        // mode.
        ListModeFragment listFragment = new ListModeFragment();
        ArrayList<Worker> workers = new ArrayList<>();
        workers.add(worker);
        listFragment.setWorkers(workers);
        listFragment.setWorkerMode(true);

        fragments.add(listFragment);

        WorkerDayModeFragment dayModeFragment = new WorkerDayModeFragment();
        WeekModeFragment weekModeFragment = new WeekModeFragment();
        WorkerMonthModeFragment monthModeFragment = new WorkerMonthModeFragment();

        // One Bundle is shared by the day, week and month fragments, so all three see the same
        // project and worker.
        Bundle bundle = new Bundle();
        bundle.putParcelable("project", project);
        bundle.putParcelable("worker", worker);
        dayModeFragment.setArguments(bundle);
        weekModeFragment.setArguments(bundle);
        monthModeFragment.setArguments(bundle);

        fragments.add(dayModeFragment);
        fragments.add(weekModeFragment);
        fragments.add(monthModeFragment);
    }

    @Override
    protected Project readProject() {
        return ProjectsDao.getInstance().getCheckedProject();
    }

    @Override
    public void startEntryByHourClick(Intent intent) {
        // Adds the host's full worker list to the caller's bundle before starting the entry
        // screen; mode falls back to 0 when the intent has none.
        Bundle bundle = intent.getBundleExtra("bundle");
        bundle.putParcelableArrayList("worker_list", getContext().getAllWorkers());
        int mode = intent.getIntExtra("mode", 0);
        Beauty.startEntry(getContext(), bundle, mode);
    }

    public Worker getWorker() {
        return worker;
    }
}
