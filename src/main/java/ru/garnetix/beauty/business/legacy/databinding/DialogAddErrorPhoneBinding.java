/*
 * Binds the dialog_add_error_phone layout: a CardView root with a button container and separator,
 * cancel and OK texts, a contact name, a LinearLayout body, a PhoneField input and an attention
 * text. inflate inflates detached, attaches to the parent when asked, and passes the root to bind.
 * bind looks up all eight children in a fixed order and builds the holder only when every one is
 * present.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.common.view.phone.PhoneField;
import ru.garnetix.beauty.business.legacy.R;

public final class DialogAddErrorPhoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView okButton;

  /**
   * Custom input view from the common module. The view under phone_field must be a PhoneField, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PhoneField phoneField;

  @NonNull
  public final TextView txtAttention;

  /**
   * Private, so instances come only from bind, after each child has been checked for null.
   */
  private DialogAddErrorPhoneBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextView contactName,
      @NonNull LinearLayout dialogView, @NonNull TextView okButton,
      @NonNull PhoneField phoneField, @NonNull TextView txtAttention) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.contactName = contactName;
    this.dialogView = dialogView;
    this.okButton = okButton;
    this.phoneField = phoneField;
    this.txtAttention = txtAttention;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddErrorPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddErrorPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the CardView root itself rather than a parent.
    View root = inflater.inflate(R.layout.dialog_add_error_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddErrorPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The eight lookups run in alphabetical id order, from buttons_container to txt_attention. A
    // break leaves id on the first child not found.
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

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.dialog_view;
      LinearLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The lookup is generic, so its result is cast to PhoneField on assignment.
      id = R.id.phone_field;
      PhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.txt_attention;
      TextView txtAttention = ViewBindings.findChildViewById(rootView, id);
      if (txtAttention == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of another type throws ClassCastException here.
      return new DialogAddErrorPhoneBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, contactName, dialogView, okButton, phoneField, txtAttention);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
