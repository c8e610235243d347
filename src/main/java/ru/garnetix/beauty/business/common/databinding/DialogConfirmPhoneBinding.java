/*
 * Binds the dialog_confirm_phone layout to typed, final fields. The layout is a CardView with a
 * custom PhoneField, a confirmation code EditText, its TextInputLayout, two LinearLayout areas,
 * and ok and cancel text buttons. inflate builds the tree and always hands it to bind, which
 * resolves nine required children in a fixed order. bind either constructs the holder or throws,
 * naming the first missing id. No state is kept beyond these references.
 */
package ru.garnetix.beauty.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.view.phone.PhoneField;

public final class DialogConfirmPhoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout changePasswordArea;

  /**
   * confirmCode and confirmCodeField are looked up separately by id, so both ids must exist in the
   * tree. bind does not check that one sits inside the other.
   */
  @NonNull
  public final EditText confirmCode;

  @NonNull
  public final TextInputLayout confirmCodeField;

  @NonNull
  public final LinearLayout confirmationArea;

  @NonNull
  public final TextView okButton;

  /**
   * The layout element with phone_field must be a PhoneField or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final PhoneField phoneField;

  /**
   * Private, so every instance comes from bind with all nine children already found.
   */
  private DialogConfirmPhoneBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull LinearLayout changePasswordArea,
      @NonNull EditText confirmCode, @NonNull TextInputLayout confirmCodeField,
      @NonNull LinearLayout confirmationArea, @NonNull TextView okButton,
      @NonNull PhoneField phoneField) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.changePasswordArea = changePasswordArea;
    this.confirmCode = confirmCode;
    this.confirmCodeField = confirmCodeField;
    this.confirmationArea = confirmationArea;
    this.okButton = okButton;
    this.phoneField = phoneField;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller gets an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here, and addView below attaches the root only when asked. A null parent
    // in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared, and phone_field is checked last. Example:
    // a tree lacking only phone_field passes eight lookups, then breaks with id set to
    // R.id.phone_field.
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

      id = R.id.change_password_area;
      LinearLayout changePasswordArea = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordArea == null) {
        break missingId;
      }

      id = R.id.confirm_code;
      EditText confirmCode = ViewBindings.findChildViewById(rootView, id);
      if (confirmCode == null) {
        break missingId;
      }

      id = R.id.confirm_code_field;
      TextInputLayout confirmCodeField = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeField == null) {
        break missingId;
      }

      id = R.id.confirmation_area;
      LinearLayout confirmationArea = ViewBindings.findChildViewById(rootView, id);
      if (confirmationArea == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.phone_field;
      PhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a CardView or the cast
      // throws ClassCastException.
      return new DialogConfirmPhoneBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, changePasswordArea, confirmCode, confirmCodeField, confirmationArea,
          okButton, phoneField);
    }
    // Reached only through a break; the missing id is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
