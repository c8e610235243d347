/*
 * Lists working hours per day, showing the day name and either a start–end range or a not-set
 * message, and highlights rows marked as checked. setModel supplies two parallel lists that must
 * be index aligned, with the checked list at least as long as the schedule list, and it must be
 * called before the list is counted. Taps are forwarded to the listener with the row position, and
 * the adapter itself never changes either list.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Profile;
import ru.garnetix.beauty.business.utils.AmPmUtils;

public class WorkTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;

    private ArrayList<Profile.WorkTime> workTimes;
    /**
     * checkedItems.get(i) says whether the day at workTimes index i is highlighted.
     */
    private ArrayList<Boolean> checkedItems;


    public WorkTimeAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    public void setModel(ArrayList<Profile.WorkTime> workTimes, ArrayList<Boolean> checkedItems) {
        this.workTimes = workTimes;
        this.checkedItems = checkedItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_work_time, parent, false);
        return new ViewHolderSchedule(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderSchedule scheduleHolder = (ViewHolderSchedule) holder;
        Profile.WorkTime workTime = workTimes.get(position);
        // In 24-hour mode the stored start and end are shown as they are; otherwise each one is
        // converted by AmPmUtils before the two are joined with " - ".
        String time = (Beauty.is24HourFormat() ? workTime.getStart() : AmPmUtils.convertFromString(workTime.getStart())) + " - "
                + (Beauty.is24HourFormat() ? workTime.getEnd() : AmPmUtils.convertFromString(workTime.getEnd()));
        // The range is built even for an empty entry, but it is shown only when the entry has
        // times; an empty entry shows the not-set text instead.
        scheduleHolder.time.setText(workTime.isEmpty() ? Beauty.getStr(R.string.time_is_not_set) : time);
        scheduleHolder.dayName.setText(workTime.getDay());
        // Both branches set every colour, so a recycled row never keeps the highlight of the day
        // it showed before.
        if (checkedItems.get(position)) {
            scheduleHolder.dayName.setTextColor(Beauty.getClr(R.color.white));
            scheduleHolder.time.setTextColor(Beauty.getClr(R.color.white));
            scheduleHolder.itemView.setBackgroundColor(Beauty.getClr(R.color.theme_accent_2));
        } else {
            scheduleHolder.dayName.setTextColor(Beauty.getClr(R.color.body_text_1));
            scheduleHolder.time.setTextColor(Beauty.getClr(R.color.body_text_2));
            scheduleHolder.itemView.setBackgroundColor(Beauty.getClr(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return workTimes.size();
    }

    class ViewHolderSchedule extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View itemView;
        private final TextView dayName, time;

        public ViewHolderSchedule(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.itemView = itemView;
            dayName = itemView.findViewById(R.id.week_day);
            time = itemView.findViewById(R.id.time);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
