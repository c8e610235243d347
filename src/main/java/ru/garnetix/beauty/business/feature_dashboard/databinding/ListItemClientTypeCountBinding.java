/*
 * Holds typed references to the children of the list_item_client_type_count layout, so callers can
 * use them without looking each one up by ID. Callers get an instance in one of two ways: either
 * inflate overload inflates the layout and passes the new root to bind, or they call bind directly
 * on a view already inflated from that layout. bind resolves all eight children before the private
 * constructor runs, so every public field of an existing instance is set. A missing child ends in
 * an exception, and no instance is created.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ListItemClientTypeCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView percent;

  @NonNull
  public final View proportion;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView value;

  private ListItemClientTypeCountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView label, @NonNull LinearLayout labelLayout, @NonNull TextView percent,
      @NonNull View proportion, @NonNull FrameLayout separator, @NonNull TextView tvDescription,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.label = label;
    this.labelLayout = labelLayout;
    this.percent = percent;
    this.proportion = proportion;
    this.separator = separator;
    this.tvDescription = tvDescription;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientTypeCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach set to false, so the root gets no layout parameters from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientTypeCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout parameters.
    // Attaching by hand below means the view handed to bind is the layout's own root; an attaching
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.list_item_client_type_count, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientTypeCountBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it just
    // tried, and the code after the block uses that value. A full pass returns from inside the
    // block and never reaches the throw.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.proportion;
      View proportion = ViewBindings.findChildViewById(rootView, id);
      if (proportion == null) {
        break missingId;
      }

      id = R.id.separator;
      FrameLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout, even when
      // every child was found.
      return new ListItemClientTypeCountBinding((RelativeLayout) rootView, arrow, label,
          labelLayout, percent, proportion, separator, tvDescription, value);
    }
    // getResourceName turns the int ID into its full resource name for the message. For example,
    // if both label and value are absent, label is checked first, so only label is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
