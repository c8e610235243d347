/*
 * Binds the totals row of a service list. Its LinearLayout root also serves as the content layout,
 * and six children are looked up below that root. inflate loads list_item_services_total_entry and
 * hands off to bind, which returns a binding only if every child is found. As a result,
 * contentLayout and getRoot refer to the same view object.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemServicesTotalEntryBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as rootView, since bind fills both from the root view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView oldCost1;

  @NonNull
  public final RelativeLayout oldCostArea1;

  @NonNull
  public final TextView overallCost;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvTotal;

  private ListItemServicesTotalEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull View crossLine, @NonNull TextView oldCost1,
      @NonNull RelativeLayout oldCostArea1, @NonNull TextView overallCost, @NonNull TextView time,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.crossLine = crossLine;
    this.oldCost1 = oldCost1;
    this.oldCostArea1 = oldCostArea1;
    this.overallCost = overallCost;
    this.time = time;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServicesTotalEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServicesTotalEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the row is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_services_total_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesTotalEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // contentLayout is taken from the root with no lookup, so id is not set for it. A root that
      // is not a LinearLayout fails here with ClassCastException before any child is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      // The _1 suffix in these IDs carries over into the field names oldCost1 and oldCostArea1.
      id = R.id.old_cost_1;
      TextView oldCost1 = ViewBindings.findChildViewById(rootView, id);
      if (oldCost1 == null) {
        break missingId;
      }

      id = R.id.old_cost_area_1;
      RelativeLayout oldCostArea1 = ViewBindings.findChildViewById(rootView, id);
      if (oldCostArea1 == null) {
        break missingId;
      }

      id = R.id.overall_cost;
      TextView overallCost = ViewBindings.findChildViewById(rootView, id);
      if (overallCost == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same root, so it cannot fail once that earlier
      // cast has passed.
      return new ListItemServicesTotalEntryBinding((LinearLayout) rootView, contentLayout,
          crossLine, oldCost1, oldCostArea1, overallCost, time, tvTotal);
    }
    // Only the six lookups set id, so the message always names one of them. For example, a row
    // missing time stops with id = R.id.time, tv_total is never checked, and the message ends in
    // id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
