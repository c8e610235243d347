/*
 * Binds the phone-confirmation settings layout: a ConstraintLayout root holding CardView sections
 * with title and indicator texts, a description card and text, and six vertical Guideline views.
 * bind looks up fourteen children by id in field order but takes mainLayout from the root itself,
 * so mainLayout and the private rootView are the same object. The first failed lookup stops bind
 * and raises a NullPointerException with that view's resource name; otherwise every field is
 * non-null.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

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

import ru.garnetix.beauty.business.feature_auth.R;

public final class FragmentConfirmPhoneSettingBinding implements ViewBinding {
  /**
   * Same object as mainLayout, because bind passes the root cast once to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLinkOrSocial;

  @NonNull
  public final CardView cvSiteSettings;

  /**
   * Guidelines go through the same required-id check as visible views, so removing one from the
   * layout makes bind throw even though a Guideline draws nothing.
   */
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
   * Filled from the root itself rather than a child lookup, so it is never found by id and never
   * reported as missing.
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

  /**
   * The sixteen parameters follow field order. With six Guidelines, five TextViews and three
   * CardViews among them, a swapped argument of the same type would still compile, so keep this
   * order in step with the call in bind.
   */
  private FragmentConfirmPhoneSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvLinkOrSocial, @NonNull CardView cvSiteSettings,
      @NonNull Guideline guidelineVerticalEnd,
      @NonNull Guideline guidelineVerticalEndLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalEndSiteSettingCard,
      @NonNull Guideline guidelineVerticalLinkOrSocialCard,
      @NonNull Guideline guidelineVerticalStart,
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
    // No parent and no attachment, so the root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching stays false so bind receives the
    // ConstraintLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_confirm_phone_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPhoneSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so a break carries the failing id out of the block.
    // Lookups run in field order and stop at the first null, so if both card views are absent only
    // cv_link_or_social is reported.
    missingId: {
      id = R.id.cv_link_or_social;
      CardView cvLinkOrSocial = ViewBindings.findChildViewById(rootView, id);
      if (cvLinkOrSocial == null) {
        break missingId;
      }

      id = R.id.cv_site_settings;
      CardView cvSiteSettings = ViewBindings.findChildViewById(rootView, id);
      if (cvSiteSettings == null) {
        break missingId;
      }

      // Guideline ids use camelCase resource names, unlike the snake_case ids around them; the
      // names here must match the layout exactly or the lookup returns null.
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

      // ViewBindings.findChildViewById searches only beneath the root, so the root cannot be found
      // by its own id and is cast directly. id still holds main_description here, which has no
      // effect because the next step reassigns it before any check.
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

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException,
      // and the earlier cast for mainLayout throws first.
      return new FragmentConfirmPhoneSettingBinding((ConstraintLayout) rootView, cvLinkOrSocial,
          cvSiteSettings, guidelineVerticalEnd, guidelineVerticalEndLinkOrSocialCard,
          guidelineVerticalEndSiteSettingCard, guidelineVerticalLinkOrSocialCard,
          guidelineVerticalStart, guidelineVerticalStartSiteSettingCard, mainDescription, mainLayout,
          settingsDescription, titleLinkOrSocial, titleLinkOrSocialIndicator, titleSiteSettings,
          titleSiteSettingsIndicator);
    }
    // Resolves the failed id to its resource name, for example
    // package:id/title_site_settings_indicator if only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also leaves any inflate call that reached bind, so no binding is returned when
    // a child is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
