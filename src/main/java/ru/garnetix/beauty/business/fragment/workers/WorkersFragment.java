/*
 * Shows a project's workers grouped by category in a sticky-header list, and lets the user pick
 * one or several of them through the ActionModeSelection base. On a fresh start the workers come
 * from the hosting BeautyActivity or from the arguments, and the list is built once the worker
 * categories arrive from the server. After a restore with categories already saved, the list is
 * built at once. The full list `items` and the filtered `searchedItems` are kept in step: results
 * from add, edit, delete and count screens change both, then go to the adapter and the project
 * fragment. Clicks and selections are reported to the hosting wrapper through its onActivityResult
 * with request codes. Swipe-to-refresh reloads every worker from the server.
 */
package ru.garnetix.beauty.business.fragment.workers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.CategoryWorkerAdapter;
import ru.garnetix.beauty.business.adapter.entry.DropDownWorkersAdapter;
import ru.garnetix.beauty.business.data.model.Role;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ActionModeSelection;
import ru.garnetix.beauty.business.fragment.wrappers.ClientsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.WorkersWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.CategoryWorker;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class WorkersFragment extends ActionModeSelection<Worker, CategoryWorkerAdapter, DropDownWorkersAdapter> implements View.OnClickListener {
    /**
     * ADD_WORKER, EDIT_WORKER, DELETE_WORKER and COUNT_CODE are matched in onActivityResult, while
     * WORKER_CLICK and WORKERS_CODE are sent out to the wrapper.
     */
    public static final int EDIT_WORKER = 1231;
    public static final int WORKER_CLICK = 1775;
    public static final int DELETE_WORKER = 23123;
    public static final int ADD_WORKER = 3522;
    public static final int COUNT_CODE = 2121;
    public static final int WORKERS_CODE = 2662;

    private FloatingActionButton fabAdd;
    private View messageLayout;
    private RecyclerView workerList;
    /**
     * Only saved and restored here, under the key "project_clicked".
     */
    private int clickedPosition;
    /**
     * Kept so that a second early tap cancels the toast still on screen before a new one is shown.
     */
    Toast mToast;
    /**
     * Filled by the categories reply and passed on to the worker screens. setupContent uses its
     * emptiness to decide whether the server must be asked again.
     */
    private ArrayList<CategoryWorker> categoriesList = new ArrayList<>();

    /**
     * Saved and restored with the instance state, and reset to empty when a worker is added,
     * because the filtered list is then rebuilt from the full list.
     */
    private String currentQuery = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Each request code is checked by its own if, and at
        // most one can match.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == ADD_WORKER) { //Добавление мастера
                onAddCodeReceived(data);
            }
            if(requestCode == EDIT_WORKER) { //Редактирование мастера
                onEditCodeReceived(data);
            }
            if(requestCode == DELETE_WORKER) { //Удаление мастера
                onDeleteReceived(data);
            }

            if(requestCode == COUNT_CODE ) {
                onCountCodeReceived(data);
            }
            // Undoes the disableDestroySelectionOnPause call made in onActivityCreated.
            if(requestCode == 3213231){
                enableDestroySelectionOnPause();
            }
        }
    }

    /**
     * A missing extra defaults to 0 for both values. Both lists are updated because after a
     * restore they hold separate Worker objects, not shared ones.
     */
    private void onCountCodeReceived(Intent data) {
        int worker_id = data.getIntExtra("worker_id", 0);
        int count = data.getIntExtra("service_count", 0);
        updateServiceCount(items, worker_id, count);
        updateServiceCount(searchedItems, worker_id, count);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * No break, so every worker carrying the ID gets the count.
     */
    private void updateServiceCount(ArrayList<Worker> items, int worker_id, int count){
        for (Worker worker : items) {
            if (worker.getID() == worker_id)
                worker.setServiceCount(count);
        }
    }

    /**
     * The new worker goes first in the full list. Any search filter is dropped, since the filtered
     * list becomes a plain copy of the full one. The empty message is hidden because the list now
     * has at least one worker.
     */
    private void onAddCodeReceived(Intent data){
        Worker worker = data.getParcelableExtra("worker");
        items.add(0, worker);
        currentQuery = "";
        searchedItems = new ArrayList<>(items);
        listAdapter.setAll(searchedItems);
        messageLayout.setVisibility(View.GONE);
        getProjectFragment().setWorkers(items);
    }

    /**
     * Only the first worker with the edited ID is replaced in each list. The adapter is updated at
     * the same index as searchedItems, so the adapter's positions must mirror that list. set() is
     * not a structural change, so the for-each iterator stays valid until the break. If no ID
     * matches, nothing changes.
     */
    private void onEditCodeReceived(Intent data){
        final Worker editedWorker = data.getParcelableExtra("worker");
        for (Worker worker : items) {
            if (worker.getID() == editedWorker.getID()) {
                items.set(items.indexOf(worker), editedWorker);
                for (int i = 0; i < searchedItems.size(); i++) {
                    if (searchedItems.get(i).getID() == editedWorker.getID()) {
                        searchedItems.set(i, editedWorker);
                        listAdapter.set(i, editedWorker);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Sorts the full list in place by each worker's category, using the category's own compareTo.
     * The filtered list and the adapter are left as they are.
     */
    public void sortWorkers(){
        Collections.sort(items, (w1, w2) -> w1.getCategory().compareTo(w2.getCategory()));
    }

    private void onDeleteReceived(Intent data){
        // Defaults to 0 when the extra is missing, so a reply with no ID removes only a worker
        // whose ID is 0.
        int worker_id = data.getIntExtra("worker_id", 0);
        deleteWorkerFromProject(worker_id);
    }

    /**
     * The empty message depends on the full list only. A search that matches nothing does not show
     * it.
     */
    private void deleteWorkerFromProject(int worker_id){
        deleteWorkerFromWorkerList(worker_id, items);
        deleteWorkerFromWorkerList(worker_id, searchedItems);
        getListAdapter().setAll(searchedItems);
        getProjectFragment().setWorkers(items);
        if(items.isEmpty()){
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes only the first match. The break also avoids reading past a shifted index after the
     * removal.
     */
    private void deleteWorkerFromWorkerList(int worker_id, ArrayList<Worker> list){
        for (int i = 0; i < list.size(); i++) {
            Worker current = list.get(i);
            if (current.getID() == worker_id) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * The drawer is enabled only inside a BeautyActivity. The title and the analytics screen name
     * depend on the wrapper: WorkersWrapper means the standalone worker list, and any other
     * wrapper means choosing workers for an entry.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).enableDrawer();
        if (getWrapper() instanceof WorkersWrapper) {
            GoogleAnalyticsHelper.sendView("Мастера");
            getContext().setCurrentTitle(Beauty.getStr(R.string.workers));
        }
        else {
            GoogleAnalyticsHelper.sendView("Запись: выбор мастеров");
            getContext().setCurrentTitle(Beauty.getStr(R.string.choose_worker));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is offered only in the standalone worker list.
        if(getWrapper() instanceof WorkersWrapper)
            setHasOptionsMenu(true);

    }

    /**
     * Hands all checked workers to the wrapper under WORKERS_CODE, then ends the selection.
     */
    @Override
    protected void onNextClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("workers", checkedItems);
        getWrapper().onActivityResult(WORKERS_CODE, Activity.RESULT_OK, intent);
        destroyManually();
    }

    @Override
    protected CategoryWorkerAdapter onCreateAdapter(SimpleItemClickListener onHeaderTextListener) {
        CategoryWorkerAdapter adapter = new CategoryWorkerAdapter(onHeaderTextListener);
        // Workers mode is on for every wrapper except CreateEntryWrapper.
        adapter.setWorkersMode(!(getWrapper() instanceof CreateEntryWrapper));
        return adapter;
    }

    /**
     * The position indexes searchedItems, because the adapter shows the filtered list. Categories
     * and roles are sent along with the worker.
     */
    @Override
    protected void onSingleClick(View view, int position) {
        Worker worker = searchedItems.get(position);
        Intent intent = new Intent();
        intent.putExtra("categories", categoriesList);
        intent.putExtra("roles", roles);
        intent.putExtra("worker", worker);
        getWrapper().onActivityResult(WORKER_CLICK, Activity.RESULT_OK, intent);
    }

    /**
     * Inside EntryActivity, an unavailable worker is refused with a toast before any selection
     * state changes. The first multi-click starts the action mode on the toolbar. A negative
     * position only shows a toast. Any other position toggles the worker by ID, and the wrapper
     * receives a code chosen by whether that worker is now selected.
     */
    @Override
    protected void onMultiClick(View view, int position) {
        if(getContext() instanceof EntryActivity && !searchedItems.get(position).isAvailable()) {
            Beauty.showToast(Beauty.getStr(R.string.worker_is_no_available));
            return;
        }
        actionClicked = true;
        if (actionMode == null)
            actionMode = getContext().getToolbar().startActionMode(this);
        if(position < 0) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(getContext(), "Не торопитесь!", Toast.LENGTH_LONG);
            mToast.show();
        }
        else
        {
            Intent intent = new Intent();
            Worker worker = searchedItems.get(position);
            toggleSelection(worker.getID());
            intent.putExtra("worker", worker);
            getWrapper().onActivityResult(listAdapter.isSelected(worker.getID())? 351 : 2214, Activity.RESULT_OK, intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in fragmentView, which every later view lookup here goes
        // through.
        fragmentView = inflater.inflate(R.layout.fragment_workers, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupView must run before setupContent, because building the list uses the FAB, the
        // message layout and the refresh layout that setupView looks up.
        super.onActivityCreated(savedInstanceState);
        disableDestroySelectionOnPause();
        setupView();
        if (savedInstanceState == null) {
            items = readWorkers();
            searchedItems = new ArrayList<>(items);
            // Read on a fresh start only, so the arguments must be set and carry "checked".
            checkedItems = getArguments().getParcelableArrayList("checked");
        } else {
            restore(savedInstanceState);
        }
        setupContent();
    }

    /**
     * On a fresh start the categories list is empty, so the first creation always queries the
     * server. If the server returned no categories, a later restore queries it again as well.
     */
    private void setupContent() {
        if (categoriesList.isEmpty())
            executeQuery();
        else
            setupContentViews();
    }

    @Override
    protected void executeQuery() {
        // Asks for the categories of the project whose ID is stored in Preferences.
        new MultiPartQuery(Queries.getWorkerCategories(Preferences.getInstance().getCheckedProjectID()),
                createCategoriesResponse(), fragmentView).execute();
    }

    private void setupView() {
        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.refresh_scheme);
        // A pull reloads the whole worker list through refreshWorkers.
        refreshLayout.setOnRefreshListener(() -> refreshWorkers());

        messageLayout = fragmentView.findViewById(R.id.message_layout);
        fabAdd = (FloatingActionButton) fragmentView.findViewById(R.id.add_worker);
        fabAdd.setOnClickListener(this);

        // In the entry-creation and client flows, the next button and the add FAB are hidden. The
        // FAB's CoordinatorLayout behavior is cleared so that no behavior acts on the hidden
        // button.
        if (getWrapper() instanceof CreateEntryWrapper || getWrapper() instanceof ClientsWrapper){
            fragmentView.findViewById(R.id.next_worker).setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fabAdd.getLayoutParams();
            fabAdd.setVisibility(View.GONE);
            params.setBehavior(null);
        }
    }

    @Override
    public void restore(Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        roles = savedInstanceState.getParcelableArrayList("roles");
        items = savedInstanceState.getParcelableArrayList("workers");
        clickedPosition = savedInstanceState.getInt("project_clicked");
        categoriesList = savedInstanceState.getParcelableArrayList("categories");
        searchedItems = savedInstanceState.getParcelableArrayList("searched");
        currentQuery = savedInstanceState.getString("search");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("roles", roles);
        outState.putParcelableArrayList("workers", items);
        outState.putInt("project_clicked", clickedPosition);
        outState.putParcelableArrayList("categories", categoriesList);
        outState.putParcelableArrayList("searched", searchedItems);
        outState.putString("search", currentQuery);
    }

    @Override
    public String getActionButtonText() {
        return Beauty.getStr(R.string.next);
    }

    @Override
    public void onDestroyActionMode() {
        // The wrapper is told only while this fragment still has one.
        if(getWrapper() != null)
            getWrapper().onActivityResult(555, Activity.RESULT_OK, null);
    }

    @Override
    protected DropDownWorkersAdapter onCreateDropDownAdapter(SimpleItemClickListener dropDownListener) {
        return new DropDownWorkersAdapter(dropDownListener);
    }

    @Override
    public void onDropDownDelete(long id, int type) {
        Intent intent = new Intent();
        intent.putExtra("worker", findItemByID(id));
        getWrapper().onActivityResult(listAdapter.isSelected(id)? 351 : 2214, Activity.RESULT_OK, intent);
    }

    @Override
    protected long getIdFromItem(Worker item) {
        return item.getID();
    }

    @Override
    protected String getTitleFromItem(Worker item) {
        return item.getUsername();
    }

    @Override
    protected int getActionTitleId() {
        return R.string.checked;
    }

    @Override
    protected int getHintImage() {
        return R.drawable.hint_add_worker;
    }

    /**
     * Replaced as a whole by the roles reply, and passed with the categories to the worker
     * screens.
     */
    private ArrayList<Role> roles = new ArrayList<>();

    /**
     * Outside a BeautyActivity the arguments must carry "worker_list".
     */
    private ArrayList<Worker> readWorkers() {
        if (getContext() instanceof BeautyActivity)
            return ((BeautyActivity) getContext()).getAllWorkers();
        return getArguments().getParcelableArrayList("worker_list");
    }

    /**
     * Categories are appended, not replaced. The roles request goes out only while roles is empty,
     * and setupContentViews runs at once without waiting for the roles reply.
     */
    private HttpResponseListener createCategoriesResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSONArray array = new JSONArray(response.getJSONArray("data"));
                for (int i = 0; i < array.size(); i++) {
                    categoriesList.add(new CategoryWorker(array.getJSONObject(i)));
                }
                if (roles.isEmpty())
                    new MultiPartQuery(Queries.getPermissionsRoles(Preferences.getInstance().getCheckedProjectID()),
                            createRolesListener()).execute();

                setupContentViews();
            }

            @Override
            public void onError(String error, int responseCode) {
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    private HttpResponseListener createRolesListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                JSONArray array = new JSONArray(response.getJSONArray("data"));
                // A new list is made on each reply, so roles from an older reply are not kept.
                roles = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    roles.add(new Role(array.getJSONObject(i)));
                }
            }

            @Override
            public void onError(String error, int responseCode) {
                if (error != null)
                    Beauty.showToast(error);
            }
        };
    }

    private SwipeRefreshLayout refreshLayout;
    /**
     * Buffer that each worker reply fills before it is copied into items and searchedItems.
     */
    private ArrayList<Worker> refreshList = new ArrayList<>();

    private void refreshWorkers() {
        // Cleared first because the reply appends to this list.
        refreshList.clear();
        loadWorkers();
    }

    private void loadWorkers() {
        new MultiPartQuery(Queries.workers(ProjectsDao.getInstance().getCheckedProject().getID()),
                createWorkersResponse(), fragmentView).execute();
    }

    /**
     * The isAdded check stops the reply from touching views after the fragment has left its
     * activity. Both lists become fresh copies of the reply, so any search filter is no longer
     * applied. The project fragment is updated only when it exists.
     */
    private HttpResponseListener createWorkersResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                if (!isAdded())
                    return;

                JSON json = new JSON(response.getJSONObject("data"));
                JSONArray array = json.getArray("list");
                for (int i = 0; i < array.size(); i++)
                    refreshList.add(new Worker(array.getJSONObject(i), true));
                refreshLayout.setRefreshing(false);
                items = new ArrayList<>(refreshList);
                searchedItems.clear();
                searchedItems = new ArrayList<>(refreshList);
                listAdapter.setAll(searchedItems);
                messageLayout.setVisibility(View.GONE);
                if (getProjectFragment() == null)
                    return;

                getProjectFragment().setWorkers(refreshList);
            }

            @Override
            public void onError(String error, int responseCode) {
                // On failure the spinner stops and the update_error view is shown, while the
                // current list stays as it is.
                refreshLayout.setRefreshing(false);
                fragmentView.findViewById(R.id.update_error).setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * The sticky headers are cached by the decoration, so the observer invalidates them whenever
     * the adapter reports a full data change. The adapter is attached before the auto-start check,
     * and it is then filled from searchedItems before readSelection is called.
     */
    private void setupContentViews() {
        workerList = (RecyclerView) fragmentView.findViewById(R.id.worker_list);
        workerList.setLayoutManager(new LinearLayoutManager(getContext()));
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(listAdapter);
        workerList.addItemDecoration(headersDecor);
        listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        // The next button starts adding a worker, the same as the FAB.
        fragmentView.findViewById(R.id.next_worker).setOnClickListener(this);
        ((TextView)fragmentView.findViewById(R.id.next_worker)).setText(R.string.add_workers);
        setupFabScrolling();
        workerList.setAdapter(listAdapter);
        detectAutoStartAddWorker();
        listAdapter.setAll(searchedItems);
        readSelection();
        if(items.isEmpty()){
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Both the FAB and the next button start the
        // add-worker screen.
        super.onClick(v);
        if (v.getId() == R.id.add_worker || v.getId() == R.id.next_worker) {
            startAddWorker();
        }
    }

    /**
     * Applies under the same wrapper condition that left the FAB visible in setupView. The FAB
     * hides when dy > 0, or when dy < 0 and it is shown. It comes back whenever scrolling goes
     * idle.
     */
    public void setupFabScrolling(){
        if (!(getWrapper() instanceof CreateEntryWrapper) && !(getWrapper() instanceof ClientsWrapper))
            workerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 || dy < 0 && fabAdd.isShown())
                        fabAdd.hide();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        fabAdd.show();
                }
            });
    }

    /**
     * The flag lives in the arguments bundle. Setting it to false after the launch keeps a later
     * rebuild of the list from opening the add screen again.
     */
    private void detectAutoStartAddWorker() {
        Bundle args = getArguments();
        if (args == null)
            return;
        if (args.getBoolean("first_worker")) {
            startAddWorker();
            args.putBoolean("first_worker", false);
        }
    }

    /**
     * Opens EditWorkerFragment through the wrapper with no worker in the bundle, only the current
     * categories and roles.
     */
    private void startAddWorker() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("categories", categoriesList);
        bundle.putParcelableArrayList("roles", roles);
        getWrapper().setFragment(new EditWorkerFragment(), bundle, true);
    }
}
