/*
 * Gives typed access to the client_info_card layout. It is a CardView root showing a client's
 * image, initials, name and phone, a client_choose text, an arrow image, title/value text pairs
 * for balance, bonuses and discount, and balance_info_container as a ConstraintLayout. inflate
 * builds the tree and passes its root to bind. bind finds all thirteen children in a fixed order
 * and then builds the object through the private constructor. Callers therefore receive either a
 * binding whose every field is non-null or a NullPointerException naming the first id that was
 * absent.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.R;

public final class ClientInfoCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only ViewGroup among the fields. bind finds each child by id anywhere below the root, so
   * whether a view sits inside this container does not change the lookups.
   */
  @NonNull
  public final ConstraintLayout balanceInfoContainer;

  /**
   * Uses the same id name, balance_title, as balance_payment_item. The lookup is scoped to this
   * card's root, so the two layouts never pick up each other's view.
   */
  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final TextView balanceValue;

  @NonNull
  public final TextView bonusesTitle;

  @NonNull
  public final TextView bonusesValue;

  @NonNull
  public final TextView clientChoose;

  @NonNull
  public final ImageView clientImage;

  @NonNull
  public final TextView clientInitials;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final TextView clientPhone;

  @NonNull
  public final TextView discountTitle;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView ivClientArrow;

  /**
   * Takes the thirteen views in the same order as bind lists them. Most share the TextView type,
   * so reordering arguments here or in bind compiles but binds the wrong fields.
   */
  private ClientInfoCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout balanceInfoContainer, @NonNull TextView balanceTitle,
      @NonNull TextView balanceValue, @NonNull TextView bonusesTitle,
      @NonNull TextView bonusesValue, @NonNull TextView clientChoose,
      @NonNull ImageView clientImage, @NonNull TextView clientInitials,
      @NonNull TextView clientName, @NonNull TextView clientPhone,
      @NonNull TextView discountTitle, @NonNull TextView discountValue,
      @NonNull ImageView ivClientArrow) {
    this.rootView = rootView;
    this.balanceInfoContainer = balanceInfoContainer;
    this.balanceTitle = balanceTitle;
    this.balanceValue = balanceValue;
    this.bonusesTitle = bonusesTitle;
    this.bonusesValue = bonusesValue;
    this.clientChoose = clientChoose;
    this.clientImage = clientImage;
    this.clientInitials = clientInitials;
    this.clientName = clientName;
    this.clientPhone = clientPhone;
    this.discountTitle = discountTitle;
    this.discountValue = discountValue;
    this.ivClientArrow = ivClientArrow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientInfoCardBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id names the view that failed. For
      // example, if only client_phone is missing, nine lookups succeed and the tenth fails.
      id = R.id.balance_info_container;
      ConstraintLayout balanceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfoContainer == null) {
        break missingId;
      }

      id = R.id.balance_title;
      TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.balance_value;
      TextView balanceValue = ViewBindings.findChildViewById(rootView, id);
      if (balanceValue == null) {
        break missingId;
      }

      id = R.id.bonuses_title;
      TextView bonusesTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusesTitle == null) {
        break missingId;
      }

      id = R.id.bonuses_value;
      TextView bonusesValue = ViewBindings.findChildViewById(rootView, id);
      if (bonusesValue == null) {
        break missingId;
      }

      id = R.id.client_choose;
      TextView clientChoose = ViewBindings.findChildViewById(rootView, id);
      if (clientChoose == null) {
        break missingId;
      }

      id = R.id.client_image;
      ImageView clientImage = ViewBindings.findChildViewById(rootView, id);
      if (clientImage == null) {
        break missingId;
      }

      id = R.id.client_initials;
      TextView clientInitials = ViewBindings.findChildViewById(rootView, id);
      if (clientInitials == null) {
        break missingId;
      }

      id = R.id.client_name;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.client_phone;
      TextView clientPhone = ViewBindings.findChildViewById(rootView, id);
      if (clientPhone == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all thirteen children were
      // found.
      id = R.id.iv_client_arrow;
      ImageView ivClientArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivClientArrow == null) {
        break missingId;
      }

      // The cast requires rootView to be the card's own CardView root, not one of its children.
      return new ClientInfoCardBinding((CardView) rootView, balanceInfoContainer, balanceTitle,
          balanceValue, bonusesTitle, bonusesValue, clientChoose, clientImage, clientInitials,
          clientName, clientPhone, discountTitle, discountValue, ivClientArrow);
    }
    // Builds the message from the full resource name of the failing id; in the case above it ends
    // in client_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
