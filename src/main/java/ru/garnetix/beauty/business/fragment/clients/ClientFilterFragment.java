/*
 * Lets the user edit a cloned copy of the clients filter passed in the arguments under "filter"
 * and send the copy back. A click on a filter row stores the row's view id in clickedId and, by
 * filter class or id, opens a dialog or pushes a workers or services fragment seeded with the
 * current value. Results come back through onActivityResult keyed by request code; date picker
 * results (code 123) are routed by the stored clickedId, so a click must always precede its
 * result. Each result is written into the copy and the adapter is refreshed. The toolbar menu item
 * delivers the copy to ClientsFragment and pops this fragment.
 */
package ru.garnetix.beauty.business.fragment.clients;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.adapter.clients.ClientsFilterAdapter;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.dialog.client.AdditionalsDialog;
import ru.garnetix.beauty.business.dialog.client.ClientTypeDialog;
import ru.garnetix.beauty.business.dialog.client.GenderDialog;
import ru.garnetix.beauty.business.dialog.client.MonthDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.fragment.services.ServicesFragment;
import ru.garnetix.beauty.business.fragment.workers.WorkersFragment;
import ru.garnetix.beauty.business.listener.FilterItemClickListener;
import ru.garnetix.beauty.business.common.entity.Item;
import ru.garnetix.beauty.business.model.client.filter.AdditionalFilter;
import ru.garnetix.beauty.business.model.client.filter.ClientsFilter;
import ru.garnetix.beauty.business.model.client.filter.DashboardFilter;
import ru.garnetix.beauty.business.model.client.filter.GenderFilter;
import ru.garnetix.beauty.business.model.client.filter.ServicesFilter;
import ru.garnetix.beauty.business.model.client.filter.WorkersFilter;
import ru.garnetix.beauty.business.utils.DateUtil;

public class ClientFilterFragment extends ChildFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Created in onCreate, before any view exists, so it outlives each view and is reattached in
     * onActivityCreated.
     */
    private ClientsFilterAdapter adapter;

    /**
     * Working copy of the filter; the caller's object is left untouched until the menu item sends
     * this copy back.
     */
    private ClientsFilter filter;
    private View fragmentView;
    /**
     * View id of the last clicked row, read later by dashResult, additionalResult and
     * onActivityResult to decide which field a dialog or result belongs to.
     */
    private int clickedId;


    @Override
    public void onResume() {
        super.onResume();

        // The drawer is only disabled when the host is a BeautyActivity.
        if (this.getContext() instanceof BeautyActivity) {
            ((BeautyActivity)this.getContext()).disableDrawer();
        }

        getContext().setCurrentTitle(getString(R.string.filter_settings_title));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        adapter = new ClientsFilterAdapter(itemClickListener());
    }

    private FilterItemClickListener itemClickListener() {
        // The checks are independent ifs, so every matching branch runs: class checks select a
        // filter group, while id checks select a single field inside groups that hold several
        // dates.
        return (cls, id) -> {
            clickedId = id;

            if (cls.equals(WorkersFilter.class)) {
                workersClick();
            }
            if (cls.equals(ServicesFilter.class)) {
                servicesClick();
            }
            if (cls.equals(DashboardFilter.class)) {
                dashResult(filter.getDashboardFilter());
            }
            if (cls.equals(GenderFilter.class)) {
                genderClick();
            }
            // date_begin and date_end both belong to the period filter; the picker is preset from
            // the stored begin or end date.
            if (id == R.id.date_begin) {
                showDateDialog(filter.getPeriodFilter().getBegin());
            }
            if (id == R.id.date_end) {
                showDateDialog(filter.getPeriodFilter().getEnd());
            }
            if (id == R.id.birthday) {
                monthClick();
            }
            if (cls.equals(AdditionalFilter.class)) {
                additionalResult(filter.getAdditionalFilter());
            }
        };
    }


    private void monthClick() {
        MonthDialog dialog = new MonthDialog();
        Bundle args = new Bundle();
        // Preselects the month currently stored in the birthday filter.
        args.putInt("month", filter.getBirthDayFilter().getMonth());
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), MonthDialog.class.getSimpleName());
    }

    private void genderClick() {
        GenderDialog dialog = new GenderDialog();
        Bundle args = new Bundle();
        // Preselects the stored gender, falling back to 0 when the stored data has no "gender"
        // extra.
        args.putInt("gender", filter.getGenderFilter().getData().getIntExtra("gender", 0));
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), GenderDialog.class.getSimpleName());
    }

    private void servicesClick() {
        Bundle args = new Bundle();
        // Passes the currently selected services and pushes ServicesFragment onto the back stack
        // with the drawer state set to false.
        args.putSerializable("services", filter.getServicesFilter().getData().getParcelableArrayListExtra("services"));
        args.putBoolean("drawer_state", false);
        getWrapper().setFragment(new ServicesFragment(), args, true);
    }

    private void workersClick() {
        Bundle args = new Bundle();
        args.putInt("mode", 2);
        // Passes the currently checked workers so WorkersFragment can show them as selected.
        args.putSerializable("checked", filter.getWorkersFilter().getData().getParcelableArrayListExtra("workers"));
        args.putBoolean("drawer_state", false);
        getWrapper().setFragment(new WorkersFragment(), args, true);
    }


    /**
     * One dashboard row class covers three fields; clickedId picks between the client type dialog
     * and a date picker for the start or end date.
     */
    private void dashResult(DashboardFilter dashFilter) {

        if (clickedId == R.id.dash_type) {
            ClientTypeDialog dialog = new ClientTypeDialog();

            Bundle args = new Bundle();
            args.putString("type", dashFilter.getDashType());
            dialog.setArguments(args);

            dialog.show(getChildFragmentManager(), ClientTypeDialog.class.getSimpleName());
        }

        if (clickedId == R.id.dash_begin) {
            showDateDialog(dashFilter.getStart());
        }

        if (clickedId == R.id.dash_end) {
            showDateDialog(dashFilter.getEnd());
        }

    }

    /**
     * The parameter shadows the field. Label indexes 0, 1 and 2 correspond to average, amount and
     * record count, so the labels list must hold at least three items. If clickedId matches none
     * of the three ids, the dialog is shown with empty arguments.
     */
    private void additionalResult(AdditionalFilter filter) {
        AdditionalsDialog dialog = new AdditionalsDialog();

        Bundle args = new Bundle();
        ArrayList<Item> labels = filter.getLabels();

        if (clickedId == R.id.average) {
            // This request code comes back in onActivityResult and routes the result to the
            // additional filter, as do 66123 and 22199 below.
            args.putInt("request_code", 44123);
            args.putString("title", labels.get(0).getTitle());
            args.putString("value", labels.get(0).getDescription());
            args.putInt("hint", R.string.client_filter_average_hint);

        }
        if (clickedId == R.id.amount) {
            args.putInt("request_code", 66123);
            args.putString("title", labels.get(1).getTitle());
            args.putString("value", labels.get(1).getDescription());
            args.putInt("hint", R.string.client_filter_amount_hint);

        }
        if (clickedId == R.id.record_count) {
            args.putInt("request_code", 22199);
            args.putString("title", labels.get(2).getTitle());
            args.putString("value", labels.get(2).getDescription());
            args.putInt("hint", R.string.client_filter_count_hint);
        }

        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), AdditionalsDialog.class.getSimpleName());
    }


    /**
     * Converts the stored date string to milliseconds and splits it into year, month and day to
     * preset the picker.
     */
    private void showDateDialog(String sysDate) {
        long millis = DateUtil.getMillis(sysDate);
        DateDialog dialog = DateDialog.createDatePickerDialog(DateUtil.getYearFromDate(millis), DateUtil.getMonthFromDate(millis), DateUtil.getDayFromDate(millis));
        dialog.show(getChildFragmentManager(), DateDialog.class.getSimpleName());
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter_client, menu);
        // Menu item clicks on the activity toolbar are routed to this fragment's onMenuItemClick.
        getContext().getToolbar().setOnMenuItemClickListener(this);
        getContext().supportInvalidateOptionsMenu();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_client_filter, container, false);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so it is detached and the view dropped.
        if (fragmentView != null) {
            RecyclerView recyclerView = fragmentView.findViewById(R.id.filters);
            recyclerView.setAdapter(null);
            fragmentView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments must contain "filter". The clone is only made while this.filter is null,
        // so edits already made survive a second pass through this method.
        ClientsFilter filter = getArguments().getParcelable("filter");
        if (this.filter == null) {
            try {
                this.filter = filter.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        // fragmentView was set in onCreateView, which runs before this method.
        RecyclerView recyclerView = fragmentView.findViewById(R.id.filters);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        adapter.setItems(this.filter.getFilterItems());

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each request code maps to one source: 2662 is workers, 23123 is month, 567 is services,
        // 9923 is dashboard type and 26621 is gender.
        if (requestCode == 2662) {
            workersResult(data);
        }
        if (requestCode == 23123) {
            monthResult(data);
        }
        if (requestCode == 567) {
            filter.getServicesFilter().setData(data);
        }
        if (requestCode == 9923) {
            filter.getDashboardFilter().setData(data);
        }
        // Every date picker returns code 123, so clickedId decides the target. For example,
        // clicking dash_end and then picking a date ends in dashEndResult, which stores the date
        // under "end" in the dashboard filter.
        if (requestCode == 123) {
            if (clickedId == R.id.dash_begin) {
                dashBeginResult(data);
            }

            if (clickedId == R.id.dash_end) {
                dashEndResult(data);
            }

            if (clickedId == R.id.date_begin) {
                periodBeginResult(data);
            }

            if (clickedId == R.id.date_end) {
                periodEndResult(data);
            }

            if (clickedId == R.id.birthday) {
                birthDayBeginResult(data);
            }

            if (clickedId == R.id.birthday_end) {
                birthDayEndResult(data);
            }
        }

        if (requestCode == 26621) {
            filter.getGenderFilter().setData(data);
        }

        if (requestCode == 22199 || requestCode == 66123 || requestCode == 44123) {
            filter.getAdditionalFilter().setData(data);
        }

        // The whole list is rebound after any result, including results with unmatched codes.
        adapter.notifyDataSetChanged();
    }


    /**
     * Date pickers return their value under "date"; each of these wrappers re-keys it as "begin"
     * or "end" so the target filter's setData knows which side changed.
     */
    private void dashBeginResult(Intent data) {
        Intent result = new Intent();
        result.putExtra("begin", data.getStringExtra("date"));
        filter.getDashboardFilter().setData(result);
    }

    private void dashEndResult(Intent data) {
        Intent result = new Intent();
        result.putExtra("end", data.getStringExtra("date"));
        filter.getDashboardFilter().setData(result);
    }

    private void periodBeginResult(Intent data) {
        Intent result = new Intent();
        result.putExtra("begin", data.getStringExtra("date"));
        filter.getPeriodFilter().setData(result);
    }

    private void periodEndResult(Intent data) {
        Intent result = new Intent();
        result.putExtra("end", data.getStringExtra("date"));
        filter.getPeriodFilter().setData(result);
    }

    private void birthDayBeginResult(Intent data) {
        Intent result = new Intent();
        result.putExtra("begin", data.getStringExtra("date"));
        filter.getBirthDayFilter().setData(result);
    }

    private void birthDayEndResult(Intent data) {
        Intent result = new Intent();
        result.putExtra("end", data.getStringExtra("date"));
        filter.getBirthDayFilter().setData(result);
    }

    private void workersResult(Intent data) {
        filter.getWorkersFilter().setData(data);
        // Unlike the services result, which only stores data, the workers result also pops the
        // back stack immediately.
        popBackStackImmediate();
    }

    private void monthResult(Intent data) {
        // Falls back to month 0 when the result has no "month" extra.
        int month = data.getIntExtra("month", 0);
        filter.getBirthDayFilter().setMonth(month);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent data = new Intent();
        // The edited copy is delivered to ClientsFragment with request code 229965 and result code
        // -1, the same value as Activity.RESULT_OK; this fragment is then popped.
        data.putExtra("filter", filter);

        getWrapper().sendResultToTarget(ClientsFragment.class, 229965, -1, data);
        popBackStackImmediate();
        return false;
    }
}
