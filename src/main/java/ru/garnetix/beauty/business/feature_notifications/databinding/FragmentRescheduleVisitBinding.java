/*
 * Binds the reschedule-visit layout to typed fields. inflate builds the tree from
 * R.layout.fragment_reschedule_visit and passes the root to bind. bind looks up two guidelines,
 * two cards, a MaterialSwitch and two text views by ID and hands them, with the root, to the
 * private constructor. Callers read the resulting public final fields and use getRoot for the
 * ConstraintLayout root. Any missing child makes bind throw, so a built instance never holds a
 * null field.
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

public final class FragmentRescheduleVisitBinding implements ViewBinding {
  /**
   * Holds the view given to bind, stored as a ConstraintLayout after the cast there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CardView mainDescription;

  @NonNull
  public final MaterialSwitch rescheduleSwitch;

  @NonNull
  public final TextView screenName;

  @NonNull
  public final CardView settingsTemplate;

  @NonNull
  public final TextView smsSettingsDescription;

  /**
   * Only stores references; bind has already checked that each one was found.
   */
  private FragmentRescheduleVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull CardView mainDescription, @NonNull MaterialSwitch rescheduleSwitch,
      @NonNull TextView screenName, @NonNull CardView settingsTemplate,
      @NonNull TextView smsSettingsDescription) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainDescription = mainDescription;
    this.rescheduleSwitch = rescheduleSwitch;
    this.screenName = screenName;
    this.settingsTemplate = settingsTemplate;
    this.smsSettingsDescription = smsSettingsDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root stays detached and its layout_* attributes are not
   * applied as layout params.
   */
  @NonNull
  public static FragmentRescheduleVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRescheduleVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_reschedule_visit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRescheduleVisitBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found.
    // If both guideline_start and screen_name are absent, guideline_start is reported because it
    // is checked first.
    missingId: {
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

      id = R.id.reschedule_switch;
      MaterialSwitch rescheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleSwitch == null) {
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

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentRescheduleVisitBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, mainDescription, rescheduleSwitch, screenName, settingsTemplate,
          smsSettingsDescription);
    }
    // Runs only after a break; the failing id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
