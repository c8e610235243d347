/*
 * Gives typed access to the list_item_worker_services layout, whose root is a RelativeLayout, with
 * nine children found by ID plus actionList. actionList is not looked up: it is the root itself,
 * so actionList and getRoot() return the same object. Both inflate paths end in bind, which checks
 * the children in a fixed order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemWorkerServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, taken from the root cast in bind rather than a child lookup.
   */
  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final ImageView dragButton;

  /**
   * Only the reference is held; no adapter or layout manager is set here, so the caller must
   * supply them.
   */
  @NonNull
  public final RecyclerView servicesList;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final LinearLayout workerInfo;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemWorkerServicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionList, @NonNull TextView changeButton,
      @NonNull ImageView dragButton, @NonNull RecyclerView servicesList,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerCategory,
      @NonNull ImageView workerIcon, @NonNull LinearLayout workerInfo,
      @NonNull TextView workerName, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.changeButton = changeButton;
    this.dragButton = dragButton;
    this.servicesList = servicesList;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerIcon = workerIcon;
    this.workerInfo = workerInfo;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so parent only supplies layout params; the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_worker_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerServicesBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Nine lookups follow, and the return is reached only if every one finds its view.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-ID check, and actionList itself can never cause the
      // missing-view error.
      RelativeLayout actionList = (RelativeLayout) rootView;

      id = R.id.change_button;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.drag_button;
      ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
      if (dragButton == null) {
        break missingId;
      }

      id = R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      id = R.id.worker_category;
      TextView workerCategory = ViewBindings.findChildViewById(rootView, id);
      if (workerCategory == null) {
        break missingId;
      }

      id = R.id.worker_icon;
      ImageView workerIcon = ViewBindings.findChildViewById(rootView, id);
      if (workerIcon == null) {
        break missingId;
      }

      id = R.id.worker_info;
      LinearLayout workerInfo = ViewBindings.findChildViewById(rootView, id);
      if (workerInfo == null) {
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

      // The root is passed twice, once as rootView and once as actionList.
      return new ListItemWorkerServicesBinding((RelativeLayout) rootView, actionList, changeButton,
          dragButton, servicesList, workerArea, workerCategory, workerIcon, workerInfo, workerName,
          workerShortName);
    }
    // Reached only by a break, with id set to the lookup that failed: if change_button through
    // worker_info exist but worker_name does not, the message names R.id.worker_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
