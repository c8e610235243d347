/*
 * Gives typed access to the views of the dialog_appointment_set_discount layout: a CardView root
 * with buttons, a title and attention text, and a discount input made of a TextInputEditText and a
 * TextInputLayout. Callers get an instance from inflate or bind. inflate only creates the root and
 * leaves every lookup to bind. bind checks nine child ids in a fixed order and either builds the
 * binding with all of them or throws, naming the first one missing.
 */
package ru.garnetix.beauty.business.feature_appointment.databinding;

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

import ru.garnetix.beauty.business.feature_appointment.R;

public final class DialogAppointmentSetDiscountBinding implements ViewBinding {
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

  /**
   * Text input found by id discount_value; its TextInputLayout in discountValueField is looked up
   * by a separate id, so bind fails if either one is absent.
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

  private DialogAppointmentSetDiscountBinding(@NonNull CardView rootView,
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

  /**
   * Same as the three-argument form with a null parent and no attachment, so the root is created
   * without a container's layout params.
   */
  @NonNull
  public static DialogAppointmentSetDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added with parent.addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static DialogAppointmentSetDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_appointment_set_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppointmentSetDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the throw,
    // with id still holding the id whose lookup just returned null.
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

      // Reached only when all nine lookups succeeded; the root cast to CardView throws
      // ClassCastException for any other root type.
      return new DialogAppointmentSetDiscountBinding((CardView) rootView, buttonsContainer,
          buttonsSeparator, cancelButton, dialogView, discountValue, discountValueField, okButton,
          txtAttention, txtTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing txt_title produces a
    // message ending in id/txt_title prefixed by its package; the error is raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
