/*
 * Lists the workers passed in the "worker_list" argument and handles a tap in one of two ways,
 * depending on where the fragment is hosted. With no parent fragment, the chosen worker goes back
 * to EntryFragment under WORKER_CODE and the fragment pops itself. Inside a parent, the worker is
 * stored on the EntryActivity and the parent wrapper advances to its next step.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.WorkersAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class SingleChooseWorkerFragment extends ChildFragment {
    /**
     * Request code used when the chosen worker is returned; EntryFragment matches on it.
     */
    public static final int WORKER_CODE = 111;

    private ArrayList<Worker> workers;
    private View fragmentView;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_worker));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_choose_workers, container, false);
        GoogleAnalyticsHelper.sendView("Выбор мастера");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both click paths index this list with the adapter position, so it must be the same list
        // handed to the adapter.
        workers = getArguments().getParcelableArrayList("worker_list");
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.workers_list);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        WorkersAdapter adapter = new WorkersAdapter(createWorkerClick());
        adapter.setWorkers(workers);

        recyclerView.setAdapter(adapter);
    }

    private SimpleItemClickListener createWorkerClick() {
        return (view, position) -> {
            // Standalone use returns a result; embedded use hands off to the parent wrapper.
            if (getParentFragment() == null) {
                chooseWorkerClick(position);
            } else {
                chooseWorkerClickProcess(position);
            }
        };
    }

    private void chooseWorkerClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("worker", workers.get(position));
        getWrapper().sendResultToTarget(EntryFragment.class, WORKER_CODE, Activity.RESULT_OK, intent);
        popBackStackImmediate();
    }

    private void chooseWorkerClickProcess(int position) {
        // The worker is stored on the activity before the wrapper advances. The parent must be a
        // CreateEntryWrapper, or the cast throws ClassCastException.
        getContext().setWorker(workers.get(position));
        ((CreateEntryWrapper) getParentFragment()).nextStep();
    }

    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }

}
