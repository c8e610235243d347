/*
 * Binds the list_item_action_service layout, a RelativeLayout root with ten child views: a
 * service's name, time and cost, an old-cost area with its text and a cross line, discount info
 * and text, a gray card view and a delete button. inflate creates the tree and passes its root to
 * bind. bind resolves each child by id in a fixed order and builds the binding only when all ten
 * are found. Any missing child stops binding with a NullPointerException naming that child's
 * resource.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;

public final class ListItemActionServiceBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and it is also the view searched by every lookup in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemActionServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the RelativeLayout root that bind
    // casts, even when a parent is given; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_action_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemActionServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical field order from cross_line to service_time, and each sets id
    // before searching, so a break leaves id naming the view that was not found. For example, if
    // every view up to gray_card_view exists but old_cost does not, the checks stop at old_cost
    // and the message names it, even if later views are also missing.
    missingId: {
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

      // Reached only after all ten lookups succeed; the root cast assumes the layout's root is a
      // RelativeLayout.
      return new ListItemActionServiceBinding((RelativeLayout) rootView, crossLine, deleteButton,
          discountInfo, discountText, grayCardView, oldCost, oldCostArea, serviceCost, serviceName,
          serviceTime);
    }
    // Only reached via a break, so id is the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
