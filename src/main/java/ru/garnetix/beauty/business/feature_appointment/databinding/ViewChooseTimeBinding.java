/*
 * Binds the view_choose_time layout, whose root element is itself a ChooseTimeView with a TextView
 * child under time_spinner. bind looks up that child and casts the root, so the binding only works
 * on trees whose root is that custom view. A missing child produces a NullPointerException naming
 * time_spinner.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;
import ru.garnetix.beauty.business.feature_appointment.view.ChooseTimeView;

public final class ViewChooseTimeBinding implements ViewBinding {
  /**
   * Typed as ChooseTimeView, so getRoot hands back the custom view directly.
   */
  @NonNull
  private final ChooseTimeView rootView;

  @NonNull
  public final TextView timeSpinner;

  private ViewChooseTimeBinding(@NonNull ChooseTimeView rootView, @NonNull TextView timeSpinner) {
    this.rootView = rootView;
    this.timeSpinner = timeSpinner;
  }

  @Override
  @NonNull
  public ChooseTimeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the ChooseTimeView; with a true
    // attachToParent the parent must not be null.
    View root = inflater.inflate(R.layout.view_choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.time_spinner;
      TextView timeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinner == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the passed view is not a ChooseTimeView, even when
      // time_spinner is present.
      return new ViewChooseTimeBinding((ChooseTimeView) rootView, timeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
