/*
 * Binds the list_item_master layout: a ConstraintLayout root and five required child views, held
 * in public final fields. inflate builds the view tree and hands its root to bind, and callers may
 * also call bind directly on a view inflated elsewhere. The private constructor is reached only
 * from bind, after every child has been found. A missing child stops binding with a
 * NullPointerException that names that child's ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ListItemMasterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChosen;

  @NonNull
  public final ImageView ivMasterImage;

  @NonNull
  public final RelativeLayout rlCircle;

  @NonNull
  public final TextView tvMasterName;

  @NonNull
  public final TextView tvWorkerShortName;

  private ListItemMasterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChosen,
      @NonNull ImageView ivMasterImage, @NonNull RelativeLayout rlCircle,
      @NonNull TextView tvMasterName, @NonNull TextView tvWorkerShortName) {
    this.rootView = rootView;
    this.ivChosen = ivChosen;
    this.ivMasterImage = ivMasterImage;
    this.rlCircle = rlCircle;
    this.tvMasterName = tvMasterName;
    this.tvWorkerShortName = tvWorkerShortName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params for the
    // root from that parent without adding the root to it. Attaching is done just below, so it
    // happens at most once.
    View root = inflater.inflate(R.layout.list_item_master, parent, false);
    // When this is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMasterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below runs in order and breaks out at the first null. id always holds the last
    // ID tried, so the code after the block knows which view was absent. Example: if ivChosen is
    // found and ivMasterImage is not, id is R.id.ivMasterImage when the break happens.
    missingId: {
      id = R.id.ivChosen;
      ImageView ivChosen = ViewBindings.findChildViewById(rootView, id);
      if (ivChosen == null) {
        break missingId;
      }

      id = R.id.ivMasterImage;
      ImageView ivMasterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMasterImage == null) {
        break missingId;
      }

      id = R.id.rlCircle;
      RelativeLayout rlCircle = ViewBindings.findChildViewById(rootView, id);
      if (rlCircle == null) {
        break missingId;
      }

      id = R.id.tvMasterName;
      TextView tvMasterName = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterName == null) {
        break missingId;
      }

      id = R.id.tvWorkerShortName;
      TextView tvWorkerShortName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkerShortName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view is another type fails
      // here with ClassCastException.
      return new ListItemMasterBinding((ConstraintLayout) rootView, ivChosen, ivMasterImage,
          rlCircle, tvMasterName, tvWorkerShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
