/*
 * Collects the views of the list_item_online_booking layout, a MaterialCardView item with an icon,
 * a title, a description and an arrow icon. Both inflate overloads end in bind, which uses the
 * root card directly as cardOnlinePay and looks up the other four views by id. A binding is
 * returned only when all of them are found; otherwise bind throws and names the missing id.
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

public final class ListItemOnlineBookingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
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

  @NonNull
  public static ListItemOnlineBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOnlineBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params while leaving the root detached until
    // the addView below.
    View root = inflater.inflate(R.layout.list_item_online_booking, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOnlineBookingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before any id lookup, so a root that is not a MaterialCardView fails with a
      // ClassCastException before any missing-view check.
      MaterialCardView cardOnlinePay = (MaterialCardView) rootView;

      // From here on, id is updated before each lookup so that a break reports the first missing
      // view in this order.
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

      // rootView is cast a second time for the root parameter; it is the same object passed as
      // cardOnlinePay.
      return new ListItemOnlineBookingBinding((MaterialCardView) rootView, cardOnlinePay,
          descriptionViewHolder, iconArrowViewHolder, iconViewHolder, titleOnlinePay);
    }
    // Reached only through a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
