/*
 * Binds the any_master_popup_selector_item layout, whose root is a FrameLayout, to a holder
 * exposing the itemName text and the lifehack view. inflate builds the layout without attaching
 * it, optionally adds it to the parent, and passes the root to bind. bind finds both children by
 * id and either returns the holder or throws, naming the first id it could not find.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class AnyMasterPopupSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final View lifehack;

  private AnyMasterPopupSelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemName, @NonNull View lifehack) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.lifehack = lifehack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnyMasterPopupSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnyMasterPopupSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.any_master_popup_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnyMasterPopupSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id,
    // which skips the return and reaches the throw. Checks run in field order, so if both views
    // are missing only item_name is reported.
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.lifehack;
      View lifehack = ViewBindings.findChildViewById(rootView, id);
      if (lifehack == null) {
        break missingId;
      }

      return new AnyMasterPopupSelectorItemBinding((FrameLayout) rootView, itemName, lifehack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
