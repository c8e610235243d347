/*
 * Collects the views of the list_item_counted_new layout, a MaterialCardView item with an icon,
 * title, description, status text, status icon and an arrow. Both inflate overloads end in bind,
 * which takes the root card as both the root and cardActionRule and finds the other five views by
 * id. The binding is built only after all lookups succeed; otherwise bind throws with the name of
 * the first missing id.
 */
package ru.garnetix.beauty.business.feature_online_booking.databinding;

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

import ru.garnetix.beauty.business.feature_online_booking.R;

public final class ListItemCountedNewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrowImageView;

  /**
   * Holds the same MaterialCardView as rootView, so changing it through this field also changes
   * getRoot().
   */
  @NonNull
  public final MaterialCardView cardActionRule;

  @NonNull
  public final TextView descriptionViewHolder;

  @NonNull
  public final ImageView iconViewHolder;

  @NonNull
  public final ImageView statusIconViewHolder;

  @NonNull
  public final TextView statusViewHolder;

  @NonNull
  public final TextView titleViewHolder;

  private ListItemCountedNewBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView arrowImageView, @NonNull MaterialCardView cardActionRule,
      @NonNull TextView descriptionViewHolder, @NonNull ImageView iconViewHolder,
      @NonNull ImageView statusIconViewHolder, @NonNull TextView statusViewHolder,
      @NonNull TextView titleViewHolder) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.cardActionRule = cardActionRule;
    this.descriptionViewHolder = descriptionViewHolder;
    this.iconViewHolder = iconViewHolder;
    this.statusIconViewHolder = statusIconViewHolder;
    this.statusViewHolder = statusViewHolder;
    this.titleViewHolder = titleViewHolder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountedNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled by the explicit addView, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.list_item_counted_new, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountedNewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its lookup, so a break leaves id holding the first view that was
    // not found.
    missingId: {
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      // The card is the layout root, and the child lookups search only below the root, so it is
      // taken by a cast; a root of another type throws ClassCastException.
      MaterialCardView cardActionRule = (MaterialCardView) rootView;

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

      id = R.id.statusIconViewHolder;
      ImageView statusIconViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusIconViewHolder == null) {
        break missingId;
      }

      id = R.id.statusViewHolder;
      TextView statusViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusViewHolder == null) {
        break missingId;
      }

      // Final check: a null here also ends the block and reports titleViewHolder as missing.
      id = R.id.titleViewHolder;
      TextView titleViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (titleViewHolder == null) {
        break missingId;
      }

      // Both the first and third arguments are the same cast root, matching the constructor's
      // rootView and cardActionRule parameters.
      return new ListItemCountedNewBinding((MaterialCardView) rootView, arrowImageView,
          cardActionRule, descriptionViewHolder, iconViewHolder, statusIconViewHolder,
          statusViewHolder, titleViewHolder);
    }
    // getResourceName gives the readable package:type/name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
