/*
 * Gives typed access to the views of one client row built from list_item_bonus_client. Both
 * inflate overloads end in bind, which looks up each required child by ID and throws on the first
 * one it cannot find, so a caller gets either a complete binding or an exception.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class ListItemBonusClientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final LinearLayout clientImageArea;

  @NonNull
  public final TextView tvClientImage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ListItemBonusClientBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardView, @NonNull LinearLayout clientImageArea,
      @NonNull TextView tvClientImage, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clientImageArea = clientImageArea;
    this.tvClientImage = tvClientImage;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBonusClientBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, and the
    // row is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBonusClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies the layout params.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_bonus_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBonusClientBinding bind(@NonNull View rootView) {
    // The root itself serves as the card. This cast throws ClassCastException before any child
    // lookup if the root is not a RelativeLayout.
    RelativeLayout cardView = (RelativeLayout) rootView;

    int id;
    // Each lookup stores its ID in id first, so a break leaves the failed ID behind. For example,
    // if tv_name is absent, id holds R.id.tv_name when control reaches the throw.
    missingId: {
      id = R.id.client_image_area;
      LinearLayout clientImageArea = ViewBindings.findChildViewById(rootView, id);
      if (clientImageArea == null) {
        break missingId;
      }

      id = R.id.tvClientImage;
      TextView tvClientImage = ViewBindings.findChildViewById(rootView, id);
      if (tvClientImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ListItemBonusClientBinding((RelativeLayout) rootView, cardView, clientImageArea,
          tvClientImage, tvName, tvPhone);
    }
    // Reached only through a break. The full resource name of the missing ID becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
