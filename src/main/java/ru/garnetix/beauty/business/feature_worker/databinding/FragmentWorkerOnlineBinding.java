/*
 * Connects the fragment_worker_online layout to typed view references. Both inflate methods build
 * the view tree and pass its root to bind, which finds each required view by id under that root
 * and hands them all to the private constructor. The root is a NestedScrollView and also fills
 * nsvEmployeeOnlineBooking, so both names refer to one object. An instance holds only final
 * references and no other state. An absent view stops bind with a NullPointerException naming the
 * first missing id, so callers get either a complete binding or none.
 */
package ru.garnetix.beauty.business.feature_worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_worker.R;

public final class FragmentWorkerOnlineBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to NestedScrollView, so this is the same view
   * that was passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnCheckMinTime;

  @NonNull
  public final RelativeLayout btnFixedTime;

  @NonNull
  public final ImageView btnOnlineBook;

  @NonNull
  public final ImageView btnOptimalTime;

  @NonNull
  public final CardView cvFixTime;

  @NonNull
  public final CardView cvReminderVisit;

  @NonNull
  public final CardView cvSmsAfterVisit;

  @NonNull
  public final CardView cvSmsEntry;

  @NonNull
  public final TextView descriptionOptimalTime;

  @NonNull
  public final ImageView ivFixTimeArrow;

  @NonNull
  public final RelativeLayout layoutOptimalTime;

  @NonNull
  public final RelativeLayout layoutWithEntry;

  @NonNull
  public final LinearLayout llOnlineRecordContainer;

  @NonNull
  public final CardView mainDescription;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView minTimeDescription;

  /**
   * Not looked up by id. bind sets it to the cast root view, so it is the same object as rootView
   * and getRoot().
   */
  @NonNull
  public final NestedScrollView nsvEmployeeOnlineBooking;

  @NonNull
  public final TextView optimalValue;

  @NonNull
  public final RelativeLayout reminderVisitLayout;

  /**
   * Typed only as View, so callers need a cast to use any widget-specific methods on it.
   */
  @NonNull
  public final View separatorOptimal;

  @NonNull
  public final TextView settingsDescription;

  @NonNull
  public final TextView titleConfirm;

  @NonNull
  public final TextView titleFixTime;

  @NonNull
  public final TextView titleFixTimeIndicator;

  @NonNull
  public final TextView titleOptimalTime;

  @NonNull
  public final TextView titleReminderVisit;

  @NonNull
  public final TextView titleSettings;

  @NonNull
  public final TextView tvFixMore;

  /**
   * Private so that instances come only from bind, which has null-checked every argument first.
   * The parameter order must match the argument list in bind's return statement.
   */
  private FragmentWorkerOnlineBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnCheckMinTime, @NonNull RelativeLayout btnFixedTime,
      @NonNull ImageView btnOnlineBook, @NonNull ImageView btnOptimalTime,
      @NonNull CardView cvFixTime, @NonNull CardView cvReminderVisit,
      @NonNull CardView cvSmsAfterVisit, @NonNull CardView cvSmsEntry,
      @NonNull TextView descriptionOptimalTime, @NonNull ImageView ivFixTimeArrow,
      @NonNull RelativeLayout layoutOptimalTime, @NonNull RelativeLayout layoutWithEntry,
      @NonNull LinearLayout llOnlineRecordContainer, @NonNull CardView mainDescription,
      @NonNull LinearLayout mainLayout, @NonNull TextView minTimeDescription,
      @NonNull NestedScrollView nsvEmployeeOnlineBooking, @NonNull TextView optimalValue,
      @NonNull RelativeLayout reminderVisitLayout, @NonNull View separatorOptimal,
      @NonNull TextView settingsDescription, @NonNull TextView titleConfirm,
      @NonNull TextView titleFixTime, @NonNull TextView titleFixTimeIndicator,
      @NonNull TextView titleOptimalTime, @NonNull TextView titleReminderVisit,
      @NonNull TextView titleSettings, @NonNull TextView tvFixMore) {
    this.rootView = rootView;
    this.btnCheckMinTime = btnCheckMinTime;
    this.btnFixedTime = btnFixedTime;
    this.btnOnlineBook = btnOnlineBook;
    this.btnOptimalTime = btnOptimalTime;
    this.cvFixTime = cvFixTime;
    this.cvReminderVisit = cvReminderVisit;
    this.cvSmsAfterVisit = cvSmsAfterVisit;
    this.cvSmsEntry = cvSmsEntry;
    this.descriptionOptimalTime = descriptionOptimalTime;
    this.ivFixTimeArrow = ivFixTimeArrow;
    this.layoutOptimalTime = layoutOptimalTime;
    this.layoutWithEntry = layoutWithEntry;
    this.llOnlineRecordContainer = llOnlineRecordContainer;
    this.mainDescription = mainDescription;
    this.mainLayout = mainLayout;
    this.minTimeDescription = minTimeDescription;
    this.nsvEmployeeOnlineBooking = nsvEmployeeOnlineBooking;
    this.optimalValue = optimalValue;
    this.reminderVisitLayout = reminderVisitLayout;
    this.separatorOptimal = separatorOptimal;
    this.settingsDescription = settingsDescription;
    this.titleConfirm = titleConfirm;
    this.titleFixTime = titleFixTime;
    this.titleFixTimeIndicator = titleFixTimeIndicator;
    this.titleOptimalTime = titleOptimalTime;
    this.titleReminderVisit = titleReminderVisit;
    this.titleSettings = titleSettings;
    this.tvFixMore = tvFixMore;
  }

  /**
   * Returns the NestedScrollView type rather than plain View, so callers can use scroll-view
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkerOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left false here and done by hand below, so bind receives the layout's own root in
    // both cases.
    View root = inflater.inflate(R.layout.fragment_worker_online, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerOnlineBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block with id already set, and the code after the block
    // turns that id into a name. The return inside the block runs only when every view is found.
    missingId: {
      id = R.id.btnCheckMinTime;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // of another class with that id would fail the implicit cast to TextView with a
      // ClassCastException.
      TextView btnCheckMinTime = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckMinTime == null) {
        break missingId;
      }

      id = R.id.btnFixedTime;
      RelativeLayout btnFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (btnFixedTime == null) {
        break missingId;
      }

      id = R.id.btnOnlineBook;
      ImageView btnOnlineBook = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineBook == null) {
        break missingId;
      }

      id = R.id.btnOptimalTime;
      ImageView btnOptimalTime = ViewBindings.findChildViewById(rootView, id);
      if (btnOptimalTime == null) {
        break missingId;
      }

      // For example, if btnCheckMinTime through btnOptimalTime are found but no cv_fix_time view
      // exists, id holds R.id.cv_fix_time when the break runs. The exception then names that id,
      // and the later views are never searched.
      id = R.id.cv_fix_time;
      CardView cvFixTime = ViewBindings.findChildViewById(rootView, id);
      if (cvFixTime == null) {
        break missingId;
      }

      id = R.id.cv_reminder_visit;
      CardView cvReminderVisit = ViewBindings.findChildViewById(rootView, id);
      if (cvReminderVisit == null) {
        break missingId;
      }

      id = R.id.cv_sms_after_visit;
      CardView cvSmsAfterVisit = ViewBindings.findChildViewById(rootView, id);
      if (cvSmsAfterVisit == null) {
        break missingId;
      }

      id = R.id.cv_sms_entry;
      CardView cvSmsEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvSmsEntry == null) {
        break missingId;
      }

      id = R.id.description_optimal_time;
      TextView descriptionOptimalTime = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOptimalTime == null) {
        break missingId;
      }

      id = R.id.iv_fix_time_arrow;
      ImageView ivFixTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFixTimeArrow == null) {
        break missingId;
      }

      id = R.id.layout_optimal_time;
      RelativeLayout layoutOptimalTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptimalTime == null) {
        break missingId;
      }

      id = R.id.layout_with_entry;
      RelativeLayout layoutWithEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithEntry == null) {
        break missingId;
      }

      id = R.id.ll_online_record_container;
      LinearLayout llOnlineRecordContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineRecordContainer == null) {
        break missingId;
      }

      id = R.id.main_description;
      CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.minTimeDescription;
      TextView minTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (minTimeDescription == null) {
        break missingId;
      }

      // The cast happens in the middle of the lookups. A root that is not a NestedScrollView fails
      // here with a ClassCastException before the remaining ids are checked.
      NestedScrollView nsvEmployeeOnlineBooking = (NestedScrollView) rootView;

      id = R.id.optimal_value;
      TextView optimalValue = ViewBindings.findChildViewById(rootView, id);
      if (optimalValue == null) {
        break missingId;
      }

      id = R.id.reminder_visit_layout;
      RelativeLayout reminderVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderVisitLayout == null) {
        break missingId;
      }

      id = R.id.separatorOptimal;
      View separatorOptimal = ViewBindings.findChildViewById(rootView, id);
      if (separatorOptimal == null) {
        break missingId;
      }

      id = R.id.settings_description;
      TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.title_confirm;
      TextView titleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleConfirm == null) {
        break missingId;
      }

      id = R.id.title_fix_time;
      TextView titleFixTime = ViewBindings.findChildViewById(rootView, id);
      if (titleFixTime == null) {
        break missingId;
      }

      id = R.id.title_fix_time_indicator;
      TextView titleFixTimeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleFixTimeIndicator == null) {
        break missingId;
      }

      id = R.id.title_optimal_time;
      TextView titleOptimalTime = ViewBindings.findChildViewById(rootView, id);
      if (titleOptimalTime == null) {
        break missingId;
      }

      id = R.id.title_reminder_visit;
      TextView titleReminderVisit = ViewBindings.findChildViewById(rootView, id);
      if (titleReminderVisit == null) {
        break missingId;
      }

      id = R.id.title_settings;
      TextView titleSettings = ViewBindings.findChildViewById(rootView, id);
      if (titleSettings == null) {
        break missingId;
      }

      id = R.id.tvFixMore;
      TextView tvFixMore = ViewBindings.findChildViewById(rootView, id);
      if (tvFixMore == null) {
        break missingId;
      }

      // The root is cast again for the constructor. Because the earlier cast already succeeded,
      // this one cannot fail.
      return new FragmentWorkerOnlineBinding((NestedScrollView) rootView, btnCheckMinTime,
          btnFixedTime, btnOnlineBook, btnOptimalTime, cvFixTime, cvReminderVisit, cvSmsAfterVisit,
          cvSmsEntry, descriptionOptimalTime, ivFixTimeArrow, layoutOptimalTime, layoutWithEntry,
          llOnlineRecordContainer, mainDescription, mainLayout, minTimeDescription,
          nsvEmployeeOnlineBooking, optimalValue, reminderVisitLayout, separatorOptimal,
          settingsDescription, titleConfirm, titleFixTime, titleFixTimeIndicator, titleOptimalTime,
          titleReminderVisit, titleSettings, tvFixMore);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry, so
    // the message shows which view is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path. Callers see the missing view only as a
    // NullPointerException carrying this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
