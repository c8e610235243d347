/*
 * Gives typed access to the six child views of the list_item_worker_choose_for_services layout
 * under a LinearLayout root, among them a RecyclerView and an ImageView. Both inflate paths end in
 * bind, which looks up each child by ID beneath the root in a fixed order. When all are found it
 * builds the binding; otherwise it throws a NullPointerException naming the first missing ID.
 * Fields are final, so a binding stays tied to the view tree it was built from.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemWorkerChooseForServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final TextView cost;

  @NonNull
  public final ImageView dragButton;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView time;

  /**
   * Only the reference is held; no adapter or layout manager is set here, so the caller must
   * supply them.
   */
  @NonNull
  public final RecyclerView workersIcons;

  private ListItemWorkerChooseForServicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeButton, @NonNull TextView cost, @NonNull ImageView dragButton,
      @NonNull TextView serviceName, @NonNull TextView time,
      @NonNull RecyclerView workersIcons) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.cost = cost;
    this.dragButton = dragButton;
    this.serviceName = serviceName;
    this.time = time;
    this.workersIcons = workersIcons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so parent only supplies layout params; the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_worker_choose_for_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run as change_button, cost, drag_button, service_name, time, workers_icons, and the
    // first one that finds nothing ends the block.
    missingId: {
      id = R.id.change_button;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.drag_button;
      // A view with this ID but not an ImageView throws ClassCastException on assignment rather
      // than the missing-ID error.
      ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
      if (dragButton == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.workers_icons;
      RecyclerView workersIcons = ViewBindings.findChildViewById(rootView, id);
      if (workersIcons == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ListItemWorkerChooseForServicesBinding((LinearLayout) rootView, changeButton, cost,
          dragButton, serviceName, time, workersIcons);
    }
    // id names the failing lookup: with everything present except time, id is R.id.time and that
    // resource's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
