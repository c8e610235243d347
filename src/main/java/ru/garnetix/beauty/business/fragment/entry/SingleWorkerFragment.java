/*
 * Lets the user choose the worker for one service while an entry is being created inside a
 * CreateEntryWrapper. It loads service info for the "service" argument and builds two parallel
 * lists: the workers who offer the service, and each worker's own version of it (cost, time,
 * floating and online flags). A tap on a row stores that worker in the wrapper's first worker
 * slot. A tap on a row's settings control opens WorkerServiceDialog, and its result updates that
 * row and the wrapper's service. The next menu item advances the wrapper only when it validates.
 * The lists outlive view recreation and are dropped when the fragment is removed.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.services.WorkerServicesAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.WorkerServiceDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class SingleWorkerFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Parallel to workerServices: index i in both lists is adapter row i, with one element per
     * master in the response.
     */
    private ArrayList<Worker> checkedWorkers = new ArrayList<>();
    private ArrayList<CategoryService> workerServices = new ArrayList<>();

    private ArrayList<Worker> workersList;
    private WorkerServicesAdapter adapter;
    private TextView serviceName;
    private CategoryService service;
    private boolean isChooseData = false;
    private final Project project = ProjectsDao.getInstance().getCheckedProject();

    /**
     * Row of the last tap. showEditDialog and onActivityResult use it to find which service is
     * being edited.
     */
    private int lastClickedPosition;

    private View fragmentView;

    private void showEditDialog() {
        WorkerServiceDialog dialog = new WorkerServiceDialog();

        Bundle bundle = new Bundle();
        // The service for the tapped row is passed in by position; "type" is sent as false.
        bundle.putParcelable("service", workerServices.get(lastClickedPosition));
        bundle.putBoolean("type", false);
        dialog.setArguments(bundle);

        dialog.show(getChildFragmentManager(), WorkerServiceDialog.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_worker));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run and inflate next_menu.
        setHasOptionsMenu(true);

        // Created in onCreate, so the adapter, like the lists, belongs to the fragment instance
        // and survives view recreation.
        adapter = new WorkerServicesAdapter(createItemClick(), project.getCurrency());
        adapter.setChoosing();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Menu clicks on the activity's toolbar are routed to onMenuItemClick here.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The wrapper advances only when its validation passes; otherwise a toast shows and the
        // screen stays.
        if (getWrapper().validateServicesAndWorkers()) {
            getWrapper().nextStep();
        } else {
            Beauty.showToast(Beauty.getStr(R.string.worker_is_not_checked));
        }
        return false;
    }

    private SimpleItemClickListener createItemClick() {
        return (view, position) -> {
            lastClickedPosition = position;
            if (view.getId() == R.id.settings) {
                showEditDialog();
            } else {
                singleClick(position);
            }
        };
    }

    private void singleClick(int position) {
        // An unavailable worker leaves the current choice unchanged.
        if (!checkedWorkers.get(position).isAvailable()) {
            Beauty.showToast(Beauty.getStr(R.string.worker_is_no_available));
        } else {
            // Overwrites worker slot 0 in the wrapper. The adapter then highlights the id read
            // back from the wrapper, so the check mark follows the stored state.
            getWrapper().setWorker(0, checkedWorkers.get(position).getID());
            adapter.setCheckedWorker(getWrapper().getWorkerIDAt(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_services_worker_choose, container, false);
        GoogleAnalyticsHelper.sendView("Запись - выбор мастера к услуге");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isChooseData = false;
        workersList = getContext().getWorkerList();
        // Without arguments an empty CategoryService is used, and its id is what the info query
        // sends.
        service = getArguments() != null ? getArguments().getParcelable("service") : new CategoryService();

        // Set before the list is shown, so a worker chosen earlier appears already checked.
        adapter.setCheckedWorker(getWrapper().getWorkerIDAt(0));
        // Retrying reuses initInstanceState, which queries again only while workerServices is
        // still empty.
        fragmentView.findViewById(R.id.load_error_query).setOnClickListener(view -> initInstanceState());

        initViews();
        // initViews has to run first, because setupService writes into serviceName.
        initInstanceState();
    }

    private void initViews() {
        serviceName = (TextView) fragmentView.findViewById(R.id.service_name);

        RecyclerView list = (RecyclerView) fragmentView.findViewById(R.id.workers_services);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
    }

    private void setupService() {
        fragmentView.findViewById(R.id.service_label_area).setVisibility(View.VISIBLE);
        serviceName.setText(service.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isChooseData = false;
        // Only request code 2112 with RESULT_OK is handled here. A null "service" extra leaves the
        // row's time and cost as they were, but updateService still receives it.
        if (resultCode == Activity.RESULT_OK && requestCode == 2112) {
            CategoryService newService = data.getParcelableExtra("service");

            Service serviceVisible = workerServices.get(lastClickedPosition);
            if (newService != null) {
                serviceVisible.setChangedTime(newService.getTime());
                serviceVisible.setChangedCost(newService.getCost());
            }

            // The edited service replaces the wrapper's service at index 0.
            getWrapper().updateService(newService, 0);
            adapter.setModels(checkedWorkers, workerServices);
            adapter.notifyDataSetChanged();
        }
    }


    private void initInstanceState() {
        // Cached rows are reused when present, so recreating the view does not query again.
        if (workerServices.isEmpty()) {
            new MultiPartQuery(Queries.serviceInfo(service.getID(), project.getID()),
                    createServicesInfoResponse(), fragmentView).execute();
        } else {
            setupService();
            adapter.setModels(checkedWorkers, workerServices);
        }
    }

    private HttpResponseListener createServicesInfoResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                if (!isAdded()) {
                    return;
                }
                fragmentView.findViewById(R.id.service_label_area).setVisibility(View.VISIBLE);

                JSONObject data = response.getJSONObject("data");
                JSONArray masters = new JSONArray(data.getJSONArray("masters"));

                // For each master, the id is added to the service's worker ids. The worker already
                // chosen in the wrapper reuses the service the wrapper holds at (0, 0); every
                // other worker gets one built from the response.
                for (int i = 0; i < masters.size(); i++) {
                    JSON master = masters.getJSONObject(i);
                    int workerId = master.getInt("id");

                    service.addWorkerID(workerId);
                    if (getWrapper().getWorkerIDAt(0) == workerId) {
                        workerServices.add(getWrapper().getServiceAt(0, 0));
                    } else {
                        workerServices.add(getWorkerService(master));
                    }

                    checkedWorkers.add(BeautyUtils.findWorkerByID(workerId, workersList));
                }

                adapter.setModels(checkedWorkers, workerServices);
                setupService();
            }

            @Override
            public void onError(String description, int code) {
                // The toast appears only when a description is present.
                if (description != null) {
                    Beauty.showToast(description);
                }
            }
        };
    }

    /**
     * Copies the base service, then applies the worker's overrides, where 0 for cost or time keeps
     * the base value. For example, cost 0 and time 45 keep the base cost and set the time to 45.
     * The floating and online flags are always taken from the response.
     */
    private CategoryService getWorkerService(JSON obj) {
        CategoryService workerService = new CategoryService(service);
        int cost = obj.getInt("cost");
        int time = obj.getInt("time");
        boolean floatingCost = obj.getBoolean("floating");
        boolean online = obj.getBoolean("online");

        if (cost != 0) {
            workerService.setCost(cost);
        }
        if (time != 0) {
            workerService.setTime(time);
        }
        workerService.setFloatingCost(floatingCost);
        workerService.setOnline(online);

        return workerService;
    }

    @Override
    public CreateEntryWrapper getWrapper() {
        return (CreateEntryWrapper) getParentFragment();
    }

    @Override
    public EntryActivity getContext() {
        return (EntryActivity) getActivity();
    }

    @Override
    public void onPause() {
        // Only on removal, not on a plain pause, are the cached lists, the service and the adapter
        // data dropped. A reused instance then queries again, because workerServices is empty.
        if (isRemoving()) {
            if (!isChooseData) {
                workerServices = new ArrayList<>();
                checkedWorkers = new ArrayList<>();
                service = null;
                adapter.clear();
            }
        }
        super.onPause();
    }

}
