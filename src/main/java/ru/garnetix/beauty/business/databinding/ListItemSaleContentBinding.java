/*
 * Binds the content part of a sale row: an arrow and an icon image, a separator, and five text
 * views. It is used on its own through inflate or nested inside ListItemSaleBinding, whose bind
 * calls this bind on the included view. bind resolves the children in order and throws on the
 * first missing one; clPosition is not looked up but is the root itself.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemSaleContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Same object as rootView; bind fills it from the root by cast.
   */
  @NonNull
  public final ConstraintLayout clPosition;

  @NonNull
  public final TextView discount;

  /**
   * Typed as a plain View, so a view of any class with the separator id passes the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView sumWithDiscount;

  @NonNull
  public final TextView totalSum;

  @NonNull
  public final TextView workerName;

  /**
   * Receives the root twice, as rootView and as clPosition; both arguments are the same
   * ConstraintLayout when built by bind.
   */
  private ListItemSaleContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout clPosition, @NonNull TextView discount, @NonNull View separator,
      @NonNull ImageView serviceIcon, @NonNull TextView serviceName,
      @NonNull TextView sumWithDiscount, @NonNull TextView totalSum, @NonNull TextView workerName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.clPosition = clPosition;
    this.discount = discount;
    this.separator = separator;
    this.serviceIcon = serviceIcon;
    this.serviceName = serviceName;
    this.sumWithDiscount = sumWithDiscount;
    this.totalSum = totalSum;
    this.workerName = workerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSaleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSaleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attaching happens
    // through addView when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_sale_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSaleContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if later children are missing too.
      ConstraintLayout clPosition = (ConstraintLayout) rootView;

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // From here on the ids are snake_case (service_icon, sum_with_discount and so on) while the
      // fields are camelCase; the lookup uses the id, not the field name.
      id = R.id.service_icon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.sum_with_discount;
      TextView sumWithDiscount = ViewBindings.findChildViewById(rootView, id);
      if (sumWithDiscount == null) {
        break missingId;
      }

      id = R.id.total_sum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      id = R.id.worker_name;
      TextView workerName = ViewBindings.findChildViewById(rootView, id);
      if (workerName == null) {
        break missingId;
      }

      return new ListItemSaleContentBinding((ConstraintLayout) rootView, arrow, clPosition,
          discount, separator, serviceIcon, serviceName, sumWithDiscount, totalSum, workerName);
    }
    // With only serviceName missing, for example, id is R.id.service_name and the message ends in
    // the resource name id/service_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
