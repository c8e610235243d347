/*
 * Edits a booking made of several visits. Each visit in the MultiEntry gets a row with its
 * workers, a tab bar of days and a pager of times for the selected day, and a final row adds
 * another visit. Each bind of a visit row asks the server which days are open for that single
 * entry. The response fills the holder's days and dates, picks the page that matches the entry's
 * start date and shows the content if the row is expanded. Expanded state lives in the
 * visibilities list, one flag per visit, rebuilt by setModel. Time picks and add, delete and
 * header events go to the TimeChooseListener given at construction. The date field is shared by
 * all rows and overwritten by each response.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.database.ProjectsDao;
import ru.garnetix.beauty.business.dialog.DateDialog;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SelectDateListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.listener.TimeChooseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.MultiEntry;
import ru.garnetix.beauty.business.model.OverviewDay;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.EntryWorkerView;
import ru.garnetix.beauty.business.view.JournalTabBar;
import ru.garnetix.beauty.business.view.time.ResizableViewPager;

public class DiffTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TimeChooseListener listener;
    private final FragmentManager fragmentManager;
    private MultiEntry model;
    private ArrayList<Worker> workers;
    /**
     * One flag per visit, true while its time picker is expanded; indexed by adapter position and
     * rebuilt from the model by createVisibilityArray.
     */
    private ArrayList<Boolean> visibilities = new ArrayList<>();
    private Entry entry;
    /**
     * Day string used to choose the starting page; set by setDate and replaced by every date
     * response.
     */
    private String date;

    public DiffTimeAdapter(TimeChooseListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // View types are layout IDs, so viewType can be inflated directly.
        if (viewType == R.layout.list_item_add_new_entry) {
            view = inflater.inflate(viewType, parent, false);
            return new AddEntryHolder(view);
        } else {
            view = inflater.inflate(viewType, parent, false);
            return new EntryHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row after the last visit, at index allSize, is the add-visit row.
        if (position == model.allSize()) {
            return R.layout.list_item_add_new_entry;
        } else {
            return R.layout.list_item_super_time;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EntryHolder) {
            EntryHolder entryHolder = (EntryHolder) holder;
            // Keeps an entry holder from binding to the add-visit position.
            if (position == model.allSize()) return;
            Entry entry = model.getEntryAt(position);
            entryHolder.workersView.setData(entry, workers, ProjectsDao.getInstance().getCheckedProject().isFreelancer());
            setupHeader(entryHolder, position);
            ArrayList<Entry> oneEntry = new ArrayList<>();
            oneEntry.add(entry);
            setupButton(visibilities.get(position), entryHolder, entry.getTimeBegin(), position);
            // A reused holder that already has days is drawn from them right away while the new
            // query runs.
            if (entryHolder.isInit()) {
                entryHolder.setupHolder(oneEntry);
            }
            // Every bind sends a new request, including rebinds caused by notifyDataSetChanged.
            entryHolder.queryDates();
        }
    }

    private void setupButton(boolean visible, EntryHolder holder, long timeBegin, int position) {
        // The first visit and a lone visit cannot be deleted.
        holder.deleteButton.setVisibility(model.getEntries().size() == 1 || position == 0 ? View.GONE : View.VISIBLE);
        holder.visibilityButton.setText(visible ? R.string.collapse : R.string.change_time);
        // A visit without a start time gets no collapse button; createVisibilityArray keeps such
        // rows expanded.
        holder.visibilityButton.setVisibility(timeBegin == 0 ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    private void setupHeader(EntryHolder holder, int position) {
        holder.visitLabel.setText(Beauty.getStr(R.string.visit_with_colon, String.valueOf(position + 1)));
    }

    @Override
    public int getItemCount() {
        // One row per visit plus the add-visit row, so two visits give three rows.
        return model.allSize() + 1;
    }

    /**
     * Expanded flags are rebuilt for the new model, so earlier toggles are lost.
     */
    public void setModel(MultiEntry model) {
        this.model = model;
        createVisibilityArray();
    }

    public void setWorkers(ArrayList<Worker> workers) {
        this.workers = workers;
    }

    /**
     * Rebuilds all flags, then collapses the given row; the position must be below model.allSize.
     */
    public void buildVisibilityArray(int position) {
        createVisibilityArray();
        visibilities.set(position, false);
    }

    /**
     * A visit is expanded only when it has no start time yet. Visits starting at 0 and at a set
     * time give [true, false].
     */
    public void createVisibilityArray() {
        visibilities.clear();
        for (int i = 0; i < model.allSize(); i++) {
            Entry entry = model.getEntryAt(i);
            visibilities.add(entry.getTimeBegin() == 0);
        }
    }

    /**
     * Holds one visit row. days and dates are filled in the same order from the last response, so
     * an index into one matches the other. selectedPosition is the page and tab to show.
     */
    class EntryHolder extends RecyclerView.ViewHolder implements SimpleItemClickListener, View.OnClickListener {
        private final TextView visibilityButton;
        private final EntryWorkerView workersView;
        private ViewTimePagerAdapter timeAdapter;
        private ArrayList<OverviewDay> days = new ArrayList<>();
        private TextView emptyMessage;
        private final TextView visitLabel;
        private final TextView deleteButton;
        private final ImageView calendarButton;
        private final JournalTabBar tabBar;
        private final ResizableViewPager pager;
        private final RelativeLayout content;
        private OverviewTabBarAdapter adapter;
        private ArrayList<String> dates = new ArrayList<>();
        private int selectedPosition;

        EntryHolder(View view) {
            super(view);
            visibilityButton = view.findViewById(R.id.visibility_button);
            workersView = view.findViewById(R.id.workers_view);
            timeAdapter = new ViewTimePagerAdapter();
            emptyMessage = view.findViewById(R.id.empty_message);
            visitLabel = view.findViewById(R.id.visit_label);
            deleteButton = view.findViewById(R.id.delete_button);
            calendarButton = view.findViewById(R.id.calendar_button);
            tabBar = view.findViewById(R.id.header);
            pager = view.findViewById(R.id.schedule_pager);
            content = view.findViewById(R.id.time_content);
            timeAdapter.setTimeChooseListener(listener);
            // Page scrolling drives the tab bar; tab taps come back through onItemClick.
            pager.addOnPageChangeListener(new InternalViewPagerListener());
            pager.setAdapter(timeAdapter);
            adapter = new OverviewTabBarAdapter(this);
            tabBar.setAdapter(adapter);
            calendarButton.setOnClickListener(this);
            visibilityButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        private void queryDates() {
            ArrayList<Entry> oneEntry = new ArrayList<>();
            oneEntry.add(model.getEntryAt(getAdapterPosition()));
            // The position is captured now so the callback can tell whether the holder was rebound
            // to another row before the answer arrived.
            final int queriedPosition = getAdapterPosition();
            // The item view is passed only while no dates have been loaded; later refreshes pass
            // null.
            MultiPartQuery query = new MultiPartQuery(Queries.getMultiDates(Preferences.getInstance().getCheckedProjectID()),
                    createDatesCallback(oneEntry, queriedPosition), POST.chooseDateParams(oneEntry),
                    dates.isEmpty() ? itemView : null);
            query.execute();
        }

        public boolean isInit() {
            return !days.isEmpty();
        }

        private HttpResponseListener createDatesCallback(ArrayList<Entry> oneEntry, int queriedPosition) {
            return new HttpResponseListener() {
                @Override
                public void onAnswerReceived(JSONObject jsonObject) throws JSONException {
                    // A response for a row this holder no longer shows is dropped.
                    if (getAdapterPosition() != queriedPosition) return;
                    // Both lists are replaced rather than appended to, so each response fully
                    // supersedes the previous one.
                    JSONArray data = new JSONArray(jsonObject.getJSONArray("data"));
                    days = new ArrayList<>();
                    dates = new ArrayList<>();
                    entry = model.getEntryAt(getAdapterPosition());
                    if (getAdapterPosition() == -1) return;
                    if (entry == null) return;
                    // The shared date is set to this entry's start date so readDates can find its
                    // page.
                    date = DateUtil.createDate(model.getEntryAt(getAdapterPosition()).getTimeBegin());
                    readDates(data);
                    setupVisibility(data, oneEntry);
                }

                @Override
                public void onError(String message, int statusCode) {
                    // Only positive status codes show the message; any other code leaves the row
                    // as it is.
                    if (statusCode > 0) {
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setText(message);
                        content.setVisibility(View.GONE);
                    }
                }
            };
        }

        private void setupVisibility(JSONArray data, ArrayList<Entry> oneEntry) {
            // A collapsed row keeps its current layout. An expanded row shows the empty message
            // when no days came back; otherwise it shows the days.
            if (visibilities.get(getAdapterPosition())) {
                if (data.size() == 0) {
                    emptyMessage.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                    emptyMessage.setVisibility(View.GONE);
                    setupHolder(oneEntry);
                }
            }
        }

        private void readDates(JSONArray data) {
            for (int j = 0; j < data.size(); j++) {
                JSON json = data.getJSONObject(j);
                readDatesWithTimeOfDay(json, j);
            }
        }

        /**
         * i is the day's index in the response. When its "day" string equals the shared date, that
         * index becomes the selected page: a match on the third day gives page 2.
         */
        private void readDatesWithTimeOfDay(JSON json, int i) {
            Calendar calendar = Calendar.getInstance();
            if (itemView == null) return;
            String day = json.getString("day");
            if (date != null && day.equals(date)) {
                selectedPosition = i;
            }
            dates.add(day);
            calendar.setTimeInMillis(DateUtil.getMillis(day));
            // Each day keeps its "writable" object for the time pages.
            days.add(new OverviewDay(calendar, json.getJSONObject("writable")));
        }

        private void setupHolder(ArrayList<Entry> oneEntry) {
            // Tabs and pages are filled first, so selectedPosition points into the new list.
            adapter.setTabDays(days);
            timeAdapter.setData(days, oneEntry, getAdapterPosition());
            pager.setCurrentItem(selectedPosition);
            itemView.findViewById(R.id.super_layout).setVisibility(View.VISIBLE);
        }

        @Override
        public void onItemClick(View view, int position) {
            selectedPosition = position;
            // A tab tap jumps without animation; the page listener then updates the tab bar.
            pager.setCurrentItem(position, false);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.time_header) {
                listener.onHeaderClicked(getAdapterPosition());
            }
            if (view.getId() == R.id.delete_button) {
                listener.onDeleteClicked(getAdapterPosition());
            }
            // The toggled flag takes effect through a full redraw, which rebinds and requeries
            // every row.
            if (view.getId() == R.id.visibility_button) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                visibilities.set(position, !visibilities.get(position));
                DiffTimeAdapter.this.notifyDataSetChanged();
            }
            if (view.getId() == R.id.calendar_button) {
                setupDialogFragment();
            }
        }

        /**
         * The dialog opens on the entry's start date. Its range runs from the first to the last
         * loaded day, so it does not open while dates is empty.
         */
        private void setupDialogFragment() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION || dates.isEmpty()) return;
            Entry entry = model.getEntryAt(getAdapterPosition());
            if (entry == null) return;
            DateDialog dialog = DateDialog.createDatePickerDialog
                    (DateUtil.getYearFromDate(entry.getTimeBegin()),
                            DateUtil.getMonthFromDate(entry.getTimeBegin()),
                            DateUtil.getDayFromDate(entry.getTimeBegin()));
            dialog.setDateSelectedListener(createDateListener());
            dialog.setMinDate(DateUtil.getMillis(dates.get(0)));
            dialog.setMaxDate(DateUtil.getMillis(dates.get(dates.size() - 1)));
            dialog.show(fragmentManager, DateDialog.class.getSimpleName());
        }

        private SelectDateListener createDateListener() {
            // A day not in the loaded list leaves the page as it is.
            return timeStamp -> {
                int index = dates.indexOf(DateUtil.createDate(timeStamp));
                if (index >= 0) pager.setCurrentItem(index);
            };
        }

        private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab indicator in step with partial swipes.
                tabBar.scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabBar.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }
    }

    class AddEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AddEntryHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This row sits at position model.allSize, which is the value the listener receives.
            listener.onAddClicked(getAdapterPosition());
        }
    }

    public void setDate(String date) {
        this.date = date;
    }
}
