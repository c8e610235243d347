/*
 * Shows one day of the journal for a single worker, as a page inside a WorkerDayModeFragment. The
 * worker comes from the parent fragment, and the worker list, the displayed workers and the
 * journal model are all cut down to that one worker. Day data is fetched with a workerDay query
 * built from the page date, the worker ID and the project ID. Loading waits until the page is
 * visible to the user: the first visible call fetches once, and later calls rebuild the view from
 * the single cached model entry.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.model.Worker;

public class WorkerJournalPage extends AbsJournalPage implements View.OnClickListener {

    private Worker checkedWorker;

    @Override
    public void onActivityCreated(Bundle savedState) {
        // The parent must be a WorkerDayModeFragment, or the cast throws ClassCastException.
        WorkerDayModeFragment parentFragment = (WorkerDayModeFragment) getParentFragment();
        checkedWorker = parentFragment.getWorker();

        fragmentView.findViewById(R.id.change_schedule).setOnClickListener(this);

        super.onActivityCreated(savedState);
    }

    @Override
    protected ArrayList<Worker> readWorkers() {
        ArrayList<Worker> workers = new ArrayList<>();
        workers.add(checkedWorker);
        return workers;
    }

    @Override
    public void restoreState(Bundle savedState) {
        // The worker and a one-element workerList are rebuilt before the base class restores the
        // rest of the state.
        checkedWorker = savedState.getParcelable("worker");
        workerList = new ArrayList<>();
        workerList.add(checkedWorker);
        super.restoreState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("worker", this.checkedWorker);
    }

    @Override
    protected void initWorkerDayView() {
        journalView.setShowHeaderRow(false);
        super.initWorkerDayView();
    }

    @Override
    protected void setupVisibility() {
        // For a freelancer project on a free day, the empty placeholder takes the place of the
        // journal view.
        if(project.isFreelancer() && isFreeDay) {
            fragmentView.findViewById(R.id.journal_empty).setVisibility(View.VISIBLE);
            journalView.setVisibility(View.GONE);
        } else {
            fragmentView.findViewById(R.id.journal_empty).setVisibility(View.GONE);
            journalView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideVisibility() {
        journalView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.change_schedule:
                // Switches the host to partition 2.
                getContext().startActivePartition(2);
                break;
        }
    }

    @Override
    protected void updateWorkersVisibility() {
        displayWorkers = new ArrayList<>();
        displayWorkers.add(checkedWorker);
        // When nothing is loaded yet, a null entry keyed by the worker ID is added so the model
        // holds exactly one key, which the size() == 1 check in setUserVisibleHint expects.
        if(journalModel.isEmpty()) {
            journalModel.put(checkedWorker.getID(), null);
        }
    }

    @Override
    protected void backgroundUpdate() {
        new MultiPartQuery(Queries.workerDay(pageDate, checkedWorker.getID(), project.getID()),
                getContext(), createJournalQuery()).execute();
    }

    @Override
    protected void update() {
        new MultiPartQuery(Queries.workerDay(pageDate, checkedWorker.getID(), project.getID()),
                createJournalQuery(), fragmentView).execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only once the fragment is already visible.
        if(isVisible()) {
            // Returning after the first load: the loop runs once for the single entry, then the
            // view is rebuilt without a new query.
            if(isVisibleToUser && _hasLoadedOnce && journalModel.size() == 1) {
                for (Integer key : journalModel.keySet()) {
                    updateTimeRange(journalModel.get(key));
                }

                updateWorkersVisibility();
                initWorkerDayView();
            }

            // First time shown: the spinner starts and the journal is hidden while it loads, and
            // _hasLoadedOnce stops a second fetch.
            if(isVisibleToUser && !_hasLoadedOnce) {
                refreshLayout.setRefreshing(true);
                hideVisibility();
                update();
                _hasLoadedOnce = true;
            }
        }
    }

    @Override
    protected void initFragment() {
        // Pages that are not both visible and menu-visible skip the base initialization and load
        // later through setUserVisibleHint.
        if(isVisible() && isMenuVisible()) {
            super.initFragment();
        }
    }
}
