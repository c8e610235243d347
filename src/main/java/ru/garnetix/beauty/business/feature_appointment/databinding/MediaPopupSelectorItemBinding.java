/*
 * Binds the media_popup_selector_item layout: a FrameLayout root with an item_name TextView and a
 * plain View called lifehack. The inflate overloads funnel into bind, which either builds the
 * binding from both views or throws a NullPointerException naming the missing id.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_appointment.R;

public final class MediaPopupSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final View lifehack;

  private MediaPopupSelectorItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itemName,
      @NonNull View lifehack) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPopupSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding the root afterwards keeps bind
    // working on the layout's own root, since inflating with attachToRoot true would hand back the
    // parent.
    View root = inflater.inflate(R.layout.media_popup_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPopupSelectorItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // item_name is checked before lifehack, so if both are absent the message names item_name.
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

      // The root must be a FrameLayout for this cast to succeed.
      return new MediaPopupSelectorItemBinding((FrameLayout) rootView, itemName, lifehack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
