/*
 * Shows a paged, searchable list of the checked project's services under sticky category headers,
 * optionally narrowed to one worker or one discount taken from the fragment arguments. The paging
 * callback runs executeQuery, whose listener appends each page to items, rebuilds searchedItems
 * and feeds the adapter before telling paging how many rows arrived. In choosing mode, clicks
 * toggle a selection that is reported to the enclosing wrapper through onActivityResult codes.
 * Results from the edit, add and delete screens come back through onActivityResult and patch items
 * and searchedItems in place. Paging is built in onCreate, and onActivityCreated reads arguments
 * and state before it wires the list.
 */
package ru.garnetix.beauty.business.fragment.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.adapter.services.DropDownServicesAdapter;
import ru.garnetix.beauty.business.adapter.services.ServicesAdapter;
import ru.garnetix.beauty.business.data.model.Service;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.WorkerServiceDialog;
import ru.garnetix.beauty.business.fragment.ActionModeSelection;
import ru.garnetix.beauty.business.fragment.workers.EditWorkerFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ClientsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.DiscountsWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryService;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.ui.services.addedit.AddEditServiceFragment;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.Paging;

/**
 * Binds the selection base class to CategoryService rows, the grouped ServicesAdapter for the main
 * list and the DropDownServicesAdapter that shows the chosen services.
 */
public class ServicesFragment extends ActionModeSelection<CategoryService, ServicesAdapter, DropDownServicesAdapter> {

    /**
     * Request code passed to the wrapper together with the checked services when the next action
     * runs in onNextClick.
     */
    public static final int SERVICES_CODE = 567;
    /**
     * Request code passed to the wrapper when the next button or the add button is pressed, with
     * or without the services list.
     */
    public static final int ADD_SERVICES = 233;

    /**
     * Read once when the fragment is created; its ID goes into every services query, its currency
     * into both adapters and its access flags gate single-click editing.
     */
    protected Project project = ProjectsDao.getInstance().getCheckedProject();

    /**
     * Zero means the list is not tied to one worker. A non-zero value picks the worker editor,
     * hides the worker column and reports the service count on destroy.
     */
    private int workerId;
    /**
     * Zero means no discount; when non-zero, onClick attaches the loaded items to the result it
     * sends.
     */
    private int discountId;
    /**
     * Holds the trimmed search text with spaces turned into '+'. An empty value means the list is
     * not filtered.
     */
    private String searchQuery = "";

    private Paging paging;

    private FloatingActionButton fabAdd;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paging must exist before onActivityCreated binds it to the RecyclerView. Its limit of 30
        // becomes the page size sent in each query.
        paging = new Paging(createPagingCallback());
        paging.setLimit(30);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_services, container, false);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Choosing mode takes a fixed title; otherwise the title depends on whether a worker
        // filter is set.
        if (isChoosing()) {
            ((NavigationActivity) getContext()).setCurrentTitle(Beauty.getStr(R.string.choose_services));
            GoogleAnalyticsHelper.sendView("\u0412\u044b\u0431\u043e\u0440 \u0443\u0441\u043b\u0443\u0433");
        } else {
            setupTitle();
        }
    }

    private void setupTitle() {
        if (workerId != 0) {
            ((NavigationActivity) getContext()).setCurrentTitle(Beauty.getStr(R.string.worker_services));
            GoogleAnalyticsHelper.sendView("\u0423\u0441\u043b\u0443\u0433\u0438 \u0441\u043e\u0442\u0440\u0443\u0434\u043d\u0438\u043a\u0430");
        } else {
            ((NavigationActivity) getContext()).setCurrentTitle(Beauty.getStr(R.string.services));
            GoogleAnalyticsHelper.sendView("\u0423\u0441\u043b\u0443\u0433\u0438 \u043a\u043e\u043c\u043f\u0430\u043d\u0438\u0438");
        }
    }

    /**
     * The callback ignores the limit and offset it receives, because executeQuery reads both back
     * from paging itself.
     */
    private Paging.PagingCallback createPagingCallback() {
        return (limit, offset) -> executeQuery();
    }

    @Override
    protected void executeQuery() {
        // Marks a load as running; it ends through updateState in the listener or cancelLoading in
        // onError.
        paging.setLoading();

        MultiPartQuery query = new MultiPartQuery(
                Queries.services(project.getID(), paging.getLimit(), paging.getOffset(), workerId, discountId, 0, searchQuery), createServicesListener(),
                fragmentView
        );
        query.execute();
    }

    @Override
    protected ServicesAdapter onCreateAdapter(SimpleItemClickListener listener) {
        ServicesAdapter adapter = new ServicesAdapter(listener, project.getCurrency());

        // Without arguments the menu and settings are both shown. With arguments, a missing key
        // reads as false, so a bundle holding only "menu"=true shows the menu and hides settings.
        boolean menuVisible = getArguments() == null || getArguments().getBoolean("menu");
        boolean settingsVisible = getArguments() == null || getArguments().getBoolean("settings");

        adapter.setMenuVisibility(menuVisible);
        adapter.setSettingsVisibility(settingsVisible);

        return adapter;
    }

    @Override
    protected void onSingleClick(View view, int i) {
        // Tapping a row does nothing unless this access check on the project passes.
        if (!project.getAccessFor(3).get(1)) {
            return;
        }

        AbsEditService fragment;
        // The admin editor opens only for the unfiltered list of a non-freelancer project; a
        // worker filter or a freelancer project opens the worker editor.
        if (workerId == 0 && !project.isFreelancer()) {
            fragment = new EditServiceAdmin();
        } else {
            fragment = new EditServiceWorker();
        }

        Bundle data = new Bundle();
        // The index refers to searchedItems, the list the adapter actually shows.
        data.putParcelable("service", searchedItems.get(i));
        data.putInt("mode", 123);

        getWrapper().setFragment(fragment, data, true);
    }

    @Override
    protected void onMultiClick(View view, int i) {
        // The settings button on a row opens the worker-service dialog and leaves the selection
        // alone.
        if (view.getId() == R.id.setting_button) {
            startEditService(i);
            return;
        }

        actionClicked = true;

        // The action mode is started on the toolbar only once; later clicks reuse it until it is
        // destroyed.
        if (actionMode == null) {
            actionMode = ((NavigationActivity)getContext()).getToolbar().startActionMode(this);
        }

        CategoryService categoryService = searchedItems.get(i);

        // A service with no workers cannot be selected, so the user gets a toast and the selection
        // stays unchanged.
        if (categoryService.getWorkerCount() != 0) {
            toggleSelection(categoryService.getID());
            sendActionsToWrapper(categoryService);
            // The whole list is redrawn so that the toggled row and its category header both
            // refresh.
            listAdapter.notifyDataSetChanged();
        } else {
            Beauty.showToast(Beauty.getStr(R.string.service_has_no_workers));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The add button and the next button share this path.
        if (view.getId() == R.id.next_button || view.getId() == R.id.fabAdd) {
            Intent data = null;
            if (discountId != 0) {
                data = new Intent();
                data.putParcelableArrayListExtra("services", items);
            }

            // Inside the create-entry flow, an empty Service with the current worker preset opens
            // the add/edit screen.
            if (getWrapper() != null && getWrapper() instanceof CreateEntryWrapper) {
                Service service = new Service();
                service.setMasters(workerId);
                getWrapper().setFragment(AddEditServiceFragment.newInstance(service, workerId), null, true);
            }
            // The wrapper is then told about the add action, with the items list only when a
            // discount is set.
            if (getWrapper() != null) {
                getWrapper().onActivityResult(ADD_SERVICES, Activity.RESULT_OK, data);
            }
        }
    }

    // 666 tells the wrapper the service was selected, 444 that it was deselected
    private void sendActionsToWrapper(CategoryService categoryService) {
        if (getWrapper() != null) {
            Intent data = new Intent();
            data.putExtra("service", categoryService);

            // The selection is read after toggleSelection, so the code sent matches the new state
            // of the row.
            if (listAdapter.isSelected(categoryService.getID())) {
                getWrapper().onActivityResult(666, Activity.RESULT_OK, data);
            } else {
                getWrapper().onActivityResult(444, Activity.RESULT_OK, data);
            }
        }
    }


    private void startEditService(int itemIndex) {
        WorkerServiceDialog dialog = new WorkerServiceDialog();

        Bundle data = new Bundle();
        data.putParcelable("service", searchedItems.get(itemIndex));
        // The dialog opens for the tapped visible row with "type" set to false.
        data.putBoolean("type", false);

        dialog.setArguments(data);
        dialog.show(getChildFragmentManager(), WorkerServiceDialog.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bundle.getInt yields 0 for a missing key, so an absent filter and absent arguments both
        // end up as 0.
        discountId = getArguments() != null ? getArguments().getInt("discount_id") : 0;
        workerId = getArguments() != null ? getArguments().getInt("worker_id") : 0;

        if (getArguments() != null) {
            // Services passed in by the caller become the initially checked items.
            checkedItems = getArguments().getParcelableArrayList("services");
        }

        // Restoring after the arguments are read lets the saved lists replace whatever the base
        // class holds, so setupViews can show them without a request.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        fragmentView.findViewById(R.id.next_button).setOnClickListener(this);

        // setupList needs workerId from above, setupRecyclerView needs the adapter, and setupViews
        // uses the restored items, so this order matters.
        setupList();
        setupRecyclerView();
        setupViews();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = fragmentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(listAdapter);

        // The sticky header decoration caches header views. Invalidating them on every full data
        // change keeps the groups right after setAll or notifyDataSetChanged.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(listAdapter);
        recyclerView.addItemDecoration(headersDecor);

        listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // Paging is tied to this RecyclerView here, after the adapter is set.
        paging.bindRecyclerView(recyclerView);
    }

    private void setupViews() {
        fabAdd = fragmentView.findViewById(R.id.fabAdd);

        // Restored rows are shown straight away, with the card visible and the adapter filled from
        // a copy of items.
        if (!items.isEmpty()) {
            fragmentView.findViewById(R.id.card).setVisibility(View.VISIBLE);
            searchedItems = new ArrayList<>(items);
            ((ServicesAdapter) getListAdapter()).setAll(searchedItems);
        }

        // With "hide_add_button" the add button is hidden, and its click listener, the next-button
        // hiding and the scroll behavior are all skipped.
        if (getArguments() != null && getArguments().getBoolean("hide_add_button")) {
            fabAdd.setVisibility(View.GONE);
            return;
        }

        fabAdd.setOnClickListener(this);

        // && binds tighter than ||, so this reads as (choosing outside the create-entry flow) or
        // (inside the clients wrapper). In both cases the next button and the add button are
        // hidden and the button's CoordinatorLayout behavior is cleared.
        if (isChoosing() && !(getWrapper() instanceof CreateEntryWrapper) || getWrapper() instanceof ClientsWrapper) {
            fragmentView.findViewById(R.id.next_button).setVisibility(View.GONE);

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fabAdd.getLayoutParams();
            fabAdd.setVisibility(View.GONE);
            layoutParams.setBehavior(null);
        }

        setupFabScrolling();
    }

    public void setupFabScrolling() {
        // In the clients and discounts wrappers the add button does not react to scrolling.
        // Elsewhere, scrolling up (dy < 0) shows it and scrolling down (dy > 0) hides it.
        if (!(getWrapper() instanceof ClientsWrapper) && !(getWrapper() instanceof DiscountsWrapper)) {
            RecyclerView recyclerView = fragmentView.findViewById(R.id.recyclerView);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    if (dy < 0 && !fabAdd.isShown()) {
                        fabAdd.show();
                    } else if (dy > 0 && fabAdd.isShown()) {
                        fabAdd.hide();
                    }
                }
            });
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only a submitted query triggers a search, so typing does not send a request on every
        // keystroke.
        if (query != null) {
            newSearch(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the search field reloads the unfiltered list.
        if (newText.equals("")) {
            newSearch("");
        }

        return true;
    }

    public void newSearch(String text) {
        // For " nail care " the text becomes "nail care" and then "nail+care", which is stored and
        // sent as the search parameter.
        String query = text.trim();
        query = query.replace(" ", "+");
        this.searchQuery = query;

        // All three lists are emptied, so the first page of the new search does not mix with rows
        // from the old one.
        items.clear();
        searchedItems.clear();
        listAdapter.clear();

        // Paging is reset and then loads the first page through the callback, which calls
        // executeQuery.
        paging.reset();

        paging.load();
    }


    @Override
    protected long getIdFromItem(CategoryService item) {
        return item.getID();
    }

    @Override
    protected String getTitleFromItem(CategoryService item) {
        return item.getName();
    }

    private HttpResponseListener createServicesListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // A response that arrives after the fragment is detached is dropped before any
                // views are touched.
                if (!isAdded()) {
                    return;
                }

                fragmentView.findViewById(R.id.card).setVisibility(View.VISIBLE);

                JSON jsonAll = new JSON(response.getJSONObject("data"));
                // The server's "total" becomes the paging count, which later drives the count sent
                // to the worker screen on destroy.
                paging.setCount(jsonAll.getInt("total"));

                JSONArray jsonArray = jsonAll.getArray("list");
                ArrayList<CategoryService> list = new ArrayList<>();

                for (int i = 0; i < jsonArray.size(); i++) {
                    CategoryService categoryService;
                    categoryService = new CategoryService(jsonArray.getJSONObject(i), 0, "");
                    list.add(categoryService);
                }

                // The new page is appended to items, and searchedItems becomes a full copy, since
                // the server already applied the search.
                items.addAll(list);

                searchedItems = new ArrayList<>(items);
                // An active search shows the "nothing found" text on an empty result; otherwise
                // the "no services" text is shown.
                int messageId = searchQuery.length() > 0 ? R.string.nothing_is_founded : R.string.no_services;
                setupMessage(searchedItems, messageId);

                ((ServicesAdapter) listAdapter).addAll(list);
                // Checked state is reapplied so the new rows show the existing selection.
                readSelection();

                // Paging gets the size of this page to decide its next state.
                paging.updateState(list.size());
            }

            @Override
            public void onError(String message, int code) {
                // Loading is cancelled before the isAdded check, so paging is not left in the
                // loading state even when the fragment is gone.
                paging.cancelLoading();
                if (!isAdded()) {
                    return;
                }
                fragmentView.findViewById(R.id.pbMain).setVisibility(View.GONE);
            }
        };
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both lists are saved so restoreState can show them again without a new request.
        outState.putParcelableArrayList("services", items);
        outState.putParcelableArrayList("searched", searchedItems);
    }


    public void restoreState(Bundle savedBundle) {
        // The base class restores its own state first, and then both lists are replaced with the
        // saved copies.
        super.restore(savedBundle);

        items = savedBundle.getParcelableArrayList("services");
        searchedItems = savedBundle.getParcelableArrayList("searched");
    }

    private void setupList() {
        // The worker column is shown only when the list is not tied to one worker.
        listAdapter.setWorkersVisibility(workerId == 0);
        listAdapter.setChoosing();
    }


    @Override
    public String getActionButtonText() {
        // The action button reads "next" inside a wrapper and "ok" on its own.
        return getWrapper() != null ? Beauty.getStr(R.string.next) : Beauty.getStr(R.string.ok);
    }

    @Override
    public void onDestroyActionMode() {
        if (getWrapper() != null) {
            // Ending the action mode tells the wrapper with code 555 and no data.
            getWrapper().onActivityResult(555, Activity.RESULT_OK, null);
        }
    }

    @Override
    protected DropDownServicesAdapter onCreateDropDownAdapter(SimpleItemClickListener listener) {
        return new DropDownServicesAdapter(listener, project.getCurrency());
    }

    @Override
    public void onDropDownDelete(long id, int index) {
        if (getWrapper() != null) {
            Intent data = new Intent();
            // Removing a chip from the drop-down sends the same code 444 as deselecting the row,
            // carrying the matching service.
            CategoryService item = findItemByID(id);

            data.putExtra("service", item);

            getWrapper().onActivityResult(444, Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked separately, and code 2112 is forwarded to the wrapper
        // before the local lists are edited.
        if (requestCode == 3213231) {
            enableDestroySelectionOnPause();
        }

        if (requestCode == 1221) {
            onAddCodeReceived(data.getParcelableExtra("service"));
        }

        if (requestCode == 2112) {
            getWrapper().onActivityResult(requestCode, resultCode, data);
            onEditCodeReceived(data);
        }

        if (requestCode == 2121) {
            onDeleteCodeReceived(data);
        }
        if (requestCode == 211212) {
            onAddServicesCodeReceived(data);
        }

    }

    private void onAddServicesCodeReceived(Intent data) {
        ArrayList<CategoryService> arrayList = data.getParcelableArrayListExtra("services");

        if (arrayList != null) {
            for (CategoryService categoryService : arrayList) {
                // A service added with zero workers gets a count of 1, so onMultiClick does not
                // refuse to select it.
                if (categoryService.getWorkerCount() == 0) {
                    categoryService.setWorkerCount(1);
                }
                onAddCodeReceived(categoryService);
            }
        }
    }

    /**
     * Inserts the service in front of the first entry with the same category name, so it joins
     * that sticky-header group. With no match it goes to the end. Each call on items raises the
     * paging count by one.
     */
    private void addToList(ArrayList<CategoryService> list, CategoryService exchange) {
        for (int i = 0; i < list.size(); i++) {
            if (exchange.getCategoryName().equals(list.get(i).getCategoryName())) {
                list.add(i, exchange);
                // This is a reference check, so inserting into searchedItems leaves the paging
                // count unchanged.
                if (list == items) paging.increaseCount(1);
                return;
            }
        }

        list.add(exchange);
        if (list == items) paging.increaseCount(1);
    }

    private void onEditCodeReceived(Intent data) {
        CategoryService exchange = data.getParcelableExtra("service");

        editInList(items, exchange);
        editInList(searchedItems, exchange);

        ((ServicesAdapter) listAdapter).setAll(searchedItems);
    }

    private void editInList(ArrayList<CategoryService> list, CategoryService exchange) {
        for (int i = 0; i < list.size(); i++) {
            if (exchange.getID() == list.get(i).getID()) {
                // The edited copy keeps its old category ID and name, so an edit never moves a row
                // to another header group. Every row with a matching ID is replaced.
                CategoryService service = new CategoryService(exchange);
                service.setCategoryID(list.get(i).getCategoryID());
                service.setCategoryName(list.get(i).getCategoryName());

                list.set(i, service);
            }
        }
    }

    private void onDeleteCodeReceived(Intent data) {
        CategoryService exchange = data.getParcelableExtra("service");

        deleteInList(items, exchange);
        deleteInList(searchedItems, exchange);

        ((ServicesAdapter) listAdapter).setAll(searchedItems);
        // The empty message is based on items, not on the filtered list.
        setupMessage(items, R.string.no_services);

        // The count drops by one whether or not a matching row was found.
        paging.decreaseCount(1);
    }

    private void deleteInList(ArrayList<CategoryService> list, CategoryService exchange) {
        for (int i = 0; i < list.size(); i++) {
            // Only the first row with a matching ID is removed.
            if (list.get(i).getID() == exchange.getID()) {
                list.remove(i);
                break;
            }
        }
    }

    private void onAddCodeReceived(CategoryService exchange) {
        addToList(items, exchange);

        // With an active search, the new service joins the filtered list only when its lower-cased
        // name contains the query with '+' turned back into spaces: for "hair+cut", "Hair cut
        // short" matches. Otherwise searchedItems is rebuilt as a copy of items.
        if (!searchQuery.isEmpty() && FormatUtils.toLowerCase(exchange.getName()).contains(FormatUtils
                .toLowerCase(searchQuery.replace("+", " ")))) {
            addToList(searchedItems, exchange);
        } else {
            searchedItems = new ArrayList<>(items);
        }

        ((ServicesAdapter) listAdapter).setAll(searchedItems);
        setupMessage(items, R.string.no_services);
    }

    @Override
    protected void onNextClick(View view) {
        if (getWrapper() != null) {
            Intent data = new Intent();

            // The checked services go to the wrapper under SERVICES_CODE, and the fragment then
            // pops itself off the back stack.
            data.putParcelableArrayListExtra("services", getCheckedItems());

            getWrapper().onActivityResult(SERVICES_CODE, Activity.RESULT_OK, data);
            popBackStackImmediate();
        }
    }

    @Override
    public void onDestroy() {
        // For a worker's list, the worker ID and the paging count go to EditWorkerFragment with
        // code 2121 before the fragment is destroyed.
        if (workerId != 0) {
            Intent intent = new Intent();
            intent.putExtra("worker_id", workerId);
            intent.putExtra("service_count", paging.getCount());

            ((NavigationActivity) getContext()).sendResultToTarget(EditWorkerFragment.class, 2121, Activity.RESULT_OK, intent);
        }

        super.onDestroy();
    }

    @Override
    public int getActionTitleId() {
        return R.string.services_selected;
    }

    @Override
    protected int getHintImage() {
        return R.drawable.hint_add_entry;
    }
}
