/*
 * Shows a project's SMS message history as a paged list with sticky headers, narrowed by a search
 * query, a chosen date range, and status, filter and order values. Every change of criteria goes
 * through newSearch or updateList, which request the first page and replace the whole list in
 * createUpdateResponse. Scrolling near the end calls loadPastPack, which asks for the next page
 * after the last loaded message and appends it in createPastResponse. The flags isLoading,
 * isLoadingDownFinished and more gate paging, and searchGeneration lets page answers from an
 * earlier search be dropped.
 */
package ru.garnetix.beauty.business.fragment.sms;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.sms.SmsPeriodAdapter;
import ru.garnetix.beauty.business.adapter.sms.SmsReportAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.sms.SmsMessage;
import ru.garnetix.beauty.business.ui.custom.StartSnapHelper;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class SmsHistoryFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {
    public static final int REQUEST_FILTER_CODE = 229966;

    private SwipeRefreshLayout refreshLayout;
    private SmsReportAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View fragmentView;

    /**
     * Everything loaded so far; the adapter receives it through setAll or addAll, and paging reads
     * its last element to build the next request.
     */
    private final ArrayList<SmsMessage> smsReports = new ArrayList<>();
    private SmsPeriodAdapter periodAdapter;
    /**
     * Date range sent with every request; onCreate sets it from periodAdapter position 1, matching
     * period's starting value of 1.
     */
    private SmsPeriodAdapter.SmsRangeModel selectedRange;
    private Project project;

    private String searchQuery = "";
    /**
     * True while a request is outstanding; set by the scroll listener or newSearch, and cleared by
     * either response or by processError.
     */
    private boolean isLoading = false;
    /**
     * Set once a page request returns no rows, so the scroll listener stops asking;
     * parseUpdatedPack and newSearch reset it.
     */
    private boolean isLoadingDownFinished;
    /**
     * Taken only from first-page answers in parseDetails; paging starts only while it is true.
     */
    private boolean more = false;
    /**
     * Incremented by every newSearch; a page response compares it with the value captured at
     * request time, so an older page cannot append to a new result set.
     */
    private int searchGeneration = 0;

    private int total = 0;

    /**
     * filter, status, order and period are sent with each request and handed to the filter screen;
     * only status and period are written back, in onActivityResult and the period click.
     */
    private int filter = 0;
    private int status = -1;
    private int order = 0;
    private int period = 1;

    /**
     * The checked project is read once, at construction, and every request uses its ID.
     */
    public SmsHistoryFragment() {
        project = ProjectsDao.getInstance().getCheckedProject();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).disableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.sms_message));
    }

    /**
     * Handles a first-page answer by storing more and total and then replacing the whole list. It
     * does not check searchGeneration, so any first-page answer that arrives replaces what is
     * shown.
     */
    private HttpResponseListener createUpdateResponse() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                JSON data = new JSON(answer.getJSONObject("data"));
                refreshLayout.setRefreshing(false);
                parseDetails(data);
                parseUpdatedPack(data.getArray("list"));

                isLoading = false;
                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }

            @Override
            public void onError(String error, int errorLvl) {
                processError(error);
            }
        };
    }

    private void parseDetails(JSON pack) {
        more = pack.getBoolean("more");
        total = pack.getInt("total");
    }

    /**
     * Rebuilds smsReports from scratch and shows the empty-state message only when zero rows came
     * back. It resets isLoadingDownFinished so paging can resume for the new list before handing
     * that list to the adapter.
     */
    private void parseUpdatedPack(JSONArray users) {
        smsReports.clear();
        for (int i = 0; i < users.size(); i++) {
            JSON client = users.getJSONObject(i);
            SmsMessage model = new SmsMessage(client);
            smsReports.add(i, model);
        }
        if (users.size() == 0) {
            fragmentView.findViewById(R.id.message).setVisibility(View.VISIBLE);
        } else {
            fragmentView.findViewById(R.id.message).setVisibility(View.GONE);
        }
        isLoadingDownFinished = false;
        adapter.setAll(smsReports);
    }

    /**
     * Shared failure path for both request kinds. It falls back to a generic message when error is
     * null, and clears the progress bar, refresh spinner and isLoading so a later scroll or
     * refresh can start another request.
     */
    private void processError(String error) {
        if (error == null) {
            Beauty.showToast(Beauty.getStr(R.string.error_on_loading));
        } else {
            Beauty.showToast(error);
        }
        fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        adapter = new SmsReportAdapter();

        periodAdapter = new SmsPeriodAdapter(createItemClick());

        // Position 1 agrees with period's initial value, so the range and the date index sent to
        // the filter screen start in step.
        selectedRange = periodAdapter.getItemAtPosition(1);
    }

    /**
     * Picking a period stores its range and index, then restarts the search with the current query
     * so the list is fetched again for the new dates.
     */
    private SimpleItemClickListener createItemClick() {
        return (view, position) -> {
            selectedRange = periodAdapter.getItemAtPosition(position);
            period = position;
            newSearch(searchQuery);
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_sms_history, container, false);
        GoogleAnalyticsHelper.sendView("История SMS рассылки");
        return fragmentView;
    }

    private RecyclerView.OnScrollListener createUpdateListListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Empty lists never page. Otherwise the load fires when the last visible row
                // passes size minus 12: with 50 reports, position 39 or later qualifies, since 50
                // - 12 = 38.
                if (smsReports.isEmpty()) return;
                if (layoutManager.findLastVisibleItemPosition() > (smsReports.size() - 12))
                    if (more && !isLoading && !isLoadingDownFinished) {
                        isLoading = true;
                        loadPastPack();
                    }
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The refresh layout and period list are set up, then the message list, and only then the
        // first load, whose response needs refreshLayout and fragmentView in place.
        initRefreshLayout();
        initRecyclerView();
        initList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FILTER_CODE:
                // The fallbacks -1 and 1 match the fields' defaults; the returned date index also
                // picks the range from periodAdapter.
                status = data.getIntExtra("status", -1);
                period = data.getIntExtra("date", 1);
                selectedRange = periodAdapter.getItemAtPosition(period);
                // The first page is reloaded without clearing the list, so old rows stay visible
                // until the answer replaces them.
                updateList();
                break;
        }
    }

    private void initRefreshLayout() {
        refreshLayout = fragmentView.findViewById(R.id.sr_categories);
        refreshLayout.setColorSchemeColors(
                Beauty.getClr(R.color.calendar_failure_text),
                Beauty.getClr(R.color.updated_color),
                Beauty.getClr(R.color.created_color)
        );
        // Pull-to-refresh reloads only the first page and keeps the current query and range.
        refreshLayout.setOnRefreshListener(this::updateList);

        // The period list is attached here; a snap helper aligns its items to the start.
        final RecyclerView recyclerView = fragmentView.findViewById(R.id.rv_categories);
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(periodAdapter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.filter)
            startFilter();
        return false;
    }


    /**
     * Passes the current criteria to the filter screen under the same keys that onActivityResult
     * reads back for status and date.
     */
    private void startFilter() {
        Bundle bundle = new Bundle();
        bundle.putInt("filter", filter);
        bundle.putInt("status", status);
        bundle.putInt("order", order);
        bundle.putInt("date", period);
        getWrapper().setFragment(new SmsFilterFragment(), bundle, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Toolbar menu clicks are routed to onMenuItemClick, which is how the filter item opens
        // the filter screen.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        menuInflater.inflate(R.menu.clients_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(createQueryListener());
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getContext().getComponentName()));

        // Closing search reloads only if a query was active, which avoids a needless request;
        // returning false keeps the default close behaviour.
        searchView.setOnCloseListener(() -> {
            if (!searchQuery.isEmpty()) {
                onTextChange("");
            }
            return false;
        });

    }

    private SearchView.OnQueryTextListener createQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                newSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                onTextChange(s);
                return true;
            }
        };
    }

    /**
     * Searches only at three or more characters, or when the box is emptied: "ab" does nothing,
     * while "abc" or "" starts a new search.
     */
    public void onTextChange(String s) {
        if (s.length() >= 3 || s.equals("")) {
            newSearch(s);
        }
    }

    /**
     * Trims the query and turns inner spaces into '+', so " red rose " becomes "red+rose". It then
     * bumps the generation to discard pending page answers, empties the list and adapter, and sets
     * isLoading so scrolling cannot start paging before the first page arrives.
     */
    private void newSearch(String query) {
        searchQuery = query.trim().replace(" ", "+");
        searchGeneration++;
        adapter.clear();
        smsReports.clear();
        isLoadingDownFinished = false;
        isLoading = true;
        updateList();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = fragmentView.findViewById(R.id.sms_history);
        recyclerView.addOnScrollListener(createUpdateListListener());
        // The layout manager is kept in a field because the scroll listener reads the last visible
        // position from it.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        // The sticky-header decoration caches headers, so they are invalidated whenever the
        // adapter reports a full data change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    /**
     * If reports are still held when the view is rebuilt, they are rebound without a request;
     * otherwise the progress bar is shown and the first page is loaded.
     */
    private void initList() {
        if (smsReports.isEmpty()) {
            adapter.clear();
            smsReports.clear();
            fragmentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            updateList();
        } else {
            adapter.setAll(smsReports);
        }
    }

    /**
     * Asks for the page after the last loaded message, passing that message's id and sent string
     * along with the same criteria as the first page.
     */
    private void loadPastPack() {
        int lastId = 0;
        if (!smsReports.isEmpty())
            lastId = smsReports.get(smsReports.size() - 1).getId();

        String stringSent = smsReports.get(smsReports.size() - 1).getStringSent();

        new MultiPartQuery(Queries.getSmsMessages(project.getID(), searchQuery,
                filter, order, status,
                selectedRange.getStart(), selectedRange.getEnd(), lastId, stringSent), getContext(), createPastResponse()).execute();
    }

    private HttpResponseListener createPastResponse() {
        // Captures the generation when the request is made, so the answer can tell whether a
        // newSearch has happened since.
        final int generation = searchGeneration;
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject answer) throws JSONException {
                if (generation != searchGeneration) return;
                JSON data = new JSON(answer.getJSONObject("data"));
                refreshLayout.setRefreshing(false);

                isLoading = false;

                // Once an empty page has ended paging, later page answers are ignored.
                if (isLoadingDownFinished) return;
                parsePastPack(data.getArray("list"));

                fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }

            @Override
            public void onError(String error, int errorLvl) {
                processError(error);
            }
        };
    }

    /**
     * An empty page marks paging finished. Rows go into both smsReports and a separate batch, so
     * the adapter receives only the new rows through addAll. The empty-state message follows the
     * total size, so an empty page after earlier rows keeps it hidden.
     */
    private void parsePastPack(JSONArray users) {
        if (users.size() == 0)
            isLoadingDownFinished = true;
        ArrayList<SmsMessage> addedList = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            JSON client = users.getJSONObject(i);
            SmsMessage model = new SmsMessage(client);
            smsReports.add(model);
            addedList.add(model);
        }
        if (smsReports.size() == 0) {
            fragmentView.findViewById(R.id.message).setVisibility(View.VISIBLE);
        } else {
            fragmentView.findViewById(R.id.message).setVisibility(View.GONE);
        }
        adapter.addAll(addedList);
    }

    /**
     * Requests the first page, passing 0 and an empty string where loadPastPack sends the last
     * message's id and sent string.
     */
    private void updateList() {
        new MultiPartQuery(Queries.getSmsMessages(project.getID(), searchQuery,
                filter, order, status,
                selectedRange.getStart(), selectedRange.getEnd(), 0, ""), getContext(), createUpdateResponse()).execute();
    }
}
