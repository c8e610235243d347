/*
 * Shows a workers filter screen with two tabs. One lists every worker from the activity in
 * WorkersFilterAdapter, to check by category or by worker; the other shows a DragWorkerAdapter
 * list. An "all" button checks or unchecks everything, and its icon follows allIndicatorCheck
 * after each row click. listMode comes from the "is_list_mode" argument on first creation and from
 * saved state afterwards, and in list mode the tab panel is hidden.
 */
package ru.garnetix.beauty.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.journal.DragWorkerAdapter;
import ru.garnetix.beauty.business.adapter.journal.WorkersFilterAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class FilterWorkersFragment extends BaseFragment implements View.OnClickListener {
    private View fragmentView;
    private Button order;
    private Button choose;
    private RelativeLayout allButton;
    private WorkersFilterAdapter adapter;
    /**
     * Mirrors the "all" icon and decides whether the next tap on that button checks or unchecks
     * everything.
     */
    private boolean allChecked;
    private boolean listMode;

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to analytics, sets the title and disables the navigation drawer while
        // shown.
        GoogleAnalyticsHelper.sendView("Фильтр");
        getContext().setCurrentTitle(Beauty.getStr(R.string.journal_settings));
        getContext().disableDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once in onCreate so the click listener, which reads this field, works once the
        // list is attached.
        adapter = new WorkersFilterAdapter(createItemClick());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because every later view lookup goes through fragmentView.
        return fragmentView = inflater.inflate(R.layout.fragment_filter_workers, container, false);
    }

    private SimpleItemClickListener createItemClick() {
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A category row goes to categoryClick and any other row to workerClick; the all
                // icon is then recomputed from the adapter.
                if (adapter.isCategory(position)) adapter.categoryClick(position);
                else adapter.workerClick(position);
                setAllCheckedState(adapter.allIndicatorCheck());
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listMode defaults to false when the argument is absent, and getArguments must be
        // non-null both here and below.
        if (savedInstanceState == null) {
            listMode = getArguments().getBoolean("is_list_mode", false);
        } else {
            restore(savedInstanceState);
        }
        allButton = (RelativeLayout) fragmentView.findViewById(R.id.all);
        order = (Button) fragmentView.findViewById(R.id.past_button);
        choose = (Button) fragmentView.findViewById(R.id.future_button);
        order.setOnClickListener(this);
        choose.setOnClickListener(this);
        setupRecyclerViews();
        setupButtons();
        // Always opens on the choose tab, even after recreation.
        changeMode(choose);
        // The panel is hidden based on the argument itself, not on listMode.
        if (getArguments().getBoolean("is_list_mode", false))
            fragmentView.findViewById(R.id.button_panel).setVisibility(View.GONE);
    }

    private void restore(Bundle bundle) {
        listMode = bundle.getBoolean("mode");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only listMode is stored.
        outState.putBoolean("mode", listMode);
    }

    private void setupRecyclerViews() {
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.workers_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerView orderList = (RecyclerView) fragmentView.findViewById(R.id.order_list);
        orderList.setItemAnimator(new DefaultItemAnimator());
        orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        orderList.setAdapter(new DragWorkerAdapter(orderList, getContext()));

        // The workers come from the activity each time the views are set up.
        ArrayList<Worker> workers = getContext().getAllWorkers();
        adapter.setAdapterModel(workers);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        changeMode(view);
    }

    private void changeMode(View view) {
        // future_button selects the choose tab and past_button the order tab. Each swaps accent
        // and white colors between the two buttons and shows only the matching layout; other ids
        // change nothing.
        if (view.getId() == R.id.future_button) {
            choose.setBackgroundColor(Beauty.getClr(R.color.theme_accent_2));
            choose.setTextColor(Beauty.getClr(R.color.white));
            order.setBackgroundColor(Beauty.getClr(R.color.white));
            order.setTextColor(Beauty.getClr(R.color.theme_accent_2));
            fragmentView.findViewById(R.id.choose_layout).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.order_layout).setVisibility(View.GONE);
        }

        if (view.getId() == R.id.past_button) {
            choose.setBackgroundColor(Beauty.getClr(R.color.white));
            choose.setTextColor(Beauty.getClr(R.color.theme_accent_2));
            order.setBackgroundColor(Beauty.getClr(R.color.theme_accent_2));
            order.setTextColor(Beauty.getClr(R.color.white));
            fragmentView.findViewById(R.id.choose_layout).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.order_layout).setVisibility(View.VISIBLE);
        }
    }

    private void setupButtons() {
        // Sets the icon from the adapter's current state before wiring the toggle.
        setAllCheckedState(adapter.allIndicatorCheck());
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allChecked) {
                    adapter.uncheckAll();
                    setAllCheckedState(false);
                } else {
                    adapter.checkAll();
                    setAllCheckedState(true);
                }
            }
        });
    }

    public void setAllCheckedState(boolean isChecked) {
        allChecked = isChecked;
        if (allChecked) {
            ((ImageView) fragmentView.findViewById(R.id.all_check_box)).setImageResource(R.drawable.ic_check_circle_on);
        } else {
            ((ImageView) fragmentView.findViewById(R.id.all_check_box)).setImageResource(R.drawable.ic_check_circle_off);
        }
    }

    /**
     * Narrows the context to BeautyActivity, which supplies getAllWorkers and the title setter
     * used here.
     */
    @Override
    public BeautyActivity getContext() {
        return (BeautyActivity) getActivity();
    }
}
