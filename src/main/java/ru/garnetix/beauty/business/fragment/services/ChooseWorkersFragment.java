/*
 * Lets the user tick workers for a service from a list that excludes workers already chosen, then
 * either returns the picks to the calling fragment or continues to EditServiceAdmin. workers and
 * checkedItems are parallel lists: the flag at index i belongs to the worker at index i. They are
 * built from the arguments on first creation and restored from the saved state afterwards. The
 * next button is shown only while at least one flag is set.
 */
package ru.garnetix.beauty.business.fragment.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.entry.WorkersAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class ChooseWorkersFragment extends ChildFragment implements View.OnClickListener {
    /**
     * Mode codes read from the "mode" argument; only EDIT changes behaviour, and any other value
     * takes the add path.
     */
    public static final int ADD = 1223321;
    public static final int EDIT = 312312;

    /**
     * Request code passed to the target fragment's onActivityResult when returning the chosen
     * workers.
     */
    public static final int WORKERS = 231231;
    private View fragmentView;
    private int currentMode;
    private TextView nextButton;
    private ArrayList<Worker> workers = new ArrayList<>();
    private ArrayList<Boolean> checkedItems;
    private WorkersAdapter adapter;
    private CategoryService service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new WorkersAdapter(createWorkerClick());
    }

    private SimpleItemClickListener createWorkerClick() {
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Flips the flag for the tapped row, redraws the list and updates the next button.
                checkedItems.set(position, !checkedItems.get(position));
                adapter.notifyDataSetChanged();
                setupActionMode();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Услуга: выбор мастеров");
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_workers));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_choose_worker, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start builds the worker list from the arguments and one unchecked flag per
        // worker. After recreation, both lists come from the saved state instead, so earlier ticks
        // are kept.
        if (savedInstanceState == null) {
            currentMode = getArguments().getInt("mode");
            service = getArguments().getParcelable("service");
            setupList();
            checkedItems = new ArrayList<>();
            for (int i = 0; i < workers.size(); i++) {
                checkedItems.add(false);
            }
        } else {
            restore(savedInstanceState);
        }
        // Must be looked up before setupActionMode, which sets this button's visibility.
        nextButton = (TextView) fragmentView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        setupActionMode();
        setupRecyclerView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("checked", checkedItems);
        outState.putInt("mode", currentMode);
        outState.putParcelable("service", service);
        outState.putParcelableArrayList("workers", workers);
    }

    public void restore(Bundle savedInstanceState) {
        // Keys match onSaveInstanceState; the cast is unchecked because the flags are stored as a
        // Serializable.
        checkedItems = (ArrayList<Boolean>) savedInstanceState.getSerializable("checked");
        currentMode = savedInstanceState.getInt("mode");
        service = savedInstanceState.getParcelable("service");
        workers = savedInstanceState.getParcelableArrayList("workers");
    }

    private void setupRecyclerView() {
        RecyclerView recView = (RecyclerView) fragmentView.findViewById(R.id.workers_list);
        recView.setItemAnimator(new DefaultItemAnimator());
        recView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setWorkers(workers);
        adapter.setCheckedItems(checkedItems);
        recView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (!isSmthChecked()) {
            Beauty.showToast(Beauty.getStr(R.string.no_workers_checked));
        } else if (currentMode == EDIT) {
            editWorkers();
        } else
            addWorkers();
    }

    protected void setupActionMode() {
        nextButton.setVisibility(isSmthChecked() ? View.VISIBLE : View.GONE);
    }

    private void setupList() {
        workers = new ArrayList<>();
        // "worker_list" holds all candidates and "checked" holds those already assigned.
        // Membership relies on Worker.equals, and if either list is missing no workers are shown.
        // For example, all [A, B, C] with selected [B] gives [A, C].
        ArrayList<Worker> all = getArguments().getParcelableArrayList("worker_list");
        ArrayList<Worker> selected = getArguments().getParcelableArrayList("checked");
        if (all != null && selected != null) {
            for (int i = 0; i < all.size(); i++) {
                if (!selected.contains(all.get(i)))
                    workers.add(all.get(i));
            }
        }
    }

    //whether any worker is checked
    protected boolean isSmthChecked() {
        // Returns false for an empty list, so the next button stays hidden when there are no
        // workers.
        for (Boolean checked : checkedItems) {
            if (checked) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<Worker> getCheckedItems() {
        ArrayList<Worker> res = new ArrayList<>();
        // Maps each set flag back to the worker at the same index, keeping list order.
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.get(i))
                res.add(workers.get(i));
        }
        return res;
    }

    private void editWorkers() {
        // Pops this fragment first, then hands the checked workers straight to the target
        // fragment. This relies on the opener having set a target fragment.
        popBackStackImmediate();
        Intent intent = new Intent();
        intent.putExtra("workers", getCheckedItems());
        getTargetFragment().onActivityResult(WORKERS, Activity.RESULT_OK, intent);
    }

    private void addWorkers() {
        Bundle args = new Bundle();
        // Mode 999 is passed unchanged to the next screen, just as AllServicesFragment passes it
        // to EditServiceWorker.
        args.putInt("mode", 999);
        args.putParcelableArrayList("workers", getCheckedItems());
        args.putParcelable("service", service);
        getWrapper().setFragment(new EditServiceAdmin(), args, true);
    }
}
