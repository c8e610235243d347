/*
 * Gives typed access to views of the fragment_notification_entry_setting layout, whose root is a
 * NestedScrollView: four cards, six text views, two MaterialSwitch controls, two LinearLayouts,
 * six guidelines and an inner ConstraintLayout. Every path to an instance goes through bind.
 * Either inflate overload builds the hierarchy without attaching it, adds it to the parent only
 * when asked, and then delegates to bind. bind resolves the IDs one by one in a fixed order,
 * aborts at the first absent view, and puts that view's resource name in a NullPointerException. A
 * returned binding therefore always has every field set.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentNotificationEntrySettingBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot; the same object is also exposed as nsvAppointment.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvOnlineEntry;

  @NonNull
  public final CardView cvSimpleEntry;

  @NonNull
  public final CardView descriptionCard;

  @NonNull
  public final TextView descriptionOnlineEntry;

  @NonNull
  public final TextView descriptionSimpleEntry;

  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalEndLinkOrSocialCard;

  @NonNull
  public final Guideline guidelineVerticalEndSiteSettingCard;

  @NonNull
  public final Guideline guidelineVerticalLinkOrSocialCard;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final Guideline guidelineVerticalStartSiteSettingCard;

  /**
   * Unlike the root-level fields, this one is found by ID below the scroll root, so a layout
   * without main_layout makes bind fail at that step.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Alias of the root view rather than a separate lookup; changes made through either field affect
   * the same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView nsvAppointment;

  @NonNull
  public final TextView screenName;

  @NonNull
  public final LinearLayout secondTemplate;

  @NonNull
  public final CardView settingsTemplate;

  @NonNull
  public final TextView smsSettingsDescription;

  @NonNull
  public final MaterialSwitch swOnlineEntry;

  @NonNull
  public final MaterialSwitch swSimpeEntry;

  @NonNull
  public final LinearLayout template;

  @NonNull
  public final TextView titleCvOnlineEntry;

  @NonNull
  public final TextView titleSimpleEntry;

  private FragmentNotificationEntrySettingBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cvOnlineEntry, @NonNull CardView cvSimpleEntry,
      @NonNull CardView descriptionCard, @NonNull TextView descriptionOnlineEntry,
      @NonNull TextView descriptionSimpleEntry, @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalEndLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalEndSiteSettingCard,
      @NonNull Guideline guidelineVerticalLinkOrSocialCard, @NonNull Guideline guidelineVerticalStart,
      @NonNull Guideline guidelineVerticalStartSiteSettingCard,
      @NonNull ConstraintLayout mainLayout, @NonNull NestedScrollView nsvAppointment,
      @NonNull TextView screenName, @NonNull LinearLayout secondTemplate,
      @NonNull CardView settingsTemplate, @NonNull TextView smsSettingsDescription,
      @NonNull MaterialSwitch swOnlineEntry, @NonNull MaterialSwitch swSimpeEntry,
      @NonNull LinearLayout template, @NonNull TextView titleCvOnlineEntry,
      @NonNull TextView titleSimpleEntry) {
    this.rootView = rootView;
    this.cvOnlineEntry = cvOnlineEntry;
    this.cvSimpleEntry = cvSimpleEntry;
    this.descriptionCard = descriptionCard;
    this.descriptionOnlineEntry = descriptionOnlineEntry;
    this.descriptionSimpleEntry = descriptionSimpleEntry;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalEndLinkOrSocialCard = guidelineVerticalEndLinkOrSocialCard;
    this.guidelineVerticalEndSiteSettingCard = guidelineVerticalEndSiteSettingCard;
    this.guidelineVerticalLinkOrSocialCard = guidelineVerticalLinkOrSocialCard;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.guidelineVerticalStartSiteSettingCard = guidelineVerticalStartSiteSettingCard;
    this.mainLayout = mainLayout;
    this.nsvAppointment = nsvAppointment;
    this.screenName = screenName;
    this.secondTemplate = secondTemplate;
    this.settingsTemplate = settingsTemplate;
    this.smsSettingsDescription = smsSettingsDescription;
    this.swOnlineEntry = swOnlineEntry;
    this.swSimpeEntry = swSimpeEntry;
    this.template = template;
    this.titleCvOnlineEntry = titleCvOnlineEntry;
    this.titleSimpleEntry = titleSimpleEntry;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationEntrySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationEntrySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here; the view is attached on the next
    // line when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_entry_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationEntrySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so breaking out of this block leaves it holding the ID of
    // the first view that could not be found.
    missingId: {
      id = R.id.cv_online_entry;
      // findChildViewById returns null when no view under rootView has the ID; a view of a
      // different class would fail here with ClassCastException through the generic assignment.
      CardView cvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvOnlineEntry == null) {
        break missingId;
      }

      id = R.id.cv_simple_entry;
      CardView cvSimpleEntry = ViewBindings.findChildViewById(rootView, id);
      if (cvSimpleEntry == null) {
        break missingId;
      }

      id = R.id.description_card;
      CardView descriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCard == null) {
        break missingId;
      }

      id = R.id.description_online_entry;
      TextView descriptionOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOnlineEntry == null) {
        break missingId;
      }

      id = R.id.description_simple_entry;
      TextView descriptionSimpleEntry = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSimpleEntry == null) {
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

      id = R.id.guidelineVerticalEndSiteSettingCard;
      Guideline guidelineVerticalEndSiteSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndSiteSettingCard == null) {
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

      id = R.id.guidelineVerticalStartSiteSettingCard;
      Guideline guidelineVerticalStartSiteSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStartSiteSettingCard == null) {
        break missingId;
      }

      // The inner layout is a required child like the cards and texts, and a missing one is
      // reported as main_layout.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup and no null check: the root serves as nsvAppointment. The cast throws
      // ClassCastException before any later ID is checked if the layout's root is another type.
      NestedScrollView nsvAppointment = (NestedScrollView) rootView;

      id = R.id.screen_name;
      TextView screenName = ViewBindings.findChildViewById(rootView, id);
      if (screenName == null) {
        break missingId;
      }

      id = R.id.second_template;
      LinearLayout secondTemplate = ViewBindings.findChildViewById(rootView, id);
      if (secondTemplate == null) {
        break missingId;
      }

      id = R.id.settings_template;
      CardView settingsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (settingsTemplate == null) {
        break missingId;
      }

      id = R.id.sms_settings_description;
      TextView smsSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (smsSettingsDescription == null) {
        break missingId;
      }

      id = R.id.sw_online_entry;
      MaterialSwitch swOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (swOnlineEntry == null) {
        break missingId;
      }

      id = R.id.sw_simpe_entry;
      MaterialSwitch swSimpeEntry = ViewBindings.findChildViewById(rootView, id);
      if (swSimpeEntry == null) {
        break missingId;
      }

      id = R.id.template;
      LinearLayout template = ViewBindings.findChildViewById(rootView, id);
      if (template == null) {
        break missingId;
      }

      id = R.id.title_cv_online_entry;
      TextView titleCvOnlineEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleCvOnlineEntry == null) {
        break missingId;
      }

      id = R.id.title_simple_entry;
      TextView titleSimpleEntry = ViewBindings.findChildViewById(rootView, id);
      if (titleSimpleEntry == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the root is passed both as rootView and
      // as nsvAppointment.
      return new FragmentNotificationEntrySettingBinding((NestedScrollView) rootView, cvOnlineEntry,
          cvSimpleEntry, descriptionCard, descriptionOnlineEntry, descriptionSimpleEntry,
          guidelineVerticalEnd, guidelineVerticalEndLinkOrSocialCard,
          guidelineVerticalEndSiteSettingCard, guidelineVerticalLinkOrSocialCard,
          guidelineVerticalStart, guidelineVerticalStartSiteSettingCard, mainLayout, nsvAppointment,
          screenName, secondTemplate, settingsTemplate, smsSettingsDescription, swOnlineEntry,
          swSimpeEntry, template, titleCvOnlineEntry, titleSimpleEntry);
    }
    // For example, if sms_settings_description is absent, every earlier lookup has passed, id
    // holds R.id.sms_settings_description, and the message ends with id/sms_settings_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
