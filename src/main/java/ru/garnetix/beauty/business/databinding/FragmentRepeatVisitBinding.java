/*
 * Gives typed access to the views of the fragment_repeat_visit layout through 34 public final
 * fields plus the root ScrollView. Control runs from either inflate overload into bind, or
 * straight into bind when the view tree already exists. bind looks up every id under the root and
 * calls the private constructor only once all 34 are found. The first id with no view ends the
 * search and becomes a NullPointerException naming that id, so a partly filled binding is never
 * built. All fields are final, so an instance keeps pointing at the views it was built with.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.R;

/**
 * Holds no logic beyond lookup; an instance is only obtained through bind, directly or through
 * inflate.
 */
public final class FragmentRepeatVisitBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the root to that class; callers reach
   * it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout additionalLayout;

  @NonNull
  public final ConstraintLayout cvBlockedClientsInvitation;

  @NonNull
  public final CardView cvNotificationTemplate;

  @NonNull
  public final CardView cvOnlineEntry;

  @NonNull
  public final CardView cvSettings;

  @NonNull
  public final TextView descriptionOnlineEntry;

  /**
   * The six Guideline fields are looked up like any other view, so a layout without one of these
   * ids fails binding just as a missing visible view would.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalEndLinkOrSocialCard;

  @NonNull
  public final Guideline guidelineVerticalEndSettings;

  @NonNull
  public final Guideline guidelineVerticalLinkOrSocialCard;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final Guideline guidelineVerticatStartSettings;

  @NonNull
  public final ImageView ivAdditionalArrow;

  @NonNull
  public final ImageView ivPeriodArrow;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CardView periodServicesLayout;

  /**
   * Typed as MaterialSwitch, so the view under this id must be that class or a subclass. Otherwise
   * the assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MaterialSwitch scBlockedClientsInvitation;

  @NonNull
  public final TextView sendFromIndicator;

  @NonNull
  public final ConstraintLayout sendFromLayout;

  /**
   * The three separators are typed as plain View, so any view class under these ids is accepted.
   */
  @NonNull
  public final View sendFromSeparator;

  @NonNull
  public final View sendingMethodSeparator;

  @NonNull
  public final View sendingTypeSeparator;

  @NonNull
  public final MaterialSwitch swSetting;

  @NonNull
  public final ConstraintLayout timeSendLayout;

  @NonNull
  public final TextView titleAdditional;

  @NonNull
  public final TextView titleCvOnlineEntry;

  @NonNull
  public final TextView titlePeriodServices;

  @NonNull
  public final TextView titleSendFrom;

  @NonNull
  public final TextView titleTimeSend;

  @NonNull
  public final TextView titleTimeSendIndicator;

  @NonNull
  public final TextView tvBlockedClientsInvitation;

  @NonNull
  public final TextView tvNotificationTemplate;

  @NonNull
  public final ImageView tvNotificationTemplateArrow;

  @NonNull
  public final TextView tvTitleTypeEntry;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check
   * there; parameter order must match the call in bind exactly.
   */
  private FragmentRepeatVisitBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout additionalLayout,
      @NonNull ConstraintLayout cvBlockedClientsInvitation,
      @NonNull CardView cvNotificationTemplate, @NonNull CardView cvOnlineEntry,
      @NonNull CardView cvSettings, @NonNull TextView descriptionOnlineEntry,
      @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalEndLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalEndSettings,
      @NonNull Guideline guidelineVerticalLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalStart,
      @NonNull Guideline guidelineVerticatStartSettings, @NonNull ImageView ivAdditionalArrow,
      @NonNull ImageView ivPeriodArrow, @NonNull ConstraintLayout mainLayout,
      @NonNull CardView periodServicesLayout,
      @NonNull MaterialSwitch scBlockedClientsInvitation, @NonNull TextView sendFromIndicator,
      @NonNull ConstraintLayout sendFromLayout, @NonNull View sendFromSeparator,
      @NonNull View sendingMethodSeparator, @NonNull View sendingTypeSeparator,
      @NonNull MaterialSwitch swSetting, @NonNull ConstraintLayout timeSendLayout,
      @NonNull TextView titleAdditional, @NonNull TextView titleCvOnlineEntry,
      @NonNull TextView titlePeriodServices, @NonNull TextView titleSendFrom,
      @NonNull TextView titleTimeSend, @NonNull TextView titleTimeSendIndicator,
      @NonNull TextView tvBlockedClientsInvitation, @NonNull TextView tvNotificationTemplate,
      @NonNull ImageView tvNotificationTemplateArrow, @NonNull TextView tvTitleTypeEntry) {
    this.rootView = rootView;
    this.additionalLayout = additionalLayout;
    this.cvBlockedClientsInvitation = cvBlockedClientsInvitation;
    this.cvNotificationTemplate = cvNotificationTemplate;
    this.cvOnlineEntry = cvOnlineEntry;
    this.cvSettings = cvSettings;
    this.descriptionOnlineEntry = descriptionOnlineEntry;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalEndLinkOrSocialCard = guidelineVerticalEndLinkOrSocialCard;
    this.guidelineVerticalEndSettings = guidelineVerticalEndSettings;
    this.guidelineVerticalLinkOrSocialCard = guidelineVerticalLinkOrSocialCard;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.guidelineVerticatStartSettings = guidelineVerticatStartSettings;
    this.ivAdditionalArrow = ivAdditionalArrow;
    this.ivPeriodArrow = ivPeriodArrow;
    this.mainLayout = mainLayout;
    this.periodServicesLayout = periodServicesLayout;
    this.scBlockedClientsInvitation = scBlockedClientsInvitation;
    this.sendFromIndicator = sendFromIndicator;
    this.sendFromLayout = sendFromLayout;
    this.sendFromSeparator = sendFromSeparator;
    this.sendingMethodSeparator = sendingMethodSeparator;
    this.sendingTypeSeparator = sendingTypeSeparator;
    this.swSetting = swSetting;
    this.timeSendLayout = timeSendLayout;
    this.titleAdditional = titleAdditional;
    this.titleCvOnlineEntry = titleCvOnlineEntry;
    this.titlePeriodServices = titlePeriodServices;
    this.titleSendFrom = titleSendFrom;
    this.titleTimeSend = titleTimeSend;
    this.titleTimeSendIndicator = titleTimeSendIndicator;
    this.tvBlockedClientsInvitation = tvBlockedClientsInvitation;
    this.tvNotificationTemplate = tvNotificationTemplate;
    this.tvNotificationTemplateArrow = tvNotificationTemplateArrow;
    this.tvTitleTypeEntry = tvTitleTypeEntry;
  }

  /**
   * Returns the root given to bind, which is also the view that inflate may have added to a
   * parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params
   * generated by a parent.
   */
  @NonNull
  public static FragmentRepeatVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static FragmentRepeatVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than parent, which is what
    // bind needs. parent is still passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_repeat_visit, parent, false);
    // Attaching by hand here keeps the root, not the parent, as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if bind throws, root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's root and a ScrollView; each id is searched among its
   * descendants.
   */
  @NonNull
  public static FragmentRepeatVisitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Reaching the end of the block normally is impossible because it ends in a return, so code
    // after it runs only through a break, with id holding the id that failed.
    missingId: {
      // Example: if additional_layout is found but cvBlockedClientsInvitation is not, id equals
      // R.id.cvBlockedClientsInvitation at the break and the error names that id.
      id = R.id.additional_layout;
      ConstraintLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.cvBlockedClientsInvitation;
      ConstraintLayout cvBlockedClientsInvitation = ViewBindings.findChildViewById(rootView, id);
      if (cvBlockedClientsInvitation == null) {
        break missingId;
      }

      id = R.id.cvNotificationTemplate;
      CardView cvNotificationTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationTemplate == null) {
        break missingId;
      }

      id = R.id.cv_online_entry;
      CardView cvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvOnlineEntry == null) {
        break missingId;
      }

      id = R.id.cv_settings;
      CardView cvSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvSettings == null) {
        break missingId;
      }

      id = R.id.description_online_entry;
      TextView descriptionOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOnlineEntry == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEnd;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndLinkOrSocialCard;
      Guideline guidelineVerticalEndLinkOrSocialCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndLinkOrSocialCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndSettings;
      Guideline guidelineVerticalEndSettings = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndSettings == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalLinkOrSocialCard;
      Guideline guidelineVerticalLinkOrSocialCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalLinkOrSocialCard == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.guidelineVerticatStartSettings;
      Guideline guidelineVerticatStartSettings = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticatStartSettings == null) {
        break missingId;
      }

      id = R.id.iv_additional_arrow;
      ImageView ivAdditionalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAdditionalArrow == null) {
        break missingId;
      }

      id = R.id.iv_period_arrow;
      ImageView ivPeriodArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodArrow == null) {
        break missingId;
      }

      // Lookups go by id, not position, so the order of these steps only decides which missing id
      // gets reported when several are absent.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.period_services_layout;
      CardView periodServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodServicesLayout == null) {
        break missingId;
      }

      id = R.id.scBlockedClientsInvitation;
      MaterialSwitch scBlockedClientsInvitation = ViewBindings.findChildViewById(rootView, id);
      if (scBlockedClientsInvitation == null) {
        break missingId;
      }

      id = R.id.send_from_indicator;
      TextView sendFromIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sendFromIndicator == null) {
        break missingId;
      }

      id = R.id.send_from_layout;
      ConstraintLayout sendFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendFromLayout == null) {
        break missingId;
      }

      id = R.id.sendFromSeparator;
      View sendFromSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sendFromSeparator == null) {
        break missingId;
      }

      id = R.id.sendingMethodSeparator;
      View sendingMethodSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sendingMethodSeparator == null) {
        break missingId;
      }

      id = R.id.sendingTypeSeparator;
      View sendingTypeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sendingTypeSeparator == null) {
        break missingId;
      }

      id = R.id.sw_setting;
      MaterialSwitch swSetting = ViewBindings.findChildViewById(rootView, id);
      if (swSetting == null) {
        break missingId;
      }

      id = R.id.time_send_layout;
      ConstraintLayout timeSendLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSendLayout == null) {
        break missingId;
      }

      id = R.id.title_additional;
      TextView titleAdditional = ViewBindings.findChildViewById(rootView, id);
      if (titleAdditional == null) {
        break missingId;
      }

      id = R.id.title_cv_online_entry;
      TextView titleCvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleCvOnlineEntry == null) {
        break missingId;
      }

      id = R.id.title_period_services;
      TextView titlePeriodServices = ViewBindings.findChildViewById(rootView, id);
      if (titlePeriodServices == null) {
        break missingId;
      }

      id = R.id.title_send_from;
      TextView titleSendFrom = ViewBindings.findChildViewById(rootView, id);
      if (titleSendFrom == null) {
        break missingId;
      }

      id = R.id.title_time_send;
      TextView titleTimeSend = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeSend == null) {
        break missingId;
      }

      id = R.id.title_time_send_indicator;
      TextView titleTimeSendIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeSendIndicator == null) {
        break missingId;
      }

      id = R.id.tvBlockedClientsInvitation;
      TextView tvBlockedClientsInvitation = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedClientsInvitation == null) {
        break missingId;
      }

      id = R.id.tvNotificationTemplate;
      TextView tvNotificationTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTemplate == null) {
        break missingId;
      }

      id = R.id.tvNotificationTemplateArrow;
      ImageView tvNotificationTemplateArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTemplateArrow == null) {
        break missingId;
      }

      id = R.id.tv_title_type_entry;
      TextView tvTitleTypeEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTypeEntry == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of the wrong class surfaces
      // as ClassCastException, never as the missing-view error. Many arguments share the type
      // TextView, so swapping two would still compile but bind the wrong views.
      return new FragmentRepeatVisitBinding((ScrollView) rootView, additionalLayout,
          cvBlockedClientsInvitation, cvNotificationTemplate, cvOnlineEntry, cvSettings,
          descriptionOnlineEntry, guidelineVerticalEnd, guidelineVerticalEndLinkOrSocialCard,
          guidelineVerticalEndSettings, guidelineVerticalLinkOrSocialCard, guidelineVerticalStart,
          guidelineVerticatStartSettings, ivAdditionalArrow, ivPeriodArrow, mainLayout,
          periodServicesLayout, scBlockedClientsInvitation, sendFromIndicator, sendFromLayout,
          sendFromSeparator, sendingMethodSeparator, sendingTypeSeparator, swSetting,
          timeSendLayout, titleAdditional, titleCvOnlineEntry, titlePeriodServices, titleSendFrom,
          titleTimeSend, titleTimeSendIndicator, tvBlockedClientsInvitation, tvNotificationTemplate,
          tvNotificationTemplateArrow, tvTitleTypeEntry);
    }
    // getResourceName yields the full package:type/entry form, for example ending in
    // id/tv_title_type_entry, which makes the message point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a layout that lacks a required view; the message is the
    // fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
