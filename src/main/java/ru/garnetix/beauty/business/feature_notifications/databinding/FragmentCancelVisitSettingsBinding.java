/*
 * Gives typed access to the fragment_cancel_visit_settings layout, a ConstraintLayout root holding
 * a MaterialSwitch, two guidelines, two CardViews and two TextViews. inflate builds the tree and
 * passes the root to bind. bind resolves the seven children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only a complete set reaches the private
 * constructor, which stores it in final fields that callers read to wire up the switch and the
 * text.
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

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_notifications.R;

public final class FragmentCancelVisitSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialSwitch, so the layout's view with cancel_switch must be that class or a
   * subclass; the lookup's generic return makes any mismatch surface as a ClassCastException.
   */
  @NonNull
  public final MaterialSwitch cancelSwitch;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The CardViews are bound as containers only; any views inside them are not exposed here and
   * need their own lookups.
   */
  @NonNull
  public final CardView mainDescription;

  @NonNull
  public final TextView screenName;

  @NonNull
  public final CardView settingsTemplate;

  @NonNull
  public final TextView smsSettingsDescription;

  /**
   * Private and reached only from bind, so each argument is non-null by the time it is stored.
   */
  private FragmentCancelVisitSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialSwitch cancelSwitch, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull CardView mainDescription,
      @NonNull TextView screenName, @NonNull CardView settingsTemplate,
      @NonNull TextView smsSettingsDescription) {
    this.rootView = rootView;
    this.cancelSwitch = cancelSwitch;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainDescription = mainDescription;
    this.screenName = screenName;
    this.settingsTemplate = settingsTemplate;
    this.smsSettingsDescription = smsSettingsDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelVisitSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelVisitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used just for layout params; attachment is done separately so it happens at
    // most once.
    View root = inflater.inflate(R.layout.fragment_cancel_visit_settings, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in declaration order, so if both guideline_start and screen_name are absent,
   * the error names guideline_start and screen_name is never looked up.
   */
  @NonNull
  public static FragmentCancelVisitSettingsBinding bind(@NonNull View rootView) {
    // Leaving the labelled block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.cancel_switch;
      MaterialSwitch cancelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSwitch == null) {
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

      id = R.id.main_description;
      CardView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.screen_name;
      TextView screenName = ViewBindings.findChildViewById(rootView, id);
      if (screenName == null) {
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

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout yields ClassCastException rather than the missing-view message.
      return new FragmentCancelVisitSettingsBinding((ConstraintLayout) rootView, cancelSwitch,
          guidelineEnd, guidelineStart, mainDescription, screenName, settingsTemplate,
          smsSettingsDescription);
    }
    // getResourceName turns the failing id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
