/*
 * Gives typed access to the five child views of the list_item_worker layout under a RelativeLayout
 * root. Either inflate path hands the new root to bind, which finds each child by ID beneath the
 * root. It returns a binding only when all five are present, and otherwise throws a
 * NullPointerException naming the first absent ID. Fields are final and set once in the private
 * constructor, so a binding keeps pointing at the tree it was built from.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child found by its own ID, a different view from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final TextView workerCategory;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout workerArea, @NonNull TextView workerCategory,
      @NonNull ImageView workerIcon, @NonNull TextView workerName,
      @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.workerArea = workerArea;
    this.workerCategory = workerCategory;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so parent only shapes layout params; attachToParent true with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.list_item_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run as area, category, icon, name, short name, and this order decides which ID is
    // reported when several are missing.
    missingId: {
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

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ListItemWorkerBinding((RelativeLayout) rootView, workerArea, workerCategory,
          workerIcon, workerName, workerShortName);
    }
    // id was set just before the lookup that failed: if only worker_name is missing, id is
    // R.id.worker_name and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
