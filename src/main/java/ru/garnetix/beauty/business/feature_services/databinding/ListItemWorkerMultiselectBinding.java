/*
 * Gives typed access to the list_item_worker_multiselect row. Its RelativeLayout root holds a
 * check box, an avatar image, two text views and a separator. bind resolves these five children by
 * id in field order and builds the holder only when all are present. If one is absent, it throws a
 * NullPointerException naming the first one missing. inflate builds the tree, adds it to the
 * parent only on request, and passes it to bind.
 */
package ru.garnetix.beauty.business.feature_services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_services.R;

public final class ListItemWorkerMultiselectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a CheckBox, so its checked state lives in the view itself. A recycled row keeps the
   * state set for its previous item until it is set again.
   */
  @NonNull
  public final CheckBox chkGroup;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSeparator;

  private ListItemWorkerMultiselectBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkGroup, @NonNull ImageView ivAvatar, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.chkGroup = chkGroup;
    this.ivAvatar = ivAvatar;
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
  public static ListItemWorkerMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached and has no parent layout params. The three-argument form is needed
    // to size the row against a list parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkerMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_worker_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkerMultiselectBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      // This id and the next three use underscores, while vSeparator does not. Each field is the
      // camel-case form of its id.
      id = R.id.chk_group;
      // The lookup result is cast to CheckBox. A view with this id of another type throws
      // ClassCastException before the null check runs.
      CheckBox chkGroup = ViewBindings.findChildViewById(rootView, id);
      if (chkGroup == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      // The root cast throws ClassCastException unless the root is a RelativeLayout, and it is
      // reached only after all five lookups succeed.
      return new ListItemWorkerMultiselectBinding((RelativeLayout) rootView, chkGroup, ivAvatar,
          tvDescription, tvName, vSeparator);
    }
    // For an absent tv_name, the message ends with <package>:id/tv_name, which is the
    // package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
