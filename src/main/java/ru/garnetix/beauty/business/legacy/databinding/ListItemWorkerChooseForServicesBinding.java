/*
 * Gives typed access to the list_item_worker_choose_for_services row: a LinearLayout with text
 * views, a drag ImageView, and a RecyclerView named workersIcons. inflate produces the row and
 * passes it to bind, which can also bind a view inflated elsewhere. bind resolves six children in
 * a fixed order. It either returns an instance with every field set or throws, naming the first
 * absent id.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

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
   * Only the RecyclerView widget is bound here. Whatever it displays must be supplied by the
   * caller through the widget.
   */
  @NonNull
  public final RecyclerView workersIcons;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been found.
   */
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
    // Delegates with a null parent and no attach, so the returned root has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only shapes layout parameters.
    // Attachment is the explicit addView step, which throws on a null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_item_worker_choose_for_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerChooseForServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup. When a check breaks out, id identifies that lookup,
      // and the error message is built from it.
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
      // The last lookup. A row with the first five children present but no workers_icons breaks
      // here with id equal to R.id.workers_icons.
      RecyclerView workersIcons = ViewBindings.findChildViewById(rootView, id);
      if (workersIcons == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups, so a wrong root type throws
      // ClassCastException instead of the missing-view error.
      return new ListItemWorkerChooseForServicesBinding((LinearLayout) rootView, changeButton, cost,
          dragButton, serviceName, time, workersIcons);
    }
    // Only reached through a break. getResourceName gives the full package:type/entry name of the
    // absent id, and the failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
