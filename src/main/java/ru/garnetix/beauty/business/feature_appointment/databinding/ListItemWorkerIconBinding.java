/*
 * Gives typed access to the five child views of the list_item_worker_icon layout under a
 * LinearLayout root. Either inflate path passes the new root to bind, which finds each child by ID
 * beneath the root and builds the binding only when all are present. If one is absent, bind throws
 * a NullPointerException naming the first ID that failed. Fields are final and set once in the
 * private constructor.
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

public final class ListItemWorkerIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class with the background ID passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View background;

  @NonNull
  public final RelativeLayout workerArea;

  @NonNull
  public final ImageView workerIcon;

  @NonNull
  public final TextView workerName;

  @NonNull
  public final TextView workerShortName;

  private ListItemWorkerIconBinding(@NonNull LinearLayout rootView, @NonNull View background,
      @NonNull RelativeLayout workerArea, @NonNull ImageView workerIcon,
      @NonNull TextView workerName, @NonNull TextView workerShortName) {
    this.rootView = rootView;
    this.background = background;
    this.workerArea = workerArea;
    this.workerIcon = workerIcon;
    this.workerName = workerName;
    this.workerShortName = workerShortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkerIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so parent only supplies layout params; attachToParent true with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.list_item_worker_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerIconBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run as background, area, icon, name, short name, and this order picks which ID is
    // reported when several are missing.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ListItemWorkerIconBinding((LinearLayout) rootView, background, workerArea,
          workerIcon, workerName, workerShortName);
    }
    // id still holds the ID of the lookup that broke out: if only worker_icon is missing, the
    // message carries the resource name of R.id.worker_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
