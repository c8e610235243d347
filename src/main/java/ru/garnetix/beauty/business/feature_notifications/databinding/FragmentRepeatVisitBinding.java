/*
 * Holds typed references to the views of one inflated layout whose root is a ScrollView: forty
 * child views, found by ID, plus the root itself. The children include cards, switches, text and
 * image views, separators, nested ConstraintLayouts and ConstraintLayout helpers: guidelines,
 * barriers and a group. Control flows from either inflate overload into bind, or straight into
 * bind for a view inflated elsewhere. bind searches for each child in a fixed order and stops at
 * the first absent one, throwing an exception that names its ID. Every public field therefore
 * refers to a live view once an instance exists, and the instance shares those views with the
 * layout rather than copying them.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentRepeatVisitBinding implements ViewBinding {
  /**
   * Refers to the same ScrollView as nsvRepeat; bind casts the one root view into both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as ConstraintLayout, not CardView like the other cv-prefixed fields, because bind looks
   * it up with that type.
   */
  @NonNull
  public final ConstraintLayout cvBlockedClientsInvitation;

  @NonNull
  public final CardView cvNotificationTemplate;

  @NonNull
  public final CardView cvOnlineEntry;

  @NonNull
  public final CardView cvSettings;

  /**
   * Looked up under the ID do_not_send; each field name is the camelCase form of its layout ID, so
   * the two spellings differ for every snake_case ID.
   */
  @NonNull
  public final CardView doNotSend;

  @NonNull
  public final Barrier doNotSendDescBarrier;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to all the views it references,
   * so changing it changes several views at once.
   */
  @NonNull
  public final Group doNotSendGroup;

  @NonNull
  public final MaterialSwitch doNotSendSwitch;

  @NonNull
  public final TextView doNotSendWithoutConsentDesc;

  @NonNull
  public final TextView doNotSendWithoutConsentTitle;

  /**
   * The Guideline fields and the two Barrier fields only position other views, yet bind still
   * requires each of them and fails if any one is absent from the layout.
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
  public final ImageView ivPeriodArrow;

  @NonNull
  public final CardView mainDescription;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Not looked up: bind casts the root itself into this field, so nsvRepeat and getRoot return the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView nsvRepeat;

  @NonNull
  public final CardView periodServicesLayout;

  @NonNull
  public final MaterialSwitch scBlockedClientsInvitation;

  @NonNull
  public final TextView screenName;

  @NonNull
  public final TextView sendFromIndicator;

  @NonNull
  public final ConstraintLayout sendFromLayout;

  @NonNull
  public final View sendFromSeparator;

  @NonNull
  public final View sendingMethodSeparator;

  @NonNull
  public final TextView smsSettingsDescription;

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
  public final Barrier topBlockBarrier;

  @NonNull
  public final TextView tvBlockedClientsInvitation;

  @NonNull
  public final TextView tvNotificationTemplate;

  @NonNull
  public final ImageView tvNotificationTemplateArrow;

  @NonNull
  public final TextView tvTitleTypeEntry;

  /**
   * Private and called only from bind once every lookup has succeeded. Arguments are matched by
   * position, and many neighbours share a type, such as the six Guidelines or the eleven
   * TextViews. A swapped pair in the call would still compile but bind the wrong views.
   */
  private FragmentRepeatVisitBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout cvBlockedClientsInvitation,
      @NonNull CardView cvNotificationTemplate, @NonNull CardView cvOnlineEntry,
      @NonNull CardView cvSettings, @NonNull CardView doNotSend,
      @NonNull Barrier doNotSendDescBarrier, @NonNull Group doNotSendGroup,
      @NonNull MaterialSwitch doNotSendSwitch, @NonNull TextView doNotSendWithoutConsentDesc,
      @NonNull TextView doNotSendWithoutConsentTitle, @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalEndLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalEndSettings,
      @NonNull Guideline guidelineVerticalLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalStart, @NonNull Guideline guidelineVerticatStartSettings,
      @NonNull ImageView ivPeriodArrow, @NonNull CardView mainDescription,
      @NonNull ConstraintLayout mainLayout, @NonNull ScrollView nsvRepeat,
      @NonNull CardView periodServicesLayout, @NonNull MaterialSwitch scBlockedClientsInvitation,
      @NonNull TextView screenName, @NonNull TextView sendFromIndicator,
      @NonNull ConstraintLayout sendFromLayout, @NonNull View sendFromSeparator,
      @NonNull View sendingMethodSeparator, @NonNull TextView smsSettingsDescription,
      @NonNull MaterialSwitch swSetting, @NonNull ConstraintLayout timeSendLayout,
      @NonNull TextView titleAdditional, @NonNull TextView titleCvOnlineEntry,
      @NonNull TextView titlePeriodServices, @NonNull TextView titleSendFrom,
      @NonNull TextView titleTimeSend, @NonNull TextView titleTimeSendIndicator,
      @NonNull Barrier topBlockBarrier, @NonNull TextView tvBlockedClientsInvitation,
      @NonNull TextView tvNotificationTemplate, @NonNull ImageView tvNotificationTemplateArrow,
      @NonNull TextView tvTitleTypeEntry) {
    this.rootView = rootView;
    this.cvBlockedClientsInvitation = cvBlockedClientsInvitation;
    this.cvNotificationTemplate = cvNotificationTemplate;
    this.cvOnlineEntry = cvOnlineEntry;
    this.cvSettings = cvSettings;
    this.doNotSend = doNotSend;
    this.doNotSendDescBarrier = doNotSendDescBarrier;
    this.doNotSendGroup = doNotSendGroup;
    this.doNotSendSwitch = doNotSendSwitch;
    this.doNotSendWithoutConsentDesc = doNotSendWithoutConsentDesc;
    this.doNotSendWithoutConsentTitle = doNotSendWithoutConsentTitle;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalEndLinkOrSocialCard = guidelineVerticalEndLinkOrSocialCard;
    this.guidelineVerticalEndSettings = guidelineVerticalEndSettings;
    this.guidelineVerticalLinkOrSocialCard = guidelineVerticalLinkOrSocialCard;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.guidelineVerticatStartSettings = guidelineVerticatStartSettings;
    this.ivPeriodArrow = ivPeriodArrow;
    this.mainDescription = mainDescription;
    this.mainLayout = mainLayout;
    this.nsvRepeat = nsvRepeat;
    this.periodServicesLayout = periodServicesLayout;
    this.scBlockedClientsInvitation = scBlockedClientsInvitation;
    this.screenName = screenName;
    this.sendFromIndicator = sendFromIndicator;
    this.sendFromLayout = sendFromLayout;
    this.sendFromSeparator = sendFromSeparator;
    this.sendingMethodSeparator = sendingMethodSeparator;
    this.smsSettingsDescription = smsSettingsDescription;
    this.swSetting = swSetting;
    this.timeSendLayout = timeSendLayout;
    this.titleAdditional = titleAdditional;
    this.titleCvOnlineEntry = titleCvOnlineEntry;
    this.titlePeriodServices = titlePeriodServices;
    this.titleSendFrom = titleSendFrom;
    this.titleTimeSend = titleTimeSend;
    this.titleTimeSendIndicator = titleTimeSendIndicator;
    this.topBlockBarrier = topBlockBarrier;
    this.tvBlockedClientsInvitation = tvBlockedClientsInvitation;
    this.tvNotificationTemplate = tvNotificationTemplate;
    this.tvNotificationTemplateArrow = tvNotificationTemplateArrow;
    this.tvTitleTypeEntry = tvTitleTypeEntry;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, the type the root was cast to in bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepeatVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepeatVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // here would make inflate return the parent, not the layout's own root that bind casts to
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_repeat_visit, parent, false);
    // attachToParent may be true only with a non-null parent, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepeatVisitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its ID into id before searching, and any miss breaks out of this block
    // with id still holding that ID. The code after the block uses it to build the message; a full
    // pass skips that code by returning the binding.
    missingId: {
      // findChildViewById searches only the views below rootView and, if an ID occurs more than
      // once there, binds the first match it meets.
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

      // Field names come from IDs by dropping underscores and capitalising the next letter, so
      // cv_online_entry becomes cvOnlineEntry.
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

      id = R.id.do_not_send;
      CardView doNotSend = ViewBindings.findChildViewById(rootView, id);
      if (doNotSend == null) {
        break missingId;
      }

      id = R.id.doNotSendDescBarrier;
      Barrier doNotSendDescBarrier = ViewBindings.findChildViewById(rootView, id);
      if (doNotSendDescBarrier == null) {
        break missingId;
      }

      id = R.id.doNotSendGroup;
      Group doNotSendGroup = ViewBindings.findChildViewById(rootView, id);
      if (doNotSendGroup == null) {
        break missingId;
      }

      id = R.id.do_not_send_switch;
      MaterialSwitch doNotSendSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doNotSendSwitch == null) {
        break missingId;
      }

      id = R.id.doNotSendWithoutConsentDesc;
      TextView doNotSendWithoutConsentDesc = ViewBindings.findChildViewById(rootView, id);
      if (doNotSendWithoutConsentDesc == null) {
        break missingId;
      }

      id = R.id.doNotSendWithoutConsentTitle;
      TextView doNotSendWithoutConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (doNotSendWithoutConsentTitle == null) {
        break missingId;
      }

      // Six guideline lookups in a row: a miss in any of them stops the search, and later views,
      // including all switches and text views below, are never checked.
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

      id = R.id.iv_period_arrow;
      ImageView ivPeriodArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodArrow == null) {
        break missingId;
      }

      id = R.id.main_description;
      CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById never matches rootView
      // itself. A root that is not a ScrollView throws ClassCastException here, before the
      // remaining lookups run, so a missing view further down would go unreported.
      ScrollView nsvRepeat = (ScrollView) rootView;

      // Lookups resume after the cast; ordering is by field name, so this position, not the
      // layout's visual order, decides which missing ID is reported first.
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

      id = R.id.screen_name;
      TextView screenName = ViewBindings.findChildViewById(rootView, id);
      if (screenName == null) {
        break missingId;
      }

      id = R.id.send_from_indicator;
      TextView sendFromIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sendFromIndicator == null) {
        break missingId;
      }

      // Bound as a ConstraintLayout; if the layout declares this ID on a view of another class,
      // the assignment fails with ClassCastException instead of the missing-view error.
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

      // The search is scoped to the rootView passed in, so a view with this ID elsewhere, such as
      // under another binding's root, is not found here.
      id = R.id.sendingMethodSeparator;
      View sendingMethodSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sendingMethodSeparator == null) {
        break missingId;
      }

      id = R.id.sms_settings_description;
      TextView smsSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (smsSettingsDescription == null) {
        break missingId;
      }

      // The third MaterialSwitch lookup, after do_not_send_switch and scBlockedClientsInvitation;
      // all three are required like every other child.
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

      // The second Barrier; like doNotSendDescBarrier it is a ConstraintLayout helper and must
      // still be present in the layout.
      id = R.id.topBlockBarrier;
      Barrier topBlockBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBlockBarrier == null) {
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

      // Typed as ImageView even though its name starts with tv, matching how bind declares it.
      id = R.id.tvNotificationTemplateArrow;
      ImageView tvNotificationTemplateArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTemplateArrow == null) {
        break missingId;
      }

      // The last of forty lookups; a miss here reports tv_title_type_entry, and a pass here means
      // every child was found.
      id = R.id.tv_title_type_entry;
      TextView tvTitleTypeEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTypeEntry == null) {
        break missingId;
      }

      // The first argument and nsvRepeat are the same rootView, both cast to ScrollView.
      return new FragmentRepeatVisitBinding((ScrollView) rootView, cvBlockedClientsInvitation,
          cvNotificationTemplate, cvOnlineEntry, cvSettings, doNotSend, doNotSendDescBarrier,
          doNotSendGroup, doNotSendSwitch, doNotSendWithoutConsentDesc,
          doNotSendWithoutConsentTitle, guidelineVerticalEnd, guidelineVerticalEndLinkOrSocialCard,
          guidelineVerticalEndSettings, guidelineVerticalLinkOrSocialCard, guidelineVerticalStart,
          guidelineVerticatStartSettings, ivPeriodArrow, mainDescription, mainLayout, nsvRepeat,
          periodServicesLayout, scBlockedClientsInvitation, screenName, sendFromIndicator,
          sendFromLayout, sendFromSeparator, sendingMethodSeparator, smsSettingsDescription,
          swSetting, timeSendLayout, titleAdditional, titleCvOnlineEntry, titlePeriodServices,
          titleSendFrom, titleTimeSend, titleTimeSendIndicator, topBlockBarrier,
          tvBlockedClientsInvitation, tvNotificationTemplate, tvNotificationTemplateArrow,
          tvTitleTypeEntry);
    }
    // Reached only by a break; getResourceName gives the readable package:type/entry form, so a
    // missing main_layout yields a message ending in id/main_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
