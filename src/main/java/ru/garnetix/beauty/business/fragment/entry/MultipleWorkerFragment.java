/*
 * Lets the user pick a worker for each entry's first service, showing each worker's own price and
 * duration for it. When the cached model no longer matches the wrapper's entries, one service-info
 * request goes out per entry. Each response builds a worker-id-to-service map in servicesModel,
 * and the list is built once every distinct first service has a map. Clicks assign a worker to an
 * entry in the wrapper or open WorkerServiceDialog for that worker's service. The edited result
 * updates both the wrapper and the cached map. The next item advances only when the wrapper's
 * validation passes.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.entry.ServicesWorkerAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.WorkerServiceDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class MultipleWorkerFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Lives as long as this fragment instance, so coming back to this step can skip the requests
     * when isNeedToUpdate finds the same service ids.
     */
    private final HashMap<Integer, HashMap<Integer, Service>> servicesModel = new HashMap<>(); // KEY - service ID, VALUE - (WORKER ID, WORKER SERVICE)
    /**
     * Read once when the fragment is constructed; its ID is sent with every service-info query.
     */
    private final Project project = ProjectsDao.getInstance().getCheckedProject();
    private ServicesWorkerAdapter adapter;
    /**
     * Entry position of the last click, used by onActivityResult to find which entry and worker
     * the edited service belongs to.
     */
    private int lastClickedPosition = 0;
    private View fragmentView;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_workers));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_services_worker, container, false);
        GoogleAnalyticsHelper.sendView("Запись - выбор мастеров к услугам");
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    private ServiceWorkerClick createItemClickListener() {
        return new ServiceWorkerClick() {
            @Override
            public void onServiceWorkerClick(int position, int workerId) {
                lastClickedPosition = position;
                // Writes the chosen worker into the wrapper's entry at that position.
                getWrapper().setWorker(position, workerId);
            }

            @Override
            public void onServiceChangeClick(Service service, int entryPosition) {
                lastClickedPosition = entryPosition;
                // A worker ID of 0 means no worker is chosen for this entry yet, so a toast is
                // shown instead of the dialog.
                if (getWrapper().getWorkerIDAt(entryPosition) == 0) {
                    Beauty.showToast(Beauty.getStr(R.string.worker_not_checked));
                } else {
                    startChangeServiceDialog(service);
                }
            }

            @Override
            public void onMove() {
                getWrapper().clearState();
            }
        };
    }

    private void startChangeServiceDialog(Service worker) {
        WorkerServiceDialog dialog = new WorkerServiceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("service", worker);
        bundle.putBoolean("type", false);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), WorkerServiceDialog.class.getSimpleName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getContext().getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (getWrapper().validateServicesAndWorkers()) {
            getWrapper().nextStep();
        } else {
            Beauty.showToast(Beauty.getStr(R.string.workers_is_not_checked));
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isNeedToUpdate()) {
            // Cleared so maps of services no longer in the entries cannot make the completeness
            // count in parseServiceInfo match early.
            servicesModel.clear();
            for (Entry source : getWrapper().getSources()) {
                // Only the first service of each entry is queried, and it must be a
                // CategoryService or the cast throws. Entries sharing a first service each send
                // their own request.
                CategoryService service = (CategoryService) source.getServices().get(0);
                MultiPartQuery query = new MultiPartQuery(Queries.serviceInfo(service.getID(), project.getID()),
                        createServicesInfoResponse(service),
                        fragmentView);
                query.execute();
            }
        } else {
            // The cache still matches, so the list is rebuilt from it without any network
            // requests.
            setupView();
        }

    }

    /**
     * Returns true when the cache is empty, when the number of cached ids differs from the number
     * of entries, or when an entry's first-service id is missing from the cache. For example, with
     * cache keys {5, 7}, entries [5, 7] give false, [5, 9] give true, and [5, 5, 7] give true
     * because 2 ≠ 3.
     */
    private boolean isNeedToUpdate() {
        ArrayList<Integer> ints = new ArrayList<>();
        for (Integer integer : servicesModel.keySet()) {
            ints.add(integer);
        }
        if (ints.isEmpty()) return true;
        ArrayList<Integer> ids = new ArrayList<>();
        for (Entry source : getWrapper().getSources()) {
            ids.add(source.getServices().get(0).getID());
        }
        if (ints.size() == ids.size()) {
            for (int i = 0; i < ints.size(); i++) {
                if (!ints.contains(ids.get(i))) return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2112 carries an edited service. A map for that service id must already be in
        // servicesModel, because the entry's worker id is put straight into it.
        if (requestCode == 2112) {
            Service service = data.getParcelableExtra("service");
            // The wrapper copy at lastClickedPosition is updated first; then the cached map gets
            // the same service under the entry's worker, so both sources agree.
            getWrapper().updateService(service, lastClickedPosition);
            HashMap<Integer, Service> workerServices = servicesModel.get(service.getID());
            Entry entry = getWrapper().getSources().get(lastClickedPosition);
            workerServices.put(entry.getWorkerId(), service);
            adapter.notifyDataSetChanged();
        }
    }


    private HttpResponseListener createServicesInfoResponse(final CategoryService service) {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                // The response holds data.masters, one object per worker able to do the service,
                // wrapped here in the project's JSONArray type.
                JSONObject data = json.getJSONObject("data");
                JSONArray masters = new JSONArray(data.getJSONArray("masters"));
                parseServiceInfo(masters, service);
            }

            @Override
            public void onError(String text, int status) {
                // Errors with null text are dropped silently.
                if (text != null) Beauty.showToast(text);
            }
        };
    }

    private void parseServiceInfo(JSONArray json, CategoryService service) {
        int size = json.size();
        HashMap<Integer, Service> services = new HashMap<>();
        // Reset before refilling, so a repeated response does not pile up worker ids on the shared
        // service object.
        service.clearWorkersID();
        for (int i = 0; i < size; i++) {
            JSON workerJSON = json.getJSONObject(i);
            int id = workerJSON.getInt("id");
            service.addWorkerID(id);
            // the worker of the first entry keeps the service already chosen there
            if (getWrapper().getWorkerIDAt(0) == id && getWrapper().getServiceAt(0, 0).getID() == service.getID()) {
                services.put(id, getWrapper().getServiceAt(0, 0));
            } else services.put(id, getWorkerService(workerJSON, service));
        }
        // Keyed by service id, so a later response for the same service replaces the earlier map.
        servicesModel.put(service.getID(), services);
        // Renders only after every distinct first service has a map. Earlier responses just fill the cache.
        HashSet<Integer> firstServiceIds = new HashSet<>();
        for (Entry source : getWrapper().getSources()) {
            firstServiceIds.add(source.getServices().get(0).getID());
        }
        // For first services 3, 3 and 8 the set has two ids. The second distinct response builds
        // the view, and the repeat response for 3 keeps the size at two and builds it again.
        if (servicesModel.size() == firstServiceIds.size()) setupView();
    }


    /**
     * Each call makes a new adapter and attaches it, so the adapter field always points at the
     * list on screen.
     */
    private void setupView() {
        RecyclerView services = (RecyclerView) fragmentView.findViewById(R.id.services_list);
        services.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServicesWorkerAdapter(getContext().getWorkerList(), services, createItemClickListener());
        adapter.setServicesWorkers(servicesModel);
        adapter.setEntries(getWrapper().getSources());
        services.setAdapter(adapter);
    }


    /**
     * Copies id and name from the base service, then applies the worker's values. A cost or time
     * of 0 is skipped, so, for example, cost 0 with time 60 sets only the time and the cost stays
     * as the new CategoryService holds it.
     */
    private CategoryService getWorkerService(JSON json, Service service) {
        CategoryService workerService = new CategoryService();
        workerService.setId(service.getID());
        workerService.setName(service.getName());
        int cost = json.getInt("cost");
        int time = json.getInt("time");
        // The "floating" flag is stored as floating cost.
        boolean isFree = json.getBoolean("floating");
        boolean online = json.getBoolean("online");
        if (cost != 0) workerService.setCost(cost);
        if (time != 0) workerService.setTime(time);
        workerService.setFloatingCost(isFree);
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


    /**
     * Callbacks the ServicesWorkerAdapter makes for row clicks and moves.
     */
    public interface ServiceWorkerClick {
        void onServiceWorkerClick(int position, int workerId);
        void onServiceChangeClick(Service workerService, int entryPosition);
        void onMove();
    }
}
