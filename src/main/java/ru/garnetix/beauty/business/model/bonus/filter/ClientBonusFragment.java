/*
 * Lists the checked project's clients page by page with search, and hands back the client the user
 * taps. Paging drives loading: its load callback calls query, which marks paging as loading and
 * sends the request with the current search text, limit and offset. The response listener appends
 * the parsed clients to both items and the adapter, updates paging and refreshes the empty-state
 * message. Search text from the toolbar SearchView is debounced through the handler before it
 * resets paging and reloads; swipe-to-refresh and every resume after the first also reset and
 * reload. A tapped client is either sent to BonusAccrualFragment or stored as the client filter,
 * and the fragment then pops itself.
 */
package ru.garnetix.beauty.business.model.bonus.filter;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.adapter.bonus.BonusClientAdapter;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.bonus.BonusAccrualFragment;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.Paging;

public class ClientBonusFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Request code carried with the client result sent to BonusAccrualFragment.
     */
    public static final int CLIENT_CODE = 12301;
    /**
     * Minimum length of typed text that starts a search; shorter non-empty text is ignored.
     */
    private static final int SYMBOLS_FOR_SEARCHING = 3;

    /**
     * Mirrors the clients shown in the adapter; it is kept on the fragment so setupLayout can
     * refill a new view, and checkEmpty reads it.
     */
    protected ArrayList<Client> items = new ArrayList<>();

    private BonusClientAdapter mAdapter;
    private Project project;
    private View fragmentView;
    private SwipeRefreshLayout refreshLayout;
    private ServicesPreferencesImpl preferences = ServicesPreferencesImpl.getInstance();

    /**
     * False until the first onResume, so only later resumes reset and reload the list; a
     * successful response also sets it.
     */
    private boolean needUpdate = false;
    private String searchQuery = "";

    private Handler handler;
    private Paging paging;

    public static ClientBonusFragment newInstance() {
        Bundle args = new Bundle();
        ClientBonusFragment fragment = new ClientBonusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A later resume, such as on returning to this screen, restarts loading from the first
        // page.
        if (needUpdate) {
            paging.reset();
            paging.load();
        }
        needUpdate = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        mAdapter = new BonusClientAdapter(bonusProgramClickListener);
        handler = new Handler();

        // The offset and limit passed in are ignored; query reads them back from paging itself.
        paging = new Paging((offset, limit) -> {
            query();
        });
        // Page size used as the limit of each request.
        paging.setLimit(30);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.dialog_bonus_client,
                container,
                false
        );

        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The project is needed before any query; setupListeners, initRecyclerView and setupLayout
        // then rely on fragmentView from onCreateView.
        project = ProjectsDao.getInstance().getCheckedProject();
        setupListeners();
        initRecyclerView();
        setupLayout();
    }

    private void setupListeners() {
        ((NavigationActivity) getContext()).getToolbar().setOnMenuItemClickListener(this);
        refreshLayout = fragmentView.findViewById(R.id.swipe_refresh);
        // A pull resets paging so the next response comes at offset 0 and replaces the list
        // instead of appending to it.
        refreshLayout.setOnRefreshListener(() -> {
            paging.reset();
            paging.load();
        });
    }

    private void query() {
        // Marks paging busy; the success path moves it on through updateState and the error path
        // releases it through cancelLoading.
        paging.setLoading();
        MultiPartQuery query = new MultiPartQuery(Queries.searchClients(
                project.getID(),
                searchQuery,
                paging.getLimit(),
                paging.getOffset(),
                null,
                1), createLoadClientsListener(), fragmentView);
        query.execute();
    }

    @NonNull
    private HttpResponseListener createLoadClientsListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject rs) throws JSONException {
                if (!isAdded()) {
                    return;
                }

                JSON data = new JSON(rs.getJSONObject("data"));

                paging.setCount(data.getInt("count"));
                JSONArray dataArray = data.getArray("clients");
                // A missing clients array is treated as an empty page, so paging still receives
                // updateState with 0.
                if (dataArray == null) {
                    dataArray = new JSONArray();
                }

                // Offset 0 means the first page after a reset, so old rows are dropped; with a
                // limit of 30, the page at offset 30 is appended after the first thirty rows.
                if (paging.getOffset() == 0) {
                    items.clear();
                    mAdapter.clear();
                }
                needUpdate = true;

                parsePastPack(dataArray);
            }

            @Override
            public void onError(String message, int code) {
                // On failure the loading indicator and refresh spinner are stopped and paging is
                // released so a later load can run.
                fragmentView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                paging.cancelLoading();
                Beauty.showToast(message);
            }
        };
    }

    /**
     * Adds the page to both items and the adapter so the two stay equal, then reports the page
     * size to paging and updates the empty message from the new state.
     */
    private void parsePastPack(JSONArray pastClients) {
        ArrayList<Client> clientsArrayList = new ArrayList<>();
        for (int i = 0; i < pastClients.size(); i++) {
            JSON jsonClient = pastClients.getJSONObject(i);
            Client client = new Client(jsonClient);
            clientsArrayList.add(client);
        }
        items.addAll(clientsArrayList);
        mAdapter.addBonuses(clientsArrayList);
        refreshLayout.setRefreshing(false);
        paging.updateState(clientsArrayList.size());
        setupMessage();
    }

    private void initRecyclerView() {
        RecyclerView rvClients = fragmentView.findViewById(R.id.bonus_clients);

        // Paging is bound last, once the layout manager and adapter are in place.
        rvClients.setNestedScrollingEnabled(false);
        rvClients.setLayoutManager(new LinearLayoutManager(getContext()));
        rvClients.setAdapter(mAdapter);
        rvClients.setItemAnimator(null);


        paging.bindRecyclerView(rvClients);
    }

    /**
     * newInstance always sets a Bundle, so fragments made there take the result branch; the
     * preferences branch runs only when arguments are null. Either way the fragment pops itself
     * after the choice.
     */
    private ClientClickListener bonusProgramClickListener = (clientId, clientName) -> {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Intent data = new Intent();
            data.putExtra("client_id", clientId);
            data.putExtra("client", clientName);
            ((NavigationActivity) getContext()).sendResultToTarget(BonusAccrualFragment.class, CLIENT_CODE, Activity.RESULT_OK, data);
        } else {
            preferences.setClientFilterId(clientId);
            preferences.setClientFilterName(clientName);
        }
        popBackStack();
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((NavigationActivity) getContext()).getToolbar().setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.clients_menu, menu);
        // Relies on the menu order: item 0 is the search item and item 1 is hidden.
        MenuItem searchItem = menu.getItem(0);
        menu.getItem(1).setVisible(false);
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Restores an active search after the menu is rebuilt so the field matches the filtered
        // list.
        if (!searchQuery.isEmpty()) {
            searchView.setIconified(false);
            searchView.setQuery(searchQuery, false);
        }
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getContext().getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Closing the search clears the query; returning false keeps the default collapse
        // behaviour.
        searchView.setOnCloseListener(() -> {
            onTextChange("");
            return false;
        });
        SearchView.OnQueryTextListener queryTextListener = createQueryListener();
        searchView.setOnQueryTextListener(queryTextListener);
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
                // For example, ab does nothing, abc starts a search, and clearing the field
                // reloads the full list.
                if (newText.length() >= SYMBOLS_FOR_SEARCHING || newText.isEmpty()) {
                    onTextChange(newText);
                }
                return true;
            }
        };
    }

    public void onTextChange(String newText) {
        // Cancels any pending search so only the last text within 400 ms runs: typing abc and then
        // abcd quickly loads only abcd.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // setupMessage runs before the reset, so it reflects the previous results.
            setupMessage();
            // Trimmed, so a query made only of spaces counts as empty and shows the no-clients
            // hint rather than nothing found.
            searchQuery = newText.trim();
            reset();
            paging.load();
        }, 400);
    }

    private void setupMessage() {
        View noClients = fragmentView.findViewById(R.id.no_clients);
        TextView message = fragmentView.findViewById(R.id.message);
        ImageView hintImage = fragmentView.findViewById(R.id.hint_image);
        hintImage.setImageResource(R.drawable.hint_search);

        checkEmpty(noClients, message);
    }

    public void setupLayout() {
        // With no stored clients and no search, the empty-state message is evaluated; otherwise
        // the adapter is refilled from items, for example when the view is recreated after a page
        // was already loaded.
        if (items.isEmpty() && searchQuery.isEmpty()) {
            setupMessage();
        } else {
            mAdapter.clear();
            mAdapter.addBonuses(items);
        }
    }

    /**
     * Clears paging, adapter and items together so the next response starts from offset 0 on an
     * empty list.
     */
    private void reset() {
        paging.reset();
        mAdapter.clear();
        items.clear();
    }

    private void checkEmpty(View noClients, TextView message) {
        // The empty state shows only once paging is finished, so an empty list that is still
        // loading keeps the list area visible.
        if (items.isEmpty() && paging.isFinished()) {
            noClients.setVisibility(View.VISIBLE);
            if (!searchQuery.isEmpty()) {
                message.setText(R.string.nothing_is_founded);
            } else {
                message.setText(R.string.hint_no_clients);
            }
            fragmentView.findViewById(R.id.clients).setVisibility(View.GONE);
        } else {
            noClients.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.clients).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false, so toolbar item clicks are not consumed here.
        return false;
    }

    public interface ClientClickListener {
        void onClick(long clientId, String clientName);
    }
}
