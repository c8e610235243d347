/*
 * Binds the list_item_discount_service_worker layout to typed references: eleven child views found
 * by id, plus viewRoot. Unlike the others, viewRoot is not looked up; bind sets it to the root
 * view itself, so viewRoot and getRoot() return the same object. inflate inflates the layout and
 * hands the root to bind. bind checks the children in field order and throws on the first absent
 * one; otherwise the private constructor stores them all.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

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

import ru.garnetix.beauty.business.feature_deals.R;

public final class ListItemDiscountServiceWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * crossLine, like divider, is declared as plain View, so a view of any class with that id is
   * accepted.
   */
  @NonNull
  public final View crossLine;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final RelativeLayout serviceArea;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView tvName;

  /**
   * The same object as the private rootView; it is a public field, whereas the root is otherwise
   * reached through getRoot.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final RelativeLayout workerArea;

  /**
   * Private; bind passes the root twice, once as rootView and once as viewRoot, after checking the
   * looked-up children for null.
   */
  private ListItemDiscountServiceWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull View crossLine, @NonNull View divider, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMenu, @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
      @NonNull RelativeLayout serviceArea, @NonNull TextView serviceCost,
      @NonNull TextView serviceTime, @NonNull TextView tvName, @NonNull RelativeLayout viewRoot,
      @NonNull RelativeLayout workerArea) {
    this.rootView = rootView;
    this.crossLine = crossLine;
    this.divider = divider;
    this.ivAvatar = ivAvatar;
    this.ivMenu = ivMenu;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceArea = serviceArea;
    this.serviceCost = serviceCost;
    this.serviceTime = serviceTime;
    this.tvName = tvName;
    this.viewRoot = viewRoot;
    this.workerArea = workerArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscountServiceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountServiceWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root for bind, while a non-null
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.list_item_discount_service_worker, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountServiceWorkerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource ID.
    int id;
    // id is reassigned before each lookup, so at a break it names the view that failed: with
    // iv_menu absent, the block exits holding R.id.iv_menu, and old_cost and the later ids are
    // never checked.
    missingId: {
      id = R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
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

      id = R.id.service_area;
      RelativeLayout serviceArea = ViewBindings.findChildViewById(rootView, id);
      if (serviceArea == null) {
        break missingId;
      }

      id = R.id.service_cost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = R.id.service_time;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Taken from the root directly because findChildViewById never matches rootView itself. id
      // is not reassigned, and a root that is not a RelativeLayout fails here with
      // ClassCastException, after ten lookups and before worker_area is checked.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      // This cast repeats the one made for viewRoot, so it cannot fail once execution gets here.
      return new ListItemDiscountServiceWorkerBinding((RelativeLayout) rootView, crossLine, divider,
          ivAvatar, ivMenu, oldCost, oldCostArea, serviceArea, serviceCost, serviceTime, tvName,
          viewRoot, workerArea);
    }
    // A missing worker_area gives a message ending in ":id/worker_area"; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
