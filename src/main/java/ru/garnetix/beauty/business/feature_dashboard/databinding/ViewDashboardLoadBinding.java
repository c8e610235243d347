/*
 * Holds typed references to the views of the load dashboard layout, among them a custom Scale
 * widget from the feature's widgets package. inflate builds the tree from
 * R.layout.view_dashboard_load and passes the root to bind. bind resolves seven children by id,
 * reuses the root as parent, and builds one instance that never changes. A missing id ends binding
 * with a NullPointerException that names it.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_dashboard.R;
import ru.garnetix.beauty.business.feature_dashboard.widgets.Scale;

public final class ViewDashboardLoadBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView blurred;

@NonNull
public final RelativeLayout body;

@NonNull
public final TextView load;

@NonNull
public final TextView loadCompare;

/**
 * Same object as rootView, filled by a cast in bind rather than found by id.
 */
@NonNull
public final RelativeLayout parent;

/**
 * Typed as the custom Scale class; the lookup in bind casts to it, so the view under R.id.scale
 * must be a Scale or a subclass.
 */
@NonNull
public final Scale scale;

@NonNull
public final TextView tvTitle;

@NonNull
public final LinearLayout widgetBody;

private ViewDashboardLoadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurred,
    @NonNull RelativeLayout body, @NonNull TextView load, @NonNull TextView loadCompare,
    @NonNull RelativeLayout parent, @NonNull Scale scale, @NonNull TextView tvTitle,
    @NonNull LinearLayout widgetBody) {
  this.rootView = rootView;
  this.blurred = blurred;
  this.body = body;
  this.load = load;
  this.loadCompare = loadCompare;
  this.parent = parent;
  this.scale = scale;
  this.tvTitle = tvTitle;
  this.widgetBody = widgetBody;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ViewDashboardLoadBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * parent, when given, only shapes the root's layout params during inflation. It must be non-null
 * if attachToParent is true, because addView is called on it.
 */
@NonNull
public static ViewDashboardLoadBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_dashboard_load, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewDashboardLoadBinding bind(@NonNull View rootView) {
  // Each required child is looked up in turn; the first missing one leaves the block with its id.
  int id;
  missingId: {
    id = R.id.blurred;
    ImageView blurred = ViewBindings.findChildViewById(rootView, id);
    if (blurred == null) {
      break missingId;
    }

    id = R.id.body;
    RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
    if (body == null) {
      break missingId;
    }

    id = R.id.load;
    TextView load = ViewBindings.findChildViewById(rootView, id);
    if (load == null) {
      break missingId;
    }

    id = R.id.load_compare;
    TextView loadCompare = ViewBindings.findChildViewById(rootView, id);
    if (loadCompare == null) {
      break missingId;
    }

    // Root taken directly: this field cannot be missing and does not change id, which still holds
    // R.id.load_compare.
    RelativeLayout parent = (RelativeLayout) rootView;

    id = R.id.scale;
    Scale scale = ViewBindings.findChildViewById(rootView, id);
    if (scale == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.widget_body;
    LinearLayout widgetBody = ViewBindings.findChildViewById(rootView, id);
    if (widgetBody == null) {
      break missingId;
    }

    return new ViewDashboardLoadBinding((RelativeLayout) rootView, blurred, body, load, loadCompare,
        parent, scale, tvTitle, widgetBody);
  }
  // Only reached after a break, with id naming the first absent view in the order above. For
  // example, it is R.id.scale if load_compare was found but scale was not.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
