/*
 * Binds the view_choose_time layout, whose root is a ChooseTimeView, and exposes its time_spinner
 * TextView. inflate creates the hierarchy and passes it to bind, and bind can also wrap a view
 * inflated elsewhere. bind casts the root, so a root of another type fails with
 * ClassCastException.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.time.ChooseTimeView;

public final class ViewChooseTimeBinding implements ViewBinding {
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
    View root = inflater.inflate(R.layout.view_choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseTimeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the error path while id still holds the id
    // that was not found.
    missingId: {
      id = R.id.time_spinner;
      TextView timeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinner == null) {
        break missingId;
      }

      return new ViewChooseTimeBinding((ChooseTimeView) rootView, timeSpinner);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message,
    // which here ends in id/time_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
