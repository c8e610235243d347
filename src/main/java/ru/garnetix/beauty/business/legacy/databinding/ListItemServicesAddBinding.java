/*
 * Binds the views of the list_item_services_add layout to typed, final fields, so callers reach
 * them without repeated lookups. Each inflate overload builds the view tree and passes it to bind.
 * bind can also be called directly on a view inflated elsewhere. It checks each required child and
 * then creates the instance. The root RelativeLayout also serves as rlAddService, so only the icon
 * and the label are searched for.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemServicesAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RelativeLayout rlAddService;

  @NonNull
  public final TextView tvAddButtonLabel;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field is set
   * once and non-null.
   */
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
    // The inflater is always told not to attach, so parent only supplies layout parameters. The
    // attach happens on the next lines, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_services_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServicesAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the view that was not
      // found.
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The root is reused instead of being looked up. If the inflated root is not a
      // RelativeLayout, this cast throws ClassCastException, but only after ivAdd has been found.
      RelativeLayout rlAddService = (RelativeLayout) rootView;

      id = R.id.tvAddButtonLabel;
      TextView tvAddButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddButtonLabel == null) {
        break missingId;
      }

      return new ListItemServicesAddBinding((RelativeLayout) rootView, ivAdd, rlAddService,
          tvAddButtonLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and the failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
