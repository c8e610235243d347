/*
 * Gives typed access to views of the fragment_confirm_phone_setting layout: three cards, five text
 * views, six vertical guidelines and the root ConstraintLayout. Either inflate overload builds the
 * hierarchy without attaching it, adds it to the parent only when asked, and hands it to bind.
 * bind is the single place where views are resolved. It looks the IDs up in a fixed order and
 * stops at the first absent one, reporting that ID's resource name in a NullPointerException. A
 * binding is only ever created with every field filled.
 */
package ru.garnetix.beauty.business.feature_notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentConfirmPhoneSettingBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; the same object is also stored in
   * mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLinkOrSocial;

  @NonNull
  public final CardView cvSiteSettings;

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

  @NonNull
  public final CardView mainDescription;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field cannot be missing when
   * the root has the right type.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView settingsDescription;

  @NonNull
  public final TextView titleLinkOrSocial;

  @NonNull
  public final TextView titleLinkOrSocialIndicator;

  @NonNull
  public final TextView titleSiteSettings;

  @NonNull
  public final TextView titleSiteSettingsIndicator;

  private FragmentConfirmPhoneSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvLinkOrSocial, @NonNull CardView cvSiteSettings,
      @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalEndLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalEndSiteSettingCard,
      @NonNull Guideline guidelineVerticalLinkOrSocialCard, @NonNull Guideline guidelineVerticalStart,
      @NonNull Guideline guidelineVerticalStartSiteSettingCard, @NonNull CardView mainDescription,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView settingsDescription,
      @NonNull TextView titleLinkOrSocial, @NonNull TextView titleLinkOrSocialIndicator,
      @NonNull TextView titleSiteSettings, @NonNull TextView titleSiteSettingsIndicator) {
    this.rootView = rootView;
    this.cvLinkOrSocial = cvLinkOrSocial;
    this.cvSiteSettings = cvSiteSettings;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalEndLinkOrSocialCard = guidelineVerticalEndLinkOrSocialCard;
    this.guidelineVerticalEndSiteSettingCard = guidelineVerticalEndSiteSettingCard;
    this.guidelineVerticalLinkOrSocialCard = guidelineVerticalLinkOrSocialCard;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.guidelineVerticalStartSiteSettingCard = guidelineVerticalStartSiteSettingCard;
    this.mainDescription = mainDescription;
    this.mainLayout = mainLayout;
    this.settingsDescription = settingsDescription;
    this.titleLinkOrSocial = titleLinkOrSocial;
    this.titleLinkOrSocialIndicator = titleLinkOrSocialIndicator;
    this.titleSiteSettings = titleSiteSettings;
    this.titleSiteSettingsIndicator = titleSiteSettingsIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout width and height
    // against, so callers that need those attributes should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view separately keeps the parent's layout
    // parameters on the root; a null parent together with attachToParent true would throw at the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_confirm_phone_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPhoneSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so when a break leaves the block, id still
    // names the view that was not found. With several views missing, only the first in this order
    // is reported.
    missingId: {
      id = R.id.cv_link_or_social;
      // findChildViewById searches below rootView and returns null when no view has the ID; a view
      // of another type would fail here with ClassCastException through the generic assignment.
      CardView cvLinkOrSocial = ViewBindings.findChildViewById(rootView, id);
      if (cvLinkOrSocial == null) {
        break missingId;
      }

      id = R.id.cv_site_settings;
      CardView cvSiteSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvSiteSettings == null) {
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

      id = R.id.main_description;
      CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      // The root plays the role of main layout, so this step has no null check; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.settings_description;
      TextView settingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingsDescription == null) {
        break missingId;
      }

      id = R.id.title_link_or_social;
      TextView titleLinkOrSocial = ViewBindings.findChildViewById(rootView, id);
      if (titleLinkOrSocial == null) {
        break missingId;
      }

      id = R.id.title_link_or_social_indicator;
      TextView titleLinkOrSocialIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleLinkOrSocialIndicator == null) {
        break missingId;
      }

      id = R.id.title_site_settings;
      TextView titleSiteSettings = ViewBindings.findChildViewById(rootView, id);
      if (titleSiteSettings == null) {
        break missingId;
      }

      id = R.id.title_site_settings_indicator;
      TextView titleSiteSettingsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleSiteSettingsIndicator == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root is passed twice, once as
      // rootView and once as mainLayout.
      return new FragmentConfirmPhoneSettingBinding((ConstraintLayout) rootView, cvLinkOrSocial,
          cvSiteSettings, guidelineVerticalEnd, guidelineVerticalEndLinkOrSocialCard,
          guidelineVerticalEndSiteSettingCard, guidelineVerticalLinkOrSocialCard,
          guidelineVerticalStart, guidelineVerticalStartSiteSettingCard, mainDescription,
          mainLayout, settingsDescription, titleLinkOrSocial, titleLinkOrSocialIndicator,
          titleSiteSettings, titleSiteSettingsIndicator);
    }
    // getResourceName turns the numeric ID back into its package:type/name form. For example, if
    // cv_site_settings is absent, id still holds R.id.cv_site_settings and the message ends with
    // its name, id/cv_site_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
