/*
 * Holds references to the discount-entry dialog's views: a card root, a text input and its layout,
 * title and attention texts, and OK and cancel buttons inside a container. inflate reads the
 * layout and passes the root to bind. bind resolves nine children in a fixed order and returns a
 * binding only when every one exists. Otherwise it throws, naming the first one that is absent.
 * Callers reach the views through the public final fields and reach the card through getRoot.
 */
package ru.garnetix.beauty.business.feature_deals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.feature_deals.R;

public final class DialogSetDiscountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextInputEditText discountValue;

  @NonNull
  public final TextInputLayout discountValueField;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView txtAttention;

  @NonNull
  public final TextView txtTitle;

  private DialogSetDiscountBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull LinearLayout dialogView,
      @NonNull TextInputEditText discountValue, @NonNull TextInputLayout discountValueField,
      @NonNull TextView okButton, @NonNull TextView txtAttention, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.dialogView = dialogView;
    this.discountValue = discountValue;
    this.discountValueField = discountValueField;
    this.okButton = okButton;
    this.txtAttention = txtAttention;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent and no attaching, so the root is inflated without any parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout parameters; attaching is then
    // done by hand only on request. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_set_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the
    // view that was not found. For example, if buttons_container exists but buttons_separator does
    // not, id is R.id.buttons_separator at the break. The later seven views are never searched,
    // and the message names buttons_separator.
    missingId: {
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttons_separator;
      View buttonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_view;
      LinearLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextInputEditText discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.discount_value_field;
      TextInputLayout discountValueField = ViewBindings.findChildViewById(rootView, id);
      if (discountValueField == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.txt_attention;
      TextView txtAttention = ViewBindings.findChildViewById(rootView, id);
      if (txtAttention == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point. The root must be a CardView for
      // the cast to succeed, and the argument order must match the private constructor's
      // parameters.
      return new DialogSetDiscountBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, dialogView, discountValue, discountValueField, okButton, txtAttention,
          txtTitle);
    }
    // Reached only through a break. The resource name makes the failure point to the exact layout
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
