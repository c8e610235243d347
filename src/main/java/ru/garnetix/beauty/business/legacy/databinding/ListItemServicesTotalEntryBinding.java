/*
 * Maps the list_item_services_total_entry layout onto typed fields: a LinearLayout root plus six
 * child views, including the tvTotal label. The inflate overloads produce the tree and always
 * finish in bind, which walks the required ids in order. Any missing child aborts with an
 * exception that names it, so a partly bound instance is never returned. contentLayout is the root
 * itself rather than a separate child.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemServicesTotalEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Only bind calls this constructor, and it does so after all seven views are resolved, so no
   * field is ever null.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServicesTotalEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps layout parameters from parent without adding the view. The
    // conditional addView then attaches it, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_services_total_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesTotalEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Reusing the root as contentLayout means a root of another type fails with
      // ClassCastException before any lookup runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      // The field is named oldCost1 after the old_cost_1 id; the cost fields here are bound to the
      // _1 ids.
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

      // tv_total is checked last. A layout that has the first five children but lacks tv_total
      // passes every earlier check, and then id holds R.id.tv_total when the break happens.
      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ListItemServicesTotalEntryBinding((LinearLayout) rootView, contentLayout,
          crossLine, oldCost1, oldCostArea1, overallCost, time, tvTotal);
    }
    // Reached only through a break. id names the last view attempted, which is the one that was
    // absent, and the failure is thrown as a NullPointerException with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
