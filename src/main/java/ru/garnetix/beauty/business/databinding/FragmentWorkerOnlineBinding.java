/*
 * Binds the fragment_worker_online layout, a LinearLayout holding cards, text views, images and
 * nested layouts, to typed final fields so callers can set text and listeners without searching
 * the tree themselves. Both inflate methods lead to bind, which is also the entry point for a root
 * view inflated elsewhere. bind resolves required children one after another and either returns a
 * fully populated object or throws, naming the first absent id. The root LinearLayout is exposed
 * twice, through getRoot and through mainLayout.
 */
package ru.garnetix.beauty.business.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class FragmentWorkerOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Refers to the same LinearLayout object as rootView, because bind assigns it from the root
   * itself instead of searching for a child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView minTimeDescription;

  @NonNull
  public final TextView optimalValue;

  @NonNull
  public final RelativeLayout reminderVisitLayout;

  /**
   * Typed as plain View, so any view type carrying this id satisfies bind, and only View methods
   * are available without a cast.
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
   * Private, so instances come only from bind, which has already checked that every lookup
   * returned a view.
   */
  private FragmentWorkerOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCheckMinTime, @NonNull RelativeLayout btnFixedTime,
      @NonNull ImageView btnOnlineBook, @NonNull ImageView btnOptimalTime,
      @NonNull CardView cvFixTime, @NonNull CardView cvReminderVisit,
      @NonNull CardView cvSmsAfterVisit, @NonNull CardView cvSmsEntry,
      @NonNull TextView descriptionOptimalTime, @NonNull ImageView ivFixTimeArrow,
      @NonNull RelativeLayout layoutOptimalTime, @NonNull RelativeLayout layoutWithEntry,
      @NonNull LinearLayout llOnlineRecordContainer, @NonNull CardView mainDescription,
      @NonNull LinearLayout mainLayout, @NonNull TextView minTimeDescription,
      @NonNull TextView optimalValue, @NonNull RelativeLayout reminderVisitLayout,
      @NonNull View separatorOptimal, @NonNull TextView settingsDescription,
      @NonNull TextView titleConfirm, @NonNull TextView titleFixTime,
      @NonNull TextView titleFixTimeIndicator, @NonNull TextView titleOptimalTime,
      @NonNull TextView titleReminderVisit, @NonNull TextView titleSettings,
      @NonNull TextView tvFixMore) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkerOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkerOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, so root is always the
    // inflated layout itself and can go straight to bind. Calling with true and a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_worker_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkerOnlineBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks to the code after it, where id still holds the id
    // being searched for. Example: if btnCheckMinTime exists but btnFixedTime does not, id equals
    // R.id.btnFixedTime at the break and no later id is searched.
    missingId: {
      id = R.id.btnCheckMinTime;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // A view of another type under that id fails with ClassCastException when assigned to the
      // typed local.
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

      // No lookup here: mainLayout is the root itself, so this step leaves id unchanged and cannot
      // break. A root that is not a LinearLayout throws ClassCastException at this cast once the
      // lookups before it have succeeded.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.minTimeDescription;
      TextView minTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (minTimeDescription == null) {
        break missingId;
      }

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

      // Last required view; only after it is found does control reach the constructor call.
      id = R.id.tvFixMore;
      TextView tvFixMore = ViewBindings.findChildViewById(rootView, id);
      if (tvFixMore == null) {
        break missingId;
      }

      // rootView is cast again to the type already checked by the mainLayout cast, so once control
      // gets here this cast succeeds and both fields hold one object.
      return new FragmentWorkerOnlineBinding((LinearLayout) rootView, btnCheckMinTime,
          btnFixedTime, btnOnlineBook, btnOptimalTime, cvFixTime, cvReminderVisit, cvSmsAfterVisit,
          cvSmsEntry, descriptionOptimalTime, ivFixTimeArrow, layoutOptimalTime, layoutWithEntry,
          llOnlineRecordContainer, mainDescription, mainLayout, minTimeDescription, optimalValue,
          reminderVisitLayout, separatorOptimal, settingsDescription, titleConfirm, titleFixTime,
          titleFixTimeIndicator, titleOptimalTime, titleReminderVisit, titleSettings, tvFixMore);
    }
    // Reached only through a break. getResourceName yields a package:type/entry string, so a
    // missing tvFixMore produces a message ending in id/tvFixMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
