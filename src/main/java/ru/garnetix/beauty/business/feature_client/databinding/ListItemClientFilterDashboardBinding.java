/*
 * Gives typed access to the dashboard filter list item: a content container, a switch, a title,
 * value text and two nested rows, dash_begin and dash_end, each wrapped in its own
 * ListItemFilterValueBinding. inflate creates the layout and delegates to bind. bind finds each
 * required child by ID, stops at the first missing one and throws a NullPointerException naming
 * it. A root that is not a LinearLayout fails the cast when the binding is constructed.
 */
package ru.garnetix.beauty.business.feature_client.databinding;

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

import ru.garnetix.beauty.business.feature_client.R;
import ru.garnetix.beauty.business.legacy.databinding.ListItemFilterValueBinding;

public final class ListItemClientFilterDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Nested binding for the included dash_begin row; the row's inner views are reached through this
   * object, not as fields of this class.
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

  @NonNull
  @Override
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
    // Inflating with the parent but attachToRoot false gives the root layout params from the
    // parent, while adding it is left to the explicit addView below.
    View root = inflater.inflate(R.layout.list_item_client_filter_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemClientFilterDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dash_begin;
      // Typed only as View because the included row is wrapped by the nested binding in the next
      // step rather than used directly.
      View dashBegin = ViewBindings.findChildViewById(rootView, id);
      if (dashBegin == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view; dash_end
      // is not looked up until this returns.
      ListItemFilterValueBinding binding_dashBegin = ListItemFilterValueBinding.bind(dashBegin);

      id = R.id.dash_end;
      View dashEnd = ViewBindings.findChildViewById(rootView, id);
      if (dashEnd == null) {
        break missingId;
      }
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
    // Reached only through a break, with id holding the first absent view. For example, it holds
    // R.id.switch_item if both dash rows were found but the switch was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
