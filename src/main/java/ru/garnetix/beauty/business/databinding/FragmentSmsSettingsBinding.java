/*
 * Binds the views of the fragment_sms_settings layout to typed, non-null fields so callers can
 * reach each view directly instead of looking it up by ID. Control runs from either inflate
 * overload into bind, which searches the inflated tree for every required child ID in a fixed
 * order. Only when every lookup succeeds does bind call the private constructor, which stores the
 * root and all child views once. If any ID is absent, the search stops at the first missing one
 * and a NullPointerException names that ID's resource. Instances hold no state beyond these final
 * references.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

/**
 * Each instance is one inflated copy of the layout: its fields point into one view tree, so two
 * bindings made from two inflations never share views.
 */
public final class FragmentSmsSettingsBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView so that getRoot can return the concrete class; bind
   * casts the root to this type before it stores it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is final and assigned only in the constructor, and bind passes no null to
   * it, so callers can use any field without a null check.
   */
  @NonNull
  public final CardView afterVisitCard;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class carrying this ID, unlike the
   * card, text and image fields that require a specific widget type.
   */
  @NonNull
  public final View afterVisitSeparator;

  @NonNull
  public final TextView afterVisitTitle;

  @NonNull
  public final View appPeriodTopSeparator;

  @NonNull
  public final CardView beforeVisitCard;

  /**
   * A ConstraintLayout found by ID like any other child; callers get the container itself and can
   * change its children or visibility as a group.
   */
  @NonNull
  public final ConstraintLayout beforeVisitConstraint;

  @NonNull
  public final TextView beforeVisitTitle;

  @NonNull
  public final TextView bookingTitle;

  @NonNull
  public final TextView cancellationIndicator;

  @NonNull
  public final TextView confirmPhoneIndicator;

  @NonNull
  public final ConstraintLayout confirmPhoneLayout;

  @NonNull
  public final CardView descriptionCard;

  /**
   * Guideline is a ConstraintLayout helper view, so bind finds it by ID the same way and it must
   * exist in the layout just like the visible widgets.
   */
  @NonNull
  public final Guideline guidelineAfterVisitEnd;

  @NonNull
  public final Guideline guidelineAfterVisitStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView inviteSecondVisitIndicator;

  @NonNull
  public final ConstraintLayout inviteSecondVisitLayout;

  /**
   * Most of the image fields come in pairs, an icon and a matching Arrow view for the same row,
   * and both halves of each pair are required by bind.
   */
  @NonNull
  public final ImageView ivCancellationVisit;

  @NonNull
  public final ImageView ivCancellationVisitArrow;

  @NonNull
  public final ImageView ivConfirmPhone;

  @NonNull
  public final ImageView ivConfirmPhoneArrow;

  @NonNull
  public final ImageView ivInviteSecondVisit;

  @NonNull
  public final ImageView ivInviteSecondVisitArrow;

  @NonNull
  public final ImageView ivNotificationEntry;

  @NonNull
  public final ImageView ivNotificationEntryArrow;

  @NonNull
  public final ImageView ivReminderVisit;

  @NonNull
  public final ImageView ivReminderVisitArrow;

  @NonNull
  public final ImageView ivRescheduleVisit;

  @NonNull
  public final ImageView ivRescheduleVisitArrow;

  @NonNull
  public final ImageView ivReviewsAndTipsArrow;

  @NonNull
  public final ImageView ivSmsRequestReviewsAndTips;

  /**
   * Several ConstraintLayout fields such as this one and mainLayout are containers; the title,
   * indicator and icon fields are separate references to views within the same tree.
   */
  @NonNull
  public final ConstraintLayout layoutWithEntry;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView notificationEntryIndicator;

  @NonNull
  public final ConstraintLayout notificationEntryLayout;

  @NonNull
  public final TextView rescheduleIndicator;

  @NonNull
  public final TextView reviewsAndTipsIndicator;

  @NonNull
  public final ConstraintLayout reviewsAndTipsLayout;

  @NonNull
  public final CardView smsEntryCard;

  @NonNull
  public final TextView smsSettingsDescription;

  @NonNull
  public final TextView titleConfirm;

  @NonNull
  public final TextView titleInviteSecondVisit;

  @NonNull
  public final TextView titleNotificationEntry;

  @NonNull
  public final TextView titleReviewsAndTips;

  /**
   * Paired with visitCancellationContainer below: this field is the text view and the container is
   * the enclosing ConstraintLayout, and bind looks up each under its own ID.
   */
  @NonNull
  public final TextView visitCancellation;

  @NonNull
  public final ConstraintLayout visitCancellationContainer;

  @NonNull
  public final TextView visitReminder;

  @NonNull
  public final ConstraintLayout visitReminderContainer;

  @NonNull
  public final TextView visitReminderIndicator;

  @NonNull
  public final View visitReminderSeparator;

  @NonNull
  public final TextView visitReschedule;

  @NonNull
  public final ConstraintLayout visitRescheduleContainer;

  @NonNull
  public final View visitRescheduleSeparator;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view. All parameters are positional and many share a type, such as TextView or ImageView, so
   * reordering them here or at the call in bind still compiles but silently binds the wrong view
   * to a field.
   */
  private FragmentSmsSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView afterVisitCard, @NonNull View afterVisitSeparator,
      @NonNull TextView afterVisitTitle, @NonNull View appPeriodTopSeparator,
      @NonNull CardView beforeVisitCard, @NonNull ConstraintLayout beforeVisitConstraint,
      @NonNull TextView beforeVisitTitle, @NonNull TextView bookingTitle,
      @NonNull TextView cancellationIndicator, @NonNull TextView confirmPhoneIndicator,
      @NonNull ConstraintLayout confirmPhoneLayout, @NonNull CardView descriptionCard,
      @NonNull Guideline guidelineAfterVisitEnd, @NonNull Guideline guidelineAfterVisitStart,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextView inviteSecondVisitIndicator,
      @NonNull ConstraintLayout inviteSecondVisitLayout, @NonNull ImageView ivCancellationVisit,
      @NonNull ImageView ivCancellationVisitArrow, @NonNull ImageView ivConfirmPhone,
      @NonNull ImageView ivConfirmPhoneArrow, @NonNull ImageView ivInviteSecondVisit,
      @NonNull ImageView ivInviteSecondVisitArrow, @NonNull ImageView ivNotificationEntry,
      @NonNull ImageView ivNotificationEntryArrow, @NonNull ImageView ivReminderVisit,
      @NonNull ImageView ivReminderVisitArrow, @NonNull ImageView ivRescheduleVisit,
      @NonNull ImageView ivRescheduleVisitArrow, @NonNull ImageView ivReviewsAndTipsArrow,
      @NonNull ImageView ivSmsRequestReviewsAndTips, @NonNull ConstraintLayout layoutWithEntry,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView notificationEntryIndicator,
      @NonNull ConstraintLayout notificationEntryLayout, @NonNull TextView rescheduleIndicator,
      @NonNull TextView reviewsAndTipsIndicator, @NonNull ConstraintLayout reviewsAndTipsLayout,
      @NonNull CardView smsEntryCard, @NonNull TextView smsSettingsDescription,
      @NonNull TextView titleConfirm, @NonNull TextView titleInviteSecondVisit,
      @NonNull TextView titleNotificationEntry, @NonNull TextView titleReviewsAndTips,
      @NonNull TextView visitCancellation, @NonNull ConstraintLayout visitCancellationContainer,
      @NonNull TextView visitReminder, @NonNull ConstraintLayout visitReminderContainer,
      @NonNull TextView visitReminderIndicator, @NonNull View visitReminderSeparator,
      @NonNull TextView visitReschedule, @NonNull ConstraintLayout visitRescheduleContainer,
      @NonNull View visitRescheduleSeparator) {
    // Plain reference stores with no copying or checks; the annotations document that bind never
    // passes null, but nothing here enforces it at run time.
    this.rootView = rootView;
    this.afterVisitCard = afterVisitCard;
    this.afterVisitSeparator = afterVisitSeparator;
    this.afterVisitTitle = afterVisitTitle;
    this.appPeriodTopSeparator = appPeriodTopSeparator;
    this.beforeVisitCard = beforeVisitCard;
    this.beforeVisitConstraint = beforeVisitConstraint;
    this.beforeVisitTitle = beforeVisitTitle;
    this.bookingTitle = bookingTitle;
    this.cancellationIndicator = cancellationIndicator;
    this.confirmPhoneIndicator = confirmPhoneIndicator;
    this.confirmPhoneLayout = confirmPhoneLayout;
    this.descriptionCard = descriptionCard;
    this.guidelineAfterVisitEnd = guidelineAfterVisitEnd;
    this.guidelineAfterVisitStart = guidelineAfterVisitStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.inviteSecondVisitIndicator = inviteSecondVisitIndicator;
    this.inviteSecondVisitLayout = inviteSecondVisitLayout;
    this.ivCancellationVisit = ivCancellationVisit;
    this.ivCancellationVisitArrow = ivCancellationVisitArrow;
    this.ivConfirmPhone = ivConfirmPhone;
    this.ivConfirmPhoneArrow = ivConfirmPhoneArrow;
    this.ivInviteSecondVisit = ivInviteSecondVisit;
    this.ivInviteSecondVisitArrow = ivInviteSecondVisitArrow;
    this.ivNotificationEntry = ivNotificationEntry;
    this.ivNotificationEntryArrow = ivNotificationEntryArrow;
    this.ivReminderVisit = ivReminderVisit;
    this.ivReminderVisitArrow = ivReminderVisitArrow;
    this.ivRescheduleVisit = ivRescheduleVisit;
    this.ivRescheduleVisitArrow = ivRescheduleVisitArrow;
    this.ivReviewsAndTipsArrow = ivReviewsAndTipsArrow;
    this.ivSmsRequestReviewsAndTips = ivSmsRequestReviewsAndTips;
    this.layoutWithEntry = layoutWithEntry;
    this.mainLayout = mainLayout;
    this.notificationEntryIndicator = notificationEntryIndicator;
    this.notificationEntryLayout = notificationEntryLayout;
    this.rescheduleIndicator = rescheduleIndicator;
    this.reviewsAndTipsIndicator = reviewsAndTipsIndicator;
    this.reviewsAndTipsLayout = reviewsAndTipsLayout;
    this.smsEntryCard = smsEntryCard;
    this.smsSettingsDescription = smsSettingsDescription;
    this.titleConfirm = titleConfirm;
    this.titleInviteSecondVisit = titleInviteSecondVisit;
    this.titleNotificationEntry = titleNotificationEntry;
    this.titleReviewsAndTips = titleReviewsAndTips;
    this.visitCancellation = visitCancellation;
    this.visitCancellationContainer = visitCancellationContainer;
    this.visitReminder = visitReminder;
    this.visitReminderContainer = visitReminderContainer;
    this.visitReminderIndicator = visitReminderIndicator;
    this.visitReminderSeparator = visitReminderSeparator;
    this.visitReschedule = visitReschedule;
    this.visitRescheduleContainer = visitRescheduleContainer;
    this.visitRescheduleSeparator = visitRescheduleSeparator;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to NestedScrollView, which Java
   * allows for an overriding method, so callers get scroll-view methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no parent from which to build layout params,
    // and layout attributes set on the root element are not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when the caller asks to attach, because inflate
    // with true would return the parent rather than the layout root, and bind needs the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_sms_settings, parent, false);
    // Attaching is done by hand here instead; with attachToParent true and a null parent, this
    // line throws a NullPointerException, so a parent is a precondition for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view has already been added to the parent when bind runs, so if bind throws for a
    // missing ID, the inflated tree stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSmsSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, and the code after the block can report it.
    int id;
    // A labeled block serves as a single exit for all the lookups: any break jumps past the return
    // to the error code at the end, and normal flow leaves the block only through that return.
    missingId: {
      // Each step first sets id, then searches, then checks; setting id first means the error
      // message always names the view that was being looked up when the search stopped.
      id = R.id.after_visit_card;
      // findChildViewById searches the descendants of rootView for the ID; the declared variable
      // type fixes which view class the caller expects under that ID.
      CardView afterVisitCard = ViewBindings.findChildViewById(rootView, id);
      if (afterVisitCard == null) {
        // Stops at the first missing view, so if several IDs are absent, only the earliest one in
        // this order appears in the exception message.
        break missingId;
      }

      id = R.id.after_visit_separator;
      View afterVisitSeparator = ViewBindings.findChildViewById(rootView, id);
      if (afterVisitSeparator == null) {
        break missingId;
      }

      id = R.id.after_visit_title;
      TextView afterVisitTitle = ViewBindings.findChildViewById(rootView, id);
      if (afterVisitTitle == null) {
        break missingId;
      }

      id = R.id.appPeriodTopSeparator;
      View appPeriodTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appPeriodTopSeparator == null) {
        break missingId;
      }

      id = R.id.before_visit_card;
      CardView beforeVisitCard = ViewBindings.findChildViewById(rootView, id);
      if (beforeVisitCard == null) {
        break missingId;
      }

      id = R.id.before_visit_constraint;
      ConstraintLayout beforeVisitConstraint = ViewBindings.findChildViewById(rootView, id);
      if (beforeVisitConstraint == null) {
        break missingId;
      }

      id = R.id.before_visit_title;
      TextView beforeVisitTitle = ViewBindings.findChildViewById(rootView, id);
      if (beforeVisitTitle == null) {
        break missingId;
      }

      // Worked case: if the layout has no view with R.id.booking_title but every earlier ID is
      // present, the eight earlier lookups succeed, id becomes R.id.booking_title, this break
      // runs, and the exception names booking_title.
      id = R.id.booking_title;
      TextView bookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingTitle == null) {
        break missingId;
      }

      id = R.id.cancellation_indicator;
      TextView cancellationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cancellationIndicator == null) {
        break missingId;
      }

      id = R.id.confirm_phone_indicator;
      TextView confirmPhoneIndicator = ViewBindings.findChildViewById(rootView, id);
      if (confirmPhoneIndicator == null) {
        break missingId;
      }

      id = R.id.confirm_phone_layout;
      ConstraintLayout confirmPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPhoneLayout == null) {
        break missingId;
      }

      id = R.id.description_card;
      CardView descriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCard == null) {
        break missingId;
      }

      // Guideline lookups work the same way as the widget lookups, so a layout variant that lacks
      // one of these guides also makes bind throw.
      id = R.id.guideline_after_visit_end;
      Guideline guidelineAfterVisitEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAfterVisitEnd == null) {
        break missingId;
      }

      id = R.id.guideline_after_visit_start;
      Guideline guidelineAfterVisitStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAfterVisitStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.invite_second_visit_indicator;
      TextView inviteSecondVisitIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inviteSecondVisitIndicator == null) {
        break missingId;
      }

      id = R.id.invite_second_visit_layout;
      ConstraintLayout inviteSecondVisitLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteSecondVisitLayout == null) {
        break missingId;
      }

      // The order of lookups matches the order of constructor parameters and fields, which keeps
      // the final constructor call aligned with the local variables.
      id = R.id.iv_cancellation_visit;
      ImageView ivCancellationVisit = ViewBindings.findChildViewById(rootView, id);
      if (ivCancellationVisit == null) {
        break missingId;
      }

      id = R.id.iv_cancellation_visit_arrow;
      ImageView ivCancellationVisitArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCancellationVisitArrow == null) {
        break missingId;
      }

      id = R.id.iv_confirm_phone;
      ImageView ivConfirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPhone == null) {
        break missingId;
      }

      id = R.id.iv_confirm_phone_arrow;
      ImageView ivConfirmPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPhoneArrow == null) {
        break missingId;
      }

      id = R.id.iv_invite_second_visit;
      ImageView ivInviteSecondVisit = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteSecondVisit == null) {
        break missingId;
      }

      id = R.id.iv_invite_second_visit_arrow;
      ImageView ivInviteSecondVisitArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteSecondVisitArrow == null) {
        break missingId;
      }

      id = R.id.iv_notification_entry;
      ImageView ivNotificationEntry = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationEntry == null) {
        break missingId;
      }

      id = R.id.iv_notification_entry_arrow;
      ImageView ivNotificationEntryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationEntryArrow == null) {
        break missingId;
      }

      id = R.id.iv_reminder_visit;
      ImageView ivReminderVisit = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderVisit == null) {
        break missingId;
      }

      id = R.id.iv_reminder_visit_arrow;
      ImageView ivReminderVisitArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderVisitArrow == null) {
        break missingId;
      }

      id = R.id.iv_reschedule_visit;
      ImageView ivRescheduleVisit = ViewBindings.findChildViewById(rootView, id);
      if (ivRescheduleVisit == null) {
        break missingId;
      }

      id = R.id.iv_reschedule_visit_arrow;
      ImageView ivRescheduleVisitArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRescheduleVisitArrow == null) {
        break missingId;
      }

      id = R.id.iv_reviews_and_tips_arrow;
      ImageView ivReviewsAndTipsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewsAndTipsArrow == null) {
        break missingId;
      }

      id = R.id.iv_sms_request_reviews_and_tips;
      ImageView ivSmsRequestReviewsAndTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSmsRequestReviewsAndTips == null) {
        break missingId;
      }

      id = R.id.layout_with_entry;
      ConstraintLayout layoutWithEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithEntry == null) {
        break missingId;
      }

      // Found as a descendant of the root like every other child, so this ConstraintLayout has to
      // sit inside the NestedScrollView tree that bind received.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.notification_entry_indicator;
      TextView notificationEntryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationEntryIndicator == null) {
        break missingId;
      }

      id = R.id.notification_entry_layout;
      ConstraintLayout notificationEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationEntryLayout == null) {
        break missingId;
      }

      id = R.id.reschedule_indicator;
      TextView rescheduleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleIndicator == null) {
        break missingId;
      }

      id = R.id.reviews_and_tips_indicator;
      TextView reviewsAndTipsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (reviewsAndTipsIndicator == null) {
        break missingId;
      }

      id = R.id.reviews_and_tips_layout;
      ConstraintLayout reviewsAndTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewsAndTipsLayout == null) {
        break missingId;
      }

      // Every lookup is mandatory; to make a view optional, its null check would have to change
      // along with the field's non-null contract, because callers rely on all fields being set.
      id = R.id.sms_entry_card;
      CardView smsEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (smsEntryCard == null) {
        break missingId;
      }

      id = R.id.sms_settings_description;
      TextView smsSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (smsSettingsDescription == null) {
        break missingId;
      }

      id = R.id.title_confirm;
      TextView titleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleConfirm == null) {
        break missingId;
      }

      id = R.id.title_invite_second_visit;
      TextView titleInviteSecondVisit = ViewBindings.findChildViewById(rootView, id);
      if (titleInviteSecondVisit == null) {
        break missingId;
      }

      id = R.id.title_notification_entry;
      TextView titleNotificationEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleNotificationEntry == null) {
        break missingId;
      }

      id = R.id.title_reviews_and_tips;
      TextView titleReviewsAndTips = ViewBindings.findChildViewById(rootView, id);
      if (titleReviewsAndTips == null) {
        break missingId;
      }

      id = R.id.visit_cancellation;
      TextView visitCancellation = ViewBindings.findChildViewById(rootView, id);
      if (visitCancellation == null) {
        break missingId;
      }

      id = R.id.visit_cancellation_container;
      ConstraintLayout visitCancellationContainer = ViewBindings.findChildViewById(rootView, id);
      if (visitCancellationContainer == null) {
        break missingId;
      }

      id = R.id.visit_reminder;
      TextView visitReminder = ViewBindings.findChildViewById(rootView, id);
      if (visitReminder == null) {
        break missingId;
      }

      id = R.id.visit_reminder_container;
      ConstraintLayout visitReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (visitReminderContainer == null) {
        break missingId;
      }

      id = R.id.visit_reminder_indicator;
      TextView visitReminderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (visitReminderIndicator == null) {
        break missingId;
      }

      id = R.id.visit_reminder_separator;
      View visitReminderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (visitReminderSeparator == null) {
        break missingId;
      }

      id = R.id.visit_reschedule;
      TextView visitReschedule = ViewBindings.findChildViewById(rootView, id);
      if (visitReschedule == null) {
        break missingId;
      }

      id = R.id.visit_reschedule_container;
      ConstraintLayout visitRescheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (visitRescheduleContainer == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all the child views named in the
      // fields were found.
      id = R.id.visit_reschedule_separator;
      View visitRescheduleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (visitRescheduleSeparator == null) {
        break missingId;
      }

      // Casts the root to NestedScrollView only after every child was found; a root of another
      // class passes all lookups and then fails here with a ClassCastException rather than the
      // missing-ID error.
      return new FragmentSmsSettingsBinding((NestedScrollView) rootView, afterVisitCard,
          afterVisitSeparator, afterVisitTitle, appPeriodTopSeparator, beforeVisitCard,
          beforeVisitConstraint, beforeVisitTitle, bookingTitle, cancellationIndicator,
          confirmPhoneIndicator, confirmPhoneLayout, descriptionCard, guidelineAfterVisitEnd,
          guidelineAfterVisitStart, guidelineEnd, guidelineStart, inviteSecondVisitIndicator,
          inviteSecondVisitLayout, ivCancellationVisit, ivCancellationVisitArrow, ivConfirmPhone,
          ivConfirmPhoneArrow, ivInviteSecondVisit, ivInviteSecondVisitArrow, ivNotificationEntry,
          ivNotificationEntryArrow, ivReminderVisit, ivReminderVisitArrow, ivRescheduleVisit,
          ivRescheduleVisitArrow, ivReviewsAndTipsArrow, ivSmsRequestReviewsAndTips,
          layoutWithEntry, mainLayout, notificationEntryIndicator, notificationEntryLayout,
          rescheduleIndicator, reviewsAndTipsIndicator, reviewsAndTipsLayout, smsEntryCard,
          smsSettingsDescription, titleConfirm, titleInviteSecondVisit, titleNotificationEntry,
          titleReviewsAndTips, visitCancellation, visitCancellationContainer, visitReminder,
          visitReminderContainer, visitReminderIndicator, visitReminderSeparator, visitReschedule,
          visitRescheduleContainer, visitRescheduleSeparator);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, in the package:type/entry form, so the message is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view as a NullPointerException whose message is the fixed prefix
    // followed by the resource name, for example the booking_title name from the case traced
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
