/*
 * Header bar for a schedule screen that inflates its layout into itself and shows today's day
 * number. It exposes the tab bar for the caller to fill and reports taps on the back-to-today
 * button to a ScheduleListener.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.ScheduleListener;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.common.view.JournalTabBar;

public class ScheduleToolbar extends LinearLayout implements View.OnClickListener {

    private ScheduleListener scheduleListener;

    private JournalTabBar navigationList;

    public ScheduleToolbar(final Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, so navigationList and the click wiring exist only
     * when the view is built with attributes.
     */
    public ScheduleToolbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View v = inflater.inflate(R.layout.view_schedule_header, this);

        navigationList = v.findViewById(R.id.navigation_bar);
        v.findViewById(R.id.back_today_button).setOnClickListener(this);
        final TextView dateView = v.findViewById(R.id.today);
        // The day is read once, at construction, from the current system time.
        dateView.setText(String.valueOf(DateUtil.getDayFromDate(System.currentTimeMillis())));

    }

    public void setScheduleListener(final ScheduleListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public JournalTabBar getNavigationList() {
        return navigationList;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.back_today_button) {
            // There is no null check, so setScheduleListener must be called before the button can
            // be tapped.
            scheduleListener.onReturnNow();
        }
    }
}
