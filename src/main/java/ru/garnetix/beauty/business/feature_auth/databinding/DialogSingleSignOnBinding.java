/*
 * Wraps the single sign-on dialog layout, whose root is a ConstraintLayout, and gives final fields
 * for its ten child views: cards with their containers, header and logo, and the user's icon and
 * text views. Inflation hands the new root to bind, which finds each child by id before the
 * constructor runs, so a returned binding holds no null child. A layout missing any of them makes
 * bind throw a NullPointerException naming the first absent id in lookup order.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_auth.R;

public final class DialogSingleSignOnBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot; the public fields cover the children only.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelButton;

  @NonNull
  public final ConstraintLayout cancelButtonContainer;

  @NonNull
  public final LinearLayout companyHeader;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView garnetixLogo;

  @NonNull
  public final CardView userCard;

  @NonNull
  public final ConstraintLayout userCardContainer;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   * The parameter order must match the call in bind, since several share a type and a swap would
   * still compile.
   */
  private DialogSingleSignOnBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelButton, @NonNull ConstraintLayout cancelButtonContainer,
      @NonNull LinearLayout companyHeader, @NonNull TextView description,
      @NonNull ImageView garnetixLogo, @NonNull CardView userCard,
      @NonNull ConstraintLayout userCardContainer, @NonNull ImageView userIcon,
      @NonNull TextView userName, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelButtonContainer = cancelButtonContainer;
    this.companyHeader = companyHeader;
    this.description = description;
    this.garnetixLogo = garnetixLogo;
    this.userCard = userCard;
    this.userCardContainer = userCardContainer;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleSignOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleSignOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout params, while attaching is deferred so the returned view
    // is the dialog root and not the parent.
    View root = inflater.inflate(R.layout.dialog_single_sign_on, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleSignOnBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // one that failed. Lookups stop at the first null, so only one missing view is reported per
    // call.
    missingId: {
      id = R.id.cancel_button;
      CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_button_container;
      ConstraintLayout cancelButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonContainer == null) {
        break missingId;
      }

      id = R.id.company_header;
      LinearLayout companyHeader = ViewBindings.findChildViewById(rootView, id);
      if (companyHeader == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.garnetix_logo;
      ImageView garnetixLogo = ViewBindings.findChildViewById(rootView, id);
      if (garnetixLogo == null) {
        break missingId;
      }

      id = R.id.user_card;
      CardView userCard = ViewBindings.findChildViewById(rootView, id);
      if (userCard == null) {
        break missingId;
      }

      id = R.id.user_card_container;
      ConstraintLayout userCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (userCardContainer == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogSingleSignOnBinding((ConstraintLayout) rootView, cancelButton,
          cancelButtonContainer, companyHeader, description, garnetixLogo, userCard,
          userCardContainer, userIcon, userName, userPhone);
    }
    // Resolves the failed id to its resource name, for example package:id/user_phone if only the
    // last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also leaves any inflate call that reached bind, so no binding is returned in
    // that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
