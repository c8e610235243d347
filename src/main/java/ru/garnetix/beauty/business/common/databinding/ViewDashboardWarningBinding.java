/*
 * Binds the dashboard warning layout, whose root is a LinearLayout. inflate creates the tree from
 * R.layout.view_dashboard_warning and passes the root to bind. bind finds the three TextView
 * children by id and uses the root itself as functionalityEnds. A binding exists only if all three
 * lookups succeed.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.R;

public final class ViewDashboardWarningBinding implements ViewBinding {
  /**
   * The same object as functionalityEnds; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final TextView extendButton;

  /**
   * Not found by id: bind stores the root view here, so it is never the missing view.
   */
  @NonNull
  public final LinearLayout functionalityEnds;

  @NonNull
  public final TextView hintText;

  private ViewDashboardWarningBinding(@NonNull LinearLayout rootView, @NonNull TextView daysLeft,
      @NonNull TextView extendButton, @NonNull LinearLayout functionalityEnds,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.daysLeft = daysLeft;
    this.extendButton = extendButton;
    this.functionalityEnds = functionalityEnds;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the new root, which bind needs.
    View root = inflater.inflate(R.layout.view_dashboard_warning, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order days_left, extend_button, hint_text, so the exception names the
   * first missing one in that order.
   */
  @NonNull
  public static ViewDashboardWarningBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.extend_button;
      TextView extendButton = ViewBindings.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      // Cast of the root, no search; throws ClassCastException if the root is not a LinearLayout.
      LinearLayout functionalityEnds = (LinearLayout) rootView;

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ViewDashboardWarningBinding((LinearLayout) rootView, daysLeft, extendButton,
          functionalityEnds, hintText);
    }
    // Builds the error text from the id that failed, e.g. R.id.hint_text when only the hint is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
