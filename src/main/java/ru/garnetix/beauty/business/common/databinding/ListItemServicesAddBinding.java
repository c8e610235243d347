/*
 * Binds the list_item_services_add layout, whose RelativeLayout root also serves as rlAddService,
 * so getRoot and rlAddService return the same view. inflate creates and optionally attaches the
 * tree. bind finds ivAdd and then tvAddButtonLabel, and throws NullPointerException naming the
 * first one missing.
 */
package ru.garnetix.beauty.business.common.databinding;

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

import ru.garnetix.beauty.business.common.R;

public final class ListItemServicesAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RelativeLayout rlAddService;

  @NonNull
  public final TextView tvAddButtonLabel;

  private ListItemServicesAddBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdd,
      @NonNull RelativeLayout rlAddService, @NonNull TextView tvAddButtonLabel) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.rlAddService = rlAddService;
    this.tvAddButtonLabel = tvAddButtonLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServicesAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServicesAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the separate addView call below uses
    // it.
    View root = inflater.inflate(R.layout.list_item_services_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesAddBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id set to the view sought, feeding the
    // shared throw below.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // rlAddService is not looked up: it is the root cast to RelativeLayout. A root of another
      // type fails here with ClassCastException before tvAddButtonLabel is ever checked.
      RelativeLayout rlAddService = (RelativeLayout) rootView;

      id = R.id.tvAddButtonLabel;
      TextView tvAddButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddButtonLabel == null) {
        break missingId;
      }

      // The root view is passed twice, once as rootView and once as rlAddService.
      return new ListItemServicesAddBinding((RelativeLayout) rootView, ivAdd, rlAddService,
          tvAddButtonLabel);
    }
    // For example, a layout lacking only tvAddButtonLabel passes the ivAdd check and reports the
    // name of R.id.tvAddButtonLabel here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
