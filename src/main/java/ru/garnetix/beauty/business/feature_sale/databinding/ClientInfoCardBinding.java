/*
 * Holds direct references to the views of the client info card layout, whose root is a CardView,
 * so callers can reach them without repeated lookups. An instance comes either from inflate, which
 * builds the layout and then delegates to bind, or from bind on an already inflated view. bind
 * resolves all sixteen child views in a fixed order and constructs the instance only when every
 * one is found. Otherwise it throws, naming the first absent id. The instance keeps no state
 * beyond these final references.
 */
package ru.garnetix.beauty.business.feature_sale.databinding;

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

import ru.garnetix.beauty.business.feature_sale.R;

public final class ClientInfoCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root is typed as CardView rather than
   * the plain View the ViewBinding interface declares.
   */
  private final CardView rootView;

  public final ConstraintLayout balanceInfoContainer;

  public final TextView balanceLabel;

  public final ConstraintLayout balanceRefundBlock;

  public final TextView balanceSum;

  public final TextView balanceTitle;

  public final TextView balanceValue;

  public final TextView bonusesTitle;

  public final TextView bonusesValue;

  public final TextView clientChoose;

  public final ImageView clientImage;

  public final TextView clientInitials;

  public final TextView clientName;

  public final TextView clientPhone;

  public final TextView discountTitle;

  public final TextView discountValue;

  public final ImageView ivClientArrow;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * layout.
   */
  private ClientInfoCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout balanceInfoContainer, @NonNull TextView balanceLabel,
      @NonNull ConstraintLayout balanceRefundBlock, @NonNull TextView balanceSum,
      @NonNull TextView balanceTitle, @NonNull TextView balanceValue,
      @NonNull TextView bonusesTitle, @NonNull TextView bonusesValue,
      @NonNull TextView clientChoose, @NonNull ImageView clientImage,
      @NonNull TextView clientInitials, @NonNull TextView clientName,
      @NonNull TextView clientPhone, @NonNull TextView discountTitle,
      @NonNull TextView discountValue, @NonNull ImageView ivClientArrow) {
    this.rootView = rootView;
    this.balanceInfoContainer = balanceInfoContainer;
    this.balanceLabel = balanceLabel;
    this.balanceRefundBlock = balanceRefundBlock;
    this.balanceSum = balanceSum;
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
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches manually below. A non-null parent still supplies
    // layout params during inflation, while attachment is decided by attachToParent alone.
    View root = inflater.inflate(R.layout.client_info_card, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent on this path throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so both paths go through the
    // same checks.
    return bind(root);
  }

  @NonNull
  public static ClientInfoCardBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its id can be reported.
    int id;
    // Each id is assigned before its lookup, so when a break leaves the block, id still holds the
    // id that failed. If balance_label and client_name were both absent, only balance_label would
    // be reported, because it is checked first.
    missingId: {
      id = R.id.balance_info_container;
      // The lookup's generic result is cast on assignment, so a view with this id but of another
      // class fails with ClassCastException rather than reaching the missing-id path.
      ConstraintLayout balanceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfoContainer == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.balance_refund_block;
      ConstraintLayout balanceRefundBlock = ViewBindings.findChildViewById(rootView, id);
      if (balanceRefundBlock == null) {
        break missingId;
      }

      id = R.id.balance_sum;
      TextView balanceSum = ViewBindings.findChildViewById(rootView, id);
      if (balanceSum == null) {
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

      id = R.id.iv_client_arrow;
      ImageView ivClientArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivClientArrow == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the layout root to be a
      // CardView and throws ClassCastException otherwise.
      return new ClientInfoCardBinding((CardView) rootView, balanceInfoContainer, balanceLabel,
          balanceRefundBlock, balanceSum, balanceTitle, balanceValue, bonusesTitle, bonusesValue,
          clientChoose, clientImage, clientInitials, clientName, clientPhone, discountTitle,
          discountValue, ivClientArrow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
