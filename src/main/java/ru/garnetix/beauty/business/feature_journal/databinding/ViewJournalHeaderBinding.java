/*
 * Binds the view_journal_header layout, a RelativeLayout whose ten children include a project
 * CalendarView, a PowerSpinnerView for the mode switch, a RecyclerView named navigationBar and
 * several buttons and labels. Callers either inflate it, optionally adding it to a parent, or bind
 * an existing root. bind searches for the ten children one after another, and the whole binding
 * fails if any of them is absent. The result exposes every child as a final, non-null field, so
 * later code can use them without null checks.
 */
package ru.garnetix.beauty.business.feature_journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.common.view.calendar.pager.CalendarView;
import ru.garnetix.beauty.business.feature_journal.R;

public final class ViewJournalHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backTodayButton;

  @NonNull
  public final View backgroundCalendar;

  @NonNull
  public final View badge;

  @NonNull
  public final TextView calendarButton;

  /**
   * The CalendarView imported from the project's common calendar package, not the platform widget.
   * The XML must use that class for the typed lookup to succeed.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * A spinner view from the com.skydoves.powerspinner library, held so callers can set its items
   * and listen for choices.
   */
  @NonNull
  public final PowerSpinnerView modeSwitcher;

  @NonNull
  public final RelativeLayout monthButton;

  /**
   * A RecyclerView found here still needs its adapter and layout manager set by the caller. bind
   * only locates it.
   */
  @NonNull
  public final RecyclerView navigationBar;

  @NonNull
  public final TextView today;

  private ViewJournalHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backTodayButton, @NonNull View backgroundCalendar, @NonNull View badge,
      @NonNull TextView calendarButton, @NonNull CalendarView calendarView,
      @NonNull LinearLayout linearLayout2, @NonNull PowerSpinnerView modeSwitcher,
      @NonNull RelativeLayout monthButton, @NonNull RecyclerView navigationBar,
      @NonNull TextView today) {
    this.rootView = rootView;
    this.backTodayButton = backTodayButton;
    this.backgroundCalendar = backgroundCalendar;
    this.badge = badge;
    this.calendarButton = calendarButton;
    this.calendarView = calendarView;
    this.linearLayout2 = linearLayout2;
    this.modeSwitcher = modeSwitcher;
    this.monthButton = monthButton;
    this.navigationBar = navigationBar;
    this.today = today;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJournalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJournalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The header is inflated without attaching, so the attach step below controls whether parent
    // receives it.
    View root = inflater.inflate(R.layout.view_journal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJournalHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The ten ids are tried in a fixed order, and id always holds the last one tried. For example,
    // if calendar_view is missing, the four lookups before it succeed, the five after it never
    // run, and the message names calendar_view alone.
    missingId: {
      id = R.id.back_today_button;
      RelativeLayout backTodayButton = ViewBindings.findChildViewById(rootView, id);
      if (backTodayButton == null) {
        break missingId;
      }

      id = R.id.background_calendar;
      View backgroundCalendar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCalendar == null) {
        break missingId;
      }

      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.calendar_button;
      TextView calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.mode_switcher;
      PowerSpinnerView modeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitcher == null) {
        break missingId;
      }

      id = R.id.month_button;
      RelativeLayout monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RecyclerView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      // Built only when all ten lookups returned views. The root must be a RelativeLayout or this
      // cast throws.
      return new ViewJournalHeaderBinding((RelativeLayout) rootView, backTodayButton,
          backgroundCalendar, badge, calendarButton, calendarView, linearLayout2, modeSwitcher,
          monthButton, navigationBar, today);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
