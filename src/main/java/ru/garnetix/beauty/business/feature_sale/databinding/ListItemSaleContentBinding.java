/*
 * Binds the sale content layout: the service icon and name, the worker name, text views for the
 * total, the discount and the discounted sum, an arrow and a separator. bind looks up eight
 * children of the root in order. It takes the ninth field, clPosition, from the root itself, so
 * one ConstraintLayout serves as both root and clPosition. The layout is used on its own through
 * inflate, or embedded in the swipeable sale row, which calls bind on the included view.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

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

import ru.garnetix.beauty.business.feature_sale.R;

public final class ListItemSaleContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Not a looked-up child: bind fills it with the root view, so it is the same object as rootView
   * and as getRoot().
   */
  @NonNull
  public final ConstraintLayout clPosition;

  @NonNull
  public final TextView discount;

  /**
   * Typed as plain View, so only View methods are available without a cast.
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
    // Layout params come from parent when one is given. Attachment happens only through addView
    // below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_sale_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSaleContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // clPosition is the root itself, so it needs no lookup and no id check. A root that is not a
      // ConstraintLayout fails here with ClassCastException, before discount is searched.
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

      return new ListItemSaleContentBinding((ConstraintLayout) rootView, arrow, clPosition, discount,
          separator, serviceIcon, serviceName, sumWithDiscount, totalSum, workerName);
    }
    // If arrow, discount, separator, service_icon and service_name are found but sum_with_discount
    // is not, id still holds the sum_with_discount id and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
