/*
 * Holds typed references to the warning layout, whose root is a LinearLayout rather than a
 * RelativeLayout. inflate builds the tree from R.layout.view_dashboard_warning, and bind resolves
 * three children by id, takes the root itself as functionalityEnds, and constructs a binding that
 * never changes. A missing id raises a NullPointerException naming the first one absent.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ViewDashboardWarningBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView daysLeft;

@NonNull
public final TextView extendButton;

/**
 * Alias of rootView, not a separate child; bind sets it from the cast root.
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

/**
 * parent shapes the root's layout params and must be non-null when attachToParent is true, because
 * addView is called on it.
 */
@NonNull
public static ViewDashboardWarningBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_dashboard_warning, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewDashboardWarningBinding bind(@NonNull View rootView) {
  // Each required child is looked up in turn; the first missing one leaves the block with its id.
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

    // A cast of the root rather than a lookup, so it cannot fail the missing-id check; a root that
    // is not a LinearLayout throws ClassCastException here.
    LinearLayout functionalityEnds = (LinearLayout) rootView;

    id = R.id.hint_text;
    TextView hintText = ViewBindings.findChildViewById(rootView, id);
    if (hintText == null) {
      break missingId;
    }

    return new ViewDashboardWarningBinding((LinearLayout) rootView, daysLeft, extendButton,
        functionalityEnds, hintText);
  }
  // Reached only via a break. If hint_text alone is missing, the message names hint_text after
  // days_left and extend_button were found.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
