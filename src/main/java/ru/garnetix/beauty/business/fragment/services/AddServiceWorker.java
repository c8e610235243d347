/*
 * Lists the services of the checked project, lets the user select several and attaches them to one
 * worker given by the worker_id argument. The services are fetched from the server and parsed
 * category by category into servicesModel; searchedServices holds the filtered subset the adapter
 * shows, and click positions index into it, so both lists must match what is displayed. Any
 * selection starts a contextual action mode whose title shows the count; its add action posts the
 * worker and the selected IDs and, on success, pops this screen and sends the selected services to
 * ServicesFragment. The lists, query, search flag, project and adapter selection are saved to the
 * bundle and restored in onActivityCreated before the list is filled.
 */
package ru.garnetix.beauty.business.fragment.services;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.services.ServicesAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class AddServiceWorker extends ChildFragment implements ActionMode.Callback {

    /**
     * Result code sent to ServicesFragment together with the added services.
     */
    public static final int ADD_SERVICES = 211212;

    /**
     * servicesModel holds every fetched service; searchedServices is the list the adapter shows
     * and the one click positions index into.
     */
    private ArrayList<CategoryService> servicesModel;
    private ArrayList<CategoryService> searchedServices;

    private ServicesAdapter adapter;
    private View fragmentView;
    private RelativeLayout searchLayout;
    private TextView message;
    private SearchView searchView;
    protected ActionMode contextMode;
    private int workerId;
    private String currentQuery;
    private boolean searchMode;
    private Project project;

    public AddServiceWorker() {
        servicesModel = new ArrayList<>();
        searchedServices = new ArrayList<>();
        currentQuery = "";
        searchMode = false;
        // The checked project supplies the currency for the adapter and the ID for both requests.
        project = ProjectsDao.getInstance().getCheckedProject();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.services_menu, menu);
        MenuItem item = menu.getItem(0);
        SearchManager manager
                = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(manager.getSearchableInfo(getContext().getComponentName()));
        searchView.setOnQueryTextListener(createQueryListener());
    }

    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only re-shows the already filtered list and hides the keyboard;
                // filtering happens on every text change.
                adapter.clear();
                adapter.addAll(searchedServices);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onTextChange(newText);
                return true;
            }
        };
    }

    public void onTextChange(String newText) {
        // An empty query turns search mode off; because every name contains the empty string, all
        // services with a name pass the filter.
        searchMode = !newText.equals("");
        currentQuery = newText;
        searchedServices = new ArrayList<>();
        for (CategoryService service : servicesModel) {
            // Matching is a case-insensitive substring test under the default locale, e.g. "cut"
            // matches "Haircut"; services with a null name never match, even for an empty query.
            if (service.getName() != null && service.getName().toLowerCase(Locale.getDefault())
                    .contains(newText.toLowerCase(Locale.getDefault()))) {
                searchedServices.add(service);
            }
        }
        adapter.clear();
        adapter.addAll(searchedServices);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is disabled only when the host is a BeautyActivity.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.adding_services));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before onActivityCreated, so restore can put the saved
        // selection into it.
        adapter = new ServicesAdapter(createItemClick(), project.getCurrency());
        setHasOptionsMenu(true);
    }

    private SimpleItemClickListener createItemClick() {
        return (view, position) -> {
            // Selection is toggled by service ID rather than by position, so it survives
            // refiltering; the adapter is then refilled from searchedServices.
            adapter.toggleSelection(searchedServices.get(position).getID());
            adapter.clear();
            adapter.addAll(searchedServices);
            // The action mode follows the selection state, and the header is refreshed only while
            // a mode exists.
            setupActionMode();
            if (contextMode != null) {
                setupHeader();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_add_service_worker, container, false);

        GoogleAnalyticsHelper.sendView("Привязка услуг к мастеру");
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring first means fillList sees the saved lists and skips a new request.
            restore(savedInstanceState);
        }
        // Arguments must be present; a missing worker_id key reads as 0.
        workerId = getArguments().getInt("worker_id");

        searchLayout = fragmentView.findViewById(R.id.message_layout);
        message = fragmentView.findViewById(R.id.message);
        setupRecyclerView();
        setupRetryButton();
        fillList();
        // Restarts the action mode when a restored selection is not empty.
        if (adapter.isSmthChecked()) {
            startActionMode();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's own selection is saved alongside the lists.
        adapter.saveState(outState);
        outState.putParcelableArrayList("services", servicesModel);
        outState.putParcelableArrayList("searched", searchedServices);
        outState.putString("search", currentQuery);
        outState.putBoolean("mode", searchMode);
        outState.putParcelable("project", project);
    }

    public void restore(Bundle savedInstanceState) {
        adapter.restore(savedInstanceState);
        servicesModel = savedInstanceState.getParcelableArrayList("services");
        searchedServices = savedInstanceState.getParcelableArrayList("searched");
        currentQuery = savedInstanceState.getString("search");
        searchMode = savedInstanceState.getBoolean("mode");
        project = savedInstanceState.getParcelable("project");
    }

    private void setupRecyclerView() {
        RecyclerView servicesList = fragmentView.findViewById(R.id.services);
        adapter.setWorkersVisibility(true);
        servicesList.setLayoutManager(new LinearLayoutManager(getContext()));
        servicesList.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        servicesList.addItemDecoration(headersDecor);
        // The sticky header decoration caches headers, so they are invalidated on every full data
        // change to match the refiltered list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void fillList() {
        // An empty model, either fresh or saved after an empty answer, triggers a fetch; otherwise
        // the saved lists are shown again.
        if (servicesModel.isEmpty()) {
            update();
        } else {
            if (!searchMode) {
                // Outside search mode the filtered list is reset to a full copy, so click
                // positions line up with the displayed items.
                searchedServices = new ArrayList<>(servicesModel);
            }
            adapter.clear();
            adapter.addAll(searchMode ? searchedServices : servicesModel);
        }
    }

    private void update() {
        new MultiPartQuery(Queries.getServices(project.getID(), false, false, workerId), createServicesResponse(), fragmentView).execute();
    }

    private HttpResponseListener createServicesResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject json) throws JSONException {
                // searchedServices is reset to the full list after parsing, so a query typed
                // before the answer arrives is not reapplied.
                servicesModel.clear();
                adapter.clear();
                JSONArray answer = new JSONArray(json.getJSONArray("data"));
                parseServices(answer);
                searchedServices = new ArrayList<>(servicesModel);
                adapter.addAll(searchedServices);
                // The empty-state message appears only when nothing came back and no query has
                // been typed.
                if (servicesModel.isEmpty() && currentQuery.isEmpty()) {
                    searchLayout.setVisibility(View.VISIBLE);
                    message.setText(Beauty.getStr(R.string.beauty_shop_has_no_services));
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // The error layout stays visible until the retry button hides it and fetches
                // again.
                fragmentView.findViewById(R.id.error).setVisibility(View.VISIBLE);
                if (error != null) {
                    Beauty.showToast(error);
                }
            }
        };
    }

    /**
     * Each category gives its ID and name to its services; categories without a services array are
     * skipped, services are sorted within their category, and categories keep the server's order.
     */
    private void parseServices(JSONArray answer) {
        servicesModel = new ArrayList<>();
        for (int i = 0; i < answer.size(); i++) {
            JSON cat = answer.getJSONObject(i);
            int catID = cat.getInt("id");
            String name = cat.getString("category");
            JSONArray services = cat.getArray("services");
            if (services != null) {
                ArrayList<CategoryService> categoryServicesModel = new ArrayList<>();
                for (int j = 0; j < services.size(); j++) {
                    categoryServicesModel.add(new CategoryService(services.getJSONObject(j), catID, name));
                }
                BeautyUtils.sortServices(categoryServicesModel);
                servicesModel.addAll(categoryServicesModel);
            }
        }
    }

    private void setupRetryButton() {
        fragmentView.findViewById(R.id.retry).setOnClickListener(v -> {
            fragmentView.findViewById(R.id.error).setVisibility(View.GONE);
            update();
        });
    }

    /**
     * Selected IDs are mapped back through servicesModel, not the filtered list, so selections
     * hidden by a search are still included; an ID missing from servicesModel adds null.
     */
    private ArrayList<CategoryService> getCheckedServices() {
        ArrayList<CategoryService> models = new ArrayList<>();
        for (long checkedID : adapter.getSelectedItems()) {
            models.add(findServiceByID(checkedID));
        }
        return models;
    }

    private CategoryService findServiceByID(long id) {
        for (CategoryService service : servicesModel) {
            if (service.getID() == id) {
                return service;
            }
        }
        return null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflate = mode.getMenuInflater();
        inflate.inflate(R.menu.action_mode_choose_workers, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that nothing changed during preparation.
        return false;
    }

    protected void setupActionMode() {
        boolean isSmthChecked = adapter.isSmthChecked();
        // A mode starts only if none is active; when the selection empties, finishing the mode
        // leads to onDestroyActionMode, which clears the selection.
        if (isSmthChecked && contextMode == null) {
            startActionMode();
        }
        if (!isSmthChecked) {
            finishActionMode();
        }
    }

    public void startActionMode() {
        // setupHeader needs the mode returned here to be non-null.
        contextMode = getContext().startSupportActionMode(this);
        setupHeader();
    }

    private void setupHeader() {
        // The title fills the checked string with the selection count, e.g. "3", and is coloured
        // white over its whole length.
        String title = Beauty.getStr(R.string.checked,
                String.valueOf(getCheckedServices().size()));
        Spannable text = new SpannableString(title);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contextMode.setTitle(text);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only the add item sends a request; the click is reported as unhandled in either case.
        if (item.getItemId() == R.id.add) {
            new MultiPartQuery(Queries.addServicesToWorker(project.getID()), getContext(), createAddServices(),
                    createServicesParams(), Beauty.getStr(R.string.adding_services)).execute();
        }
        return false;
    }

    private HttpResponseListener createAddServices() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // The screen is popped first; getCheckedServices still works because the selection
                // is cleared only when finishActionMode runs below.
                getWrapper().getChildFragmentManager().popBackStackImmediate();
                ArrayList<CategoryService> addedServices = getCheckedServices();
                Intent data = new Intent();
                data.putParcelableArrayListExtra("services", addedServices);
                getWrapper().sendResultToTarget(ServicesFragment.class, ADD_SERVICES, Activity.RESULT_OK, data);
                // Ending the mode clears the adapter selection through destroyActionMode.
                finishActionMode();
            }

            @Override
            public void onError(String error, int errorCode) {
                if (error != null) {
                    Beauty.showToast(error);
                }
            }
        };
    }

    private HttpEntity createServicesParams() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        // master carries the worker ID, and one services[] part is added per selected service.
        entityBuilder.addTextBody("master", String.valueOf(workerId));
        for (CategoryService service : getCheckedServices()) {
            entityBuilder.addTextBody("services[]", String.valueOf(service.getID()));
        }
        return entityBuilder.build();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Reached both from finishActionMode and when the user dismisses the mode.
        destroyActionMode();
    }

    public void finishActionMode() {
        if (contextMode != null) {
            contextMode.finish();
        }
    }

    public void destroyActionMode() {
        // Clearing the selection and nulling contextMode lets the next click start a new mode.
        adapter.clearSelection();
        contextMode = null;
    }
}
