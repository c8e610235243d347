/*
 * Gives typed access to the views of the dialog_confirm_phone layout: a CardView root with nine
 * required children. The children include a PhoneField and a confirmation code input, which is
 * bound both as its EditText and its TextInputLayout. inflate creates the tree and passes its root
 * to bind. bind resolves every child in a fixed order and throws on the first that is absent. On
 * success it returns a holder whose references never change.
 */
package ru.garnetix.beauty.business.legacy.databinding;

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

import ru.garnetix.beauty.business.common.view.phone.PhoneField;
import ru.garnetix.beauty.business.legacy.R;

/**
 * Binds both a PhoneField and a separate code entry area; no title view is bound for this layout.
 */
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
   * The raw EditText for the code, bound by its own id so callers need not go through the wrapper.
   */
  @NonNull
  public final EditText confirmCode;

  /**
   * The TextInputLayout around the code input, bound independently of confirmCode.
   */
  @NonNull
  public final TextInputLayout confirmCodeField;

  @NonNull
  public final LinearLayout confirmationArea;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final PhoneField phoneField;

  /**
   * Private; bind passes the nine children in declaration order after null checks.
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

  /**
   * Leaves the root without a parent; the caller must attach it.
   */
  @NonNull
  public static DialogConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns the layout root instead of parent; bind
    // needs that root. parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_confirm_phone, parent, false);
    // Manual attach requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CardView root whose descendants carry all nine ids, including a PhoneField under
   * phone_field.
   */
  @NonNull
  public static DialogConfirmPhoneBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // Only a failed lookup reaches the code after this block; success returns inside it.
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

      // confirm_code and confirm_code_field are separate ids, so a layout lacking either one fails
      // even if the other is present.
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

      // phone_field is checked last, so it is reported only when every earlier id resolved.
      id = R.id.phone_field;
      PhoneField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      // The CardView cast runs after all lookups and throws ClassCastException for any other root
      // type.
      return new DialogConfirmPhoneBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, changePasswordArea, confirmCode, confirmCodeField, confirmationArea,
          okButton, phoneField);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
