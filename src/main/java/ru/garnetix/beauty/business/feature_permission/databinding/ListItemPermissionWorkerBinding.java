/*
 * Wraps an inflated list_item_permission_worker row and exposes its avatar, radio button,
 * description, name and separator as non-null public fields. inflate builds the view tree and
 * hands it to bind. bind resolves the five children by id in a fixed order and constructs the
 * binding only if every one exists; otherwise it throws an exception naming the first absent id.
 * The root is kept for getRoot.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_permission.R;

public final class ListItemPermissionWorkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RadioButton rbGroup;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSeparator;

  private ListItemPermissionWorkerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull RadioButton rbGroup, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rbGroup = rbGroup;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPermissionWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPermissionWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The addView below attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_permission_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPermissionWorkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A break skips the return and lands on the exception. At that point id still holds the last
    // id tried, which is the one that was not found.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rb_group;
      RadioButton rbGroup = ViewBindings.findChildViewById(rootView, id);
      if (rbGroup == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root cast happens only here, after all five lookups succeed. A root that is not a
      // RelativeLayout therefore throws ClassCastException at this point.
      return new ListItemPermissionWorkerBinding((RelativeLayout) rootView, ivAvatar, rbGroup,
          tvDescription, tvName, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
