/*
 * Binds a list item layout that shows a worker together with a service's time and cost views and a
 * MultiEntryTimeView, holding twelve typed children. The inflate overloads build the view tree and
 * pass its root to bind. Bind checks each child id in a fixed order. The first absent one ends the
 * block and is reported by name in a NullPointerException. If all are found, the private
 * constructor stores every view in a final field, and the root itself is reached through getRoot.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.common.view.time.MultiEntryTimeView;
import ru.garnetix.beauty.business.legacy.R;

public final class ListItemWorkerWithTimeBinding implements ViewBinding {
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
   * Private, so every instance is built by bind with all twelve children already checked for null.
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
    // Builds the item with no parent, so it is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here, because false is passed. The view is added
    // explicitly below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_worker_with_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerWithTimeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.cross_line;
      // The search covers descendants only, so a view carrying this id on the root itself would
      // count as missing.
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
      // The assignment casts the found view to MultiEntryTimeView. A view of a different class
      // under this id throws ClassCastException here.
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

      // The root is cast to LinearLayout only at this point. A root of another class passes all
      // twelve lookups and then throws ClassCastException.
      return new ListItemWorkerWithTimeBinding((LinearLayout) rootView, crossLine, oldCost,
          oldCostArea, separator, serviceCost, serviceTime, timeView, workerArea, workerIcon,
          workerIconArea, workerName, workerShortName);
    }
    // id still holds the value set just before the failed lookup. For example, if crossLine is
    // found but oldCost is not, the message names old_cost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
