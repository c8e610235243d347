/*
 * Lets the user pick a new date and time for an entry or a reservation. When the activity is
 * created it reads the entry and type from the arguments and requests the available days from the
 * server. It then builds a pager with one page per day, plus a tab header kept in step with it:
 * tapping a tab moves the pager, and swiping the pager scrolls and selects the tab. When a time is
 * chosen on a page, the date, time, worker id and services go back to ReservationFragment or
 * EntryFragment under DATE_TIME_CODE, and the fragment pops itself. The dates and tabModel lists
 * are filled together, so index i in each matches pager page i.
 */
package ru.garnetix.beauty.business.fragment.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.entry.OverviewTabBarAdapter;
import ru.garnetix.beauty.business.adapter.entry.ScheduleFragmentsAdapter;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.listener.SingleTimeChooseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.OverviewDay;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;
import ru.garnetix.beauty.business.view.JournalTabBar;

public class ScheduleSliderFragment extends ChildFragment implements View.OnClickListener {
    /**
     * Request code under which the chosen date and time reach the target fragment; the receiver
     * has to match this value.
     */
    public static final int DATE_TIME_CODE = 333;

    private Entry entry;
    /**
     * Resolved once, when the fragment is constructed. It supplies the project id and, outside
     * reservation mode, the worker id for the dates query.
     */
    private final Project project = ProjectsDao.getInstance().getCheckedProject();

    /**
     * Parallel to dates: entry i describes the tab for date i. Both lists are cleared and refilled
     * on each successful response.
     */
    private final ArrayList<OverviewDay> tabModel = new ArrayList<>();
    private ArrayList<String> dates = new ArrayList<>();
    private ScheduleFragmentsAdapter pagerAdapter;
    private OverviewTabBarAdapter tabAdapter;
    private ViewPager pager;
    private JournalTabBar tabPager;
    private View fragmentView;
    private String type;

    @Override
    public void onResume() {
        super.onResume();
        getContext().setCurrentTitle(Beauty.getStr(R.string.choose_time));
        GoogleAnalyticsHelper.sendView("Изменение времени");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adapters are built before any view exists. The tab listener reads pager only when a tab
        // is clicked, so it works only after setupPager has assigned pager.
        tabAdapter = new OverviewTabBarAdapter(createTabClickListener());
        pagerAdapter = new ScheduleFragmentsAdapter(createTimeListener());
    }

    private SimpleItemClickListener createTabClickListener() {
        // Passing false jumps straight to the page without the smooth scroll animation.
        return (view, position) -> pager.setCurrentItem(position, false);
    }

    private SingleTimeChooseListener createTimeListener() {
        return (date, time, workerId, services) -> {
            Intent intent = new Intent();
            intent.putExtra("date", date);
            intent.putExtra("time", time);
            intent.putExtra("worker_id", workerId);
            intent.putExtra("services", services);
            // The target depends on type: "reservation" sends the result to ReservationFragment,
            // and any other value sends it to EntryFragment.
            getWrapper().sendResultToTarget(isReservation() ? ReservationFragment.class : EntryFragment.class,
                    DATE_TIME_CODE, Activity.RESULT_OK, intent);
            // Popped right after the result is sent, so the slider leaves the back stack as soon
            // as a time is chosen.
            popBackStackImmediate();
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_schedule_slider, container, false);

        return fragmentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.choose_date_menu, menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The "entry" argument is required: getParcelable returns null when it is missing, and
        // getTimeBegin would then throw.
        entry = getArguments().getParcelable("entry");

        long beginTime = entry.getTimeBegin();
        ((TextView) fragmentView.findViewById(R.id.current_value))
                .setText(Beauty.getStr(R.string.current_value, DateUtil.createUIDate(beginTime, true)));

        // current_value is still filled above; for a zero begin time only title_menu is hidden.
        if (beginTime == 0) {
            fragmentView.findViewById(R.id.title_menu).setVisibility(View.GONE);
        }

        // Must be set before executeQuery, because isReservation calls equals on it and a missing
        // "type" argument throws NullPointerException there.
        type = getArguments().getString("type");

        fragmentView.findViewById(R.id.load_error_query).setOnClickListener(this);

        executeQuery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 123 with RESULT_OK is handled. Missing extras default year, month and
        // day to 0, and the built date string is then looked up among the loaded days.
        if (resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK &&
                requestCode == 123) {
            Integer year = data.getIntExtra("year", 0);
            Integer month = data.getIntExtra("month", 0);
            Integer day = data.getIntExtra("day", 0);
            String selectedDate = DateUtil.createDate(year, month, day);
            moveToDate(selectedDate);
        }
    }

    @Override
    public void onClick(View v) {
        // The calendar button gets this listener only in setupPager, so it reacts only after days
        // have loaded.
        if (v.getId() == R.id.calendar_button) {
            showCalendarDialog();
        }

        if (v.getId() == R.id.load_error_query) {
            fragmentView.findViewById(R.id.error_layout).setVisibility(View.GONE);
            // Retrying hides the error layout and queries again; the response handler clears both
            // lists first, so repeated retries don't duplicate days.
            executeQuery();
        }
    }

    public boolean isReservation() {
        // Only the exact string "reservation" selects reservation mode.
        return type.equals("reservation");
    }

    /**
     * Keeps the tab header following the pager: the scroll offset drives the header's scroll, and
     * a settled page drives its highlighted tab.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabPager.scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            tabPager.setSelectedPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Each array item yields one date string and one OverviewDay built from its "writable" object.
     * A single Calendar is reset with setTimeInMillis on each pass and handed to every
     * OverviewDay.
     */
    private void createHeaderBar(JSONArray data) {
        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < data.size(); i++) {
            JSON obj = data.getJSONObject(i);
            String date = obj.getString("day");

            dates.add(date);
            calendar.setTimeInMillis(DateUtil.getMillis(date));
            tabModel.add(new OverviewDay(calendar, obj.getJSONObject("writable")));
        }
    }

    /**
     * Runs after each successful response and binds the freshly rebuilt dates and tabModel lists
     * to the pager and the header.
     */
    private void setupPager() {
        pager = fragmentView.findViewById(R.id.schedule_pager);
        pagerAdapter.setModel(dates, entry, isReservation());

        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);

        // The first page comes from the "date" argument, not from the entry's begin time.
        moveToDate(getArguments().getString("date"));

        // The page-change listener is added only after the first moveToDate, so its callbacks
        // never reach tabPager before tabPager is assigned.
        tabPager = fragmentView.findViewById(R.id.header);
        pager.addOnPageChangeListener(new InternalViewPagerListener());
        fragmentView.findViewById(R.id.calendar_button).setOnClickListener(this);

        tabPager.setAdapter(tabAdapter);
        tabAdapter.setTabDays(tabModel);
    }

    private void moveToDate(String selectedDate) {
        // indexOf returns -1 for a date that is not loaded; ViewPager clamps that to the first
        // page.
        pager.setCurrentItem(dates.indexOf(selectedDate));
    }

    private void executeQuery() {
        // Sends the entry's services, the worker id, the project id, the entry id and the
        // reservation flag; the answer is handled by createDatesListener.
        new MultiPartQuery(Queries.getDates(entry.getServices(), getWorkerId(), project.getID(),
                entry.getID(), isReservation()), createDatesListener(), fragmentView).execute();
    }

    private int getWorkerId() {
        // In reservation mode the worker comes from the entry itself; otherwise it comes from the
        // checked project.
        if (isReservation()) {
            return entry.getWorkerId();
        } else {
            return project.getWorkerID();
        }
    }

    private HttpResponseListener createDatesListener() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) throws JSONException {
                // The answer can arrive after the fragment has been detached, and returning here
                // keeps it from touching views that are gone.
                if (!isAdded()) {
                    return;
                }
                JSONArray data = new JSONArray(response.getJSONArray("data"));
                // An empty array still goes through setupPager with no pages; the empty-schedule
                // message shows above it and the retry button is hidden.
                setupError(data);
                tabModel.clear();
                dates.clear();

                createHeaderBar(data);
                setupPager();

                fragmentView.findViewById(R.id.slider_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String description, int code) {
                // error_text and the retry button keep whatever state setupError last gave them,
                // or the layout's defaults before any answer.
                Beauty.showToast(description);
                fragmentView.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * With no days, it shows the empty-schedule text and hides retry. Otherwise it resets the text
     * to the generic loading error and shows retry, ready for a later failure, then hides the
     * layout.
     */
    private void setupError(JSONArray data) {
        if (data.size() == 0) {
            fragmentView.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
            ((TextView) fragmentView.findViewById(R.id.error_text)).setText(Beauty.getStr(R.string.empty_schedule_error));
            fragmentView.findViewById(R.id.load_error_query).setVisibility(View.GONE);
        } else {
            fragmentView.findViewById(R.id.load_error_query).setVisibility(View.VISIBLE);
            ((TextView) fragmentView.findViewById(R.id.error_text)).setText(Beauty.getStr(R.string.error_loading));
            fragmentView.findViewById(R.id.error_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Opens at the entry's current begin date, bounded by the first and last loaded days. With no
     * day loaded it does nothing.
     */
    private void showCalendarDialog() {
        if (dates.isEmpty()) {
            return;
        }
        DateDialog dialog = DateDialog.createDatePickerDialog(
                DateUtil.getYearFromDate(entry.getTimeBegin()),
                DateUtil.getMonthFromDate(entry.getTimeBegin()),
                DateUtil.getDayFromDate(entry.getTimeBegin())
        );

        // The bounds come from the first and last elements of dates, so they cover the whole range
        // only when the server lists days in order.
        dialog.setMinDate(DateUtil.getMillis(dates.get(0)));
        dialog.setMaxDate(DateUtil.getMillis(dates.get(dates.size() - 1)));
        dialog.show(getChildFragmentManager(), DateDialog.class.getSimpleName());
    }

}
