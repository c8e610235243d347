/*
 * Wraps an inflated list_item_role row and exposes its radio button, description, name and
 * separator as non-null public fields. inflate creates the view tree and defers to bind. bind
 * looks up the four children in order and builds the binding only when all are found; otherwise it
 * throws with the resource name of the first missing one.
 */
package ru.garnetix.beauty.business.feature_permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_permission.R;

public final class ListItemRoleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbGroup;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSeparator;

  private ListItemRoleBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton rbGroup,
      @NonNull TextView tvDescription, @NonNull TextView tvName, @NonNull View vSeparator) {
    this.rootView = rootView;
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
  public static ListItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens afterwards through
    // addView, and calling it with attachToParent true and a null parent would fail.
    View root = inflater.inflate(R.layout.list_item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run in the order rb_group, tv_description, tv_name, vSeparator. If only vSeparator is
    // absent, three lookups succeed and the message names vSeparator.
    missingId: {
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

      // The root is cast to RelativeLayout only after every child is found, so the wrong root type
      // surfaces as ClassCastException here.
      return new ListItemRoleBinding((RelativeLayout) rootView, rbGroup, tvDescription, tvName,
          vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
