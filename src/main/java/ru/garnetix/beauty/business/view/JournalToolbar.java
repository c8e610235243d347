/*
 * Journal header view that inflates its layout into itself, lets the user switch journal modes
 * through a spinner, and slides a month calendar open or closed over a dimming background. Clicks,
 * spinner selections and calendar date picks all come back here and are forwarded to one
 * JournalListener. That listener must be set before the back-to-today button is tapped or a date
 * is picked, because those paths don't check it for null. calendarShown is the shared state that
 * decides whether height changes animate, whether outside taps close the calendar and what
 * visibility the background ends with.
 */
package ru.garnetix.beauty.business.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.journal.JournalModesAdapter;
import ru.garnetix.beauty.business.calendar.pager.CalendarListener;
import ru.garnetix.beauty.business.calendar.pager.HeightChangeListener;
import ru.garnetix.beauty.business.calendar.pager.MonthPagerAdapter;
import ru.garnetix.beauty.business.listener.JournalListener;
import ru.garnetix.beauty.business.utils.DateUtil;

public class JournalToolbar extends LinearLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Context context;
    private boolean calendarShown;
    private boolean workerMode;
    /**
     * Spinner position of the active mode. Position 1 is the day item, because list is always
     * added first and day second.
     */
    private int selectedMode = 1;

    private View badge;

    private JournalTabBar navigationList;
    private TextView calendarButton;
    private SimpleCalendarView calendarView;
    private JournalModesAdapter modesAdapter;

    private SelectableSpinner modeChooser;
    private View calendarBackground;
    private JournalListener journalListener;

    public JournalToolbar(Context context) {
        this(context, null);
    }

    public JournalToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_journal_header, this);
        navigationList = view.findViewById(R.id.navigation_bar);
        badge = view.findViewById(R.id.badge);
        TextView todayButton = view.findViewById(R.id.today);
        // The day-of-month number is computed once here from the current time and is not refreshed
        // by any shown code.
        todayButton.setText(String.valueOf(DateUtil.getDayFromDate(System.currentTimeMillis())));
        modeChooser = view.findViewById(R.id.mode_switcher);
        calendarBackground = view.findViewById(R.id.background_calendar);
        calendarButton = view.findViewById(R.id.calendar_button);
        calendarView = findViewById(R.id.calendar_view);
        calendarView.setHeightChangeListener(createHeightChangeListener());
        setupListeners(view);
        // This runs while workerMode is still false, so the chooser starts without the week item.
        // setWorkerMode(true) needs a later setupModeChooser call to add it.
        setupModeChooser();
    }

    public void setBadge(final int badges) {
        // The adapter's event count is applied 50 ms later through the view's message queue, while
        // the badge dot below switches at once. Zero or a negative count hides the dot.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                modesAdapter.setJournalEvents(badges);
            }
        }, 50);
        badge.setVisibility(
                badges > 0 ? View.VISIBLE : View.GONE);
    }

    private HeightChangeListener createHeightChangeListener() {
        return new HeightChangeListener() {
            @Override
            public void onHeightChange(int oldHeight, int newHeight) {
                // Page height changes are animated only while the calendar is open, so a month of
                // a different height while closed leaves it collapsed.
                if (calendarShown) {
                    createSlideAnimator(oldHeight, newHeight).start();
                }
            }
        };
    }

    private void setupListeners(View view) {
        calendarBackground.setOnClickListener(this);
        view.findViewById(R.id.back_today_button).setOnClickListener(this);
        view.findViewById(R.id.month_button).setOnClickListener(this);
        calendarView.setCalendarListener(createCalendarListener());
    }

    public void setupCalendarView(MonthPagerAdapter pagerAdapter) {
        calendarView.setupPages(pagerAdapter);
    }

    private CalendarListener createCalendarListener() {
        return new CalendarListener() {
            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onSelectDate(long dateTime) {
                // Picking a date closes an open calendar before the listener is told.
                if (calendarShown) hideCalendar();
                journalListener.onSelectDate(dateTime);
            }
        };
    }

    private void showCalendar() {
        // This is set before the animators start, so the background's visibility checks see the
        // calendar as open.
        calendarShown = true;
        // Opening always jumps to the current date, not the last month viewed.
        calendarView.moveToDateTime(System.currentTimeMillis());
        createSlideAnimator(0, calendarView.getCurrentHeight()).start();
        createColorAnimation(
                Beauty.getClr(R.color.transparent),
                Beauty.getClr(R.color.dark_black)).start();

    }

    private void hideCalendar() {
        createSlideAnimator(calendarView.getCurrentHeight(), 0).start();
        createColorAnimation(
                Beauty.getClr(R.color.dark_black),
                Beauty.getClr(R.color.transparent)).start();
        // This is cleared after the animators start. The background's end-of-animation check, 200
        // ms later, reads it as false and hides the background.
        calendarShown = false;
    }

    public void selectMode(int position) {
        // Nothing happens when that mode is already active. Otherwise the spinner's selection
        // callback, onItemSelected, updates selectedMode and notifies the listener.
        if (selectedMode == position) return;
        modeChooser.setSelection(position);
    }

    public void moveCalendar(long dateTime) {
        if (calendarShown) {
            calendarView.moveToDateTime(dateTime);
        }
    }

    public void swapAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        navigationList.setAdapter(adapter);
    }

    public void setupModeChooser() {
        // Positions depend on workerMode: list is 0 and day is 1, then week is 2 and month is 3
        // with workerMode, or month is 2 without it.
        ArrayList<String> items = new ArrayList<>();
        items.add(Beauty.getStr(R.string.list));
        items.add(Beauty.getStr(R.string.day));
        if (workerMode) items.add(Beauty.getStr(R.string.week));
        items.add(Beauty.getStr(R.string.month));
        modesAdapter = new JournalModesAdapter(context, items);
        modeChooser.setAdapter(modesAdapter);
        modeChooser.setOnItemSelectedListener(this);
        // This restores selectedMode. Because onItemSelected ignores a position equal to
        // selectedMode, this initial selection doesn't notify the listener.
        modeChooser.setSelection(selectedMode);
    }

    public void setJournalListener(JournalListener journalListener) {
        this.journalListener = journalListener;
    }

    public JournalTabBar getNavigationList() {
        return navigationList;
    }

    public TextView getCalendarButton() {
        return calendarButton;
    }

    @Override
    public void onClick(View view) {
        // The view id is tested by independent ifs. The background closes the calendar only while
        // it is open, acting as a tap-outside dismiss.
        if (view.getId() == R.id.back_today_button) journalListener.onReturnNow();
        if (view.getId() == R.id.background_calendar && calendarShown) hideCalendar();
        if (view.getId() == R.id.month_button) processCalendarShowing();
    }

    private void processCalendarShowing() {
        if (calendarShown) hideCalendar();
        else showCalendar();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Repeated reports of the same position are dropped, so the listener, if set, hears only
        // real changes.
        if (selectedMode == position) return;
        selectedMode = position;
        if (journalListener != null) journalListener.onModeSelected(position);
    }

    @Override public void onNothingSelected(AdapterView<?> parent) { }

    /**
     * Animates the calendar's layout height in pixels from start to end over 200 ms, accelerating,
     * with a layout request each frame. For example, showing a 600 px month runs from 0 to 600.
     */
    public ValueAnimator createSlideAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int value = (Integer) valueAnimator.getAnimatedValue();
            calendarView.getLayoutParams().height = value;
            calendarView.requestLayout();
        });
        return animator;
    }

    public ValueAnimator createColorAnimation(int startColor, int endColor) {
        // ArgbEvaluator blends each color channel separately, fading the background between
        // transparent and dark_black over the same 200 ms as the slide.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            calendarBackground.setBackgroundColor((Integer) animation.getAnimatedValue());
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility follows calendarShown at both start and end, so the background is
                // visible while showing and becomes GONE once hiding finishes.
                calendarBackground.setVisibility(calendarShown ? VISIBLE : GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                calendarBackground.setVisibility(calendarShown ? VISIBLE : GONE);
            }

            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        return animator;
    }

    /**
     * Only stores the position. It takes effect on the next setupModeChooser call.
     */
    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public void setWorkerMode(boolean workerMode) {
        this.workerMode = workerMode;
    }
}
