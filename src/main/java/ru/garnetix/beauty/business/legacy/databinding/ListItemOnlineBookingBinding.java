/*
 * Holds typed references to the views of the list_item_online_booking layout: a MaterialCardView
 * root with two text views and two images. Either inflate overload leads to bind, which finds each
 * child by ID and then returns a new binding or throws naming the first absent ID. The root card
 * also serves as cardOnlinePay, so that field and rootView are the same object.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.legacy.R;

public final class ListItemOnlineBookingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, because bind takes it from the root and does not look it up as a
   * child.
   */
  @NonNull
  public final MaterialCardView cardOnlinePay;

  @NonNull
  public final TextView descriptionViewHolder;

  @NonNull
  public final ImageView iconArrowViewHolder;

  @NonNull
  public final ImageView iconViewHolder;

  @NonNull
  public final TextView titleOnlinePay;

  private ListItemOnlineBookingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardOnlinePay, @NonNull TextView descriptionViewHolder,
      @NonNull ImageView iconArrowViewHolder, @NonNull ImageView iconViewHolder,
      @NonNull TextView titleOnlinePay) {
    this.rootView = rootView;
    this.cardOnlinePay = cardOnlinePay;
    this.descriptionViewHolder = descriptionViewHolder;
    this.iconArrowViewHolder = iconArrowViewHolder;
    this.iconViewHolder = iconViewHolder;
    this.titleOnlinePay = titleOnlinePay;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the returned root gets no layout params from a
   * container.
   */
  @NonNull
  public static ListItemOnlineBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOnlineBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so parent only supplies layout params and the inflater does not attach
    // the root. Attaching happens below through addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_online_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOnlineBookingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root itself becomes this field, since findChildViewById searches only below the root.
      // A root that is not a MaterialCardView throws ClassCastException here, before any child
      // lookup.
      MaterialCardView cardOnlinePay = (MaterialCardView) rootView;

      id = R.id.descriptionViewHolder;
      TextView descriptionViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionViewHolder == null) {
        break missingId;
      }

      id = R.id.iconArrowViewHolder;
      ImageView iconArrowViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowViewHolder == null) {
        break missingId;
      }

      id = R.id.iconViewHolder;
      ImageView iconViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (iconViewHolder == null) {
        break missingId;
      }

      id = R.id.titleOnlinePay;
      TextView titleOnlinePay = ViewBindings.findChildViewById(rootView, id);
      if (titleOnlinePay == null) {
        break missingId;
      }

      return new ListItemOnlineBookingBinding((MaterialCardView) rootView, cardOnlinePay,
          descriptionViewHolder, iconArrowViewHolder, iconViewHolder, titleOnlinePay);
    }
    // id still holds the ID that failed, so the message names that view. For example, if the first
    // two lookups succeed, id is R.id.iconViewHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
