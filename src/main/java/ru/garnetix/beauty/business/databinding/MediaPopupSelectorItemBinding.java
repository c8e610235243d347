/*
 * Binds the media_popup_selector_item layout, a FrameLayout root holding an item_name text and a
 * lifehack view. inflate passes the inflated root to bind. bind requires both children and throws
 * with the name of the first absent id. A returned binding therefore always holds two non-null
 * children.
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

public final class MediaPopupSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final View lifehack;

  private MediaPopupSelectorItemBinding(@NonNull FrameLayout rootView,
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
  public static MediaPopupSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the root element are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPopupSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated FrameLayout, not the parent, reaches bind;
    // attaching by hand requires a non-null parent.
    View root = inflater.inflate(R.layout.media_popup_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPopupSelectorItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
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

      // The cast holds only for a FrameLayout root, and item_name is checked before lifehack, so
      // with both absent the error names item_name.
      return new MediaPopupSelectorItemBinding((FrameLayout) rootView, itemName, lifehack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
