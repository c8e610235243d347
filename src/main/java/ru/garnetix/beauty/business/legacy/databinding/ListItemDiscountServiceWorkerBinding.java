/*
 * Gives typed access to the views of the discount service and worker row built from
 * R.layout.list_item_discount_service_worker. inflate creates the tree and passes its root to
 * bind, which looks up eleven child views by id in a fixed order and then builds the holder. The
 * root reaches the holder twice: as rootView behind getRoot, and as the public viewRoot field.
 * Callers get an instance only through inflate or bind, and read each view from its public final
 * field.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemDiscountServiceWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Same object as rootView, exposed as a public field; bind sets it by casting the root, not by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final RelativeLayout workerArea;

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
    // Inflated with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_discount_service_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountServiceWorkerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and id is assigned before each one. When a view is absent,
    // the break leaves id naming the first absent one, and the exception message reads that id
    // back as a resource name.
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

      // The root itself doubles as viewRoot, so this step cannot fail and needs no id. id still
      // holds tv_name here, but nothing breaks before it is reassigned.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      id = R.id.worker_area;
      RelativeLayout workerArea = ViewBindings.findChildViewById(rootView, id);
      if (workerArea == null) {
        break missingId;
      }

      return new ListItemDiscountServiceWorkerBinding((RelativeLayout) rootView, crossLine, divider,
          ivAvatar, ivMenu, oldCost, oldCostArea, serviceArea, serviceCost, serviceTime, tvName,
          viewRoot, workerArea);
    }
    // A required view was not found. The id is turned into its full resource name for the message,
    // and a NullPointerException is thrown instead of returning a holder with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
