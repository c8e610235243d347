/*
 * Shows a paged list of bonus operations for the checked project, optionally narrowed to one
 * client passed in the arguments. Paging calls query(), which reads type, program, client and date
 * filters from the shared preferences and sends a multipart request. The listener from
 * createBonusListener parses each page into both the operations list and the adapter. The period
 * filter id in preferences selects today (1) or all time (0). onResume reloads from the first page
 * on every resume after the first, and onDestroy writes the mode back and clears the bonus filters
 * stored for it.
 */
package ru.garnetix.beauty.business.fragment.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.bonus.BonusAdapter;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.model.bonus.BonusAccrualFragment;
import ru.garnetix.beauty.business.model.bonus.BonusOperation;
import ru.garnetix.beauty.business.model.bonus.Bonuses;
import ru.garnetix.beauty.business.model.bonus.filter.PeriodDialog;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.utils.Paging;

public class BonusOperationFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    private View fragmentView;
    private RecyclerView bonusList;
    private BonusAdapter bonusAdapter;
    /**
     * Kept in the same order as the adapter's rows, because the item click reads it by adapter
     * position; both are cleared together on the first page and appended together in
     * parsePastPack.
     */
    private ArrayList<BonusOperation> operations = new ArrayList<>();
    private Project project;
    private Paging paging;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvBadge;

    private ServicesPreferencesImpl preferences = ServicesPreferencesImpl.getInstance();
    /**
     * Stays false through the first onResume, so the first resume does not reset and reload; it is
     * set true at the end of onResume and after each response, so later resumes (e.g. back from
     * the filter screen) reload.
     */
    private boolean needUpdate = false;
    private FloatingActionButton addOperation;
    /**
     * 1 for the general list, 0 when opened for a client; it keys isBonusFiltersSet and
     * clearBonusFilters and is written back as the period filter id in onDestroy.
     */
    private int period = 1;
    private Client client;

    private Bonuses bonuses;

    /**
     * Given to the adapter; the dialog it opens gets resetClickListener, so choosing a period
     * there refreshes the badge and reloads.
     */
    private PeriodClickListener periodClickListener = new PeriodClickListener() {
        @Override
        public void onClick() {
            PeriodDialog.newInstance(resetClickListener).show(getFragmentManager());
        }
    };

    private ResetClickListener resetClickListener = new ResetClickListener() {
        @Override
        public void resetPeriod() {
            setupBadge();
            // Reset comes before load so the offset is 0, which makes the response listener drop
            // the old rows instead of appending.
            paging.reset();
            paging.load();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        GoogleAnalyticsHelper.sendView("Операции по бонусам");

        // Inside BonusMainFragment the parent owns the screen, so only the drawer is enabled;
        // standalone, the drawer is disabled and this fragment sets the title.
        if (getParentFragment() instanceof BonusMainFragment) {
            ((BeautyActivity) getContext()).enableDrawer();
        } else {
            if (getContext() instanceof BeautyActivity) {
                ((BeautyActivity) getContext()).disableDrawer();
            }
            getContext().setCurrentTitle(Beauty.getStr(R.string.bonus_operation));
        }

        // Rewrites the date bounds for the current mode before the reload below, so a "today" list
        // follows the current date.
        if (preferences.getPeriodFilterId() == 0 && needUpdate) {
            setAllTime();
        }

        if (preferences.getPeriodFilterId() == 1 && needUpdate) {
            createDay();
        }

        if (needUpdate) {
            paging.reset();
            paging.load();
        }

        needUpdate = true;
    }

    @Override
    public void onCreate(Bundle savedView) {
        super.onCreate(savedView);

        setHasOptionsMenu(true);

        ProjectsDao dao = ProjectsDao.getInstance();
        Project project = dao.getCheckedProject();

        bonusAdapter = new BonusAdapter(periodClickListener, project != null ? project.getCurrency() : null, createItemClick());

        // With a client in the arguments the list starts with all-time dates (mode 0); without one
        // it starts with today's dates (mode 1).
        if (getArguments() != null) {
            client = getArguments().getParcelable("client");
            period = 0;

            preferences.setPeriodFilterId(0);
        } else {
            preferences.setPeriodFilterId(1);
        }

        // The limit and offset passed in are ignored; query() reads them back from paging itself.
        paging = new Paging((limit, offset) -> query());
        paging.setLimit(20);
    }

    private void setAllTime() {
        preferences.setStartPeriodFilter(" ");
        preferences.setEndPeriodFilter(" ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.view_client_bonus, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Used by query() for the project id; the lookup in onCreate only supplies the adapter's
        // currency.
        project = ProjectsDao.getInstance().getCheckedProject();

        setupView();
    }

    private SimpleItemClickListener createItemClick() {
        // position is valid for operations only while it holds the same rows in the same order as
        // the adapter; the chosen operation's type selects the BonusAccrualFragment variant.
        return (view1, position) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bonus_operation", operations.get(position));
            getContext().setFragment(new BonusAccrualFragment(operations.get(position).getType()), bundle, true);
        };
    }

    private void setupView() {
        View view = fragmentView.findViewById(R.id.view_client_bonus);
        view.setVisibility(View.VISIBLE);

        setupListeners();

        initRecyclerView();

        setupFabScrolling();
    }

    private void setupListeners() {
        getContext().getToolbar().setOnMenuItemClickListener(this);

        addOperation = fragmentView.findViewById(R.id.add_operation);
        addOperation.setOnClickListener(this);

        refreshLayout = fragmentView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(() -> {
            paging.reset();
            paging.load();
        });
    }

    public void setupFabScrolling() {
        bonusList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any downward scroll hides the button, and an upward
                // one hides it only while shown; e.g. dy = -5 with the button already hidden does
                // nothing. It reappears when scrolling goes idle.
                if (dy > 0 || dy < 0 && addOperation.isShown()) {
                    addOperation.hide();
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addOperation.show();
                }
            }
        });
    }

    private void query() {
        paging.setLoading();

        int bonusType = preferences.getTypeFilterId();
        int programId = preferences.getBonusProgramFilterId();
        // Modes 1 and 0 rewrite the stored dates on every page request; any other id keeps the
        // start and end already in preferences.
        if (preferences.getPeriodFilterId() == 1) createDay();
        if (preferences.getPeriodFilterId() == 0) setAllTime();

        String startDate = preferences.getStartPeriodFilter();
        String endDate = preferences.getEndPeriodFilter();
        // A client from the arguments takes precedence over the client filter stored in
        // preferences.
        long clientId = client != null ? client.getId() : preferences.getClientFilterId();

        new MultiPartQuery(
                Queries.bonusOperation(project.getID(), clientId, paging.getLimit(), paging.getOffset(), startDate, endDate, programId, bonusType),
                createBonusListener(),
                fragmentView
        ).execute();
    }

    private void createDay() {
        Calendar c = Calendar.getInstance();
        // Adding 0 days leaves the date unchanged; start becomes today's date and end tomorrow's,
        // both via DateUtil.createDate, e.g. start on the 14th and end on the 15th.
        c.add(Calendar.DAY_OF_MONTH, 0);
        preferences.setStartPeriodFilter(DateUtil.createDate(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_MONTH, 1);
        preferences.setEndPeriodFilter(DateUtil.createDate(c.getTimeInMillis()));
    }

    private HttpResponseListener createBonusListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject jsonResponse) throws JSONException {
                // A response can arrive after the fragment is detached; it is dropped so no views
                // are touched.
                if (!isAdded()) {
                    return;
                }

                JSON json = new JSON(jsonResponse.getJSONObject("data"));
                // The total goes to paging as its count, and the summary built from the same data
                // object replaces the adapter's previous one.
                paging.setCount(json.getInt("total"));
                bonuses = new Bonuses(json);
                bonusAdapter.setBonuses(bonuses);

                JSONArray bonusPack = new JSONArray(jsonResponse.getJSONObject("data").getJSONArray("list"));

                // Offset 0 means a first page after reset, so old rows are cleared; later pages
                // only append.
                if (paging.getOffset() == 0) {
                    bonusAdapter.clear();
                    operations.clear();
                }

                needUpdate = true;
                parsePastPack(bonusPack);

                View view = fragmentView.findViewById(R.id.view_client_bonus);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message, int code) {
                // On failure the list is hidden, the refresh spinner stopped and paging reset so
                // the next load starts at offset 0.
                fragmentView.findViewById(R.id.view_client_bonus).setVisibility(View.INVISIBLE);
                refreshLayout.setRefreshing(false);
                paging.reset();
                Beauty.showToast(message);
            }
        };
    }

    /**
     * Builds operations in response order, appends them to both the list and the adapter so
     * positions stay aligned, then reports the page size to paging.
     */
    private void parsePastPack(JSONArray bonusArray) {
        ArrayList<BonusOperation> bonuses = new ArrayList<>();

        for (int i = 0; i < bonusArray.size(); i++) {
            JSON json = bonusArray.getJSONObject(i);
            bonuses.add(new BonusOperation(json));
        }

        operations.addAll(bonuses);
        bonusAdapter.addBonuses(bonuses);
        refreshLayout.setRefreshing(false);
        paging.updateState(bonuses.size());
    }

    private void initRecyclerView(){
        bonusList = fragmentView.findViewById(R.id.bonuses);
        bonusList.setNestedScrollingEnabled(false);

        LinearLayoutManager childLayoutManager = new LinearLayoutManager(getContext());
        bonusList.setLayoutManager(childLayoutManager);

        bonusList.setAdapter(bonusAdapter);
        bonusList.setItemAnimator(null);
        bonusList.setOnClickListener(this);
        paging.bindRecyclerView(bonusList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bonus_preview, menu);

        MenuItem updateMenuitem = menu.findItem(R.id.filter);
        // The filter item gets a custom view holding a badge; clicks on a custom view bypass the
        // toolbar listener, so they are forwarded to onMenuItemClick by hand.
        MenuItemCompat.setActionView(updateMenuitem, R.layout.notification_update_filter_layout);
        View notifCount = MenuItemCompat.getActionView(updateMenuitem);

        tvBadge = notifCount.findViewById(R.id.tvBadge);
        notifCount.setOnClickListener((view) -> onMenuItemClick(updateMenuitem));

        // tvBadge is only assigned here, so setupBadge (also called from resetPeriod) needs this
        // method to have run first.
        setupBadge();
    }

    private void setupBadge() {
        // The badge shows when bonus filters are stored for the current mode; visibility is
        // changed only when it differs.
        if (preferences.isBonusFiltersSet(period)) {
            if (tvBadge.getVisibility() != View.VISIBLE) {
                tvBadge.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvBadge.getVisibility() != View.GONE) {
                tvBadge.setVisibility(View.GONE);
            }
        }
    }

    private void showPopup(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.operation_type_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(createPopupClick(view));
        popup.show();
    }

    private PopupMenu.OnMenuItemClickListener createPopupClick(View view) {
        // Accrual opens the form with "debt", write-off with "cred"; returning false leaves the
        // click to the popup's default handling.
        return item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.accrual) {
                getContext().setFragment(new BonusAccrualFragment("debt"), null, true);
            }
            if (itemId == R.id.write_off) {
                getContext().setFragment(new BonusAccrualFragment("cred"), null, true);
            }

            return false;
        };
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.date_time_area) {
            // This dialog gets no reset listener, so a period chosen here triggers no reload
            // through resetPeriod.
            PeriodDialog.newInstance(null).show(getChildFragmentManager());
        }

        if (view.getId() == R.id.add_operation) {
            showPopup(view);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("client", client);

            // Without a client the filter screen opens with no arguments; with one, the client is
            // passed, through the wrapper when there is one.
            if (client == null) {
                getContext().setFragment(new BonusFilterFragment(), null, true);
            } else {
                if (getWrapper() == null) {
                    getContext().setFragment(new BonusFilterFragment(), bundle, true);
                } else {
                    getWrapper().setFragment(new BonusFilterFragment(), bundle, true);
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stores this screen's mode as the period filter id and clears the bonus filters kept
        // under that mode.
        preferences.setPeriodFilterId(period);
        preferences.clearBonusFilters(period);
    }

    /**
     * Implemented by the field above and passed to the adapter, which calls it to request the
     * period dialog.
     */
    public interface PeriodClickListener {
        void onClick();
    }

    /**
     * Called by PeriodDialog after a period is chosen, so the list can refresh its badge and
     * reload from the first page.
     */
    public interface ResetClickListener {
        void resetPeriod();
    }
}
