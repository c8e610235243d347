/*
 * Shows time choices for one date as spinners grouped into up to four quarters of the day. The
 * owner sets date and entries first, because both go into the request and date is also used for
 * hour parsing. On attach with no data held, queryDates posts the request, and its callback runs
 * parseDates into dayModel and then setupView to fill the DayTimeView lines; with data held,
 * setupView just reuses the model. Once the user has touched a spinner, each selection is reported
 * with adapterPosition to timeChooseListener. getLineCount tells ResizableViewPager how many rows
 * this page needs.
 */
package ru.garnetix.beauty.business.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.http.MultiPartQuery;
import ru.garnetix.beauty.business.http.POST;
import ru.garnetix.beauty.business.http.Queries;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.listener.TimeChooseListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.preferences.Preferences;
import ru.garnetix.beauty.business.utils.AmPmUtils;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

/**
 * Спинера с часами
 */
public class MultiEntryTimeView extends LinearLayout {

    // Матрица итемов спиннера из всех четырех групп часов
    private SparseArray<ArrayList<ArrayList<String>>> dayModel = new SparseArray<>();

    /**
     * Set in onAttachedToWindow, so setupView must not run before the view is attached.
     */
    private DayTimeView dayTimeView;

    private ArrayList<Entry> entries;
    private String date;

    /**
     * adapterPosition is passed to the listener with each chosen time; pagerPosition is what
     * ResizableViewPager.getCurrentView matches to find this page.
     */
    private int adapterPosition;
    private int pagerPosition;

    private View container;
    private TimeChooseListener timeChooseListener;
    /**
     * Set by the first touch on any spinner and never reset here; it keeps selections made by
     * setting adapters from reaching the listener before the user has touched anything.
     */
    private boolean isSpinnerTouched = false;

    public MultiEntryTimeView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout and returns this view itself, so
        // container is this view.
        container = inflater.inflate(R.layout.view_day_time, this);
    }

    public MultiEntryTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = inflater.inflate(R.layout.view_day_time, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        dayTimeView = container.findViewById(R.id.spinners_area);
        // The model is also empty after a reply with no times, so such a page sends the query
        // again on each attach.
        if (dayModel.size() == 0) {
            // спинера не заполнены - заполнить
            queryDates(true);
        } else {
            // спинера заполнены - пересоздать
            setupView();
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    public void queryDates(boolean showProgress) {
        final MultiPartQuery query = new MultiPartQuery(Queries.getMultiDates(Preferences.getInstance().getCheckedProjectID()),
                createDatesCallback(),
                POST.chooseTimeParams(entries, date),
                showProgress ? container : null);
        query.execute();
    }

    private HttpResponseListener createDatesCallback() {
        return new HttpResponseListener() {
            @Override
            public void onAnswerReceived(JSONObject response) {
                JSON json = new JSON(response);
                JSONArray time = json.getArray("data");

                // setupView uses dayTimeView, so this reply must arrive after attach.
                parseDates(time);
                setupView();
            }

            @Override
            public void onError(String error, int errorCode) {
                Beauty.showToast(error);
                // On error the empty_text view is shown and the spinners stay as they were.
                container.findViewById(R.id.empty_text).setVisibility(VISIBLE);
            }
        };
    }

    /**
     * Перебрать все значения времени и разложить по группам:
     * [00:00 06:00) - 0
     * [06:00 12:00) - 1
     * [12:00 18:00) - 2
     * [18:00 24:00) - 3
     */
    public void parseDates(JSONArray array) {
        // Replaces the model, so each parse starts from scratch.
        dayModel = new SparseArray<>();

        for (int i = 0; i < array.size(); i++) {
            // Each element is either an object whose "additional" array holds the times, or itself
            // an array of times.
            JSONArray hours = array.getJSONObject(i) != null ?
                    array.getJSONObject(i).getArray("additional") :
                    array.getArray(i);
            ArrayList<String> hmm = new ArrayList<>();
            for (int j = 0; j < hours.size(); j++) {
                hmm.add(hours.getString(j));
            }
            // The first time in each list decides which quarter the whole list joins.
            addDayTimeToModel(hmm);
        }
    }

    private void addDayTimeToModel(ArrayList<String> hhmm) {
        // date must be set and hhmm must not be empty, or this fails.
        String time = date + " " + hhmm.get(0);
        int h = DateUtil.getHourFromDate(DateUtil.getMillisWithTime(time));

        // For example, "13:30" gives h = 13 and goes to group 2; an hour outside 0–23 matches no
        // group and the list is dropped.
        if (h >= 0 && h <= 5) {
            addHourToDayModel(0, hhmm);
        }

        if (h >= 6 && h <= 11) {
            addHourToDayModel(1, hhmm);
        }

        if (h >= 12 && h <= 17) {
            addHourToDayModel(2, hhmm);
        }

        if (h >= 18 && h <= 23) {
            addHourToDayModel(3, hhmm);
        }
    }

    private void addHourToDayModel(int timePeriod, ArrayList<String> hh) {
        if (dayModel.get(timePeriod) == null) {
            dayModel.put(timePeriod, new ArrayList<ArrayList<String>>());
        }

        // In 12-hour mode the stored strings are converted, so the spinner items and the values
        // sent to the listener are in that format.
        ArrayList<String> fancyStrings = (!Beauty.is24HourFormat()) ?
                AmPmUtils.convertFromArrayString(hh, true, true) : hh;
        dayModel.get(timePeriod).add(fancyStrings);
    }

    private void setupView() {
        // Passing the group count clears DayTimeView's width cache whenever that count changes.
        dayTimeView.setNumRows(dayModel.size());

        for (int h = 0; h < 4; h++) {
            // The DayTimeView must have at least four DayTimeLine children.
            DayTimeLine dayTimeLine = (DayTimeLine) dayTimeView.getChildAt(h);

            if (dayModel.size() <= h) {
                dayTimeLine.setVisibility(GONE);
                continue;
            }

            dayTimeLine.setVisibility(VISIBLE);
            TextView label = dayTimeLine.getLabel();
            label.setVisibility(VISIBLE);
            label.setText(BeautyUtils.getLabel(dayModel.keyAt(h)));

            ArrayList<ArrayList<String>> timeList = dayModel.get(dayModel.keyAt(h));
            if (timeList != null) {
                // Four to six lists need two rows; lists beyond the sixth are not shown, because
                // the loop stops at six cells.
                int lines = (timeList.size() <= 3) ? 1 : 2;
                dayTimeLine.setLines(lines);

                for (int i = 0; i < 6; i++) {
                    if (timeList.size() < i + 1) {
                        // Unused cells are hidden by child index, so a line reused with fewer
                        // times drops its old cells.
                        dayTimeLine.getChildAt(i + 1).setVisibility(GONE);
                        continue;
                    }
                    AppCompatSpinner spinner = dayTimeLine.getSpinnerAt(i + 1);
                    spinner.setVisibility(VISIBLE);
                    setupSpinner(spinner, timeList.get(i));
                }
            }
        }
        dayTimeView.setVisibility(VISIBLE);
    }

    public void setupSpinner(AppCompatSpinner spinner, final ArrayList<String> hourList) {
        // A new adapter is set on every call, so selection restarts at item 0; any callback this
        // triggers is ignored until the user has touched a spinner.
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_list_item_1,
                android.R.id.text1, hourList));

        // Returning false lets the spinner still handle the touch and open.
        spinner.setOnTouchListener((v, motionEvent) -> {
            isSpinnerTouched = true;
            return false;
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes hourList, the same list that backs this adapter.
                if (isSpinnerTouched)
                    timeChooseListener.onTimeChoose(date, hourList.get(i), adapterPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public int getLineCount() {
        int lines = 0;
        for (int i = 0; i < dayModel.size(); i++) {
            // Follows the same rule as setupView: a group with more than three times takes two
            // rows. For example, groups of sizes 2 and 5 give 3 lines.
            if (dayModel.get(dayModel.keyAt(i)).size() > 3) lines = lines + 2;
            else lines++;
        }

        return lines;
    }

    /**
     * Matched against the ViewPager's current item to find this page.
     */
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
