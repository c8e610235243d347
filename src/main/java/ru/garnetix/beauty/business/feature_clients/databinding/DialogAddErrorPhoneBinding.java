/*
 * Holds typed references to the views of the dialog_add_error_phone layout. Its CardView root
 * contains a PhoneField, a contact name text, an attention text, and cancel and ok buttons in a
 * container with a separator. inflate loads the layout unattached, attaches it on request, and
 * hands the root to bind. bind resolves the eight child ids one by one and stops at the first
 * missing one. Only when all eight are found does it build the binding, whose constructor just
 * stores what bind found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.common.view.phone.PhoneField;
import ru.garnetix.beauty.business.feature_clients.R;

public final class DialogAddErrorPhoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Typed as plain View, so bind accepts any view class under buttons_separator.
   */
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
   * If the view under phone_field is not a PhoneField, the assignment in bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final PhoneField phoneField;

  @NonNull
  public final TextView txtAttention;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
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
    // No parent and no attaching, so the returned root still has to be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddErrorPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the lines below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_add_error_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddErrorPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order of the checks decides which id is reported. With both cancel_button and
    // txt_attention absent, the break fires at cancel_button, so that name is thrown and
    // txt_attention is never checked.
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

      id = R.id.phone_field;
      // The generic lookup returns whatever view sits under this id; the type check happens at
      // this assignment.
      PhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.txt_attention;
      TextView txtAttention = ViewBindings.findChildViewById(rootView, id);
      if (txtAttention == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The root must be a CardView or this cast throws
      // ClassCastException.
      return new DialogAddErrorPhoneBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, contactName, dialogView, okButton, phoneField, txtAttention);
    }
    // Only the first failing id is reported, turned into its full resource name by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
