/*
 * Gives typed access to the sphere list item layout, whose root is a MaterialCardView holding a
 * description text, an icon and a title. inflate creates the item and delegates to bind. bind
 * checks the three child views in order and throws with the first missing ID. Otherwise it returns
 * a holder whose fields never change.
 */
package ru.garnetix.beauty.business.feature_company_create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.garnetix.beauty.business.feature_company_create.R;

public final class ListItemSphereBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardOnlinePay;

  @NonNull
  public final TextView descriptionViewHolder;

  @NonNull
  public final ImageView iconViewHolder;

  @NonNull
  public final TextView titleSphere;

  private ListItemSphereBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardOnlinePay, @NonNull TextView descriptionViewHolder,
      @NonNull ImageView iconViewHolder, @NonNull TextView titleSphere) {
    this.rootView = rootView;
    this.cardOnlinePay = cardOnlinePay;
    this.descriptionViewHolder = descriptionViewHolder;
    this.iconViewHolder = iconViewHolder;
    this.titleSphere = titleSphere;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSphereBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSphereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so that both cases follow the same bind call. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_sphere, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSphereBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    missingId: {
      // cardOnlinePay is the root itself rather than a looked-up child, so it needs no null check.
      // It and getRoot() return the same object. The cast throws ClassCastException if the layout
      // root is another type.
      MaterialCardView cardOnlinePay = (MaterialCardView) rootView;

      // Assigning id before each lookup lets the throw below report exactly which child was
      // absent. For example, if the description exists but the icon does not, the message names
      // R.id.iconViewHolder.
      id = R.id.descriptionViewHolder;
      TextView descriptionViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionViewHolder == null) {
        break missingId;
      }

      id = R.id.iconViewHolder;
      ImageView iconViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (iconViewHolder == null) {
        break missingId;
      }

      id = R.id.titleSphere;
      TextView titleSphere = ViewBindings.findChildViewById(rootView, id);
      if (titleSphere == null) {
        break missingId;
      }

      return new ListItemSphereBinding((MaterialCardView) rootView, cardOnlinePay,
          descriptionViewHolder, iconViewHolder, titleSphere);
    }
    // This is reached only through a break. The resource name replaces the bare integer ID in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
