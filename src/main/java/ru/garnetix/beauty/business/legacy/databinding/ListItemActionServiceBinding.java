/*
 * Holds typed references to the views of one list_item_action_service row, a RelativeLayout with
 * ten child views: service name, time and cost, an old-cost area with its text and a cross line,
 * discount info and text, a delete button and a gray card view. Both inflate methods create the
 * row, attach it only if asked, and hand it to bind. bind looks up the ten ids in a fixed order
 * and constructs the binding only when all are present, so a row's fields can be reused without
 * repeated lookups.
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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemActionServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * crossLine and grayCardView are typed as plain View, so callers get only View methods on them.
   */
  @NonNull
  public final View crossLine;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final LinearLayout discountInfo;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final View grayCardView;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceTime;

  private ListItemActionServiceBinding(@NonNull RelativeLayout rootView, @NonNull View crossLine,
      @NonNull ImageView deleteButton, @NonNull LinearLayout discountInfo,
      @NonNull TextView discountText, @NonNull View grayCardView, @NonNull TextView oldCost,
      @NonNull RelativeLayout oldCostArea, @NonNull TextView serviceCost,
      @NonNull TextView serviceName, @NonNull TextView serviceTime) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.deleteButton = deleteButton;
    this.discountInfo = discountInfo;
    this.discountText = discountText;
    this.grayCardView = grayCardView;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceCost = serviceCost;
    this.serviceName = serviceName;
    this.serviceTime = serviceTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemActionServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row's layout_* attributes unapplied, which matters for rows placed
    // in a list; the parent-taking variant avoids this.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActionServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added only when attachToParent is true, which then needs
    // a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_action_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActionServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order of these checks decides the error text: with old_cost and service_name both
      // missing, the loop breaks at old_cost and the message names only it.
      id = R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.discount_info;
      LinearLayout discountInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountInfo == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.gray_card_view;
      View grayCardView = ViewBindings.findChildViewById(rootView, id);
      if (grayCardView == null) {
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

      id = R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new ListItemActionServiceBinding((RelativeLayout) rootView, crossLine, deleteButton,
          discountInfo, discountText, grayCardView, oldCost, oldCostArea, serviceCost, serviceName,
          serviceTime);
    }
    // id still holds the failed lookup, and getResourceName renders it as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
