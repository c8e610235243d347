/*
 * Binds the item_private_service_worker layout, whose RelativeLayout root contains an icon, a menu
 * image, a name text and a rate text. The inflate overloads create the tree and pass its root to
 * bind. bind checks iv_icon, iv_menu, tv_name and tv_rate in that order and stops at the first
 * missing one with a NullPointerException that carries its resource name. The root is also exposed
 * as viewRoot.
 */
package ru.garnetix.beauty.business.databinding;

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

import ru.garnetix.beauty.business.R;

public final class ItemPrivateServiceWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  /**
   * Holds the root itself rather than a looked-up child, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  private ItemPrivateServiceWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivMenu, @NonNull TextView tvName,
      @NonNull TextView tvRate, @NonNull RelativeLayout viewRoot) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivMenu = ivMenu;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateServiceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateServiceWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params
    // to the root, while addView below attaches it only on request.
    View root = inflater.inflate(R.layout.item_private_service_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateServiceWorkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, so a root that is not a
      // RelativeLayout fails with ClassCastException, not the missing-view message.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      return new ItemPrivateServiceWorkerBinding((RelativeLayout) rootView, ivIcon, ivMenu, tvName,
          tvRate, viewRoot);
    }
    // Reached only through a break. For example, if iv_icon and iv_menu exist but tv_name does
    // not, id holds tv_name's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
