/*
 * Lists the visits of a multi-visit booking, each with a worker view and a collapsible
 * day-and-time picker, followed by one extra row that adds a visit. Binding a visit row asks the
 * server for the days available to that visit's entries. The reply fills a tab bar of days and a
 * pager of time slots and selects the day that matches the visit's begin time. A calendar dialog
 * offers the same day list and moves the pager to the chosen day. Header, delete and add clicks,
 * and time choices from the pager, reach the TimeChooseListener by adapter position. The
 * adapter-level date field is shared by all holders and rewritten by each response.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import ru.garnetix.beauty.business.dialog.CalendarDialog;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.SelectDateListener;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.listener.TimeChooseListener;
import ru.garnetix.beauty.business.model.MultiEntry;
import ru.garnetix.beauty.business.model.OverviewDay;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.EntryWorkerView;
import ru.garnetix.beauty.business.view.JournalTabBar;
import ru.garnetix.beauty.business.view.time.ResizableViewPager;

public class OneTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the holders' clicks and is also handed to every time pager adapter for slot
     * choices.
     */
    private final TimeChooseListener listener;
    /**
     * Used only to show the calendar dialog.
     */
    private final FragmentManager fragmentManager;
    /**
     * Starts empty, so before setModel the list shows just the add row.
     */
    private ArrayList<MultiEntry> model = new ArrayList<>();
    private ArrayList<Worker> workers;
    /**
     * Date string of the visit whose days were last received. readDays compares each day against
     * it to pick the selected tab. It is shared by all holders and also written by setDate.
     */
    private String date;

    public OneTimeAdapter(TimeChooseListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id itself, so onCreateViewHolder can inflate it directly.
        // With two visits, positions 0 and 1 are pickers and position 2 is the add row.
        if (position == model.size()) {
            return R.layout.list_item_add_new_entry;
        }
        return R.layout.list_item_super_time;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int idLayout) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (idLayout == R.layout.list_item_add_new_entry) {
            View view = inflater.inflate(idLayout, parent, false);
            return new AddEntryHolder(view);
        }
        View view = inflater.inflate(idLayout, parent, false);
        return new TimePickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        if (h instanceof TimePickerHolder) {
            MultiEntry entry = model.get(position);
            TimePickerHolder holder = (OneTimeAdapter.TimePickerHolder) h;
            // The freelancer flag of the checked project is passed through to the worker view
            // along with the entry and the workers.
            holder.workersView.setData(entry, workers, ProjectsDao.getInstance().getCheckedProject().isFreelancer());
            // Visit numbers are shown from 1, so position 0 is labelled with 1.
            holder.visitLabel.setText(Beauty.getStr(R.string.visit_with_colon, String.valueOf(position + 1)));
            setupButton(entry.isVisible(), holder, entry.getTimeBegin(), position);
            // A holder that already has days redraws them at once, so a rebind shows the earlier
            // data while the new request runs.
            if (holder.isInit()) {
                holder.setupHolder();
            }
            // Every bind sends a new request, even for holders that are already filled.
            holder.queryDates();
        }
    }

    /**
     * Этот метод настраивает скрывающую часть и кнопки. Завист от позиции чтобы не показывать кнопку удаления у первой.
     *
     * @param isVisible  true если раскрыт блок с выбором времени.
     * @param holder     Холдер который кнопки
     * @param timeBegin  Время начала записи. Если 0 то записей еще нет
     * @param position   позиция к которой принадлеащет холдер. Нужно чтбы скрывать
     */
    private void setupButton(boolean isVisible, TimePickerHolder holder, long timeBegin, int position) {
        // The first visit, and a lone visit, cannot be deleted.
        holder.deleteButton.setVisibility(model.size() == 1 || position == 0 ? View.GONE : View.VISIBLE);
        holder.visibilityButton.setText(isVisible ? R.string.collapse : R.string.change_time);
        // The toggle stays hidden until the visit has a begin time.
        holder.visibilityButton.setVisibility(timeBegin == 0 ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return model.size() + 1; //Кнопка новая запись занимает +1 позицию
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setModel(ArrayList<MultiEntry> multiEntries, ArrayList<Worker> workers) {
        // Held by reference, not copied, and read again by holder callbacks when responses arrive.
        model = multiEntries;
        this.workers = workers;
        notifyDataSetChanged();
    }

    /**
     * days, dates, tab i and page i all describe the same day by index. requestId numbers this
     * holder's requests so that stale replies can be dropped.
     */
    final class TimePickerHolder extends RecyclerView.ViewHolder implements SimpleItemClickListener, View.OnClickListener {
        private final JournalTabBar tabBar;
        private final ResizableViewPager pager;
        private final ImageView calendarButton;
        private final RelativeLayout content;
        private final TextView deleteButton;
        private final TextView visitLabel;
        private final TextView visibilityButton;
        private final EntryWorkerView workersView;
        private ViewTimePagerAdapter timeAdapter;
        private OverviewTabBarAdapter adapter;
        private ArrayList<OverviewDay> days = new ArrayList<>();
        private int selectedPosition;
        private ArrayList<String> dates = new ArrayList<>();
        private View emptyMessage;
        private int requestId;

        private TimePickerHolder(View itemView) {
            super(itemView);
            visibilityButton = itemView.findViewById(R.id.visibility_button);
            workersView = itemView.findViewById(R.id.workers_view);
            timeAdapter = new ViewTimePagerAdapter();
            emptyMessage = itemView.findViewById(R.id.empty_message);
            // Looked up by a numeric id, and onClick compares against the same number, so the two
            // must change together.
            deleteButton = itemView.findViewById(2131296775);
            visitLabel = itemView.findViewById(R.id.visit_label);
            calendarButton = itemView.findViewById(R.id.calendar_button);
            tabBar = itemView.findViewById(R.id.header);
            pager = itemView.findViewById(R.id.schedule_pager);
            content = itemView.findViewById(R.id.time_content);

            // The listener is attached before the adapter is set on the pager, so slot choices
            // reach it from the first page.
            timeAdapter.setTimeChooseListener(listener);
            pager.addOnPageChangeListener(new InternalViewPagerListener());
            pager.setAdapter(timeAdapter);

            // The tab bar reports taps back to this holder through onItemClick.
            adapter = new OverviewTabBarAdapter(this);
            tabBar.setAdapter(adapter);

            visibilityButton.setOnClickListener(this);
            calendarButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /**
         * Делает запрос на получение дней, а потом вызывает {@link OneTimeAdapter.TimePickerHolder#setupHolder()}
         */
        private void queryDates() {
            // Request parameters come from the entries of the visit at the holder's current
            // position, not the one it was first bound to.
            new MultiPartQuery(Queries.getMultiDates(Preferences.getInstance().getCheckedProjectID()), createDatesCallback(),
                    POST.chooseDateParams(model.get(getAdapterPosition()).getEntries()), itemView).execute();
        }

        public boolean isInit() {
            // True once a response has filled days. It goes false again when a response is dropped
            // after the lists were reset.
            return !days.isEmpty();
        }

        private HttpResponseListener createDatesCallback() {
            // Each call raises the counter and captures the new value. Two quick binds produce ids
            // 1 and 2, and only the reply carrying 2 is applied.
            final int id = ++requestId;
            return new HttpResponseListener() {
                @Override
                public void onAnswerReceived(JSONObject json) throws JSONException {
                    // Only the latest request sent by this holder may fill its days.
                    if (id != requestId) {
                        return;
                    }
                    JSONArray array = new JSONArray(json.getJSONArray("data"));

                    // Visits can be removed while a request runs. A position past the end of the
                    // model ends processing.
                    if (model.size() <= getAdapterPosition()) {
                        return;
                    }

                    // Replaced before the position check, so a reply for a detached holder leaves
                    // it with empty lists and isInit false.
                    days = new ArrayList<>();
                    dates = new ArrayList<>();
                    if (getAdapterPosition() == -1) {
                        // adapter can have http callbacks after item already destroyed (-1). ignoring these callbacks
                        return;
                    }

                    // Recomputed from the visit's begin time so that readDays can find that
                    // visit's tab.
                    date = DateUtil.createDate(model.get(getAdapterPosition()).getTimeBegin());

                    for (int i = 0; i < array.size(); i++) {
                        readDays(array.getJSONObject(i), i);
                    }

                    // An empty day list shows the message and hides the picker content. Otherwise
                    // the tab bar and pager are refilled.
                    if (array.size() == 0) {
                        emptyMessage.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                    } else {
                        emptyMessage.setVisibility(View.GONE);
                        setupHolder();
                    }
                }

                @Override
                public void onError(String message, int code) {

                }
            };
        }

        /**
         * Appends one day to both lists at the array index. With three days where the second
         * equals date, selectedPosition becomes 1. If no day matches, selectedPosition keeps its
         * previous value.
         */
        private void readDays(JSON json, int position) {
            Calendar calendar = Calendar.getInstance();
            String day = json.getString("day");

            if (date != null && day.equals(date)) {
                selectedPosition = position;
            }

            dates.add(day);
            // The day string is turned into millis and then a Calendar, which is paired with that
            // day's writable object.
            calendar.setTimeInMillis(DateUtil.getMillis(day));
            days.add(new OverviewDay(calendar, json.getJSONObject("writable")));
        }

        private void setupDialogFragment() {
            CalendarDialog dialog = new CalendarDialog();
            Bundle bundle = new Bundle();
            dialog.setDateSelectedListener(createDateListener());
            // The dialog receives the holder's current dates list under the key "date".
            bundle.putStringArrayList("date", dates);
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, CalendarDialog.class.getSimpleName());
        }

        private SelectDateListener createDateListener() {
            // Maps the chosen date back to its index in dates, which is also its pager page.
            return selected -> pager.setCurrentItem(dates.indexOf(DateUtil.createDate(selected)));
        }

        /**
         * Pushes days to the tab bar and, with the visit's entries and position, to the pager. It
         * then jumps to selectedPosition and reveals super_layout.
         */
        private void setupHolder() {
            adapter.setTabDays(days);
            timeAdapter.setData(days, model.get(getAdapterPosition()).getEntries(), getAdapterPosition());
            pager.setCurrentItem(selectedPosition);
            itemView.findViewById(R.id.super_layout).setVisibility(View.VISIBLE);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Tab taps jump without animation and remember the index, so the next setupHolder
            // returns to it. Pager swipes only move the tab bar.
            pager.setCurrentItem(position, false);
            selectedPosition = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.visibility_button) {
                listener.onHeaderClicked(getAdapterPosition());
            }

            if (view.getId() == 2131296775) {
                listener.onDeleteClicked(getAdapterPosition());
            }

            if (view.getId() == R.id.calendar_button) {
                setupDialogFragment();
            }
        }

        /**
         * Keeps the tab bar in step with the pager: the scroll offset slides the tab strip, and
         * page selection highlights the matching tab.
         */
        private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabBar.scrollToTab(i, v);
            }

            @Override
            public void onPageSelected(int i) {
                tabBar.setSelectedPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        }
    }

    /**
     * The whole row is clickable, and the position it reports equals the number of visits.
     */
    final class AddEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AddEntryHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onAddClicked(getAdapterPosition());
        }
    }
}
