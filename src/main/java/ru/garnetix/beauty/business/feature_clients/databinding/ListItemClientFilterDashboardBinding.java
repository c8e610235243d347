/*
 * Maps the list_item_client_filter_dashboard layout to typed fields, including two nested
 * ListItemFilterValueBinding holders for the dash_begin and dash_end children. Inflation goes
 * through bind, which finds each direct child by ID in a fixed order. For the two nested children,
 * it hands the found view to ListItemFilterValueBinding.bind so that their label and value text
 * views are resolved as well. A returned holder therefore has every field set, including the
 * fields inside both nested holders.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.garnetix.beauty.business.feature_clients.R;

public final class ListItemClientFilterDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Wraps the dash_begin child, whose own root is that child view.
   */
  @NonNull
  public final ListItemFilterValueBinding dashBegin;

  @NonNull
  public final ListItemFilterValueBinding dashEnd;

  @NonNull
  public final MaterialSwitch switchItem;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView value;

  private ListItemClientFilterDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull ListItemFilterValueBinding dashBegin,
      @NonNull ListItemFilterValueBinding dashEnd, @NonNull MaterialSwitch switchItem,
      @NonNull TextView titleItem, @NonNull TextView value) {
    this.rootView = rootView;
    this.content = content;
    this.dashBegin = dashBegin;
    this.dashEnd = dashEnd;
    this.switchItem = switchItem;
    this.titleItem = titleItem;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemClientFilterDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemClientFilterDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern as the other items: parent supplies layout params, and attaching is
    // explicit and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_client_filter_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientFilterDashboardBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dash_begin;
      // Found as a plain View because only the nested bind needs its concrete type.
      View dashBegin = ViewBindings.findChildViewById(rootView, id);
      if (dashBegin == null) {
        break missingId;
      }
      // The nested bind throws its own exception if this child lacks label or value. The message
      // then names that inner ID instead of dash_begin, and no later lookup runs.
      ListItemFilterValueBinding binding_dashBegin = ListItemFilterValueBinding.bind(dashBegin);

      id = R.id.dash_end;
      View dashEnd = ViewBindings.findChildViewById(rootView, id);
      if (dashEnd == null) {
        break missingId;
      }
      // Same rule as dash_begin: both children must carry label and value for the outer bind to
      // succeed.
      ListItemFilterValueBinding binding_dashEnd = ListItemFilterValueBinding.bind(dashEnd);

      id = R.id.switch_item;
      MaterialSwitch switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.title_item;
      TextView titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ListItemClientFilterDashboardBinding((LinearLayout) rootView, content,
          binding_dashBegin, binding_dashEnd, switchItem, titleItem, value);
    }
    // Only direct children reach this path, so id names the first missing one, for example ending
    // in id/switch_item when the switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
