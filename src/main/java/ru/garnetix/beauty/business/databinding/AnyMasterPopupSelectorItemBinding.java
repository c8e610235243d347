/*
 * Holds typed references into the any_master_popup_selector_item layout: a FrameLayout root plus
 * the item_name text and the lifehack view. Both inflate overloads build the view tree and pass
 * its root to bind, which finds the two children and stores them in final fields. So an instance
 * exists only when both were found; otherwise a NullPointerException names the first missing id.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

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
    // Attach is always false here so the inflater returns the new root, not parent; parent is
    // passed only so layout params for the root can be built. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.any_master_popup_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnyMasterPopupSelectorItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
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
    // id still holds the lookup that failed, so a missing lifehack puts its full resource name
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
