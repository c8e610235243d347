/*
 * Holds typed references to the views of the list_item_services_total row, whose root is a
 * LinearLayout. Either inflate overload creates the tree and hands it to bind, or bind is applied
 * to an existing view. bind resolves the five required children in a fixed order. It either
 * returns an immutable instance or throws, naming the first id it could not find. contentLayout
 * and the private root field point to the same LinearLayout object.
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

public final class ListItemServicesTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView overallCost;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ListItemServicesTotalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull View crossLine, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull TextView overallCost, @NonNull TextView time) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.crossLine = crossLine;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.overallCost = overallCost;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServicesTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServicesTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it compute layout parameters from
    // parent without adding the view. parent.addView below does the attach only when asked, and
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.list_item_services_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesTotalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used as contentLayout. A root that is not a LinearLayout throws
      // ClassCastException here, before any child is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Each step stores its id before the lookup, so the break leaves id pointing at the missing
      // view. For example, a layout with cross_line and old_cost but no old_cost_area stops at the
      // third check and reports old_cost_area.
      id = R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = R.id.old_cost;
      TextView oldCost = ViewBindings.findChildViewById(rootView, id);
      if (oldCost == null) {
        break missingId;
      }

      id = R.id.old_cost_area;
      RelativeLayout oldCostArea = ViewBindings.findChildViewById(rootView, id);
      if (oldCostArea == null) {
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

      // The same rootView is cast again for the private root, so getRoot and contentLayout return
      // one object.
      return new ListItemServicesTotalBinding((LinearLayout) rootView, contentLayout, crossLine,
          oldCost, oldCostArea, overallCost, time);
    }
    // The numeric id becomes a readable package:type/entry resource name, and the missing view is
    // reported as a NullPointerException with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
