/*
 * Gives typed access to the five children of the list_item_dashboard_legend layout, with a
 * RelativeLayout as the root. Both inflate overloads inflate that layout and then hand the root to
 * bind. bind finds each child in a fixed order and only builds an instance once all five are
 * present. If any child is absent, bind throws a NullPointerException naming the first one it
 * missed.
 */
package ru.garnetix.beauty.business.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_dashboard.R;

public final class ListItemDashboardLegendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueCompare;

  private ListItemDashboardLegendBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull View indicator, @NonNull TextView label,
      @NonNull TextView value, @NonNull TextView valueCompare) {
    this.rootView = rootView;
    this.content = content;
    this.indicator = indicator;
    this.label = label;
    this.value = value;
    this.valueCompare = valueCompare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root to a hierarchy
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at this point, so the returned view is the layout root and not the
    // parent. The parent still supplies layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.list_item_dashboard_legend, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so parent must be given in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardLegendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // Breaking out with id still set to the failed lookup is what lets the message below name that
    // view. On success the return inside the block skips the throw.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_compare;
      TextView valueCompare = ViewBindings.findChildViewById(rootView, id);
      if (valueCompare == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the view passed to bind was inflated
      // from a layout whose root is not a RelativeLayout.
      return new ListItemDashboardLegendBinding((RelativeLayout) rootView, content, indicator,
          label, value, valueCompare);
    }
    // Lookups run as content, indicator, label, value, value_compare. If indicator and value are
    // both absent, the message names indicator only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
