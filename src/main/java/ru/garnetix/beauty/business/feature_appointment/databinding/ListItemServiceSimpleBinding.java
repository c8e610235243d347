/*
 * Binds a compact service row made of a RelativeLayout root and four children: two ImageViews and
 * two TextViews. inflate loads list_item_service_simple and passes the result to bind. bind checks
 * the children in the order drag_button, service_info, service_menu, service_name, and builds the
 * binding only when all four exist.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;

public final class ListItemServiceSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dragButton;

  @NonNull
  public final TextView serviceInfo;

  @NonNull
  public final ImageView serviceMenu;

  @NonNull
  public final TextView serviceName;

  private ListItemServiceSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dragButton, @NonNull TextView serviceInfo,
      @NonNull ImageView serviceMenu, @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.dragButton = dragButton;
    this.serviceInfo = serviceInfo;
    this.serviceMenu = serviceMenu;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_service_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceSimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // id is overwritten before each lookup and never after it, which lets the error path name
      // the exact child that was missing.
      id = R.id.drag_button;
      ImageView dragButton = ViewBindings.findChildViewById(rootView, id);
      if (dragButton == null) {
        break missingId;
      }

      id = R.id.service_info;
      TextView serviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (serviceInfo == null) {
        break missingId;
      }

      id = R.id.service_menu;
      ImageView serviceMenu = ViewBindings.findChildViewById(rootView, id);
      if (serviceMenu == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ListItemServiceSimpleBinding((RelativeLayout) rootView, dragButton, serviceInfo,
          serviceMenu, serviceName);
    }
    // If service_info is missing, the scan stops with id = R.id.service_info, so service_menu and
    // service_name are never checked and the message names service_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
