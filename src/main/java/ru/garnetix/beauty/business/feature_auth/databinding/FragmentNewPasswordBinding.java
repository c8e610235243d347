/*
 * Inflates or wraps the fragment_new_password layout and holds its five views. These are two
 * TextInputLayout containers (confirm_password_field and new_password_field), two
 * TextInputEditText inputs (etPassword and new_password) and the save_button TextView. Either
 * inflate overload ends in bind, which is the only way to create an instance. bind looks each id
 * up below the root and returns a fully populated object. If it cannot find an id, it throws a
 * NullPointerException naming the first such id.
 */
package ru.garnetix.beauty.business.feature_auth.databinding;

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

import ru.garnetix.beauty.business.feature_auth.R;

public final class FragmentNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout confirmPasswordField;

  /**
   * Its id, etPassword, is also used by fragment_login_registration, and both bindings resolve it
   * through the same R class. Each binding searches only under its own root, so the shared id does
   * not mix the two screens.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TextInputLayout newPasswordField;

  @NonNull
  public final TextView saveButton;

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

  /**
   * The inflater is told not to attach, so it returns the layout root. addView then attaches that
   * root if requested, and throws if parent is null in that case.
   */
  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: a layout with confirm_password_field and etPassword but no new_password stops at
    // the third lookup. id is then R.id.new_password, and the last two views are never searched
    // for.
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

      return new FragmentNewPasswordBinding((LinearLayout) rootView, confirmPasswordField,
          etPassword, newPassword, newPasswordField, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
