/*
 * Binds the worker services list item layout to typed views, including a nested RecyclerView for
 * that worker's entries. Inflation goes through either inflate overload into bind. Bind takes the
 * root as actionList and then looks up nine children by id in a fixed order, throwing on the first
 * one it cannot find. When every child is present, the private constructor stores them all in
 * final fields. actionList and getRoot refer to the same RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemWorkerServicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionList;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final ImageView dragButton;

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

  /**
   * Private, so every instance carries children that bind has checked for null.
   */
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
    // Without a parent, the item is created detached and with no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so layout params fit its type without adding the view. The
    // conditional addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_worker_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerServicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Done before any lookup, so a root of another class throws ClassCastException, not the
      // missing-view exception.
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
      // The generic lookup casts its result to RecyclerView. It searches only beneath the root.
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

      return new ListItemWorkerServicesBinding((RelativeLayout) rootView, actionList, changeButton,
          dragButton, servicesList, workerArea, workerCategory, workerIcon, workerInfo, workerName,
          workerShortName);
    }
    // Only the first id found missing, in the order above, is named. Later ones are not checked
    // once the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
