/*
 * Binds the list_item_detailed_service layout: a remove icon, a RecyclerView, a separator, a
 * CardView, and two text views for a service's name and price. Inflation goes through bind, which
 * checks the six required IDs in order and throws a NullPointerException naming the first missing
 * one. Every public field of a returned binding is therefore non-null.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemDetailedServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final RecyclerView rvMasters;

  @NonNull
  public final View separator;

  @NonNull
  public final CardView serviceArea;

  @NonNull
  public final TextView tvNameService;

  @NonNull
  public final TextView tvServicePrice;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ListItemDetailedServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRemove, @NonNull RecyclerView rvMasters, @NonNull View separator,
      @NonNull CardView serviceArea, @NonNull TextView tvNameService,
      @NonNull TextView tvServicePrice) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.rvMasters = rvMasters;
    this.separator = separator;
    this.serviceArea = serviceArea;
    this.tvNameService = tvNameService;
    this.tvServicePrice = tvServicePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailedServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and attaches by hand afterwards, so bind always receives the
   * layout root. Passing attachToParent as true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ListItemDetailedServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_detailed_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast in the final return throws ClassCastException
   * otherwise, but only after all six children are found.
   */
  @NonNull
  public static ListItemDetailedServiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out so its ID
    // can be reported.
    int id;
    missingId: {
      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // Two IDs here use underscores (rv_masters and service_area) while their fields use camel
      // case, so renaming a field does not change the ID looked up here.
      id = R.id.rv_masters;
      RecyclerView rvMasters = ViewBindings.findChildViewById(rootView, id);
      if (rvMasters == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.service_area;
      CardView serviceArea = ViewBindings.findChildViewById(rootView, id);
      if (serviceArea == null) {
        break missingId;
      }

      id = R.id.tvNameService;
      TextView tvNameService = ViewBindings.findChildViewById(rootView, id);
      if (tvNameService == null) {
        break missingId;
      }

      id = R.id.tvServicePrice;
      TextView tvServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePrice == null) {
        break missingId;
      }

      return new ListItemDetailedServiceBinding((ConstraintLayout) rootView, ivRemove, rvMasters,
          separator, serviceArea, tvNameService, tvServicePrice);
    }
    // Turns the int left in id into its resource name for the message. If the CardView is absent,
    // the name ends in id/service_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
