/*
 * Shows a project's clients in a paged, searchable and filterable list. In BeautyActivity a tap
 * opens the client card; in any other host, such as EntryActivity, a tap returns the chosen
 * client. Loading runs from Paging to executeQuery to a MultiPartQuery, and the answer goes to
 * createLoadClientsListener, which fills the list. The fragment keeps its own `items` list and the
 * adapter's rows in step, index for index. Search text is debounced through a Handler. Results
 * from screens and dialogs opened here come back through onActivityResult, keyed by request code.
 * State saved in onSaveInstanceState is restored in onActivityCreated before any view is wired.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.activity.EntryActivity;
import ru.garnetix.beauty.business.adapter.clients.ClientAdapter;
import ru.garnetix.beauty.business.adapter.clients.ClientsDropDownAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.CallDialog;
import ru.garnetix.beauty.business.dialog.DeleteDialog;
import ru.garnetix.beauty.business.dialog.client.CreateSmsDialog;
import ru.garnetix.beauty.business.dialog.entry.PreCreateEntryDialog;
import ru.garnetix.beauty.business.fragment.ActionModeSelection;
import ru.garnetix.beauty.business.fragment.ProjectFragment;
import ru.garnetix.beauty.business.fragment.entry.EntryFragment;
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.http.response.RestoreClientResponse;
import ru.garnetix.beauty.business.listener.ClientCategoryClickListener;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.User;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.model.client.ClientStatistic;
import ru.garnetix.beauty.business.model.client.filter.ClientsFilter;
import ru.garnetix.beauty.business.utils.CreateDialogUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.Paging;
import ru.garnetix.beauty.business.utils.RoundedBackgroundSpan;

/**
 * The generic arguments bind the selection base class to Client rows, the list adapter and the
 * drop-down adapter. The base class gets each client's id and title through getIdFromItem and
 * getTitleFromItem.
 */
public class ClientsFragment extends ActionModeSelection<Client, ClientAdapter, ClientsDropDownAdapter> implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Minimum length of typed text before a search is sent. Shorter non-empty text is ignored by
     * the query listener, but an empty string still resets the search.
     */
    private static final int SYMBOLS_FOR_SEARCHING = 3;
    public static final int REQUEST_FILTER_CODE = 229965;
    public static final String SHOW_BANNER = "show_banner";
    public static final int REQUEST_ADD_FROM_CONTACTS = 2221;
    /**
     * Index into items of the last row tapped. Popup, call, write, delete and create-entry
     * handlers read the client at this index, so it must still point at the same row when they
     * run.
     */
    private int clickedPosition;
    private FloatingActionButton fabAdd;
    public static final int CLIENT_CODE = 444;

    /**
     * An empty value means no search. Together with filter.isEnabled(), it decides whether the
     * statistics header and banner appear and which empty-state message is shown.
     */
    private String searchQuery = "";
    private ArrayList<String> clientPhones;
    private Project project;
    private Paging paging;
    private SwipeRefreshLayout refreshLayout;
    private SearchView searchView;
    /**
     * Set when a client is inserted at the top, and carried through saved state.
     */
    private boolean isNewClientAdded;
    /**
     * Used only to debounce search text, so removing all of its callbacks cancels just a pending
     * search.
     */
    private Handler handler;
    /**
     * Replaced from fragment arguments, saved state or the filter screen's result, so the code
     * reads the field each time rather than keeping a reference to it.
     */
    private ClientsFilter filter = new ClientsFilter();
    /**
     * Set when a new filter arrives in onActivityResult. onActivityCreated then clears the list,
     * loads once and clears the flag.
     */
    private boolean needUpdate = false;
    /**
     * Set to 1 when the host is EntryActivity and 0 otherwise, and sent with every search request.
     */
    private int dashboard_off;
    /**
     * Id of the client whose delete request is in flight. The delete listener finds the row by
     * this id when the answer arrives, not by position.
     */
    private long deletingClientId;

    public ClientsFragment() {
        // The project is read when the fragment is constructed, and restoreState may later replace
        // it with the saved copy. While it is null, executeQuery does nothing and
        // setupActionButton leaves the add button as it is.
        project = ProjectsDao.getInstance().getCheckedProject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setCloseActionModeWhenEmpty(false);
        handler = new Handler();
        // Sets the base class's chooseMode to 1, the same value that checkForActionMode and
        // resetFilter restore.
        chooseMode = 1;
        // The loader callback ignores the offset and limit it receives; executeQuery reads both
        // back from paging itself, so paging must be assigned before any load.
        paging = new Paging(((offset, limit) -> executeQuery()));
        // Pages hold 40 clients. onActivityCreated sets the same limit if it has to build a new
        // Paging.
        paging.setLimit(40);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_clients, container, false);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getContext() instanceof BeautyActivity) {
            ((BeautyActivity) getContext()).enableDrawer();
        }
        // A "filter" argument is applied once and then removed, so a later resume does not
        // overwrite a filter the user has changed since.
        if (getArguments() != null && getArguments().containsKey("filter")) {
            filter = getArguments().getParcelable("filter");
            getArguments().remove("filter");
        }
        // Recomputes row popup visibility and the filter area from the filter now in effect.
        checkForActionMode();
        boolean isEntry = getContext() instanceof EntryActivity;
        getContext().setCurrentTitle(isEntry ? Beauty.getStr(R.string.choose_client) : Beauty.getStr(R.string.clients));
        // The analytics view name also follows the host: one name for picking a client, another
        // for the plain list.
        GoogleAnalyticsHelper.sendView(isEntry ? "Выбор клиента" : "Клиенты");

    }

    @Override
    protected ClientAdapter onCreateAdapter(SimpleItemClickListener simpleItemClickListener) {
        // Banner visibility comes from the SHOW_BANNER argument and defaults to false when there
        // are no arguments. The load listener reapplies it on every first page.
        boolean showBanner = getArguments() == null ? false : getArguments().getBoolean(SHOW_BANNER, false);
        ClientAdapter adapter = new ClientAdapter(simpleItemClickListener);
        adapter.setCategoryClick(createCategoryClick());
        adapter.setShowBanner(showBanner);
        adapter.setBannerClickListener(createBannerClickListener());
        // At first, row popups depend on the host being BeautyActivity. checkForActionMode later
        // sets them from the filter state instead.
        adapter.setShowPopup(getContext() instanceof BeautyActivity);
        return adapter;

    }

    private ClientCategoryClickListener createCategoryClick() {
        // Tapping a dashboard category turns on the dashboard part of the filter with that type.
        // It then empties the list, loads from offset 0 and refreshes popup and filter-area
        // visibility for the new filter.
        return dashType -> {
            filter.getDashboardFilter().setEnabled(true);
            filter.getDashboardFilter().setDashType(dashType);
            reset();
            paging.load();

            checkForActionMode();
        };
    }

    private ClientAdapter.BannerClickListener createBannerClickListener() {
        // The cast assumes the host is a BeautyActivity. The banner selects the drawer partition
        // with id 24.
        return () -> {
            ((BeautyActivity) getActivity()).getDrawerFragment().selectPartitionByID(24);
        };
    }

    @Override
    protected void onSingleClick(View view, int position) {
        // The position is stored before branching, so row menu actions chosen later act on this
        // row.
        clickedPosition = position;


        // A tap on the row's menu icon opens the per-client popup. Any other tap either edits or
        // chooses, depending on the host.
        if (view.getId() == R.id.iv_action_menu) {
            showPopup((View) view, R.menu.clients_item_menu);
        } else {
            if (getContext() instanceof BeautyActivity) {
                editClientClick(position);
            } else {
                // Out-of-range positions are ignored, such as a tap that arrives after reset has
                // emptied items.
                if (position < 0 || position >= items.size()) {
                    return;
                }
                chooseClientClick(items.get(position));
            }
        }
    }

    /**
     * Opens the client card screen through the wrapper, with the selected client in the bundle
     * under "client". Out-of-range positions are ignored.
     */
    private void editClientClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ClientsFragment cf = new ClientsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("client", (Client) items.get(position));
        cf.setTargetFragment(this, 378);
        getWrapper().setFragment(new ClientFragment(), bundle, true);
    }

    @Override
    protected void onMultiClick(View view, int position) {
        // In multi-select mode a tap toggles the row's id in the base selection, then the whole
        // list is redrawn so the check marks update.
        toggleSelection(items.get(position).getId());
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNextClick(View view) {
        showPopup((View) view, R.menu.client_action_menu);
    }

    private HttpResponseListener createLoadClientsListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // Answers that arrive after the fragment is detached are dropped, because views
                // and arguments would no longer be usable.
                if (!isAdded()) {
                    return;
                }
                // A missing clients array is treated as empty, so paging state and the empty
                // message are still updated.
                JSON data = new JSON(response.getJSONObject("data"));
                JSONArray clients = data.getArray("clients");
                if (clients == null) {
                    clients = new JSONArray();
                }
                // Offset 0 means a first page: an initial load, refresh, new search or new filter.
                // The header and rows are rebuilt; later pages only append.
                if (paging.getOffset() == 0) {
                    // The statistics header and banner appear only on the unfiltered, unsearched
                    // list inside BeautyActivity. The header is built only when the answer carries
                    // black_count.
                    if (!filter.isEnabled() && searchQuery.isEmpty() && getContext() instanceof BeautyActivity) {
                        if (data.contains("black_count")) {
                            ((ClientAdapter) listAdapter).setStatistic(new ClientStatistic(data));
                        }
                        boolean showBanner = getArguments() == null ? false : getArguments().getBoolean(SHOW_BANNER, false);
                        ((ClientAdapter) listAdapter).setShowBanner(showBanner);
                    } else {
                        ((ClientAdapter) listAdapter).setStatistic(null);
                        ((ClientAdapter) listAdapter).setShowBanner(false);
                    }
                    // Both lists are cleared together, because delClient, updateClient and the
                    // popup handlers assume the adapter and items match index for index.
                    items.clear();
                    ((ClientAdapter) listAdapter).clear();
                }
                ArrayList<Client> clientsAdd = new ArrayList<>();
                for (int i = 0; i < clients.size(); i++) {
                    clientsAdd.add(new Client(clients.getJSONObject(i)));
                }
                // Each parsed client is appended to both lists in the same order.
                items.addAll(clientsAdd);
                listAdapter.addAll(clientsAdd);


                refreshLayout.setRefreshing(false);
                // Reports the total held so far, for example 80 after two full pages of 40.
                // checkEmpty then relies on paging.isFinished() to tell a truly empty result from
                // one still loading.
                paging.updateState(items.size());
                setupMessage();
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                // On failure the error view is shown and paging is reset; the current rows stay as they are.
                fragmentView.findViewById(R.id.error).setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                paging.reset();
            }
        };
    }


    /**
     * Hides the empty-state view and shows the list, then lets checkEmpty bring the empty state
     * back if nothing was loaded. Runs after every page and before each debounced search.
     */
    private void setupMessage() {
        View noClients = fragmentView.findViewById(R.id.no_clients);
        TextView message = fragmentView.findViewById(R.id.message);
        ImageView hint = fragmentView.findViewById(R.id.hint_image);
        Button addButton = fragmentView.findViewById(R.id.add_client);
        hint.setImageResource(R.drawable.hint_search);
        noClients.setVisibility(View.GONE);
        fragmentView.findViewById(R.id.clients).setVisibility(View.VISIBLE);
        checkEmpty(noClients, message, addButton);
    }

    @Override
    protected int getHintImage() {
        return R.drawable.hint_search;
    }

    private void checkEmpty(View noClients, TextView messageView, Button addButton) {
        // The empty state needs both no rows and finished paging, so an empty list during the
        // first request does not show the message.
        if (items.isEmpty() && paging.isFinished()) {
            noClients.setVisibility(View.VISIBLE);
            // With no search and no filter the project has no clients, so the hint and add button
            // appear. Otherwise the message says nothing was found.
            if (searchQuery.isEmpty() && !filter.isEnabled()) {
                messageView.setText(R.string.hint_no_clients);
                noClients.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.clients).setVisibility(View.GONE);
            } else {
                messageView.setText(R.string.nothing_is_founded);
                noClients.setVisibility(View.VISIBLE);
                // In the nothing-found case the add button shows only when there is search text
                // and no filter. For example, searching "Ann" with no filter offers to add a
                // client, and startClientFragment passes "Ann" on to the new-client form.
                addButton.setVisibility(searchQuery.isEmpty() || filter.isEnabled() ? View.GONE : View.VISIBLE);
                fragmentView.findViewById(R.id.clients).setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The base class handles its own views first. The id checks below are separate ifs, not an
        // else chain.
        super.onClick(view);
        if (view.getId() == R.id.add_client || view.getId() == R.id.add_client_button) {
            // The empty-state button and the floating button open the same add menu. Its items are
            // handled by createPopupClick.
            showPopup(view, R.menu.client_add_menu);
        }
        if (view.getId() == R.id.edit_filter) {
            startFilter();
        }
        // Cancelling clears the filter and reloads from scratch. needUpdate is cleared so that a
        // stored filter result does not cause a second reload in onActivityCreated.
        if (view.getId() == R.id.cancel_filter) {
            filter.reset();
            reset();
            needUpdate = false;
            paging.load();

            fragmentView.findViewById(R.id.filter_area).setVisibility(View.GONE);

        }


    }

    /**
     * Clears the filter and reloads, turning row popups back on now that no filter is active.
     * Unlike reset, it does not empty items or the adapter; the offset-0 answer does that.
     */
    private void resetFilter() {
        filter.reset();
        chooseMode = 1;
        listAdapter.setShowPopup(!filter.isEnabled());
        paging.reset();
        paging.load();
        setupFilterArea();
    }

    @Override
    protected void executeQuery() {
        // Without a project there is nothing to search, and paging is not marked as loading.
        if (project == null) {
            return;
        }

        // Paging is marked as loading before the request goes out. onAnswerReceived then reports
        // the new size, and onError resets paging.
        paging.setLoading();
        dashboard_off = getContext() instanceof EntryActivity ? 1 : 0;
        // Every request carries the current search text, the page limit, the offset from paging,
        // the whole filter and dashboard_off. The answer goes to a new load listener.
        new MultiPartQuery(Queries.searchClients(project.getID(), searchQuery, paging.getLimit(), paging.getOffset(), filter, dashboard_off), createLoadClientsListener(), fragmentView).execute();

    }

    @Override
    public void onTextChange(String query) {
        // Each change cancels any pending search, so typing "Anna" quickly runs only one search,
        // 400 ms after the last letter.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            setupMessage();
            // The query is trimmed when applied, so "Ann " and "Ann" send the same request.
            searchQuery = query.trim();
            reset();
            paging.load();
        }, 400);

    }

    private void reset() {
        paging.reset();
        listAdapter.clear();
        items.clear();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.filter) {
            startFilter();
        }
        return false;
    }

    private void startFilter() {
        actionClicked = true;
        Bundle bundle = new Bundle();
        // The current filter goes to the filter screen. A filter returned with REQUEST_FILTER_CODE
        // replaces it and sets needUpdate.
        bundle.putParcelable("filter", filter);
        getWrapper().setFragment(new ClientFilterFragment(), bundle, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Toolbar toolbar = getContext().getToolbar();
        toolbar.setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.clients_menu, menu);
        // The search view is taken from the first menu item, so the item order in clients_menu
        // matters. The second item is hidden when the host is EntryActivity.
        final MenuItem searchItem = menu.getItem(0);
        if (getContext() instanceof EntryActivity) {
            menu.getItem(1).setVisible(false);
        }
        SearchManager manager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) searchItem.getActionView();


        // After recreation, a restored search query is put back into the expanded search view
        // without being submitted.
        if (!searchQuery.isEmpty()) {
            searchView.setIconified(false);
            searchView.setQuery(searchQuery, false);
        }
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(manager.getSearchableInfo(getContext().getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Closing the search box runs an empty search, which reloads the full list after the
        // debounce.
        searchView.setOnCloseListener(() -> {
            onTextChange("");
            return false;
        });
        searchView.setOnQueryTextListener(createQueryListener());
    }

    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onTextChange(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // One or two typed characters are ignored; three or more start a search, and
                // clearing the field resets it. Submitting always searches, whatever the length.
                if (newText.length() >= SYMBOLS_FOR_SEARCHING || newText.isEmpty()) {
                    onTextChange(newText);
                }
                return true;
            }
        };
    }

    /**
     * Pops this fragment, then hands the client to the wrapper as request 7770 with RESULT_OK.
     * onActivityResult handles 7770 here by adding the client and, in EntryActivity, choosing it.
     */
    private void chooseClientClick(Client client) {
        Intent intent = new Intent();
        intent.putExtra("client", client);
        popBackStackImmediate();
        getWrapper().onActivityResult(7770, Activity.RESULT_OK, intent);
    }

    /**
     * Builds a popup from the given menu. The restore item is hidden unless the dashboard filter
     * type is "deleted", so restoring is offered only while deleted clients are listed.
     */
    private void showPopup(View view, int menuRes) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);

        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(createPopupClick(view));
        if (!filter.getDashboardFilter().getDashType().equals("deleted")) {
            MenuItem item = popupMenu.getMenu().findItem(R.id.restore_clients);
            // Menus without a restore item are left unchanged.
            if (item != null) {
                item.setVisible(false);
            }
        }
        popupMenu.show();
    }

    private PopupMenu.OnMenuItemClickListener createPopupClick(View view) {
        // Item ids are checked one after another, not as an else chain. The row actions use
        // clickedPosition, so they act on the row whose menu was opened.
        return item -> {
            int id = item.getItemId();
            if (id == R.id.create_entry) {
                showCreateEntryDialog();
            }
            if (id == R.id.create_call) {
                showCallPopup(view, R.menu.client_call_menu);
            }
            if (id == R.id.edit) {

                editClientClick(clickedPosition);
            }
            if (id == R.id.delete) {
                showDeleteDialog();
            }
            if (id == R.id.write) {
                showWritePopup(view, items.get(clickedPosition), R.menu.client_write_menu);
            }
            if (id == R.id.check_all) {
                checkAll();
            }
            if (id == R.id.restore_clients) {
                restoreClients();
            }
            if (id == R.id.cancel_check) {
                clearSelection();
                invalidateTitle();
            }
            if (id == R.id.create_new) {
                startClientFragment();
            }
            if (id == R.id.from_contacts) {
                startContactsFragment();
            }
            return false;
        };
    }

    private void showWritePopup(View view, Client client, int menuRes) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        // Clients whose user id is 0 get no chat option. The phone is formatted once here and
        // captured for the sms and viber actions.
        if (client.getUserId() == 0) {
            popupMenu.getMenu().findItem(R.id.chat).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(createWritePopupClick(FormatUtils.getUIPhone(client.getPhone())));
        showPopupWithIcon(popupMenu);
    }

    private PopupMenu.OnMenuItemClickListener createWritePopupClick(final String phone) {
        return item -> {
            int id = item.getItemId();
            if (id == R.id.chat) {
                openChat();
            }
            if (id == R.id.sms) {
                startSms(phone);
            }
            if (id == R.id.viber) {
                startWriteViber(phone);
            }
            if (id == R.id.whatsapp) {
                startWhatsapp();
            }
            return false;
        };
    }

    private void startWriteViber(String phone) {
        Beauty.writeViber(phone, getContext());
    }

    private void startWhatsapp() {
        // WhatsApp reads and formats the phone again from the row at clickedPosition, rather than
        // using the captured value.
        String phone = FormatUtils.getUIPhone(items.get(clickedPosition).getPhone());
        Beauty.writeCallWhatsapp(phone, getContext());
    }

    private void showCallPopup(View view, int menuRes) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(createCallPopupClick());
        showPopupWithIcon(popupMenu);
    }

    private PopupMenu.OnMenuItemClickListener createCallPopupClick() {
        return item -> {
            int id = item.getItemId();
            if (id == R.id.phone) {
                openCallDialog();
            }
            if (id == R.id.viber) {
                openCallViber();
            }
            if (id == R.id.whatsapp) {
                startWhatsapp();
            }
            return false;
        };
    }

    // Forces icons to be shown in the popup via reflection on the internal helper
    private void showPopupWithIcon(PopupMenu popupMenu) {
        // Looks for PopupMenu's field named mPopup and calls setForceShowIcon(true) on it. Any
        // failure, such as a missing field or method, is printed, and the popup still opens
        // without icons because show runs in finally.
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // getMethod finds only public methods, so setForceShowIcon must be public on
                    // the helper's runtime class.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            popupMenu.show();
        }
    }

    /**
     * Clears the selection in both the adapter and the base class's checkedItems so they stay in
     * step, then refreshes the action title.
     */
    private void clearSelection() {
        listAdapter.clearSelection();
        checkedItems.clear();
        invalidateTitle();
    }

    public void startClientFragment() {
        Bundle bundle = new Bundle();
        // Any text in the search box goes to the new-client form as "value", together with an
        // empty Client. searchView exists only once the options menu has been created.
        bundle.putString("value", searchView.getQuery().toString());
        bundle.putParcelable("client", new Client());
        getWrapper().setFragment(new EditClientFragment(), bundle, true);
    }

    public void startContactsFragment() {
        getWrapper().setFragment(new ContactsFragment(), null, true);
    }

    private void restoreClients() {
        actionClicked = true;
        // The cast assumes the base class returns an ArrayList of clients.
        ArrayList<Client> clients = (ArrayList<Client>) getCheckedItems();
        List<Long> values = new ArrayList<>();
        for (Client client : clients) {
            values.add(client.getId());
        }
        Long[] clientsRemoved = values.toArray(new Long[values.size()]);
        // All selected ids go in a single restore request, and the listener ends action mode on
        // success.
        new MultiPartQuery(Queries.restoringClient(project.getID(), clientsRemoved), getContext(), createRestoreAction(), null, Beauty.getStr(R.string.client_restoring)).execute();
    }

    /**
     * Selects every loaded row, for example 40 after the first page. Rows not yet loaded are not
     * included.
     */
    private void checkAll() {
        ArrayList<Long> ids = new ArrayList<>();
        for (Client worker : items) {
            ids.add(worker.getId());
        }
        ((ClientAdapter) listAdapter).setSelectedItems(ids);
        // checkedItems gets its own copy of items, so clearing the selection leaves the rows intact.
        checkedItems = new ArrayList<>(items);
        invalidateTitle();
        listAdapter.notifyDataSetChanged();
    }

    private void startSms(String phone) {
        Beauty.showSms("", phone, getContext());
    }

    private void openCallDialog() {
        CallDialog callDialog = new CallDialog();
        Bundle args = new Bundle();
        // The phone is passed as stored, while the viber and whatsapp paths format it with
        // FormatUtils.getUIPhone.
        args.putString("phone", items.get(clickedPosition).getPhone());
        callDialog.setArguments(args);
        callDialog.show(getChildFragmentManager(), CallDialog.class.getSimpleName());
    }

    private void openCallViber() {
        String phone = items.get(clickedPosition).getPhone();
        Beauty.callViber(FormatUtils.getUIPhone(phone), getContext());
    }

    /**
     * The dialog only asks for confirmation. deleteClientRequest starts from onActivityResult on
     * request 777, for the client at clickedPosition.
     */
    private void showDeleteDialog() {
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setHeader(Beauty.getStr(R.string.attention));
        deleteDialog.setMessage(Beauty.getStr(R.string.delete_client_notification));
        deleteDialog.show(getChildFragmentManager(), DeleteDialog.class.getSimpleName());
    }

    private ArrayList<Worker> getWorkers() {
        // The worker list source depends on the host. Any host other than BeautyActivity is cast
        // to EntryActivity.
        return getContext() instanceof BeautyActivity ? ((BeautyActivity) getContext()).getAllWorkers() : ((EntryActivity) getContext()).getWorkerList();
    }

    private void showCreateEntryDialog() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("client", items.get(clickedPosition));
        bundle.putParcelableArrayList("worker_list", getWorkers());

        // Freelancer projects skip the pre-create dialog: the first worker is used directly with
        // create mode 33, so the list needs at least one worker. Other projects show
        // PreCreateEntryDialog with the bundle nested under "bundle".
        if (project.isFreelancer()) {
            bundle.putParcelable("worker", (Parcelable) getWorkers().get(0));
            bundle.putInt("create_mode", 33);
            Beauty.startEntry(getContext(), bundle, 222);
        } else {
            PreCreateEntryDialog dialog = new PreCreateEntryDialog();
            Bundle args = new Bundle();
            args.putBundle("bundle", bundle);
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), PreCreateEntryDialog.class.getSimpleName());

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state is restored before views are wired, so the filter, search and paging used
        // below come from the saved copy.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // If paging is null after restoring, a new one is built with the same loader and the
        // 40-row limit.
        if (paging == null) {
            paging = new Paging(((offset, limit) -> executeQuery()));
            paging.setLimit(40);
        }
        // Order matters here. setupListeners sets refreshLayout, which the load listener uses.
        // setupActionButton sets fabAdd before setupRecyclerView's scroll listener can touch it.
        setupListeners();
        setupFilterArea();
        setupActionButton();
        setupRecyclerView();
        setupLayout();

        // A filter result received while away is applied here: the list is cleared and the first
        // page is loaded once.
        if (needUpdate) {
            reset();
            needUpdate = false;
            paging.load();
        }
    }

    private void setupListeners() {
        getContext().getToolbar().setOnMenuItemClickListener(this);
        fragmentView.findViewById(R.id.add_client).setOnClickListener(this);

        fragmentView.findViewById(R.id.edit_filter).setOnClickListener(this);
        fragmentView.findViewById(R.id.cancel_filter).setOnClickListener(this);
        refreshLayout = fragmentView.findViewById(R.id.refresh);
        // Pull to refresh restarts from offset 0, and the first-page branch of the load listener
        // then replaces the rows.
        refreshLayout.setOnRefreshListener(() -> {
            paging.reset();
            paging.load();
        });
    }

    private void checkForActionMode() {
        // Row popups are shown only while no filter is enabled.
        listAdapter.setShowPopup(!filter.isEnabled());
        chooseMode = 1;
        setupFilterArea();
    }

    private void setupFilterArea() {
        // A "filter" argument is consumed once, the same way as in onResume.
        if (getArguments() != null && getArguments().containsKey("filter")) {
            filter = getArguments().getParcelable("filter");
            getArguments().remove("filter");
        }
        // The filter area is shown only for an enabled filter, with its tags drawn as chips.
        if (filter != null && filter.isEnabled()) {
            fragmentView.findViewById(R.id.filter_area).setVisibility(View.VISIBLE);
            setTags(filter.getTags());
        } else {
            fragmentView.findViewById(R.id.filter_area).setVisibility(View.GONE);
        }
    }

    /**
     * Builds one text in which each tag is followed by a space and covered by a rounded background
     * span. For tags "VIP" and "new", the spans cover 0–3 and 4–7, and the spaces stay plain. Null
     * tags leave the previous text in place.
     */
    public void setTags(ArrayList<String> tags) {
        if (tags == null) {
            return;
        }
        TextView tagsArea = (TextView) fragmentView.findViewById(R.id.tags);
        tagsArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        float radius = Beauty.getDimen(R.dimen.body_text_2);
        int start = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String tag : tags) {
            builder.append(tag).append(" ");
            builder.setSpan(new RoundedBackgroundSpan(R.color.filter_item_color, R.color.body_text_2, radius), start, start + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += tag.length() + 1;

        }
        tagsArea.setText(builder);
    }

    public void setupLayout() {
        // After recreation, rows already held are pushed into the new adapter. With no rows and no
        // search, the empty-state check runs instead.
        if (items.isEmpty() && searchQuery.isEmpty()) {
            setupMessage();
        } else {
            ((ClientAdapter) listAdapter).setAll(items);

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The click position is saved under the key "project_clicked". Paging, search text,
        // project and filter are saved too, so the list can be rebuilt.
        outState.putInt("project_clicked", clickedPosition);
        outState.putParcelable("paging", paging);
        outState.putBoolean("new_client_added", isNewClientAdded);
        outState.putString("search", searchQuery);
        outState.putParcelable("project", project);
        outState.putParcelable("filter", filter);
        outState.putBoolean("update", needUpdate);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Keys match onSaveInstanceState. A missing key gives null or false, except
        // clickedPosition, which keeps its current value.
        clickedPosition = savedInstanceState.getInt("project_clicked", clickedPosition);
        paging = savedInstanceState.getParcelable("paging");
        isNewClientAdded = savedInstanceState.getBoolean("new_client_added");
        searchQuery = savedInstanceState.getString("search");
        project = savedInstanceState.getParcelable("project");
        filter = savedInstanceState.getParcelable("filter");
        needUpdate = savedInstanceState.getBoolean("update");
    }


    @Override
    public String getActionButtonText() {
        return getString(R.string.action);
    }

    @Override
    protected int getActionTitleId() {
        return R.string.checked;
    }

    @Override
    protected ClientsDropDownAdapter onCreateDropDownAdapter(SimpleItemClickListener simpleItemClickListener) {
        return new ClientsDropDownAdapter(simpleItemClickListener);
    }

    @Override
    protected long getIdFromItem(Client item) {
        return item.getId();
    }

    @Override
    protected String getTitleFromItem(Client item) {
        return item.getName();
    }

    private void setupRecyclerView() {
        final RecyclerView recyclerView = fragmentView.findViewById(R.id.clients);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The add button hides on any downward scroll, and on an upward scroll while it is
                // shown. It reappears when scrolling stops.
                if (dy > 0 ||
                        dy < 0 && fabAdd.isShown())
                    fabAdd.hide();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fabAdd.show();
                }
            }
        });
        // Paging is bound to the list only after the adapter and layout manager are set.
        paging.bindRecyclerView(recyclerView);
    }

    private void setupActionButton() {
        fabAdd = (FloatingActionButton) fragmentView.findViewById(R.id.add_client_button);
        // The click listener is set before the access checks, so the button works wherever it
        // stays visible.
        fabAdd.setOnClickListener(this);
        if (project == null) {
            return;
        }
        // With no project or no access entry for 14, the button keeps its default visibility. Only
        // an entry whose element at index 2 is false hides it.
        if (project.getAccessFor(14) == null) {
            return;
        }
        if (!(Boolean) project.getAccessFor(14).get(2)) {
            fabAdd.setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams fabLayoutParams = (CoordinatorLayout.LayoutParams) fabAdd.getLayoutParams();
            fabAdd.setVisibility(View.GONE);
            // Clearing the layout behavior stops the coordinator layout from acting on the hidden
            // button.
            fabLayoutParams.setBehavior(null);


        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7770) {
                // Request 7770 carries a client, which is added at the top and, in EntryActivity,
                // returned at once.
                Client clientResult = data.getParcelableExtra("client");
                addNewClient(clientResult);
            } else if (requestCode == 378) {
                Client client = data.getParcelableExtra("client");
                if (client != null) {
                    updateClient(client);
                }
            } else if (requestCode == 666) {
                // Request 666 carries only an id, with 0 when the extra is missing. The row is
                // removed if it is loaded.
                delClient(data.getLongExtra("client_id", 0));
            } else if (requestCode == CLIENT_CODE) {
                // This result is not handled here; it is forwarded to EntryFragment through the
                // wrapper.
                getWrapper().sendResultToTarget(EntryFragment.class, requestCode, resultCode, data);
            } else if (requestCode == REQUEST_ADD_FROM_CONTACTS) {
                addClientsFromContacts(data);
            } else if (requestCode == 777) {
                // Deletes the client at clickedPosition, so that position must still point at the
                // row the dialog was opened for.
                deleteClientRequest(items.get(clickedPosition).getId());
            } else if (requestCode == 2212221) {
                startEntryByServicesOrWorker(data);
            }
            // These checks are separate from the chain above. The new filter is stored here and
            // applied by onActivityCreated through needUpdate.
            if (requestCode == REQUEST_FILTER_CODE) {
                filter = data.getParcelableExtra("filter");
                needUpdate = true;
            }
            // Request 21211 opens the SMS dialog with the clientPhones list.
            if (requestCode == 21211) {
                CreateSmsDialog createSmsDialog = new CreateSmsDialog();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("phones", clientPhones);
                createSmsDialog.setArguments(bundle);
                createSmsDialog.show(getChildFragmentManager(), CreateSmsDialog.class.getSimpleName());
            }
        }

    }

    private void openChat() {
        // Builds a User from the tapped client. Once CreateDialogUtil hands back a bundle, the
        // chat wrapper opens without a transition.
        User user = new User(items.get(clickedPosition));
        CreateDialogUtil createDialogUtil = new CreateDialogUtil(user);
        createDialogUtil.createDialog(bundle -> {
            getWrapper().setFragmentWithoutTransition(new ChatWrapper(), bundle, true);

        });
    }

    private void startEntryByServicesOrWorker(Intent data) {
        // The result's bundle gets the worker list added before the entry screen starts with
        // request 222.
        Bundle bundle = data.getBundleExtra("bundle");
        bundle.putParcelableArrayList("worker_list", getWorkers());
        Beauty.startEntry(getContext(), bundle, 222);
    }

    private void deleteClientRequest(long clientID) {
        // The id is recorded before sending, so the listener removes the right row even if
        // positions shift in the meantime.
        deletingClientId = clientID;
        new MultiPartQuery(Queries.deleteClient(clientID, project.getID()), getContext(), createDeleteAction(), null, Beauty.getStr(R.string.client_deleteng)).execute();
    }

    private HttpResponseListener createDeleteAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // The client to drop is the one whose id was recorded when the request was sent.
                delClient(deletingClientId);
                // The whole list is redrawn after the row is removed.
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                Beauty.showToast(errorMessage == null ? Beauty.getStr(R.string.error_duting_client_deleting) : errorMessage);
            }
        };
    }

    private void delClient(long clientID) {
        // Does nothing before the view exists. Both lists lose the row at the same index.
        if (fragmentView == null) {
            return;
        }
        int position = findClientByID(clientID);
        // A result of -1 means the client is not among the loaded rows, so nothing is removed.
        if (position != -1) {
            items.remove(position);
            listAdapter.remove(position);
        }
    }

    private void addNewClient(Client clientAdd) {
        addClient(clientAdd);
        if (getContext() instanceof EntryActivity) {
            chooseClientClick(clientAdd);
        }
    }

    private void addClientsFromContacts(Intent data) {
        ArrayList<Client> clients = data.getParcelableArrayListExtra("client");
        // Contacts are inserted at the top, in their given order, in both items and the adapter.
        items.addAll(0, clients);
        ((ClientAdapter) listAdapter).addTop(clients);
    }

    public ProjectFragment getParent() {
        return (ProjectFragment) getParentFragment();
    }

    public void addClient(Client newClient) {
        if (fragmentView == null) {
            return;
        }
        // New clients go to index 0 in both lists, which shifts every other position by one.
        items.add(0, newClient);
        ((ClientAdapter) listAdapter).add(0, newClient);
        isNewClientAdded = true;
    }

    /**
     * Replaces the first loaded row with the same id, at the same index in both lists. Ids that
     * are not loaded are ignored.
     */
    private void updateClient(Client updateClient) {
        for (Client client : items) {
            if (client.getId() == updateClient.getId()) {
                int index = items.indexOf(client);
                items.set(index, updateClient);
                ((ClientAdapter) listAdapter).set(index, updateClient);
                return;
            }
        }
    }

    private int findClientByID(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }


    private HttpResponseListener createRestoreAction() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                // The whole answer is parsed with Gson. Success shows the server's message and
                // ends action mode; failure shows its error message or a default text.
                RestoreClientResponse clientResponse = new Gson().fromJson(response.toString(), RestoreClientResponse.class);
                if (clientResponse.isSuccess()) {
                    Beauty.showToast(clientResponse.data.message);
                    finishActionMode();
                } else {
                    Beauty.showToast(clientResponse.error == null ? Beauty.getStr(R.string.error_during_restoring_client) : clientResponse.error.message);
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                Beauty.showToast(errorMessage == null ? Beauty.getStr(R.string.error_during_restoring_client) : errorMessage);
            }
        };
    }


    @Override
    public void onDestroyActionMode() {
        reset();
        resetFilter();
    }

    @Override
    public void onPause() {
        actionClicked = true;
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses, so it does not stay open over the
        // next screen.
        Beauty.hideKeyboard(getContext());
    }
}
