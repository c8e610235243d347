/*
 * Wraps the inflated list_item_worker_with_time layout in an object holding typed references to
 * its root LinearLayout and twelve child views, so callers use fields instead of repeated id
 * lookups. Both inflate overloads end in bind, which resolves every required id under the root.
 * bind then either builds the binding or throws a NullPointerException naming the first id it
 * could not find. All references are final and set once, so a binding stays tied to the one view
 * tree it was built from.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;
import ru.garnetix.beauty.business.feature_appointment.view.MultiEntryTimeView;

public final class ListItemWorkerWithTimeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed to LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  /**
   * Typed as the module's MultiEntryTimeView, so the view under time_view must be of that class;
   * any other class makes bind fail with a ClassCastException rather than a null.
   */
  @NonNull
  public final MultiEntryTimeView timeView;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final RelativeLayout workerIconArea;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all twelve
   * lookups found a view; no field of a built binding is null.
   */
  private ListItemWorkerWithTimeBinding(@NonNull LinearLayout rootView, @NonNull View crossLine,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea, @NonNull View separator,
      @NonNull TextView serviceCost, @NonNull TextView serviceTime,
      @NonNull MultiEntryTimeView timeView, @NonNull RelativeLayout workerArea,
      @NonNull ImageView workerIcon, @NonNull RelativeLayout workerIconArea,
      @NonNull TextView workerName, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.separator = separator;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.timeView = timeView;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerIconArea = workerIconArea;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the parent's type.
    // Attaching waits for the next step because inflating with attachToRoot true would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.list_item_worker_with_time, parent, false);
    // A true attachToParent needs a non-null parent; with null, this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order, with id set before each one. If worker_icon and
    // worker_name are both absent, the block stops at worker_icon and the message names only that
    // id.
    missingId: {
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.time_view;
      MultiEntryTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_icon_area;
      RelativeLayout workerIconArea = ViewBindings.findChildViewById(rootView, id);
      if (workerIconArea == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      id = R.id.worker_short_name;
      TextView workerShortName = ViewBindings.findChildViewById(rootView, id);
      if (workerShortName == null) {
        break missingId;
      }

      return new ListItemWorkerWithTimeBinding((LinearLayout) rootView, crossLine, oldCost,
          oldCostArea, separator, serviceCost, serviceTime, timeView, workerArea, workerIcon,
          workerIconArea, workerName, workerShortName);
    }
    // Reached only through a break; id still holds the id that was not found, and getResourceName
    // expands it to its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
