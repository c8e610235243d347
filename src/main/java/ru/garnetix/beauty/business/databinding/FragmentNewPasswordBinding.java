/*
 * Gives typed access to the five widgets of a layout whose root is a LinearLayout. inflate creates
 * the views and passes the root to bind, which finds each widget by id under that root. If any
 * widget is absent, bind throws and names the first id it could not find.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garnetix.beauty.business.R;

public final class FragmentNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout confirmPasswordField;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TextInputLayout newPasswordField;

  @NonNull
  public final TextView saveButton;

  /**
   * Only bind calls this, after all five lookups returned views, so no field is ever null.
   */
  private FragmentNewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout confirmPasswordField, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText newPassword, @NonNull TextInputLayout newPasswordField,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.confirmPasswordField = confirmPasswordField;
    this.etPassword = etPassword;
    this.newPassword = newPassword;
    this.newPasswordField = newPasswordField;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent; the parent is used only for
    // layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
    // Requires a non-null parent when attachToParent is true; a null one makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // Lookups run from confirm_password_field to save_button; if new_password and save_button were
    // both missing, the error would name new_password.
    missingId: {
      id = R.id.confirm_password_field;
      TextInputLayout confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_field;
      TextInputLayout newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after every lookup passed, so a root of another type
      // fails with ClassCastException rather than a missing-view message.
      return new FragmentNewPasswordBinding((LinearLayout) rootView, confirmPasswordField,
          etPassword, newPassword, newPasswordField, saveButton);
    }
    // Builds the message from the full resource name of the id that stopped the block, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
