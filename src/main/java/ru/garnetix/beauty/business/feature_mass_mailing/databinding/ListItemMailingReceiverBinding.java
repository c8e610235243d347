/*
 * Binds the list_item_mailing_receiver layout, a RelativeLayout root with an ImageView, a plain
 * View and five TextViews. It can be used on its own through inflate.
 * ListItemMailingReceiverSwipeBinding also calls its bind on the included receiverContent view, so
 * any ID change here affects that binding too. bind resolves all seven children before
 * constructing, so a returned instance has every field set.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.databinding;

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

import ru.garnetix.beauty.business.feature_mass_mailing.R;

public final class ListItemMailingReceiverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Declared as View rather than TextView, so only the base View API is available without a cast;
   * the layout element may be any view type.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeDate;

  private ListItemMailingReceiverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImage, @NonNull View separator, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvStatus,
      @NonNull TextView tvTimeDate) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.separator = separator;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
    this.tvTimeDate = tvTimeDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMailingReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMailingReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for LayoutParams but false for attaching, so the returned root is the item
    // and attachment is done separately.
    View root = inflater.inflate(R.layout.list_item_mailing_receiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMailingReceiverBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one aborts with its ID.
    int id;
    // The seven lookups run in field order, and a break leaves id on the first absent view:
    // R.id.tvName when tvName, tvPhone and tvStatus are all missing.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeDate;
      TextView tvTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDate == null) {
        break missingId;
      }

      // Casting to RelativeLayout matches getRoot's return type; a different root type throws
      // ClassCastException.
      return new ListItemMailingReceiverBinding((RelativeLayout) rootView, ivImage, separator,
          tvDate, tvName, tvPhone, tvStatus, tvTimeDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
