/*
 * Binds a service-entry list row that has a RelativeLayout root and twelve required children. The
 * inflate overloads load list_item_service_entry and delegate to bind. bind resolves the children
 * in alphabetical order of their ID names and builds the binding only after all twelve are found.
 * The private constructor just stores them, so a caller holding an instance can use any field
 * without a null check.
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

public final class ListItemServiceEntryBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout rather than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout additionalInfo;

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
  public final TextView tvAbbr;

  private ListItemServiceEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout additionalInfo, @NonNull View crossLine,
      @NonNull TextView discountText, @NonNull View divider, @NonNull ImageView menuButton,
      @NonNull TextView oldCost, @NonNull RelativeLayout oldCostArea,
      @NonNull TextView serviceCost, @NonNull LinearLayout serviceLayout,
      @NonNull TextView serviceName, @NonNull TextView serviceTime, @NonNull TextView tvAbbr) {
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
    this.tvAbbr = tvAbbr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; the row is attached by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_service_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Storing the ID before each lookup lets the code after the block name exactly the child
      // that was not found.
      id = R.id.additional_info;
      RelativeLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.cross_line;
      // crossLine and divider are typed only as View, so a view of any class with these IDs
      // passes. The typed lookups depend on the generic return of findChildViewById and throw
      // ClassCastException if the view's class does not match.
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

      id = R.id.tv_abbr;
      TextView tvAbbr = ViewBindings.findChildViewById(rootView, id);
      if (tvAbbr == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new ListItemServiceEntryBinding((RelativeLayout) rootView, additionalInfo, crossLine,
          discountText, divider, menuButton, oldCost, oldCostArea, serviceCost, serviceLayout,
          serviceName, serviceTime, tvAbbr);
    }
    // The scan stops at the first miss, so at most one ID is reported. A row missing only tv_abbr,
    // the last lookup, leaves id = R.id.tv_abbr, and the message ends in id/tv_abbr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
