/*
 * Binds the views of one bonus-program row from list_item_bonus_program to typed public fields.
 * inflate creates the row, attaches it to the parent if asked, and hands it to bind. bind looks up
 * nine required children in a fixed order and stops at the first absent one. The binding is built
 * only after every lookup succeeds, so every public field is non-null.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.DiscountImageView;
import ru.garnetix.beauty.business.feature_bonuses.R;

public final class ListItemBonusProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateAndType;

  @NonNull
  public final RelativeLayout discountHeader;

  @NonNull
  public final DiscountImageView discountImage;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView limit;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvName;

  private ListItemBonusProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull TextView dateAndType,
      @NonNull RelativeLayout discountHeader, @NonNull DiscountImageView discountImage,
      @NonNull TextView discountValue, @NonNull TextView limit, @NonNull View separator,
      @NonNull TextView status, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dateAndType = dateAndType;
    this.discountHeader = discountHeader;
    this.discountImage = discountImage;
    this.discountValue = discountValue;
    this.limit = limit;
    this.separator = separator;
    this.status = status;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBonusProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBonusProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only shapes the layout params. When attachToParent
    // is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_bonus_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBonusProgramBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the ID it was
    // checking. For example, a row without a status view leaves id equal to R.id.status.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date_and_type;
      TextView dateAndType = ViewBindings.findChildViewById(rootView, id);
      if (dateAndType == null) {
        break missingId;
      }

      id = R.id.discount_header;
      RelativeLayout discountHeader = ViewBindings.findChildViewById(rootView, id);
      if (discountHeader == null) {
        break missingId;
      }

      id = R.id.discount_image;
      // The lookup's generic result is cast at this assignment, so the view with this ID must be a
      // DiscountImageView or a ClassCastException is thrown.
      DiscountImageView discountImage = ViewBindings.findChildViewById(rootView, id);
      if (discountImage == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups pass. A root of the wrong type
      // therefore surfaces as a ClassCastException rather than the missing-view error.
      return new ListItemBonusProgramBinding((RelativeLayout) rootView, cardView, dateAndType,
          discountHeader, discountImage, discountValue, limit, separator, status, tvName);
    }
    // Turns the leftover ID into its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
