/*
 * Wraps the set-discount dialog layout in typed references. It holds a title, an attention text, a
 * text input field and its layout, and OK and cancel buttons inside a button container with a
 * separator. The root is a CardView. inflate builds the view tree and passes the root to bind,
 * which resolves the nine child ids in order and either builds the object or throws naming the
 * first id it could not find. The binding holds no entered value of its own; the text lives in
 * discountValue.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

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

import ru.garnetix.beauty.business.feature_bonuses.R;

/**
 * Only bind can create instances, through the private constructor, so all ten references are
 * non-null and come from one hierarchy.
 */
public final class DialogBonusSetDiscountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Typed as plain View, so any view class under this id passes the lookup; code that needs more
   * than View methods has to cast it.
   */
  @NonNull
  public final View buttonsSeparator;

  /**
   * Declared as TextView and not Button, so any click handling is set on this text view directly.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout dialogView;

  /**
   * The editable input holds the text; discountValueField is the Material layout wrapping it,
   * where hints and errors are usually set.
   */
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

  private DialogBonusSetDiscountBinding(@NonNull CardView rootView,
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
  public static DialogBonusSetDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusSetDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the CardView root and is never attached here, so
    // the call returns the root itself.
    View root = inflater.inflate(R.layout.dialog_bonus_set_discount, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static DialogBonusSetDiscountBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.buttons_container;
      // The lookup searches the descendants of rootView and returns null if none matches. The cast
      // to the declared type happens at this assignment, so an id on a view of another class
      // throws ClassCastException instead of being reported as missing.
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
      // Checked before discount_value_field, so if both are missing, the error names
      // discount_value.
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

      // Every lookup has succeeded at this point; the cast throws ClassCastException if the layout
      // root is not a CardView.
      return new DialogBonusSetDiscountBinding((CardView) rootView, buttonsContainer,
          buttonsSeparator, cancelButton, dialogView, discountValue, discountValueField, okButton,
          txtAttention, txtTitle);
    }
    // Resolves the failing numeric id to its package:id/entry resource name, so the exception
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
