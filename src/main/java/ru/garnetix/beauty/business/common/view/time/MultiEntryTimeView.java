/*
 * Shows the free times of one date as up to four part-of-day lines and lets the user pick one.
 * Times come from the server through queryDates or are passed in through parseDates. Each group of
 * strings is filed into bucket 0 to 3 of dayModel by the hour of its first time. setupView then
 * copies the buckets into the DayTimeLine children of the inflated DayTimeView, which is looked up
 * on attach. The date and entries must be set before either loader runs.
 */
package ru.garnetix.beauty.business.common.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.base.BlankViewModel;
import ru.garnetix.beauty.business.common.data.RepositoryImpl;
import ru.garnetix.beauty.business.common.entity.Entry;
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest;
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse;
import ru.garnetix.beauty.business.common.utils.AmPmUtils;
import ru.garnetix.beauty.business.common.utils.BusinessUtils;
import ru.garnetix.beauty.business.common.utils.DateUtil;

public class MultiEntryTimeView extends LinearLayout {
    /**
     * Maps bucket 0 to 3, one per six-hour range of the day, to its list of time groups; the first
     * string of each group is the time shown on the cell.
     */
    private SparseArray<ArrayList<ArrayList<String>>> dayModel;
    private BlankViewModel viewModel;
    private String date;
    private ArrayList<Entry> entries;
    private int pagerPosition;
    private TimeChooseListener timeChooseListener;
    private final View container;
    private int adapterPosition;
    private DayTimeView dayTimeView;

    public MultiEntryTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dayModel = new SparseArray<>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = inflater.inflate(R.layout.view_day_time, this);
    }

    /**
     * The only constructor that takes a view model; a view inflated from XML has none, so
     * onAttachedToWindow never queries for it.
     */
    public MultiEntryTimeView(Context context, BlankViewModel vm) {
        super(context);
        dayModel = new SparseArray<>();
        this.viewModel = vm;
        container = LayoutInflater.from(context).inflate(R.layout.view_day_time, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        dayTimeView = container.findViewById(R.id.spinners_area);
        // With no data yet and a view model to query with, loads times from the server with the
        // progress bar shown. Otherwise rebuilds the lines from the existing model, e.g. one
        // filled by parseDates.
        if (dayModel.size() == 0 && viewModel != null) {
            queryDates(true);
        } else {
            setupView();
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    public void queryDates(boolean refresh) {
        if (refresh) {
            container.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }
        MultiDatesRequest body = new MultiDatesRequest(entries, date);

        // On success the model is replaced rather than merged, so repeated queries do not
        // duplicate times. The progress bar is hidden on both success and error. setupView here
        // relies on dayTimeView having been found on attach.
        viewModel.executeQuery(RepositoryImpl.getInstance().apiGetTimes(body), t -> {
            dayModel = new SparseArray<>();
            container.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            t.getData().forEach(this::addDayTimeToModel);
            setupView();
        }, e -> {
            container.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            viewModel.onError(e);
        });
    }

    /**
     * Rebuilds the model without touching the views; the lines change only when setupView runs,
     * for example on the next attach.
     */
    public void parseDates(ArrayList<ServiceTimeResponse.Time> times) {
        dayModel = new SparseArray<>();
        times.forEach(time -> addDayTimeToModel(time.getTimes()));
    }

    private void addDayTimeToModel(ArrayList<String> arrayList) {
        String timeStr = arrayList.get(0);
        // The first time of a group, joined to the date, decides its bucket: "14:30" gives hour 14
        // and bucket 2.
        long v = DateUtil.getMillisWithTime(date + " " + timeStr);
        int hour = DateUtil.getHourFromDate(v);

        if (hour >= 0 && hour <= 5) {
            addHourToDayModel(0, arrayList);
        }
        if (hour >= 6 && hour <= 11) {
            addHourToDayModel(1, arrayList);
        }
        if (hour >= 12 && hour <= 17) {
            addHourToDayModel(2, arrayList);
        }
        if (hour >= 18 && hour <= 23) {
            addHourToDayModel(3, arrayList);
        }
    }

    private void addHourToDayModel(int hour, ArrayList<String> arrayList) {
        if (dayModel.get(hour) == null) {
            dayModel.put(hour, new ArrayList<>());
        }

        // In 12-hour mode the whole group is converted before storing, so cells and TimeDialog
        // receive display strings; the tap handler passes the time through convertFromAmPm before
        // reporting it.
        if (!Beauty.is24HourFormat()) {
            arrayList = AmPmUtils.convertFromArrayString(arrayList, true, true);
        }

        dayModel.get(hour).add(arrayList);
    }

    private void setupView() {
        dayTimeView.setNumRows(dayModel.size());

        for (int i = 0; i < 4; i++) {
            DayTimeLine line = (DayTimeLine) dayTimeView.getChildAt(i);
            line.setVisibility(i < dayModel.size() ? View.VISIBLE : View.GONE);

            TextView label = line.getLabel();
            label.setVisibility(View.VISIBLE);

            ArrayList<ArrayList<String>> value;

            // If keyAt throws for an index past the model's size, that hidden line is skipped and
            // left as it was.
            try {
                label.setText(BusinessUtils.getLabel(dayModel.keyAt(i)));
                value = dayModel.get(dayModel.keyAt(i));
            } catch (ArrayIndexOutOfBoundsException e) {
                continue;
            }

            label.setText(BusinessUtils.getLabel(dayModel.keyAt(i)));

            if (value == null) {
                continue;
            }

            // More than three groups need the second row. With four groups, cells 1 to 4 are shown
            // and cells 5 and 6 are hidden. Only the first six groups get a cell.
            line.setLines(value.size() > 3 ? 2 : 1);
            for (int y = 0; y < 6; y++) {
                if (y + 1 > value.size()) {
                    View time_view = line.getChildAt(y + 1);
                    time_view.setVisibility(View.GONE);
                } else {
                    View time_view = line.getChildAt(y + 1);
                    time_view.setVisibility(View.VISIBLE);

                    TextView time = line.getLabelAt(y + 1);
                    time.setText(value.get(y).get(0));
                    // A one-time group uses background_border and a multi-time group uses
                    // background_time; the same size test chooses the tap action below.
                    time.setBackgroundResource(value.get(y).size() == 1 ? R.drawable.background_border : R.drawable.background_time);
                    time.setVisibility(View.VISIBLE);

                    // Copied into a separate local because the lambda needs an effectively final
                    // index.
                    int finalY = y;
                    time.setOnClickListener(v -> {
                        if (value.get(finalY).size() == 1) {
                            // A single time goes straight to the listener with the date and
                            // adapter position, so timeChooseListener must be set before any tap.
                            timeChooseListener.onTimeChoose(date, AmPmUtils.convertFromAmPm(value.get(finalY).get(0)), adapterPosition);
                        } else {
                            // For several times, TimeDialog receives the whole group plus the same
                            // listener and position, so the final choice is reported the same way.
                            TimeDialog d = new TimeDialog(time.getRootView().getContext());
                            d.setDate(date);
                            d.setHours(value.get(finalY));
                            d.setPosition(adapterPosition);
                            d.setTimeChooseListener(timeChooseListener);
                            d.show();
                        }
                    });
                }
            }
        }

        dayTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts displayed rows: a bucket with more than three groups takes two rows, any other takes
     * one, so buckets of 4 and 2 groups give 3. ResizableViewPager multiplies this by its row
     * height.
     */
    public int getLineCount() {
        int res = 0;
        for (int i = 0; i < dayModel.size(); i++) {
            if (dayModel.get(dayModel.keyAt(i)).size() > 3) {
                res += 2;
            } else {
                res += 1;
            }
        }

        return res;
    }

    public void setPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    public int getPosition() {
        return pagerPosition;
    }

    public void setTimeChooseListener(TimeChooseListener timeChooseListener) {
        this.timeChooseListener = timeChooseListener;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
