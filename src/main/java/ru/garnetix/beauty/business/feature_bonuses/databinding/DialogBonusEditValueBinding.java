/*
 * Gives typed access to the eight child views of the dialog_bonus_edit_value layout, whose root is
 * a CardView. Both inflate overloads funnel into bind, which also accepts a view inflated
 * elsewhere. bind resolves each child by id in field order and constructs the binding only when
 * all eight are found, so every public field is non-null. Otherwise it throws a
 * NullPointerException naming the first missing id. A root of any type other than CardView fails
 * the cast in bind.
 */
package ru.garnetix.beauty.business.feature_bonuses.databinding;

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

import ru.garnetix.beauty.business.feature_bonuses.R;

public final class DialogBonusEditValueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  /**
   * Declared as a plain View, so the layout may use any view type under this id without breaking
   * the binding.
   */
  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout changePasswordArea;

  @NonNull
  public final EditText editField;

  @NonNull
  public final TextInputLayout editInput;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked against
   * null.
   */
  private DialogBonusEditValueBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull View buttonsSeparator,
      @NonNull TextView cancelButton, @NonNull LinearLayout changePasswordArea,
      @NonNull EditText editField, @NonNull TextInputLayout editInput, @NonNull TextView okButton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.changePasswordArea = changePasswordArea;
    this.editField = editField;
    this.editInput = editInput;
    this.okButton = okButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusEditValueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusEditValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that the inflated root, not the parent, is
    // returned and handed to bind.
    View root = inflater.inflate(R.layout.dialog_bonus_edit_value, parent, false);
    // Requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusEditValueBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id and ends in an exception.
    int id;
    // The order matters only for the error: if edit_field and ok_button are both missing,
    // edit_field is the one reported.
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

      id = R.id.edit_field;
      EditText editField = ViewBindings.findChildViewById(rootView, id);
      if (editField == null) {
        break missingId;
      }

      id = R.id.edit_input;
      TextInputLayout editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView, and getRoot relies on this to return the
      // narrower type.
      return new DialogBonusEditValueBinding((CardView) rootView, buttonsContainer, buttonsSeparator,
          cancelButton, changePasswordArea, editField, editInput, okButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
