/*
 * Binds the list_item_service layout: a RelativeLayout root with thirteen required children. These
 * are six TextViews, two ImageViews, two plain Views and three container layouts. inflate creates
 * the tree, optionally attaches it, and hands the root to bind. bind looks up each child by ID in
 * alphabetical ID order and returns an instance only when all thirteen are present. Otherwise it
 * throws NullPointerException naming the first missing ID.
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

public final class ListItemServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout additionalInfo;

  /**
   * Typed as plain View, so the lookup accepts any view class the layout places under cross_line;
   * divider is held the same way.
   */
  @NonNull
  public final View crossLine;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView oldCost;

  @NonNull
  public final RelativeLayout oldCostArea;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final LinearLayout serviceLayout;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final TextView workersCount;

  /**
   * Private: instances come only from bind, which passes each argument only after its null check.
   */
  private ListItemServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout additionalInfo, @NonNull View crossLine,
      @NonNull TextView discountText, @NonNull View divider, @NonNull ImageView menuButton,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
      @NonNull TextView serviceCost, @NonNull LinearLayout serviceLayout,
      @NonNull TextView serviceName, @NonNull TextView serviceTime,
      @NonNull ImageView settingButton, @NonNull TextView workersCount) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.crossLine = crossLine;
    this.discountText = discountText;
    this.divider = divider;
    this.menuButton = menuButton;
    this.oldCost = oldCost;
    this.oldCostArea = oldCostArea;
    this.serviceCost = serviceCost;
    this.serviceLayout = serviceLayout;
    this.serviceName = serviceName;
    this.serviceTime = serviceTime;
    this.settingButton = settingButton;
    this.workersCount = workersCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. A true attachToParent needs a non-null parent,
    // since the addView call follows.
    View root = inflater.inflate(R.layout.list_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each null check breaks out with id naming the view just sought. One shared
    // throw after the block therefore covers all thirteen lookups.
    missingId: {
      id = R.id.additional_info;
      RelativeLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.cross_line;
      View crossLine = ViewBindings.findChildViewById(rootView, id);
      if (crossLine == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.old_cost;
      TextView oldCost = ViewBindings.findChildViewById(rootView, id);
      if (oldCost == null) {
        break missingId;
      }

      // old_cost_area is checked after old_cost. If both are missing, the message names old_cost,
      // the earlier lookup.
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

      id = R.id.service_layout;
      LinearLayout serviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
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

      id = R.id.setting_button;
      ImageView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.workers_count;
      TextView workersCount = ViewBindings.findChildViewById(rootView, id);
      if (workersCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The RelativeLayout cast relies
      // on the layout root type.
      return new ListItemServiceBinding((RelativeLayout) rootView, additionalInfo, crossLine,
          discountText, divider, menuButton, oldCost, oldCostArea, serviceCost, serviceLayout,
          serviceName, serviceTime, settingButton, workersCount);
    }
    // getResourceName gives the qualified name of the failed ID. For example, when only
    // workers_count is absent, twelve checks pass and this reports R.id.workers_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
