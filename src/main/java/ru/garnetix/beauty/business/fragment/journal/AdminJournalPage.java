/*
 * Administrator page for one journal day. updateWorkersVisibility rebuilds displayWorkers from the
 * non-null entries of journalModel and sorts them by order number. When showActive is off, it then
 * appends every other worker with a null entry. setupVisibility switches between the journal and
 * the empty placeholder based on that list. update and backgroundUpdate send the same workersDay
 * request with the createJournalQuery listener, and skip it when there are no workers.
 */
package ru.garnetix.beauty.business.fragment.journal;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BeautyUtils;

public class AdminJournalPage extends AbsJournalPage implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View container = fragmentView.findViewById(R.id.change_schedule);
        container.setOnClickListener(this);
    }

    @Override
    protected void setupVisibility() {
        // Exactly one of the two views is shown, unlike hideVisibility, which hides both.
        if (displayWorkers.isEmpty()) {
            fragmentView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            journalView.setVisibility(View.GONE);
        } else {
            fragmentView.findViewById(R.id.empty).setVisibility(View.GONE);
            journalView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideVisibility() {
        journalView.setVisibility(View.GONE);
        fragmentView.findViewById(R.id.empty).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.change_schedule){
            getContext().startActivePartition(2);
        }
    }

    /**
     * Workers already displayed keep their sorted positions. Missing ones are appended in
     * workerList order, so they always end up after the workers that have entries. contains relies
     * on Worker equality.
     */
    private void addNonWorked() {
        final boolean active = Preferences.getInstance().isShowActive();
        if (!active) {
            for (Worker worker : workerList) {
                if (!displayWorkers.contains(worker)) {
                    // A null entry gives the worker a row without data. The next
                    // updateWorkersVisibility skips null entries, so such rows exist only while
                    // this method keeps re-adding them.
                    journalModel.put(worker.getID(), null);
                    displayWorkers.add(worker);
                }
            }
        }
    }

    @Override
    public void updateWorkersVisibility() {
        // A new list is built on each call. Only keys with a non-null entry are considered.
        displayWorkers = new ArrayList<>();
        for (Integer key : journalModel.keySet()) {
            if (journalModel.get(key) != null) {
                // An entry whose worker ID is not in workerList is not displayed, but it still
                // widens the time range below.
                final boolean found = BeautyUtils.findWorkerByID(key, workerList) != null;
                if (found) {
                    displayWorkers.add(BeautyUtils.findWorkerByID(key, workerList));
                }
                updateTimeRange(journalModel.get(key));
            }
        }
        sortWorkers();
        if (!Preferences.getInstance().isShowActive()) {
            addNonWorked();
        }
    }

    private void sortWorkers() {
        if (displayWorkers.isEmpty()) {
            return;
        }
        Collections.sort(displayWorkers, new Comparator<Worker>() {
            @Override
            public int compare(Worker lhs, Worker rhs) {
                // Ascending by order number. Collections.sort is stable, so equal order numbers
                // keep the iteration order of journalModel keys. A null order number on the left
                // side throws.
                return lhs.getOrderNumber().compareTo(rhs.getOrderNumber());
            }
        });
    }

    @Override
    protected void update() {
        // With no workers, no request is sent and the page stays as it is.
        if (workerList.isEmpty()) {
            return;
        }
        new MultiPartQuery(Queries.workersDay(pageDate, workerList, project.getID()), createJournalQuery(), fragmentView).execute();
    }

    @Override
    protected void backgroundUpdate() {
        if (workerList.isEmpty()) {
            return;
        }
        // Same request as update, except MultiPartQuery receives the activity instead of the
        // fragment view.
        new MultiPartQuery(Queries.workersDay(pageDate, workerList, project.getID()), getContext(), createJournalQuery()).execute();
    }
}
