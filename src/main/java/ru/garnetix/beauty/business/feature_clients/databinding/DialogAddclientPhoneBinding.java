/*
 * Exposes the views of dialog_addclient_phone. Its CardView root holds a contact name, a
 * RecyclerView under txt_phones, and cancel and ok buttons in a separated container. The two
 * static inflate methods load that layout and forward the root to bind. bind looks up seven
 * children in a fixed order and returns a binding whose fields are all non-null, or throws at the
 * first gap.
 */
package ru.garnetix.beauty.business.feature_clients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_clients.R;

public final class DialogAddclientPhoneBinding implements ViewBinding {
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
   * Nothing in this class sets an adapter or a layout manager on it; the binding only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView txtPhones;

  /**
   * Parameters follow the alphabetical field order used by bind. The constructor is private, so
   * only bind can supply them.
   */
  private DialogAddclientPhoneBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull TextView contactName,
      @NonNull LinearLayout dialogView, @NonNull TextView okButton,
      @NonNull RecyclerView txtPhones) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.contactName = contactName;
    this.dialogView = dialogView;
    this.okButton = okButton;
    this.txtPhones = txtPhones;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddclientPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so no container is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddclientPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_addclient_phone, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddclientPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run alphabetically by field. If both contact_name and txt_phones are missing, the
    // first four lookups up to contact_name decide, and the thrown message names contact_name.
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

      id = R.id.txt_phones;
      // Last check. Passing it means all seven views exist and the constructor below receives no
      // null.
      RecyclerView txtPhones = ViewBindings.findChildViewById(rootView, id);
      if (txtPhones == null) {
        break missingId;
      }

      // The root must be a CardView; another root type passes all lookups and then throws
      // ClassCastException here.
      return new DialogAddclientPhoneBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, contactName, dialogView, okButton, txtPhones);
    }
    // getResourceName yields a name of the form package:id/txt_phones for the failing id, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
