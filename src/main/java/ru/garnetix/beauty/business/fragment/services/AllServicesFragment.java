/*
 * Lists every service of the checked project, grouped under sticky category headers, and lets the
 * user narrow it with a search box and pick one to open in EditServiceWorker. The full list is
 * fetched once into servicesModel; searchedServices holds the currently shown subset, and the
 * adapter is always refilled from it. A click reads searchedServices by adapter position, so both
 * must stay in the same order. The adapter and servicesModel live as long as the fragment, so a
 * recreated view reuses the loaded data instead of fetching it again.
 */
package ru.garnetix.beauty.business.fragment.services;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.services.StickyAllServicesAdapter;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.BeautyUtils;

public class AllServicesFragment extends ChildFragment {
    private View fragmentView;
    private SearchView searchView;
    private int projectID;
    private StickyAllServicesAdapter adapter;
    private RecyclerView.AdapterDataObserver headersObserver;
    private ArrayList<CategoryService> servicesModel = new ArrayList<>();
    private ArrayList<CategoryService> searchedServices = new ArrayList<>();

    /**
     * Case-insensitive substring filter over the full list, rebuilt from scratch on each
     * keystroke; services with a null name never match. An empty query matches every named
     * service. For example, "Cut" becomes "cut", which matches "Haircut" but not "Coloring".
     */
    public void onTextChange(String newText) {
        searchedServices = new ArrayList<>();
        String query = newText.toLowerCase(Locale.getDefault());
        for (CategoryService object : servicesModel) {
            if (object.getName() != null && object.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                searchedServices.add(object);
            }
        }
        adapter.clear();
        adapter.addAll(searchedServices);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.all_services_menu, menu);
        // Assumes the first item of all_services_menu is the search item and that its action view
        // is a SearchView.
        MenuItem item = menu.getItem(0);
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getContext().getComponentName()));
        searchView.setOnQueryTextListener(createQueryListener());
    }

    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Redisplays the list left by the last text change and clears focus to hide the
                // keyboard; returning true marks the submit as handled, so no search intent is
                // launched.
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

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is disabled only when the host is a BeautyActivity; the title is set in
        // either case.
        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).disableDrawer();
        }
        getContext().setCurrentTitle(Beauty.getStr(R.string.service_adding));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so the adapter, and the data it shows, outlive
        // view destruction.
        adapter = new StickyAllServicesAdapter(createItemClick());
        setHasOptionsMenu(true);
    }

    private SimpleItemClickListener createItemClick() {
        return (view, position) -> {
            Bundle args = new Bundle();
            // The position indexes searchedServices, so this is correct only while the adapter
            // shows exactly that list.
            args.putParcelable("service", searchedServices.get(position));
            args.putInt("mode", 999);
            getWrapper().setFragment(new EditServiceWorker(), args, true);
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_category_services, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        projectID = Preferences.getInstance().getCheckedProjectID();
        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.services);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        // Whole-list refreshes (clear/addAll/setAll) trigger onChanged, so the sticky header cache
        // is dropped and headers are recomputed for the new items.
        headersObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        };
        adapter.registerAdapterDataObserver(headersObserver);
        setupRetryButton();
        update();
    }

    @Override
    public void onDestroyView() {
        if (headersObserver != null) {
            // The adapter outlives the view, so without this the observer and the old decoration
            // would stay attached, and a new one would be added on every view recreation.
            adapter.unregisterAdapterDataObserver(headersObserver);
            headersObserver = null;
        }
        super.onDestroyView();
    }

    private void update() {
        // An empty model means nothing has loaded yet, or the last load returned no services;
        // either way the server is asked again. Otherwise the cached list is shown with the search
        // reset.
        if (servicesModel.isEmpty()) {
            new MultiPartQuery(Queries.getCategoryServices(projectID), createServicesResponse(), fragmentView).execute();
        } else {
            searchedServices = new ArrayList<>(servicesModel);
            adapter.setAll(searchedServices);
        }
    }

    private HttpResponseListener createServicesResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject jp) throws JSONException {
                // Wraps the raw org.json array in the app's own JSONArray helper, which
                // parseServices expects.
                JSONArray data = new JSONArray(jp.getJSONArray("data"));
                parseServices(data);
                adapter.setAll(searchedServices);
            }

            @Override
            public void onError(String errorMessage, int code) {
                // Shows the retry panel; the toast appears only when a message came back.
                fragmentView.findViewById(R.id.retry).setVisibility(View.VISIBLE);
                if (errorMessage != null) {
                    Beauty.showToast(errorMessage);
                }
            }
        };
    }

    private void parseServices(JSONArray data) {
        // Each entry is one category with its own services array; categories that are null or have
        // no "services" are skipped. Every service is tagged with its category's id and name,
        // sorted within its category, and appended in category order, so items of one category
        // stay contiguous for the sticky headers.
        for (int i = 0; i < data.size(); i++) {
            ArrayList<CategoryService> services = new ArrayList<>();
            JSON categories = data.getJSONObject(i);
            if (categories != null) {
                JSONArray arServices = categories.getArray("services");
                if (arServices != null) {
                    for (int j = 0; j < arServices.size(); j++) {
                        services.add(new CategoryService(arServices.getJSONObject(j), categories.getInt("id"), categories.getString("category")));
                    }
                    BeautyUtils.sortServices(services);
                    servicesModel.addAll(services);
                }
            }
        }
        // Starts with the search cleared, so everything is shown.
        searchedServices = new ArrayList<>(servicesModel);
    }

    private void setupRetryButton() {
        fragmentView.findViewById(R.id.retry_button).setOnClickListener(view -> {
            // Hides the error panel before retrying; a new failure shows it again through onError.
            fragmentView.findViewById(R.id.retry).setVisibility(View.GONE);
            update();
        });
    }
}
