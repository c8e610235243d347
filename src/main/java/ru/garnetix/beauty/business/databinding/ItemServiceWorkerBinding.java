/*
 * Binds the item_service_worker layout, a ConstraintLayout row with a description block, an icon,
 * a menu image, a separator, a name and a rate. The inflate overloads build the tree and pass the
 * root to bind, which looks up six ids in a fixed order and throws on the first one that is
 * missing. The root also appears as viewRoot, so the binding holds seven distinct views across
 * eight fields.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ItemServiceWorkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout found by id; its own children are not bound here and must be reached through
   * it.
   */
  @NonNull
  public final LinearLayout descriptionService;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMenu;

  /**
   * Typed as a View, so any view class may carry the separator id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  /**
   * Set from the root itself, not from a lookup; it is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  private ItemServiceWorkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descriptionService, @NonNull ImageView ivIcon,
      @NonNull ImageView ivMenu, @NonNull View separator, @NonNull TextView tvName,
      @NonNull TextView tvRate, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.descriptionService = descriptionService;
    this.ivIcon = ivIcon;
    this.ivMenu = ivMenu;
    this.separator = separator;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on: the inflater gets parent only to build fitting layout
    // params, and the returned view is always the row root that bind expects.
    View root = inflater.inflate(R.layout.item_service_worker, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceWorkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.descriptionService;
      LinearLayout descriptionService = ViewBindings.findChildViewById(rootView, id);
      if (descriptionService == null) {
        break missingId;
      }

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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      // The cast runs after all six lookups succeed, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      return new ItemServiceWorkerBinding((ConstraintLayout) rootView, descriptionService, ivIcon,
          ivMenu, separator, tvName, tvRate, viewRoot);
    }
    // For example, with descriptionService, iv_icon and iv_menu present but separator absent, id
    // holds the separator id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
